package com.ralvevik.nngjs.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralvevik.nngjs.Utils;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.util.WebSocketServic;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.response.bean.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the JSJ session (account), the platform session (userInfo), the
 * customer-service SDK flag and the list of open activities.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    public static Account account;
    public static UserInfo userInfo;
    public static boolean isKFSDK;

    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // BaseActivity reports its pages itself (onPageStart / onPageEnd).
        MobclickAgent.openActivityDurationTrack(false);
        WebSocketServic.getInstance().start();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}

/*
 * Lets the user choose how often quotes refresh on WiFi and on mobile data, and opens the about
 * page. initViews reads both stored intervals from SPUtils, ticks the matching radio buttons
 * through idOf, and only then attaches onCheckedChanged. That handler writes each new choice back
 * under the key of the group it came from. Values written here are 1000, 5000 or 10000
 * milliseconds.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.util.SPUtils;

/**
 * 设置: WiFi 与移动网络下的行情刷新时间 (MainActivity 启动时按网络类型读取), 关于我们。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup refreshWifi;
    private RadioGroup refreshMobile;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initExtraData() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        setWhiteTitle("设置");
        findViewById(R.id.setting_about).setOnClickListener(this);
        refreshWifi = (RadioGroup) findViewById(R.id.refresh_wifi);
        refreshMobile = (RadioGroup) findViewById(R.id.refresh_mobile);
        // 默认值与 MainActivity 读取时的一致: WiFi 1秒, 移动网络 5秒
        refreshWifi.check(idOf(SPUtils.getInt(SPUtils.refreshTimeByWifi, 1000), R.id.refresh_wifi_1, R.id.refresh_wifi_5, R.id.refresh_wifi_10));
        refreshMobile.check(idOf(SPUtils.getInt(SPUtils.refreshTimeByMobile, 5000), R.id.refresh_mobile_1, R.id.refresh_mobile_5, R.id.refresh_mobile_10));
        // The listeners are attached after the initial check() calls so that restoring the saved
        // choice does not fire onCheckedChanged and write a rounded value back. A stored 3000
        // stays 3000 until the user taps a button.
        refreshWifi.setOnCheckedChangeListener(this);
        refreshMobile.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    /**
     * Maps a stored interval onto one of three buttons by upper bound: 800 and 1000 pick one, 3000
     * and 5000 pick five, and anything above 5000 picks ten.
     */
    private int idOf(int time, int one, int five, int ten) {
        if (time <= 1000) return one;
        if (time <= 5000) return five;
        return ten;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int time;
        if (checkedId == R.id.refresh_wifi_1 || checkedId == R.id.refresh_mobile_1) {
            time = 1000;
        } else if (checkedId == R.id.refresh_wifi_5 || checkedId == R.id.refresh_mobile_5) {
            time = 5000;
        } else {
            // Any id that is neither a 1-second nor a 5-second button, from either group, lands
            // here as 10 seconds.
            time = 10000;
        }
        // The button id decides the interval and the group decides the key, which is why both
        // groups can share this one handler.
        if (group == refreshWifi) {
            SPUtils.putInt(SPUtils.refreshTimeByWifi, time);
        } else {
            SPUtils.putInt(SPUtils.refreshTimeByMobile, time);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutMineActivity.class));
                break;
        }
    }
}

/*
 * Base screen that puts each subclass layout inside a shared title bar, reports page start and end
 * to MobclickAgent on resume and pause, and offers a Handler for posting work to the main thread.
 * onCreate loads the title frame, inflates the subclass layout into it, binds views, and then
 * calls the abstract hooks in a fixed order: initExtraData, base variables, initVariables,
 * initViews, loadData. onDestroy sets the handler to null, so post and postDelayed do nothing
 * after that. The title styling methods rely on views that onCreate looks up, so they can only be
 * called once onCreate has run.
 */
package com.ralvevik.nngjs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.config.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {

    public Activity activity;
    /**
     * Passes each message on to handleMsg, which subclasses override; the default handleMsg does
     * nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    };

    protected Resources mResources;
    protected FrameLayout dv;
    protected View v;
    private TextView title, rightText;
    private RelativeLayout titleView;
    private ImageView back;

    protected abstract int getContentViewLayout();

    protected abstract void initExtraData();// 取外部传来的参数

    protected abstract void initVariables();// 初始化成员变量

    protected abstract void initViews();// 初始化视图

    protected abstract void loadData();// 加载数据

    private void initBaseVariables() {
        mResources = getResources();
    }

    protected abstract String getActivityName();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getActivityName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Adds this screen to the application-wide list; onDestroy removes it again.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.title_base_view);
        initSystemBar();
        dv = (FrameLayout) findViewById(R.id.contentV);
        title = (TextView) findViewById(R.id.title);
        titleView = (RelativeLayout) findViewById(R.id.title_view);
        back = (ImageView) findViewById(R.id.back);
        rightText = (TextView) findViewById(R.id.right_text);
        // A subclass that implements OnClickListener gets clicks from both the back icon and the
        // right text, and must tell them apart by view in onClick.
        if (this instanceof View.OnClickListener) {
            back.setOnClickListener((View.OnClickListener) this);
            rightText.setOnClickListener((View.OnClickListener) this);
        }
        // The layout is inflated with no parent and then added to the content frame; ButterKnife
        // binds against this view, so injected fields must be found in the subclass layout.
        v = View.inflate(this, getContentViewLayout(), null);
        dv.addView(v);
        ButterKnife.bind(this, v);
        // initExtraData runs before initBaseVariables sets mResources, so only initVariables and
        // the hooks after it can read mResources.
        initExtraData();
        initBaseVariables();
        initVariables();
        initViews();
        loadData();
    }

    /*设置标题
     */
    protected void setWhiteTitle(String titleName) {
        title.setText(titleName);
        title.setTextColor(getResources().getColor(R.color.black));
        titleView.setBackgroundColor(getResources().getColor(R.color.white));
        back.setImageResource(R.drawable.back_black);
    }

    /*设置标题
     cancel 返回按钮显示的图片
     */
    protected void setWhiteTitle(String titleName, int cancel) {
        title.setText(titleName);
        title.setTextColor(getResources().getColor(R.color.black));
        titleView.setBackgroundColor(getResources().getColor(R.color.white));
        back.setImageResource(cancel);
    }

    /*设置标题
     */
    protected void setBlackTitle(String titleName) {
        title.setText(titleName);
        title.setTextColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.title_color));
        back.setImageResource(R.drawable.back);
    }

    /*设置标题
     cancel 返回按钮显示的图片
     */
    protected void setBlackTitle(String titleName, int cancel) {
        title.setText(titleName);
        title.setTextColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.title_color));
        back.setImageResource(cancel);
    }

    /**
     * Only sets the text and its color; color is a color resource id that getColor resolves, not a
     * raw color value.
     */
    protected void isShowRightText(String name,int color) {
        rightText.setText(name);
        rightText.setTextColor(getResources().getColor(color));
    }

    protected void goneTitle(){
        titleView.setVisibility(View.GONE);
    }
    public void handleMsg(Message msg) {

    }

    public void post(Runnable r){
        if(handler!=null)
            handler.post(r);
    }

    /**
     * The wrapper checks the handler again when it runs and skips r if onDestroy has already set
     * the handler to null.
     */
    public void postDelayed(final Runnable r,long time){
        if(handler!=null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(handler!=null)
                        r.run();
                }
            },time);
    }
    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        // Pending posts and messages are removed before the reference is dropped, so queued
        // Runnables do not run against a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void initSystemBar() {

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, content is laid out under a transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The title bar from title_base_view takes the place of the action bar, so the action bar
        // is hidden.
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        Window window = getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            // MIUI 状态栏黑色字体
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);


            // This sits inside the try, so the light status bar flag is applied only when the
            // reflection succeeded; it also replaces the LAYOUT_STABLE flag set earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

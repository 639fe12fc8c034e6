/*
 * Shows a fixed about screen: the layout is activity_about_mine, initViews sets a white title, and
 * the other lifecycle hooks do nothing.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.view.View;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;

public class AboutMineActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_about_mine;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setWhiteTitle("关于我们");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // Any view that has this activity as its click listener closes the screen.
        this.finish();
    }
}

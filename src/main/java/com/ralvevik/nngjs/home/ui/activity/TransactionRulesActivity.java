/*
 * Shows a single remote image with the title bar hidden; any click handled here closes the screen.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;

public class TransactionRulesActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_transaction_rules;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Bind(R.id.imageView2)
    ImageView image;
    String url = "http://static-cdn.example/galaxy/%E4%BA%A4%E6%98%93%E8%A7%84%E5%88%99-%E4%BF%AE%E6%94%B9.png";

    @Override
    protected void initViews() {
        goneTitle();
        // The address is passed through NetUtil.url before Glide fetches it and loads it into the
        // bound image view.
        Glide.with(this).load(com.qh.common.util.NetUtil.url(url)).into(image);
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
        finish();

    }

}

/*
 * Product detail screen whose work is delegated to OptionMarketDetailContrel. loadData reads the
 * product id and creates the controller, onResume asks the controller for the product list each
 * time the screen comes back, and clicks are forwarded to it by view id. onResume dereferences the
 * controller, so loadData must run before the first resume.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.ui.activity.contrellor.OptionMarketDetailContrel;

public class OptionMarketDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays -1 when the intent has no "currentID" extra, and is passed to the controller
     * unchanged.
     */
    private int currentID = -1;
    private OptionMarketDetailContrel contrellor;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        goneTitle();
    }

    @Override
    protected void loadData() {
        currentID = getIntent().getIntExtra("currentID", -1);
        contrellor = new OptionMarketDetailContrel(v, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        contrellor.getProductList(currentID);
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: //返回
                finish();
                break;
            // Both arrow views share one call; the controller receives the view id to tell the
            // direction.
            case R.id.product_left_img: //上一个产品
            case R.id.product_right_img:    //下一个产品
                contrellor.setProductListSelect(v.getId());
                break;
            case R.id.detail_img:   //查看更多帮助信息
                // Opens OrganizeShareActivity with position 2 and type "instruction".
                Intent intent = new Intent(this, OrganizeShareActivity.class);
                intent.putExtra("position", 2);
                intent.putExtra("type", "instruction");
                startActivity(intent);
                break;
            case R.id.refresh_img:  //刷新
                contrellor.upDataChart();
                break;
            case R.id.ll_buy:   //买涨
                // The two order buttons differ only in the number passed to the same controller
                // method.
                contrellor.showOrderDialog(1);
                break;
            case R.id.ll_sell:  //买跌
                contrellor.showOrderDialog(2);
                break;
        }
    }
}

/*
 * Shows the details of one product and hands nearly all of the work to a controller chosen from
 * the "type" extra. When created, the controller loads the product list for the "currentID" extra.
 * It then handles the clicks that refresh the chart, switch products and open buy or sell orders.
 * It unregisters from its event bus when the screen is destroyed.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.ui.activity.contrellor.IProductContrellor;
import com.ralvevik.nngjs.home.ui.activity.contrellor.NanProductDetailContrellor;
import com.ralvevik.nngjs.home.ui.activity.contrellor.ProductDetailsContrellor;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

    private IProductContrellor productController;
    /**
     * 999 and -1 are the defaults used when the starting Intent lacks the matching extra.
     */
    private int type =999;
    private int currentID=-1;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {
        currentID = getIntent().getIntExtra("currentID",-1);
        type = getIntent().getIntExtra("type",999);
        // Without a "type" extra no controller is created; 0 selects ProductDetailsContrellor and
        // any other value selects NanProductDetailContrellor.
        if(type!=999) {
            if (type == 0) {
                productController = new ProductDetailsContrellor(v, this);
            } else {
                productController = new NanProductDetailContrellor(v, this);
            }
            productController.getProductList(currentID);
        }

    }


    @Override
    protected void initViews() {
        goneTitle();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no type was given and so no controller exists.
        super.onDestroy();
        if (productController != null) {
            productController.unRegisterEventbus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.product_left_img:
            case R.id.product_right_img:
                productController.setProductListSelect(v.getId());
                break;
            case R.id.detail_img:
                // The instruction page reuses OrganizeShareActivity with position 2 and type
                // "instruction"; unlike the event list, it is started without waiting for a
                // result.
                Intent intent2 = new Intent(this, OrganizeShareActivity.class);
                intent2.putExtra("position", 2);
                intent2.putExtra("type", "instruction");
                startActivity(intent2);
                break;
            case R.id.refresh_img:
                productController.upDataChart();
                break;
            case R.id.ll_buy:
                productController.showOrderDialog(1);
                break;
            case R.id.ll_sell:
                productController.showOrderDialog(2);
                break;
        }
    }

}

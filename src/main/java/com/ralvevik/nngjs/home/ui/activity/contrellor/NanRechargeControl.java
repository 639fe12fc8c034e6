/*
 * Recharge controller whose overrides of IRechargeControl all have empty bodies, so only the work
 * done in the superclass constructor takes effect.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.app.Activity;
import android.view.View;

public class NanRechargeControl extends IRechargeControl {

    /**
     * Passes the activity and view straight to the superclass.
     */
    public NanRechargeControl(Activity context, View v) {
        super(context, v);
    }

    @Override
    public void onViewClicked() {

    }

    @Override
    protected void remakeData(String key1) {

    }

    @Override
    public void getInMoney(String inMoney) {

    }

    @Override
    public void setAvailableMoney(String avg) {

    }

    @Override
    protected void getProcessingFee(String inMoney) {

    }
}

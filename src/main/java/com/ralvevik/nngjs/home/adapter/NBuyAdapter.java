package com.ralvevik.nngjs.home.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The order screen's pager: limit, market and plan order pages.
 */
public class NBuyAdapter extends TabInformationAdapter {

    public NBuyAdapter(FragmentManager fm) {
        super(fm, new String[]{"限价交易", "市价交易", "计划交易"});
    }
}

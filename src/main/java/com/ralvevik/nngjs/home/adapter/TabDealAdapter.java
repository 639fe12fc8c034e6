package com.ralvevik.nngjs.home.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The trade screens' tab pager; their tabs are drawn by the screens, so the pages have no titles.
 */
public class TabDealAdapter extends TabInformationAdapter {

    public TabDealAdapter(FragmentManager fm) {
        super(fm, new String[0]);
    }
}

package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.ralvevik.nngjs.home.bean.OptionalInfo;

import java.util.List;

/**
 * Pager of the watchlist editor: one page per market group (setList). The group tabs are the
 * screen's own views, so the pages need no titles and the groups and context are not kept.
 */
public class OptionalMarketFragmentAdapter extends TabInformationAdapter {

    public OptionalMarketFragmentAdapter(FragmentManager fm, List<OptionalInfo> infos, Context context) {
        super(fm, new String[0]);
    }
}

package com.ralvevik.nngjs.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager over a given list of fragments, without page titles.
 */
public class MyFragmentPagerAdapter extends TabInformationAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, new String[0]);
        setList(list);
    }
}

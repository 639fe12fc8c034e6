package com.ralvevik.nngjs.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of tab fragments set by setList. The page titles (which a TabLayout's
 * setupWithViewPager turns into its tabs) are the adapter's own: the home page's information tabs
 * here; TabDealAdapter, NBuyAdapter, MyFragmentPagerAdapter and OptionalMarketFragmentAdapter
 * are the same pager with their own titles or none.
 */
public class TabInformationAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private List<Fragment> list = new ArrayList<>();

    public TabInformationAdapter(FragmentManager fm) {
        this(fm, new String[]{"财经日历", "财经直播", "财经新闻"});
    }

    protected TabInformationAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    public void setList(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : null;
    }
}

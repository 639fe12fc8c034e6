package com.ralvevik.nngjs.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The main screen's bottom bar. Each child of the bar is the button of the page with the same
 * index: a tap shows that page, and onPageSelected marks the shown page's button as selected
 * (its icon and text selectors follow, as setSelected reaches the button's children).
 */
public class MainTitleBar {

    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;
    private final LinearLayout bottomLayout;

    public MainTitleBar(FragmentManager fragmentManager, ViewPager viewPager, LinearLayout bottomLayout) {
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
        this.bottomLayout = bottomLayout;
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            final int index = i;
            bottomLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainTitleBar.this.viewPager.setCurrentItem(index, false);
                }
            });
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            bottomLayout.getChildAt(i).setSelected(i == position);
        }
    }
}

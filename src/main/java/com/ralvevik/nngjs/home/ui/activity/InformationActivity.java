/*
 * Hosts three fragments in a ViewPager with three text tabs above it and keeps the highlighted tab
 * in step with the visible page. Tab clicks go through currtPage, which restyles the tabs and
 * moves the pager. Swipes go through onPageSelected, which applies the same styling by position.
 * Both rely on one fixed mapping: left is page 0, center is page 1 and right is page 2.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.adapter.TabInformationAdapter;
import com.ralvevik.nngjs.home.ui.fragment.FinanceCalendarFragment;
import com.ralvevik.nngjs.home.ui.fragment.LiveFragment;
import com.ralvevik.nngjs.home.ui.fragment.TopNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.left)
    TextView left;
    private TabInformationAdapter adapter;
    private List<Fragment> fragmentList;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_information;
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
        fragmentList = new ArrayList<>();
        adapter = new TabInformationAdapter(getSupportFragmentManager());
        FinanceCalendarFragment financeCalendarFragment = new FinanceCalendarFragment();
        LiveFragment newsFragment = new LiveFragment();
        TopNewsFragment directSeedingFragment = new TopNewsFragment("r");
        // List order sets the page indices: calendar 0, live 1, top news 2, matching the left,
        // center and right tabs.
        fragmentList.add(financeCalendarFragment);
        fragmentList.add(newsFragment);
        fragmentList.add(directSeedingFragment);
        adapter.setList(fragmentList);
        viewPager.setAdapter(adapter);
        // Registering this listener makes swipes restyle the tabs, not only tab clicks.
        viewPager.addOnPageChangeListener(this);

        center.setOnClickListener(this);
        right.setOnClickListener(this);
        left.setOnClickListener(this);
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
        switch (view.getId()) {
            case R.id.center:
            case R.id.left:
            case R.id.right:
                currtPage(view.getId());
                break;
            // Closes the screen when a view with id back reports a click to this listener.
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Takes a tab view id. An id other than the three tabs leaves every tab unhighlighted and the
     * page unchanged.
     */
    private void currtPage(int vid) {
        // Resets every tab to the plain color with no background first, so after a tab click only
        // that tab is highlighted.
        left.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        center.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        right.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        right.setBackgroundResource(0);

        // For example, tapping right highlights right and shows page 2, the TopNewsFragment.
        switch (vid) {
            case R.id.center:
                center.setTextColor(ContextCompat.getColor(this, R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(1);
                break;
            case R.id.right:
                right.setTextColor(ContextCompat.getColor(this, R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(2);
                break;
            case R.id.left:
                left.setTextColor(ContextCompat.getColor(this, R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Repeats the reset from currtPage because a swipe never passes through onClick.
        left.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        center.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        right.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        right.setBackgroundResource(0);

        switch (position){
            case 0:
                left.setTextColor(ContextCompat.getColor(this, R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                // Requests the page that was just selected, so the pager's position does not
                // change.
                viewPager.setCurrentItem(0);
                break;
            case 1:
                center.setTextColor(ContextCompat.getColor(this, R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(1);
                break;
            case 2:
                right.setTextColor(ContextCompat.getColor(this, R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

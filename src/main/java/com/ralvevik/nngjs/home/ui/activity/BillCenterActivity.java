/*
 * Hosts three BillFragment pages in a ViewPager with three tab TextViews: left, center and right,
 * mapped to pages 0, 1 and 2. Tapping a tab goes through checkedPage, and swiping goes through
 * onPageSelected. Both first reset all three tabs to the title color with no background, then give
 * the chosen tab white text and the checked background. The first page shown comes from the index
 * intent extra, which defaults to 0.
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
import com.ralvevik.nngjs.home.adapter.MyFragmentPagerAdapter;
import com.ralvevik.nngjs.home.ui.fragment.BillFragment;

import java.util.ArrayList;

/**账单中心*/
public class BillCenterActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.left)
    TextView left;
    private MyFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragments;
    private int pagePosition;
    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_bill_center;
    }

    @Override
    protected void initExtraData() {
        // A value outside 0 to 2 is passed straight to setCurrentItem, which clamps it to the
        // first or last page.
        pagePosition = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initVariables() {
        goneTitle();
    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        // The arguments 0, 1 and 3 are what each BillFragment receives. The tabs address pages by
        // list position 0, 1 and 2, not by these arguments.
        fragments.add(new BillFragment(0));
        fragments.add(new BillFragment(1));
        fragments.add(new BillFragment(3));
        center.setOnClickListener(this);
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(fragments.size());
        // The pager only reports a selection when the page actually changes. With index 0,
        // onPageSelected does not fire here and the tabs keep their layout styling.
        viewpager.setCurrentItem(pagePosition);
    }
    /**
     * Highlights the tapped tab and moves the pager. The resulting page change calls
     * onPageSelected, which applies the same styling again.
     */
    private void checkedPage(int viewId){
        left.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        center.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        right.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        // Resource id 0 removes the background, clearing any earlier highlight.
        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        right.setBackgroundResource(0);
        switch (viewId){
            case R.id.left:
                left.setTextColor(ContextCompat.getColor(this, R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(0);
                break;
            case R.id.center:
                center.setTextColor(ContextCompat.getColor(this, R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(1);
                break;
            case R.id.right:
                right.setTextColor(ContextCompat.getColor(this, R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(2);
                break;
        }
    }
    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.center:
            case R.id.right:
            case R.id.left:
                // All three tab ids share one path. checkedPage maps the id to its page index.
                checkedPage(v.getId());
                break;


        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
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
                viewpager.setCurrentItem(0);
                break;
            case 1:
                center.setTextColor(ContextCompat.getColor(this, R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(1);
                break;
            case 2:
                right.setTextColor(ContextCompat.getColor(this, R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

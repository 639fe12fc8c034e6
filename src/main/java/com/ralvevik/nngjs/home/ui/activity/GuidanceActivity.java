/*
 * Shows a three-page swipeable guide and then opens MainActivity. initViews inflates one page per
 * layout in imgs, wires each page's im_ok button to onClick and hands the list to a
 * ViewPagerAdapter. onClick then uses the pager's current index to move forward or leave.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.ViewPagerAdapter;
import com.ralvevik.nngjs.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.fragment)
    ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private List<View> bands;
    private int[] imgs = {R.layout.guidance_one,R.layout.guidance_two, R.layout.guidance_three};

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_guidance;
    }

    @Override
    protected void initExtraData() {
        // Clears the first-time flag as soon as the screen opens, before the user finishes the
        // guide.
        SPUtils.setFirstTime(false);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        goneTitle();
        bands = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            Log.e("HomeHeadController","add imageview");
            View img = LayoutInflater.from(this).inflate(imgs[i],null);
            // Each guide layout must contain im_ok; otherwise findViewById returns null and this
            // call throws.
            img.findViewById(R.id.im_ok).setOnClickListener(this);
            bands.add(img);
        }

        adapter = new ViewPagerAdapter(bands);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Page 0 goes to 1 and page 1 goes to 2. Page 2 starts MainActivity and finishes this
        // activity, so Back does not return to the guide.
        switch (viewPager.getCurrentItem()) {
            case 0:
                viewPager.setCurrentItem(1);
                break;
            case 1:
                viewPager.setCurrentItem(2);
                break;

            case 2:
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}

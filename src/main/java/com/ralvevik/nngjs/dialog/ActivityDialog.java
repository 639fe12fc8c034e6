/*
 * Shows a full-screen, title-less dialog that pages through activity images from a remote list.
 * The constructor inflates and binds the layout and starts the request at once, so data may arrive
 * before or after show(). On success each JSON string becomes an ActivityInfo in the shared list
 * and the pager gets its adapter; on failure the dialog closes itself if it is visible. Tapping a
 * page opens OrganizeShareActivity with that entry's click URL and dismisses the dialog.
 */
package com.ralvevik.nngjs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.ActivityInfo;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDialog extends Dialog {

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.cancel)
    ImageView cancel;

    private Activity context;
    private Window window;
    private List<ActivityInfo> list;
    private ActivityAdapter adapter;

    /**
     * Takes an Activity, not any Context, because page clicks call startActivityForResult on it.
     */
    public ActivityDialog(Activity context) {
        super(context);
        // Must come before setContentView, which would make a later window feature request throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.dialog_activity_layout);
        ButterKnife.bind(this);

        list = new ArrayList<>();
        window = this.getWindow();
        adapter = new ActivityAdapter();
        getActivityData();


    }

    @Override
    public void show() {
        super.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These settings are applied after super.show() on every show: the window fills the screen
        // both ways and is centred on a transparent background.
        window.setWindowAnimations(R.style.dialogTheme);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public void getActivityData() {

        NetUtil.sendPost("https://203.0.113.10/apiCall2_0", YellowApi.getActivityList(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("ActivityDialog", result.toString());
                // Each yj element is read as a string holding one JSON object and parsed by Gson;
                // a malformed element throws out of success.
                JSONArray ja = result.getJSONArray("yj");
                for (int i = 0; i < ja.length(); i++) {
                    String s = ja.getString(i);
                    ActivityInfo info = new Gson().fromJson(s, ActivityInfo.class);
                    list.add(info);
                }
                // The adapter is attached only after the list is filled, so its count covers every
                // parsed entry; an empty array leaves a pager with no pages.
                viewPager.setAdapter(adapter);

            }

            @Override
            public void failed(String msg) {
                Log.e("ActivityDialog", "failed: " + msg);
                if (isShowing()) dismiss();
            }

            @Override
            public void onError() {
                Log.e("ActivityDialog", "onError");
                if (isShowing()) dismiss();
            }
        });

    }


    class ActivityAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is keyed by its own view, because instantiateItem returns the ImageView it
            // added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            ImageView imageView = new ImageView(context);

            // Loads the entry's url as a bitmap with no animation and caches both the source and
            // the resized image on disk.
            Glide.with(context)
                    .load(list.get(position).getUrl())
                    .asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrganizeShareActivity.class);
                    intent.putExtra("type", "share");
                    // position is fixed for each page, so a click uses the entry of the page
                    // tapped; request code 1 is the code the Activity's onActivityResult receives.
                    intent.putExtra("url", list.get(position).getClickUrl());
                    context.startActivityForResult(intent, 1);
                    dismiss();

                }
            });
            view.addView(imageView);
            return imageView;
        }
    }
}

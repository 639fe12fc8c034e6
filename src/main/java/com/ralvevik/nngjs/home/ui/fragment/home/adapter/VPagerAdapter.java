/*
 * Supplies banner pages to a ViewPager, cycling through a list of BannerBean entries so the pager
 * appears to loop. Each page inflates search_banner_img, loads the bean's image with Glide, and
 * attaches a click handler that opens a screen chosen by the bean's temp and page values. The
 * page's root view is both added to the container and returned as the page key, which
 * isViewFromObject and destroyItem depend on.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.BannerBean;
import com.ralvevik.nngjs.home.ui.activity.InformationActivity;
import com.ralvevik.nngjs.home.ui.activity.InstructionNewbiesActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;

import java.util.List;

public class VPagerAdapter extends PagerAdapter {
    List<BannerBean> images;
    Activity context;
    View.OnClickListener listener;

    public VPagerAdapter(List<BannerBean> images, Activity context) {
        this.images = images;
        this.context = context;
    }

    // large page count so the banner can be scrolled as if endless
    @Override
    public int getCount() {
        return 1000;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View img=LayoutInflater.from(context).inflate(R.layout.search_banner_img,null);
        ImageView imageView= (ImageView) img.findViewById(R.id.image);

        // The position wraps modulo the list size; with 3 banners, page 7 shows banner 1 (7 % 3).
        // The list must be non-empty, because a size of zero makes the modulo throw.
        final BannerBean bean=images.get(position%images.size());
        Glide.with(context).
                load(bean.getImgUrl()).
                asBitmap().
                dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(imageView);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A temp of "1" opens OrganizeShareActivity for a result with request code 1 and
                // passes the banner URL. A temp of "2" opens the newbie guide when page is 新手 and
                // InformationActivity otherwise. Any other temp does nothing.
                if ("1".equals(bean.getTemp())){
                    Intent intent = new Intent(context, OrganizeShareActivity.class);
                    intent.putExtra("position", 1);
                    intent.putExtra("type", "share");
                    intent.putExtra("url",bean.getUrl());
                    context.startActivityForResult(intent, 1);
                }else if("2".equals(bean.getTemp())) {
                    if ("新手".equals(bean.getPage())){
                        context.startActivity(new Intent(context,InstructionNewbiesActivity.class));
                    }else {
                        context.startActivity(new Intent(context,InformationActivity.class));
                    }
                }

            }
        });
        // destroyItem later removes this same view from the container.
        view.addView(img);
        return img;
    }




}

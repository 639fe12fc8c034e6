/*
 * Shows banner images in a ViewPager that reports 1000 pages, mapping each page to a banner by
 * taking the page number modulo the banner count, so the pager cycles through the banners again
 * and again. Each page inflates home_band_img and has Glide load the banner's image URL into it.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.BannerBean;

import java.util.List;

public class LoopPagerAdapter extends PagerAdapter {


    Context context;
    List<BannerBean> images;
    View.OnClickListener clickListener;

    public LoopPagerAdapter(List<BannerBean> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        //设置成最大，使用户看不到边界
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    //完成页面的初始化加载，类似于getView()

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        //对ViewPager页号求模取出View列表中要显示的项
        View img = LayoutInflater.from(context).inflate(R.layout.home_band_img,null);
        ImageView imageView = (ImageView) img.findViewById(R.id.image);
        // With 5 banners page 7 shows banner 2; the list must be non-empty or the modulo divides
        // by zero. Glide caches every version on disk and resizes to 646 by 262 pixels.
        Glide.with(context)
                .load(images.get(position %images.size()).getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(646,262)
                .into(imageView);
        view.addView(img);
        return img;
    }

}

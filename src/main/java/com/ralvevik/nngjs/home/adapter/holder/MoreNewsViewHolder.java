/*
 * Shows one MetalNews item in item_metal_news, putting its title, digest and formatted time into
 * text views on each bind.
 */
package com.ralvevik.nngjs.home.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.qh.common.util.DateUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.response.bean.MetalNews;

import java.util.List;

public class MoreNewsViewHolder extends BaseViewHolder<MetalNews> {
    public MoreNewsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_metal_news);
    }

    /**
     * These initializers run after super(...) has inflated the layout, so $() can already find the
     * child views here.
     */
    TextView tv_title = $(R.id.tv_titile);
    TextView tv_summary = $(R.id.tv_summary);
    TextView tv_time = $(R.id.tv_time);
    ImageView iv_news = $(R.id.iv_news);

    @Override
    public void setData(MetalNews metalNews, int position, List<MetalNews> metalNewses) {
        tv_title.setText(metalNews.title);
        tv_time.setText(DateUtil.getNewsDate(metalNews.time,true));
        tv_summary.setText(metalNews.digest);
    }


}

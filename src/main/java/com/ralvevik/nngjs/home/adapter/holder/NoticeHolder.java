/*
 * Fills an item_notice row from a NoticeBean: the three text views are found once in the
 * constructor, and each setData call writes the title, content and cedate as given, with no
 * formatting.
 */
package com.ralvevik.nngjs.home.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.NoticeBean;

public class NoticeHolder extends BaseViewHolder<NoticeBean> {

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_time;

    public NoticeHolder(ViewGroup parent){
        super( parent, R.layout.item_notice);
        tv_title = $(R.id.tv_title);
        tv_content = $(R.id.tv_content);
        tv_time = $(R.id.tv_time);
    }

    @Override
    public void setData(NoticeBean data) {
        super.setData(data);

        tv_title.setText(data.getNstitle());
        tv_content.setText(data.getNscontent());
        tv_time.setText(data.getCedate());

    }
}

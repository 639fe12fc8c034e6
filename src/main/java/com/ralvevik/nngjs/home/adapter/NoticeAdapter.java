package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ralvevik.nngjs.home.adapter.holder.NoticeHolder;
import com.ralvevik.nngjs.home.bean_new.NoticeBean;

/**
 * There is one row type. Every row is a NoticeHolder built on the parent, whatever viewType is
 * passed.
 */
public class NoticeAdapter extends RecyclerArrayAdapter<NoticeBean> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(parent);
    }
}

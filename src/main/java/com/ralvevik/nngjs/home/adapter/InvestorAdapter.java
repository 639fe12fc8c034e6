/*
 * Adapts a list of InvestorBean to a RecyclerView, with items added through RecyclerArrayAdapter's
 * inherited methods.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ralvevik.nngjs.home.adapter.holder.InvestorHolder;
import com.ralvevik.nngjs.response.bean.InvestorBean;

public class InvestorAdapter extends RecyclerArrayAdapter<InvestorBean> {

    public InvestorAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class, built from the parent alone.
        return new InvestorHolder(parent);
    }
}

/*
 * Feeds ProductInfo items to an EasyRecyclerView list. It creates a ProductListHolder for every
 * view type, and that holder binds each row.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ralvevik.nngjs.home.adapter.holder.ProductListHolder;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;

public class ProductListAdapter extends RecyclerArrayAdapter<ProductInfo> {
    public ProductListAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductListHolder(parent);
    }
}

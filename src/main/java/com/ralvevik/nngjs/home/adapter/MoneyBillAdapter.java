/*
 * Supplies BillBean rows to an EasyRecyclerView list. The inherited RecyclerArrayAdapter holds the
 * data, and every row, whatever its viewType, is built as a MoneyBillHolder, which performs the
 * binding.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ralvevik.nngjs.home.adapter.holder.MoneyBillHolder;
import com.ralvevik.nngjs.response.bean.BillBean;

public class MoneyBillAdapter extends RecyclerArrayAdapter<BillBean> {

    public MoneyBillAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoneyBillHolder(parent);
    }
}

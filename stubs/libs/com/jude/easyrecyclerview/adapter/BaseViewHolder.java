/*
 * Stand-in for BaseViewHolder of EasyRecyclerView (com.jude.easyrecyclerview.adapter), which no
 * registry serves. Written from the app's callers only: a row holder that inflates its own layout,
 * finds its views with $(id) and is bound through setData. The adapter calls
 * setData(data, position, list), which by default passes on to setData(data), so a holder may
 * override either.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    public void setData(M data, int position, List<M> list) {
        setData(data);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}

/*
 * Shows each QualificationInfo name in an item_qualification row and highlights checked items with
 * the stock_index_bg drawable.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.QualificationInfo;

import java.util.List;

public class QualificationAdapter extends BaseQuickAdapter<QualificationInfo> {
    public QualificationAdapter(List<QualificationInfo> data) {
        super(R.layout.item_qualification, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QualificationInfo info) {
        // Both branches set the background, so a recycled row that was checked goes back to white
        // once its item is not.
        if (info.checked) {
            holder.getView(R.id.name).setBackgroundResource(R.drawable.stock_index_bg);
        } else {
            holder.getView(R.id.name).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        holder.setText(R.id.name, info.name);
    }
}

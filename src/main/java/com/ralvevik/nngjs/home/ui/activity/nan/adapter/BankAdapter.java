/*
 * Binds each BankInfo in the list to an item_bank row, writing the bank name into a text view and
 * loading the bank icon into an image view with Glide.
 */
package com.ralvevik.nngjs.home.ui.activity.nan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.BankInfo;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankInfo> {

    private int type;

    public BankAdapter(List<BankInfo> data) {
        super(R.layout.item_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankInfo s) {
        baseViewHolder.setText(R.id.tv_bank_name,s.getBankname());
        // Glide loads the image from whatever getBankicon returns, using the adapter's mContext,
        // and places it into the bank_icon view of this row.
        Glide.with(mContext).load(s.getBankicon()).into((ImageView) baseViewHolder.getView(R.id.bank_icon));
    }
}

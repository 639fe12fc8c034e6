/*
 * Turns FundHistoryInfo records into RecyclerView rows showing an amount, a success or failure
 * label for a top-up or withdrawal, and a formatted date and time.
 */
package com.ralvevik.nngjs.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.nan.FundHistoryInfo;

import java.text.DecimalFormat;
import java.util.List;

public class FundHistoryAdapter extends BaseQuickAdapter<FundHistoryInfo> {

    public FundHistoryAdapter(List<FundHistoryInfo> data) {
        super(R.layout.item_n_fund_water, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FundHistoryInfo item) {
        // "#,###.00" groups thousands and always keeps two decimals, so 1234.5 becomes "1,234.50"
        // and 0.5 becomes ".50". changemoney must parse as a double, or parseDouble throws.
        DecimalFormat df = new DecimalFormat("#,###.00");
        String money = "￥" + df.format(Double.parseDouble(item.getChangemoney()));

        holder.setText(R.id.money, money);
        // style "Y" picks a success label and any other style a failure label. changetype "A"
        // picks the top-up text, and any other changetype the withdrawal text.
        if ("Y".equals(item.getStyle())) {
            if ("A".equals(item.getChangetype())) {
                holder.setText(R.id.type, "充值成功");
            } else {
                holder.setText(R.id.type, "提现成功");
            }
        } else {
            if ("A".equals(item.getChangetype())) {
                holder.setText(R.id.type, "充值失败");
            } else {
                holder.setText(R.id.type, "提现失败");
            }
        }

        // dealdate needs at least six characters and dealtime at least four. A dealdate "yyyyMMdd"
        // and dealtime "HHmmss" give "yyyy-MM-dd HH:mm"; everything after the sixth date character
        // is kept, and the seconds are dropped.
        String time = item.getDealdate().substring(0, 4) + "-" + item.getDealdate().substring(4, 6) + "-" + item.getDealdate().substring(6, item.getDealdate().length()) + " " + item.getDealtime().substring(0, 2) + ":" + item.getDealtime().substring(2, 4);
        holder.setText(R.id.time, time);
    }
}

/*
 * Binds DealOrderInfo records into item_contract_note rows. It sets the side label and colour,
 * formats the fill date and time, and fills in the ware id, quantity, amount, count and price.
 */
package com.ralvevik.nngjs.home.adapter;

import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.DealOrderInfo;

import java.util.List;

public class NContractNoteAdapter extends  BaseQuickAdapter<DealOrderInfo>{

    private Handler handler;

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public NContractNoteAdapter(List<DealOrderInfo> data) {
        super(R.layout.item_contract_note, data);
    }

    @Override
    protected void convert(BaseViewHolder holder,  DealOrderInfo info) {

        // "B" colours both the side label and the cj_type text red. Any other value, including
        // null, gets the sell label and colour.
        if ("B".equals(info.getBuyorsal())) {
            holder.setText(R.id.type, "买");
            holder.getView(R.id.type).setBackgroundColor(ContextCompat.getColor(mContext,R.color.kline_candle_red));
            holder.setTextColor(R.id.cj_type, ContextCompat.getColor(mContext,R.color.kline_candle_red));
        } else {
            holder.setText(R.id.type, "卖");
            holder.getView(R.id.type).setBackgroundColor(ContextCompat.getColor(mContext,R.color.kline_candle_grad));
            holder.setTextColor(R.id.cj_type,ContextCompat.getColor(mContext,R.color.kline_candle_grad));
        }

        String str = info.getDate();
        // The date needs at least 6 characters and is split 4-2-rest, so 12345678 becomes
        // 1234-56-78. The first four characters of ftime become hh:mm.
        str = str.substring(0, 4)+"-"+str.substring(4,6)+"-"+str.substring(6, str.length());

        String ti = info.getFtime().substring(0, 2) + ":" + info.getFtime().substring(2, 4);
        String time = "成交时间：" + str + " " + ti;

        holder.setText(R.id.time,time);

        // The price view shows getContqty, the entrust view shows getTmpmoney, cj_entrust shows
        // getContnum, and tv_condition shows getConprice.
        holder.setText(R.id.name, info.getWareid()).setText(R.id.price, info.getContqty()).
                setText(R.id.entrust, info.getTmpmoney() + "").setText(R.id.cj_entrust, info.getContnum() + "");

        holder.setText(R.id.tv_condition,info.getConprice() + "");
    }
}

/*
 * Shows one investor as a row of item_investor: the constructor finds three text views once, and
 * setData writes the name, the level and a cut-down ontime into them on every bind.
 */
package com.ralvevik.nngjs.home.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.response.bean.InvestorBean;

import java.util.List;

public class InvestorHolder extends BaseViewHolder<InvestorBean> {

    private TextView tv_user_name;
    private TextView tv_level;
    private TextView tv_time;

    public InvestorHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_investor);
        tv_user_name = $(R.id.tv_user_name);
        tv_level = $(R.id.tv_level);
        tv_time = $(R.id.tv_time);
        tv_time.setTextSize(14);
    }

    @Override
    public void setData(InvestorBean data, int position, List<InvestorBean> list) {
        super.setData(data, position, list);

        tv_user_name.setText(data.getName());
        tv_level.setText(String.valueOf(data.getLevel()));
        // getOntime() must be non-null and at least ten characters long, or substring throws; a
        // 19-character timestamp shows only its first 10.
        tv_time.setText(data.getOntime().substring(0, 10));
    }
}

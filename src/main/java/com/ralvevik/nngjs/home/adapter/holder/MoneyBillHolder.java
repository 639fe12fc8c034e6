/*
 * Renders one bill entry in item_money_bill, writing the description, ortime and amount as text
 * and colouring the amount by its sign; the layout's own amount colours are saved at construction
 * so a zero row can go back to them.
 */
package com.ralvevik.nngjs.home.adapter.holder;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.response.bean.BillBean;

public class MoneyBillHolder extends BaseViewHolder<BillBean> {


    TextView tvDesc;
    TextView tvOrtime;
    TextView tvAmount;
    private final ColorStateList defaultAmountColors;

    public MoneyBillHolder(ViewGroup parent) {

        super(parent, R.layout.item_money_bill);
        ButterKnife.bind(this,parent);

        tvDesc = $(R.id.tv_desc);
        tvOrtime = $(R.id.tv_ortime);
        tvAmount = $(R.id.tv_amount);
        // Read before setData ever recolours the view, so it holds the layout's colours rather
        // than red or green.
        defaultAmountColors = tvAmount.getTextColors();
    }

    @Override
    public void setData(BillBean data) {
        super.setData(data);

        tvDesc.setText(data.getDesc());
        tvOrtime.setText(data.getOrtime());
        double amount=data.getAmount();
        // amount+"" uses Double.toString, so 100 shows as 100.0 and 12000000 as 1.2E7.
        tvAmount.setText(amount+"");
        // Positive amounts are red and negative ones green; a zero amount uses the layout's
        // default text colour.
        if (amount>0){
            tvAmount.setTextColor(getContext().getResources().getColor(R.color.red_galaxy));
        }else if (amount<0){
            tvAmount.setTextColor(getContext().getResources().getColor(R.color.green_galaxy));
        }else {
            // Resetting matters because holders are reused: without it a zero bill would keep the
            // colour of the row bound before.
            tvAmount.setTextColor(defaultAmountColors);
        }


    }
}

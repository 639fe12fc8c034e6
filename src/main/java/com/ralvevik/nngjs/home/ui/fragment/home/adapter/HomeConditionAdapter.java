/*
 * Binds one product tile per item for a horizontal RecyclerView, each tile a third of the screen
 * wide and 95 dp tall. The sign of the item's floating percentage picks one of three styles: red
 * background and text with a leading plus for a rise, green for a fall, and a white background
 * with hint-coloured text for zero. Price, change and percentage are all printed with two
 * decimals.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.util.Utils;

import java.util.List;

public class HomeConditionAdapter extends BaseQuickAdapter<ProductBriefInfoBean> {

    /**
     * Recomputed on every bind, so it follows the current display width.
     */
    private int wight = 0;

    public HomeConditionAdapter(List<ProductBriefInfoBean> data) {
        super(R.layout.item_home_condition, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductBriefInfoBean bean) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Integer division: a 1080-pixel-wide display gives 360-pixel tiles, so three fit across a
        // page.
        wight = wm.getDefaultDisplay().getWidth() / 3;

        LinearLayout bg = holder.getView(R.id.bg);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(wight, Utils.dip2px(mContext, 95));
        bg.setLayoutParams(lp);

        // Only the percentage decides the branch; the price change shown beside it takes the same
        // colour and sign prefix.
        if (bean.getFloatPercentage() > 0) {
            bg.setBackgroundResource(R.color.condition_red);
            // With percentage 1.234 and change 0.5 this shows "+0.50" and "+1.23%".
            holder.setText(R.id.price, String.format("%.2f", bean.getNowPrice()))
                    .setTextColor(R.id.price, mContext.getResources().getColor(R.color.red3))
                    .setText(R.id.dot, "+" + String.format("%.2f", bean.getFloatPrice()))
                    .setTextColor(R.id.dot, mContext.getResources().getColor(R.color.red3))
                    .setText(R.id.rate, "+" + String.format("%.2f", bean.getFloatPercentage()) + "%")
                    .setTextColor(R.id.rate, mContext.getResources().getColor(R.color.red3))
                    .setText(R.id.name, bean.getProductName());

        } else if (bean.getFloatPercentage() < 0) {
            bg.setBackgroundResource(R.color.condition_green);
            // No plus here: a negative value keeps the minus that String.format prints, so -0.456
            // becomes "-0.46%".
            holder.setText(R.id.price, String.format("%.2f", bean.getNowPrice()))
                    .setTextColor(R.id.price, mContext.getResources().getColor(R.color.green_01))
                    .setText(R.id.dot, String.format("%.2f", bean.getFloatPrice()))
                    .setTextColor(R.id.dot, mContext.getResources().getColor(R.color.green_01))
                    .setText(R.id.rate, String.format("%.2f", bean.getFloatPercentage()) + "%")
                    .setTextColor(R.id.rate, mContext.getResources().getColor(R.color.green_01))
                    .setText(R.id.name, bean.getProductName());

        } else {
            // Reached when the percentage is exactly zero.
            bg.setBackgroundResource(R.color.white);
            holder.setText(R.id.price, String.format("%.2f", bean.getNowPrice()))
                    .setTextColor(R.id.price, mContext.getResources().getColor(R.color.hint_text_color))
                    .setText(R.id.dot, String.format("%.2f", bean.getFloatPrice()))
                    .setTextColor(R.id.dot, mContext.getResources().getColor(R.color.hint_text_color))
                    .setText(R.id.rate, String.format("%.2f", bean.getFloatPercentage()) + "%")
                    .setTextColor(R.id.rate, mContext.getResources().getColor(R.color.hint_text_color))
                    .setText(R.id.name, bean.getProductName());
        }


    }
}

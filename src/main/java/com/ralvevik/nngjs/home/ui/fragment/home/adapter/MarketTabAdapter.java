/*
 * Renders market tabs, each a tile that shows one MarketArrInfo by name plus the price, change and
 * percentage of the first product in its list. convert sizes the tile to a third of the screen
 * width and 95 dp high, then picks background and text colors from the sign of that product's
 * percentage.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.MarketArrInfo;
import com.ralvevik.nngjs.util.Utils;

import java.util.List;

public class MarketTabAdapter extends BaseQuickAdapter<MarketArrInfo> {
    private int wight =0;

    public MarketTabAdapter(List<MarketArrInfo> data) {
        super(R.layout.item_market_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  MarketArrInfo info) {
        // Width is recomputed on every bind; a 1080-pixel display gives 360-pixel tiles, so three
        // fit across. The value is also stored in wight.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth()/3;
        this.wight = width;
        LinearLayout bg = helper.getView(R.id.bg);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(wight, Utils.dip2px(mContext,95));



        bg.setLayoutParams(p);
        helper.setText(R.id.name, info.name);

        // info.list must hold at least one item, since only its first entry is read. A positive
        // change gets condition_red and red3 with a + prefix. A negative change gets
        // condition_green and green_01, with the minus that formatting already supplies, so -0.5
        // shows as -0.50. Zero gets white and hint_text_color.
        if(info.list.get(0).getFloatPercentage() > 0){
            bg.setBackgroundResource(R.color.condition_red);
            // The plus sign is added by hand because %.2f prints no sign for positive values, so
            // 1.234 becomes +1.23.
            helper.setText(R.id.price, String.format("%.2f",info.list.get(0).getNowPrice())).setTextColor(R.id.price,  mContext.getResources().getColor(R.color.red3))
                    .setText(R.id.dot, "+"+String.format("%.2f",info.list.get(0).getFloatPrice())).setTextColor(R.id.dot,mContext.getResources().getColor(R.color.red3))
                    .setText(R.id.rate, "+"+String.format("%.2f",info.list.get(0).getFloatPercentage())+"%").setTextColor(R.id.rate, mContext.getResources().getColor(R.color.red3));
        }else if(info.list.get(0).getFloatPercentage() < 0){
            bg.setBackgroundResource(R.color.condition_green);
            helper.setText(R.id.price, String.format("%.2f",info.list.get(0).getNowPrice())).setTextColor(R.id.price, mContext.getResources().getColor(R.color.green_01))
                    .setText(R.id.dot, String.format("%.2f",info.list.get(0).getFloatPrice())).setTextColor(R.id.dot,mContext.getResources().getColor(R.color.green_01))
                    .setText(R.id.rate, String.format("%.2f",info.list.get(0).getFloatPercentage())+"%").setTextColor(R.id.rate, mContext.getResources().getColor(R.color.green_01));
        }else {
            bg.setBackgroundResource(R.color.white);
            helper.setText(R.id.price, String.format("%.2f",info.list.get(0).getNowPrice())).setTextColor(R.id.price, mContext.getResources().getColor(R.color.hint_text_color))
                    .setText(R.id.dot, String.format("%.2f",info.list.get(0).getFloatPrice())).setTextColor(R.id.dot,mContext.getResources().getColor(R.color.hint_text_color))
                    .setText(R.id.rate, String.format("%.2f",info.list.get(0).getFloatPercentage())+"%").setTextColor(R.id.rate, mContext.getResources().getColor(R.color.hint_text_color));
        }
    }
}

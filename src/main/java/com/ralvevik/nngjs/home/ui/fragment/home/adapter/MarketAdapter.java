/*
 * Feeds a ListView with one row per product, showing name, code, current price, price change and
 * percentage change. Rows are recycled: the first inflation stores a MarketHolder of the row's
 * text views in the view's tag, and later calls reuse it. The sign of the percentage picks red,
 * green or gray for the price text and the percentage background.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;

import java.util.List;

public class MarketAdapter extends BaseAdapter {

    private Context context;
    private List<ProductBriefInfoBean> list;

    public MarketAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ProductBriefInfoBean> list) {
        // Kept by reference, so later changes to the caller's list appear after the next notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An unset list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketHolder holder;

        // convertView is null only when the ListView has no row to recycle; otherwise the holder
        // in its tag already points at this row's views.
        if (convertView == null) {
            holder = new MarketHolder();
            convertView = View.inflate(context, R.layout.item_merket, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.rate = (TextView) convertView.findViewById(R.id.rate_text);
            holder.code = (TextView) convertView.findViewById(R.id.code);
            convertView.setTag(holder);
        } else {
            holder = (MarketHolder) convertView.getTag();
        }

        ProductBriefInfoBean bean = list.get(position);
        holder.name.setText(bean.getProductName());

        // Colouring is skipped without a context; the text below is set either way.
        if (context != null) {
            if (bean.getFloatPercentage() > 0) {
                holder.money.setTextColor(context.getResources().getColor(R.color.red3));
                holder.rate.setBackgroundColor(context.getResources().getColor(R.color.red3));
            } else if (bean.getFloatPercentage() < 0) {
                holder.money.setTextColor(context.getResources().getColor(R.color.green_galaxy));
                holder.rate.setBackgroundColor(context.getResources().getColor(R.color.green_galaxy));
            } else {
                holder.money.setTextColor(context.getResources().getColor(R.color.gray04));
                holder.rate.setBackgroundColor(context.getResources().getColor(R.color.gray04));
            }
        }

        holder.code.setText(bean.getCode());
        holder.money.setText(String.format("%.2f", bean.getNowPrice()));
        holder.price.setText(String.format("%.2f", bean.getFloatPrice()));
        // Three decimals here and no plus sign, so -1.25 shows as "-1.250%"; the prices use two.
        holder.rate.setText(String.format("%.3f", bean.getFloatPercentage()) + "%");

        return convertView;
    }

    class MarketHolder {
        TextView name;
        TextView money;
        TextView price;
        TextView rate;
        TextView code;
    }
}

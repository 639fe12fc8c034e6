/*
 * Feeds a ListView with the ranking. setList swaps in a new list and refreshes, and getView binds
 * each row through a recycled ViewHolder.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.YesterDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Yesterday's profit ranking: rank, name and the profit rate. The rate arrives as a fraction and
 * is shown as a percentage, "0.0345" as "3.45%".
 */
public class YestDayAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so that getCount returns 0 before setList is called.
     */
    private List<YesterDayBean> list = new ArrayList<>();

    public YestDayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy. The rank shown is the row position, so the list
     * must arrive in ranking order.
     */
    public void setList(List<YesterDayBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        // The three views are looked up once per inflated row. A recycled convertView carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.views_item_yestday, parent, false);
            holder = new ViewHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.views_yestday_rank);
            holder.name = (TextView) convertView.findViewById(R.id.views_yestday_name);
            holder.rate = (TextView) convertView.findViewById(R.id.views_yestday_rate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YesterDayBean bean = list.get(position);
        // Ranks are 1-based, so position 0 shows "1".
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(bean.getName());
        // The rate is a decimal string: "0.0345" becomes 3.45, which is formatted with two
        // decimals in the default locale and followed by %.
        double rate = Double.parseDouble(bean.getRate()) * 100;
        holder.rate.setText(String.format("%.2f", rate) + "%");
        return convertView;
    }

    static class ViewHolder {
        TextView rank;
        TextView name;
        TextView rate;
    }
}

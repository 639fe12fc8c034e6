/*
 * Backs a list of LiveBean entries. setList merges each new batch into the held list and notifies
 * the view. getView binds each row's clock, its date with weekday, and its content, and shows the
 * row's header view only where that date differs from the previous row's date. The list is created
 * on the first setList call, so getCount reports 0 until then.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.LiveBean;
import com.ralvevik.nngjs.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends BaseAdapter {

    private Context context;
    private List<LiveBean> list;

    public LiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * A refresh puts the new batch ahead of the held items, and a load-more appends it. For
     * example, holding [C, D], a refresh with [A, B] gives [A, B, C, D], and a load-more with [E]
     * then gives [A, B, C, D, E]. Duplicates are kept, and the argument must be non-null because
     * it is passed to addAll.
     */
    public void setList(List<LiveBean> list, boolean isRefresh) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (isRefresh) {//下拉刷新
            List<LiveBean> tempList = new ArrayList<>();
            tempList.addAll(list);
            tempList.addAll(this.list);
            this.list = tempList;
        } else {//上拉加载
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        LiveHolder holder;
        // A new row caches its child views in a LiveHolder stored as the tag, so a recycled row
        // skips the findViewById lookups.
        if (convertView == null) {
            holder = new LiveHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live, null);
            holder.topView = convertView.findViewById(R.id.topView);
            holder.clock = (TextView) convertView.findViewById(R.id.clock);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.line = convertView.findViewById(R.id.view);
            holder.remake=(TextView)convertView.findViewById(R.id.remake);
            convertView.setTag(holder);
        } else {
            holder = (LiveHolder) convertView.getTag();
        }
        LiveBean live = list.get(position);
        String clock = TimeUtils.stampToDate1(live.getTime());
        // time is both the displayed date and the grouping key compared with the previous row
        // below. Its dashes are stripped before the weekday lookup.
        String time = TimeUtils.stampToDate2(live.getTime());
        String timeWeek = time.replace("-", "");
        String week = TimeUtils.getWeek(timeWeek);
        holder.clock.setText(clock);
        holder.time.setText(time + "  星期" + week);
        holder.title.setText(live.getContent());
        // The header is shown on the first row, or when the previous row's date is empty or
        // differs. Rows sharing a date show it only once. Both branches set the visibility because
        // a recycled row still carries its old setting.
        if (position > 0) {
            LiveBean liveBeanLast = list.get(position - 1);
            String lasttime = TimeUtils.stampToDate2(liveBeanLast.getTime());
            if ("".equals(lasttime) || (!"".equals(lasttime) && !lasttime.equals(time))) {
                holder.topView.setVisibility(View.VISIBLE);
            } else {
                holder.topView.setVisibility(View.GONE);
            }
        } else {
            holder.topView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class LiveHolder {
        View topView;
        TextView clock;
        TextView title;
        TextView time;
        TextView remake;
        View line;
    }
}

/*
 * Lists organised events, each with an image, a title and a status badge. Events with a nonzero
 * action type also get a seven-day red-packet strip. getView sets the badge by comparing startTime
 * and endTime with the current clock. For action events it then builds seven DaysInfo entries from
 * the information's t1 to t7 flags and its maxy3000 count, and hands them to a DaysAdapter in a
 * six-column grid. The count of unclaimed packets replaces the activity time text. setList uses
 * the caller's list directly and redraws.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landalio.bean.DaysInfo;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.OrganizeEventInfo;
import com.ralvevik.nngjs.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizeEventAdapter extends BaseAdapter {


    private Context context;
    /**
     * Package-visible and holds the caller's list itself, not a copy; null shows an empty list.
     */
    List<OrganizeEventInfo> list;


    public OrganizeEventAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrganizeEventInfo> list) {
        this.list = list;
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
        OrganizeHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_organize_event, null);
            holder = new OrganizeHolder(convertView);
            convertView.setTag(holder);
        } else holder = (OrganizeHolder) convertView.getTag();
        OrganizeEventInfo info = list.get(position);
        holder.image.setImageResource(0);
        Glide.with(context).load(info.getImgUrl()).into(holder.image);
        holder.name.setText(info.getTitle());
        // A start time later than now means not started and shows the start time; otherwise the
        // event counts as running.
        if (info.getStartTime() > System.currentTimeMillis()) {
            holder.type.setText("未开始");
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.gray03));
            holder.imgType.setVisibility(View.GONE);
            holder.activityTime.setVisibility(View.VISIBLE);
            String time = "开始时间：" + TimeUtils.stampToDate2(info.getStartTime());
            holder.activityTime.setText(time);
        } else {
            holder.type.setText("进行中");
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.red3));
            holder.imgType.setVisibility(View.GONE);
            holder.activityTime.setVisibility(View.GONE);
        }
        // An end time of 0 means no end, so the badge keeps the result set above. Otherwise a
        // passed end time overrides both earlier cases with ended.
        if (info.getEndTime() != 0 && System.currentTimeMillis() > info.getEndTime()) {
            holder.type.setText("已结束");
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.gray03));
            holder.imgType.setVisibility(View.VISIBLE);
            holder.activityTime.setVisibility(View.GONE);
        }
        if (info.getActionType() == 0) {
            holder.ll_days.setVisibility(View.GONE);
        } else {
            holder.ll_days.setVisibility(View.VISIBLE);
            // A new grid manager is set on each bind because the RecyclerView is reused across
            // rows.
            GridLayoutManager manager = new GridLayoutManager(context, 6);
            holder.days.setLayoutManager(manager);
            int number = 0;
            // Days unlock only while y3000State is below 3. Otherwise number stays 0, every day
            // gets status 0 and the seventh-day icon shows the cancelled packet.
            if (info.getInformation().getY3000State() < 3) {
                number = info.getInformation().getMaxy3000();
            }
            List<DaysInfo> daysInfoList = new ArrayList<>();
            holder.t_money.setVisibility(View.GONE);
            int openNumber = 0;
            // The seventh-day icon needs more than six unlocked days. With maxy3000 at 7 and t7 at
            // 0 it shows the waiting packet and counts it once. A nonzero t7 shows the opened
            // packet and its amount. Six or fewer days show the cancelled packet.
            if (number > 6) {
                if (info.getInformation().getT7() == 0) {
                    Glide.with(context).load(R.drawable.await_red_packet).into(holder.t_icon);
                    openNumber++;
                } else {
                    Glide.with(context).load(R.drawable.open_red_packet).into(holder.t_icon);
                    holder.t_money.setVisibility(View.VISIBLE);
                }
            } else {
                Glide.with(context).load(R.drawable.cancel_red_packet).into(holder.t_icon);
            }
            // Status 0 marks a day beyond number, 1 an unclaimed packet (flag 0), and 2 a claimed
            // one. For example, number 3 with t1=0, t2=1, t3=0 gives 1,2,1,0,0,0,0 and adds 2 to
            // openNumber.
            for (int i = 0; i < 7; i++) {
                DaysInfo daysInfo = new DaysInfo();
                if (i < number) {
                    switch (i) {
                        case 0:
                            if (info.getInformation().getT1() == 0) {
                                daysInfo.setStatus(1);
                                openNumber++;
                            } else {
                                daysInfo.setStatus(2);
                            }
                            break;
                        case 1:
                            if (info.getInformation().getT2() == 0) {
                                daysInfo.setStatus(1);
                                openNumber++;
                            } else {
                                daysInfo.setStatus(2);
                            }
                            break;
                        case 2:
                            if (info.getInformation().getT3() == 0) {
                                daysInfo.setStatus(1);
                                openNumber++;
                            } else {
                                daysInfo.setStatus(2);
                            }
                            break;
                        case 3:
                            if (info.getInformation().getT4() == 0) {
                                daysInfo.setStatus(1);
                                openNumber++;
                            } else {
                                daysInfo.setStatus(2);
                            }
                            break;
                        case 4:
                            if (info.getInformation().getT5() == 0) {
                                daysInfo.setStatus(1);
                                openNumber++;
                            } else {
                                daysInfo.setStatus(2);
                            }
                            break;
                        case 5:
                            if (info.getInformation().getT6() == 0) {
                                daysInfo.setStatus(1);
                                openNumber++;
                            } else {
                                daysInfo.setStatus(2);
                            }
                            break;
                        case 6:
                            // The seventh day is already counted with t_icon above.
                            if (info.getInformation().getT7() == 0) {
                                daysInfo.setStatus(1);
                            } else {
                                daysInfo.setStatus(2);
                            }
                            break;
                    }
                } else {
                    daysInfo.setStatus(0);
                }
                daysInfoList.add(daysInfo);
            }
            // activityTime may have been hidden above. It is shown again only when at least one
            // packet waits, and its text then replaces any start time.
            if (openNumber > 0) {
                holder.activityTime.setVisibility(View.VISIBLE);
                String open = openNumber + "个红包待领取";
                holder.activityTime.setText(open);
            }
            // A new DaysAdapter on each bind keeps each row's strip tied to its own item.
            holder.days.setAdapter(new DaysAdapter(daysInfoList));
        }
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind from the inflated row, so every bound id must
     * exist in item_organize_event.
     */
    class OrganizeHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.activity_time)
        TextView activityTime;
        @Bind(R.id.imgType)
        ImageView imgType;
        @Bind(R.id.days)
        RecyclerView days;
        @Bind(R.id.ll_days)
        LinearLayout ll_days;
        @Bind(R.id.t_icon)
        ImageView t_icon;
        @Bind(R.id.t_money)
        TextView t_money;

        OrganizeHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

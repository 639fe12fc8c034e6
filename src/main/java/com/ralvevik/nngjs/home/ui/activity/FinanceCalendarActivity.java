/*
 * Shows a finance calendar: a strip of 31 day tabs around today, above a list of finance events
 * fetched for the chosen day. initViews builds the date strings first and then the tab strip,
 * which also fetches today's events. Tapping a tab fetches that day and moves the underline to it.
 * Each fetch refills financeBeanList and hands it to the adapter, and the filter buttons reorder
 * that same list through sort, steered by the shared type and isTimeSort fields.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.adapter.FinanceCalendarAdapter;
import com.ralvevik.nngjs.home.bean.FinanceBean;
import com.ralvevik.nngjs.util.TimeUtils;
import com.ralvevik.nngjs.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceCalendarActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.all)
    TextView all;
    @Bind(R.id.all_img)
    ImageView allImg;
    @Bind(R.id.importance)
    TextView importance;
    @Bind(R.id.importanceImg)
    ImageView importanceImg;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.timeImg)
    ImageView timeImg;
    @Bind(R.id.calendarView)
    LinearLayout calendarView;
    @Bind(R.id.horizontalScroll)
    HorizontalScrollView horizontalScrollView;

    private FinanceCalendarAdapter adapter;
    /**
     * Distinct keys that sort switches on. type starts at 0, which matches none of them, so sort
     * only refreshes the adapter until a filter is tapped.
     */
    private static final int ALL = 2997;
    private static final int IMPORTANCE = 1998;
    private static final int TIME = 999;
    private int type = 0;
    /**
     * When true, the time ordering is ascending by publish time, otherwise descending. The time
     * button toggles it and the all button resets it.
     */
    private boolean isTimeSort = false;

    private List<String> dateList;
    private List<FinanceBean> financeBeanList;

    private String strUrl = "http://203.0.113.4/v1/getFinanceInfo?date=";

    /**
     * One holder per tab, in the same order as dateList and the children of calendarView, so an
     * index means the same day in all three.
     */
    private List<TabHolder> tabList;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_finance_calendar;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setBlackTitle("财经日历");
        adapter = new FinanceCalendarAdapter(this);
        financeBeanList = new ArrayList<>();
        // Order matters: getCalendarData fills dateList, which calendarAddView reads.
        getCalendarData();
        calendarAddView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    private void getCalendarData() {
        listView.setAdapter(adapter);

        Log.e("FinanceCalendarActivity", "getCalendarData");
        dateList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Each pass formats the calendar's time minus 15 days and then advances the calendar one
        // day. Entry i is therefore today plus i minus 15: entry 0 is 15 days back, entry 15 is
        // today and entry 30 is 15 days ahead. The offset of 1,296,000,000 ms still fits in an
        // int.
        for (int i = 0; i < 31; i++) {
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date(c.getTimeInMillis() - 1000 * 60 * 60 * 24 * 15));
            c.add(Calendar.DATE, 1);
            Log.e("FinanceCalendarActivity", "" + date);
            dateList.add(date);
        }

    }

    /**
     * Index of today's tab, set while the tabs are built. With the 31-day list built today it is
     * 15.
     */
    private int postion = 1000;

    private void calendarAddView() {
        calendarView.removeAllViews();
        tabList = new ArrayList<>();
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        String date = df.format(new Date());
        getNanData(date);
        for (int i = 0; i < dateList.size(); i++) {
            TabHolder holder = new TabHolder();
            View item = View.inflate(this, R.layout.item_calendar_view, null);
            holder.name = (TextView) item.findViewById(R.id.time);
            holder.bottomV = item.findViewById(R.id.view);
            String text = "";
            String day = "";
            // Today's tab gets a fixed label in a smaller text size and starts underlined. Every
            // other tab starts with the underline hidden.
            if (date.equals(dateList.get(i))) {
                text = "今天";
                holder.name.setText(text);
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(this, 10));
                holder.bottomV.setVisibility(View.VISIBLE);
                postion = i;
            } else {

                // Characters 4 to 6 of yyyyMMdd are the month and 6 to 8 the day. The label puts
                // the day and week name on one line and the month name below.
                String mouth = TimeUtils.getMounth(Integer.parseInt(dateList.get(i).substring(4, 6)));
                day = dateList.get(i).substring(6, 8);
                String week = "周" + TimeUtils.getWeek(dateList.get(i));
                text = day + " " + week + "\n" + mouth;
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // Enlarges only the first two characters, which are always the two-digit day.
                ssb.setSpan(new AbsoluteSizeSpan(Utils.dip2px(this, 18)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.name.setText(ssb);
                holder.bottomV.setVisibility(View.GONE);
            }

            item.setOnClickListener(new TabItemClickListener(i));
            calendarView.addView(item);
            tabList.add(holder);
        }

        // Posted so it runs after the strip has been laid out, when the child's left edge is
        // known. Subtracting 250 px leaves some room to the left of today's tab.
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.scrollTo(calendarView.getChildAt(postion).getLeft() - 250, 0);

            }
        });

    }

    /**
     * Remembers the index of its tab. On click it fetches that day's events, shows the underline
     * only on that tab and scrolls the tab to 300 px from the left edge.
     */
    private class TabItemClickListener implements View.OnClickListener {
        private int postion;

        TabItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            getNanData(dateList.get(postion));
            for (int i = 0; i < tabList.size(); i++) {
                if (i == postion) {
                    tabList.get(i).bottomV.setVisibility(View.VISIBLE);
                } else {
                    tabList.get(i).bottomV.setVisibility(View.GONE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.scrollTo(calendarView.getChildAt(postion).getLeft() - 300, 0);
                    }
                }, 5);
            }

        }
    }

    /**
     * Views of one tab: the label, and the bar that marks the selected day.
     */
    private class TabHolder {
        TextView name;
        View bottomV;
    }

    /**
     * 排序
     */
    private void sort() {
        // With nothing to reorder, the adapter is not refreshed either.
        if (financeBeanList == null || financeBeanList.size() == 0) {
            return;
        }
        switch (type) {
            // TIME and ALL share one comparator. ALL always arrives with isTimeSort false, so it
            // lists the newest publish time first, while TIME follows the toggle.
            case TIME:
            case ALL:
                Collections.sort(financeBeanList, new Comparator<FinanceBean>() {
                    @Override
                    public int compare(FinanceBean financeBean, FinanceBean t1) {
                        return isTimeSort ? financeBean.getPublishTime().compareTo(t1.getPublishTime()) : t1.getPublishTime().compareTo(financeBean.getPublishTime());
                    }
                });
                break;
            case IMPORTANCE:
                // Higher weight comes first, and equal weights go by ascending publish time.
                // Weights 2, 3, 2 with publish times late, any, early come out as the 3, then the
                // early 2, then the late 2.
                Collections.sort(financeBeanList, new Comparator<FinanceBean>() {
                    @Override
                    public int compare(FinanceBean financeBean, FinanceBean t1) {
                        return financeBean.getWeight() > t1.getWeight() ? -1 :
                                ((financeBean.getWeight() == t1.getWeight()) ?
                                        financeBean.getPublishTime().compareTo(t1.getPublishTime())
                                        : 1);
                    }
                });
                break;
        }
        adapter.setList(financeBeanList);

    }

    /**
     * Fetches the events of one yyyyMMdd day. The callback empties the shared list, adds one
     * FinanceBean per string in the response's data array and hands the list to the adapter
     * unsorted. On a JSON error the adapter is not refreshed and only the stack trace is printed.
     */
    private void getNanData(String data) {
        NetUtil.sendGet(strUrl + data, new NetResult() {
            @Override
            public void result(String msg) {
                financeBeanList.clear();
                try {
                    JSONObject object = new JSONObject(msg);
                    JSONArray da = object.getJSONArray("data");
                    for (int i = 0; i < da.length(); i++) {
                        FinanceBean bean = FinanceBean.getInstance(da.getString(i));
                        Log.e("getNanData", "" + i);
                        financeBeanList.add(bean);
                    }
                    adapter.setList(financeBeanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // A filter sets type and reorders the list in place. The all and importance icons swap
        // checked states. The time button flips isTimeSort on each tap, and its icon shows the new
        // direction. Importance leaves isTimeSort as it was.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.all_img:
            case R.id.all:
                importanceImg.setImageResource(R.drawable.importance_normal);
                allImg.setImageResource(R.drawable.all_checked);
                type = ALL;
                isTimeSort = false;
                sort();
                break;
            case R.id.importance:
            case R.id.importanceImg:
                importanceImg.setImageResource(R.drawable.importance_checked);
                allImg.setImageResource(R.drawable.all_normal);
                type = IMPORTANCE;
                sort();
                break;
            case R.id.time:
            case R.id.timeImg:
                type = TIME;
                isTimeSort = !isTimeSort ? true : false;
                if (isTimeSort) {
                    timeImg.setImageResource(R.drawable.time_icon);
                } else {
                    timeImg.setImageResource(R.drawable.time_tager);
                }
                sort();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views through the binder's unbind after the base class teardown.
        ButterKnife.unbind(this);
    }
}

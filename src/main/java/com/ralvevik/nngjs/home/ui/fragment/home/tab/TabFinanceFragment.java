/*
 * Shows a week-long strip of date tabs above a list of finance entries, which are fetched over the
 * network for the selected day. onCreateView does all setup once: it stores half the screen width,
 * loads the week's date strings, creates the adapter over financeBeanList, then builds the tabs
 * and wires the list. calendarAddView starts a fetch for today and highlights today's tab. Tapping
 * a tab sets date, fetches again, and restyles and centers that tab. The shared field date links
 * each request to its response, so only the answer for the latest selection is shown.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.tab;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.FinanceBean;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.TabFinaceAdapter;
import com.ralvevik.nngjs.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFinanceFragment extends Fragment{
    @Bind(R.id.click_left)
    ImageView clickLeft;
    @Bind(R.id.click_right)
    ImageView clickRight;
    @Bind(R.id.calendarView)
    LinearLayout calendarView;
    @Bind(R.id.horizontalScroll)
    HorizontalScrollView horinzontal;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.nodate_view)
    LinearLayout nodate;
    private View v;
    /**
     * Holds the selected day as yyyyMMdd. It is appended to url for each request and read by
     * callbacks to detect responses that are no longer current.
     */
    private String date;
    private WindowManager wm;
    /**
     * Has one holder per tab, in the same order as dateList and as calendarView's children, so one
     * index refers to the same day in all three.
     */
    private List<TabHolder> tabList;
    private List<FinanceBean> financeBeanList;
    /**
     * Holds yyyyMMdd strings that are compared with date and cut up to build the tab labels.
     */
    private List<String> dateList;
    /**
     * Index of today's tab. It keeps its previous value (0 at first) when today is not in
     * dateList.
     */
    private int posstion = 0;
    /**
     * Half the display width in pixels, used to center the selected tab.
     */
    private int wight = 0;
    TabFinaceAdapter adapter;
    private String url = "http://203.0.113.10/v1/getFinanceInfo?date=";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // v is kept across view recreation, so setup and the first fetch run only once per
        // fragment instance. Later calls return the same view.
        if (v == null) {
            v = inflater.inflate(R.layout.tab_finance_fragment, null);
            ButterKnife.bind(this, v);
            wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wight = wm.getDefaultDisplay().getWidth() / 2;
            dateList = TimeUtils.getWeekTime();
            // The list and the adapter must exist before calendarAddView, because it calls
            // getNanData, which clears both.
            financeBeanList = new ArrayList<>();
            adapter = new TabFinaceAdapter(financeBeanList);
            adapter.openLoadAnimation(4);
            calendarAddView();
            init();
        }
        return v;
    }

    private void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    private void calendarAddView() {
        // Clearing first keeps a repeat call from duplicating tabs, and tabList is rebuilt to
        // match.
        calendarView.removeAllViews();
        tabList = new ArrayList<>();
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        date = df.format(new Date());//获取当前日期yyyyMMdd
        // date was set just above, so this first request asks for today.
        getNanData();
        for (int i = 0; i < dateList.size(); i++) {
            TabHolder holder = new TabHolder();
            View item = View.inflate(getContext(), R.layout.item_home_calendar_view, null);
            holder.name = (TextView) item.findViewById(R.id.time);
            if (date.equals(dateList.get(i))) {
                posstion = i;
                holder.name.setBackgroundResource(R.drawable.bg_home_calender_checked);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.yellow));
            } else {
                holder.name.setBackgroundResource(R.drawable.bg_home_calender_normal);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.gray_626466));
            }
            // Each entry needs at least 8 characters. Characters 4-5 give the month and 6-7 the
            // day.
            String mouth = dateList.get(i).substring(4, 6);
            String day = dateList.get(i).substring(6,  8);
            String week = "周" + TimeUtils.getWeek(dateList.get(i));
            String text = week + "\n" + mouth + "/" + day;
            holder.name.setText(text);
            // Each listener keeps its own index, which selects the day in dateList and the tab in
            // tabList.
            item.setOnClickListener(new TabItemClickListener(i));
            calendarView.addView(item);
            tabList.add(holder);
        }
        // Posted so it runs after the newly added items have been laid out. Read right away, their
        // bounds would still be zero.
        horinzontal.post(new Runnable() {
            @Override
            public void run() {
                int viewWight = calendarView.getChildAt(posstion).getRight() - calendarView.getChildAt(posstion).getLeft();
                // With wight 540 and an item spanning 600 to 760 (width 160), scrollX = 760 - (540
                // + 80) = 140. HorizontalScrollView clamps the value to its scroll range.
                int scrollX = calendarView.getChildAt(posstion).getRight() - (wight + viewWight / 2);
                horinzontal.scrollTo(scrollX, 0);
            }
        });
    }

    public void getNanData() {
        Log.e(getClass().getSimpleName(), "getNanData");
        financeBeanList.clear();
        adapter.clear();
        // The date at send time is captured so the callback can compare it with date when the
        // reply arrives.
        final String requestDate = date;
        NetUtil.sendGet(url + requestDate, new NetResult() {
            @Override
            public void result(String msg) {
                Log.e("HomeHeadController", msg);
                // If another tab was picked in the meantime, date has changed and this older reply
                // is dropped, so it cannot overwrite the newer list.
                if (!requestDate.equals(date)) {
                    return;
                }
                try {
                    Log.e("HomeHeadController", msg);
                    JSONObject json = new JSONObject(msg);
                    JSONArray data = json.getJSONArray("data");
                    // An empty data array shows the no-data view and leaves the list as it is.
                    if (data.length() == 0) {
                        nodate.setVisibility(View.VISIBLE);
                    } else {
                        if (financeBeanList!=null){
                            financeBeanList.clear();
                        }
                        nodate.setVisibility(View.GONE);
                        for (int i = 0; i < data.length(); i++) {
                            // Each element is passed as a string to FinanceBean.getInstance. A
                            // JSONException ends the loop and skips setNewData.
                            FinanceBean bean = FinanceBean.getInstance(data.getString(i));
                            financeBeanList.add(bean);
                        }
                        adapter.setNewData(financeBeanList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    class TabHolder {
        TextView name;
    }

    class TabItemClickListener implements View.OnClickListener {
        private int postion;

        public TabItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            // date changes before getNanData, so the request uses the new day and any earlier
            // replies become stale.
            date = dateList.get(postion);
            getNanData();
            scrollTo(postion);

        }
    }

    private void scrollTo(final int postion) {
        // An index outside tabList is ignored, with no restyle and no scroll.
        if (postion < tabList.size()) {
            for (int i = 0; i < tabList.size(); i++) {
                if (i == postion) {
                    tabList.get(i).name.setBackgroundResource(R.drawable.bg_home_calender_checked);
                    tabList.get(i).name.setTextColor(getContext().getResources().getColor(R.color.yellow));
                } else {
                    tabList.get(i).name.setBackgroundResource(R.drawable.bg_home_calender_normal);
                    tabList.get(i).name.setTextColor(getContext().getResources().getColor(R.color.gray_626466));
                }
            }

            //将选中的日期滚动到中间
            new Handler().postDelayed(new Runnable() {
                // The Handler posts to the looper of the calling thread, which is the UI thread
                // when invoked from onClick. It runs the centering after a short delay.
                @Override
                public void run() {
                    // Uses the same centering as calendarAddView. For example, with wight 360 and
                    // a tab from 300 to 420 (width 120), scrollX = 420 - (360 + 60) = 0.
                    int viewWight = calendarView.getChildAt(postion).getRight() - calendarView.getChildAt(postion).getLeft();
                    int scrollX = calendarView.getChildAt(postion).getRight() - (wight + viewWight / 2);
                    horinzontal.scrollTo(scrollX, 0);
                }
            }, 5);

        }
    }
}

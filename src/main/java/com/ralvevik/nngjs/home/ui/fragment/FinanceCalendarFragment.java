/*
 * Shows a horizontally scrolling strip of 31 day tabs centred on today, above a list of finance
 * events for the selected day that header buttons can re-sort. onCreateView binds views and
 * listeners, fills dateList and then builds the tabs. Building the tabs also requests today's
 * events and, once laid out, scrolls today's tab toward mid-screen. getNanData fetches one day's
 * JSON into financeBeanList and the adapter, and a request counter drops replies that a newer
 * request has superseded. Header buttons set type and isTimeSort and call sort, while a tab tap
 * refetches that day and recentres the strip.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.dialog.LoadingDialog;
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

public class FinanceCalendarFragment extends Fragment implements View.OnClickListener{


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
    HorizontalScrollView horinzontal;

    private final static int TIME = 999;
    private final static int IMPORTANCE = 1998;
    private final static int ALL = 2997;
    /**
     * Holds TIME, IMPORTANCE or ALL after a header tap. The starting 0 matches no case in sort,
     * but sort is only called from onClick after type is set.
     */
    private int type = 0;
    private List<TabHolder> tabList;
    /**
     * True means oldest publish time first and false means newest first. The time button flips it,
     * the all button resets it to false, and the importance button leaves it as it is.
     */
    private boolean isTimeSort = false;

    private FinanceCalendarAdapter adapter;
    private List<FinanceBean> financeBeanList;
    private LoadingDialog dialog;


    /**
     * Thirty-one yyyyMMdd strings. Index i is also the index of the tab in calendarView and of its
     * holder in tabList, which the tab listeners rely on.
     */
    private List<String> dateList;
    private String url = "http://203.0.113.4/v1/getFinanceInfo?date=";
    /**
     * Incremented by every getNanData call. A reply is applied only if no request has started
     * after it.
     */
    private int requestSeq;

    /**
     * Keeps one tab's label and underline, so a tap can show the underline on the chosen tab and
     * hide it on the rest.
     */
    class TabHolder {
        TextView name;
        View bottomV;
    }

    /**
     * Half the display width in pixels, e.g. 540 on a 1080-pixel screen. The scroll code subtracts
     * it so that a tab lands near the middle.
     */
    private int wight = 0;
    /**
     * Set by calendarAddView to the index of today's tab and read by the posted scroll.
     */
    private int postion = 1000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_finance_calendar, null);
        // Must run before initListener and initViews, because both use the bound fields.
        ButterKnife.bind(this, v);
        initListener();
        initViews();

        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // Assigned after initViews has run. That is early enough, because the scroll that reads it
        // is posted and runs only after onCreateView returns.
        wight = wm.getDefaultDisplay().getWidth() / 2;
        return v;
    }


    /**
     * Order matters here. The dialog, adapter and list must exist before calendarAddView calls
     * getNanData, and getCalendarData must fill dateList before calendarAddView loops over it.
     */
    private void initViews() {
        dialog = new LoadingDialog(getContext());

        adapter = new FinanceCalendarAdapter(getActivity());
        financeBeanList = new ArrayList<>();
        getCalendarData();
        calendarAddView();
    }

    private void initListener() {
        importanceImg.setOnClickListener(this);
        allImg.setOnClickListener(this);
        all.setOnClickListener(this);
        time.setOnClickListener(this);
        timeImg.setOnClickListener(this);
        importance.setOnClickListener(this);
    }

    private void getCalendarData() {
        listView.setAdapter(adapter);
        Log.e("FinanceCalendarActivity", "getCalendarData");
        dateList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Each pass formats c minus 15 days and then advances c by one day. Pass 0 gives today
        // minus 15, pass 15 gives today, and pass 30 gives today plus 15.
        for (int i = 0; i < 31; i++) {
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date(c.getTimeInMillis() - 15 * 24 * 60 * 60 * 1000L));
            c.add(Calendar.DATE, 1);
            Log.e("FinanceCalendarActivity", "" + date);
            dateList.add(date);
        }
    }

    /**
     * Rebuilds every tab from dateList and requests today's events. It marks as today the tab
     * whose string equals today's formatted date.
     */
    private void calendarAddView() {
        calendarView.removeAllViews();
        tabList = new ArrayList<>();
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        String date = df.format(new Date());
        getNanData(date);
        for (int i = 0; i < dateList.size(); i++) {
            TabHolder holder = new TabHolder();
            View item = View.inflate(getContext(), R.layout.item_calendar_view, null);
            holder.name = (TextView) item.findViewById(R.id.time);
            holder.bottomV = item.findViewById(R.id.view);
            // Today's tab gets a fixed label at 10 dp and a visible underline, and its index is
            // stored for the scroll below.
            if (date.equals(dateList.get(i))) {
                holder.name.setText("今天");
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(getContext(), 10));
                holder.bottomV.setVisibility(View.VISIBLE);
                postion = i;
            } else {
                // Characters 4-5 of the date string are the month and characters 6-7 are the day.
                // The label is the day, a space, the week label, a newline and the month name.
                String mouth = TimeUtils.getMounth(Integer.parseInt(dateList.get(i).substring(4, 6)));
                String day = dateList.get(i).substring(6, 8);
                String week = "周" + TimeUtils.getWeek(dateList.get(i));
                String text = day + " " + week + "\n" + mouth;
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // The span covers characters 0 to 2, the two day digits, and enlarges them to 18
                // dp while the rest of the text keeps the view's size.
                ssb.setSpan(new AbsoluteSizeSpan(Utils.dip2px(getContext(), 18)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.name.setText(ssb);
                holder.bottomV.setVisibility(View.GONE);
            }
            // Each listener captures its own index i, which selects both the date to fetch and the
            // tab to underline.
            item.setOnClickListener(new TabItemClickListener(i));
            calendarView.addView(item);
            tabList.add(holder);
        }
        // Posted so that the children are laid out first and getLeft and getRight return real
        // positions.
        horinzontal.post(new Runnable() {
            @Override
            public void run() {
                int viewWight = calendarView.getChildAt(postion).getRight()
                        - calendarView.getChildAt(postion).getLeft();
                // This puts today's tab near the middle using its left edge. For a 100 px tab
                // whose left edge is at 1500, with a half-width of 540, scrollX = 1500 - (540 -
                // 50) = 1010.
                int scrollX = calendarView.getChildAt(postion).getLeft()
                        - (wight - viewWight / 2);
                horinzontal.scrollTo(scrollX, 0);
            }
        });
    }

    private void sort() {
        if (financeBeanList == null || financeBeanList.size() == 0) {
            return;
        }
        switch (type) {

            // TIME and ALL share one comparator, and only isTimeSort sets its direction.
            case TIME:
            case ALL:
                Collections.sort(financeBeanList, new Comparator<FinanceBean>() {
                    @Override
                    public int compare(FinanceBean lhs, FinanceBean rhs) {
                        return isTimeSort ? lhs.getPublishTime().compareTo
                                (rhs.getPublishTime()) : rhs.getPublishTime().compareTo(lhs.getPublishTime());
                    }
                });
                break;
            case IMPORTANCE:
                Collections.sort(financeBeanList, new Comparator<FinanceBean>() {
                    @Override
                    public int compare(FinanceBean lhs, FinanceBean rhs) {
                        // Higher weight sorts first: weights 3 and 1 return -1, so the weight-3
                        // item comes first. Equal weights fall back to oldest publish time first.
                        return lhs.getWeight() > rhs.getWeight() ? -1 : lhs.getWeight() == rhs.getWeight() ? lhs.getPublishTime().compareTo
                                (rhs.getPublishTime()) : 1;
                    }
                });
                break;
        }
        // The list was sorted in place, so the adapter receives the same list object in its new
        // order.
        adapter.setList(financeBeanList);
    }

    /**
     * Clears the list and adapter and shows the dialog at once, so the previous day's rows vanish
     * while the new day loads. If day A is tapped (seq 1) and then day B (seq 2), A's reply sees
     * that 1 differs from 2 and returns. The dialog then stays up until B's reply arrives.
     */
    private void getNanData(String data) {
        final int seq = ++requestSeq;
        financeBeanList.clear();
        adapter.clear();
        dialog.show();
        NetUtil.sendGet(url + data, new NetResult() {
            @Override
            public void result(String msg) {
                if (seq != requestSeq) {
                    return;
                }
                // Dismissed on the latest reply, before parsing, so a JSON error does not leave
                // the dialog showing.
                dialog.dismiss();
                Log.e("result", msg);
                try {
                    // Each element of data is read as a string and handed to
                    // FinanceBean.getInstance. The rows are shown in the reply's order, and the
                    // chosen sort is applied again only on the next header tap.
                    JSONArray data = new JSONObject(msg).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        FinanceBean bean = FinanceBean.getInstance(data.getString(i));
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
    public void onClick(View v) {
        // The all and importance buttons swap their two icons, while the time button changes only
        // its own icon.
        switch (v.getId()) {
            case R.id.all_img:
            case R.id.all:
                importanceImg.setImageResource(R.drawable.importance_normal);
                allImg.setImageResource(R.drawable.all_checked);
                // Resetting isTimeSort here makes ALL always list the newest events first.
                type = ALL;
                isTimeSort = false;
                sort();
                break;
            case R.id.importanceImg:
            case R.id.importance:
                importanceImg.setImageResource(R.drawable.importance_checked);
                allImg.setImageResource(R.drawable.all_normal);
                type = IMPORTANCE;
                sort();
                break;
            case R.id.timeImg:
            case R.id.time:
                type = TIME;
                // The first tap sets it true, giving oldest first with time_icon. The next tap
                // gives newest first with time_tager.
                isTimeSort = isTimeSort ? false : true;
                if (isTimeSort) {
                    timeImg.setImageResource(R.drawable.time_icon);
                } else {
                    timeImg.setImageResource(R.drawable.time_tager);
                }
                sort();
                break;
        }
    }

    class TabItemClickListener implements View.OnClickListener {

        /**
         * Shadows the fragment's postion, so the code below uses the tapped tab's index rather
         * than today's.
         */
        private int postion;

        public TabItemClickListener(int postion) {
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
                // Scrolls after a 5 ms delay, using the same centring arithmetic as the first
                // scroll in calendarAddView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int viewWight = calendarView.getChildAt(postion).getRight()
                                - calendarView.getChildAt(postion).getLeft();
                        int scrollX = calendarView.getChildAt(postion).getLeft()
                                - (wight - viewWight / 2);
                        horinzontal.scrollTo(scrollX, 0);
                    }
                }, 5);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here the bound view fields are null until onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}

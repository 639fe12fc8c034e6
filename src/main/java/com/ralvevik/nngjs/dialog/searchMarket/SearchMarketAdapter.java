/*
 * Supplies a RecyclerView with two fixed market rows. Each row shows an icon, a name, an
 * account-status label taken from MyApplication.userInfo, and a banner carousel. Binding a row
 * sets the fixed fields, then fetches banner JSON from bannerUrl through NetUtil.sendGet; the
 * reply fills the holder's beanList, a pager adapter, and one dot per banner. A java.util.Timer
 * posts START to the holder's mHandler, which advances the pager, and the page-change listener
 * then restyles the dots. Taps on a row's detail area are forwarded to the outer handler.
 */
package com.ralvevik.nngjs.dialog.searchMarket;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.BannerBean;
import com.ralvevik.nngjs.home.ui.fragment.home.MarketInformationFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.VPagerAdapter;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.view.FragementViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMarketAdapter extends RecyclerView.Adapter<SearchMarketAdapter.MarketViewHolder> {
    private Activity context;

    private String bannerUrl ="http://203.0.113.10/v1/getIndexInfo";

    /**
     * Message code for mHandler's auto-advance. It is separate from code MarketInformationFragment.ITEM, which goes to the
     * outer handler.
     */
    private static final int START =999;
    /**
     * Receives message MarketInformationFragment.ITEM, with the row position as obj, when a row's detail area is tapped.
     */
    private Handler handler;

    /**
     * The handler is stored as given and is used only by the detail-area click in setDate.
     */
    public SearchMarketAdapter(Activity context, Handler handler) {
        this.context =context;
        this.handler=handler;
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML. Each holder
        // binds its views and registers its pager and attach listeners once, here.
        return new MarketViewHolder(View.inflate(context, R.layout.item_search_market, null));
    }

    @Override
    public void onBindViewHolder(MarketViewHolder holder, int position) {
        // All per-row work, including the network request, happens in setDate, so every rebind of
        // a row sends a new banner request.
        holder.setDate(position);
    }

    @Override
    public void onViewRecycled(MarketViewHolder holder) {
        super.onViewRecycled(holder);
        // The next bind (through set()) or re-attach starts the timer again.
        holder.stopTimer();
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at two, matching the two cases that setDate handles.
        return 2;
    }

    class MarketViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;
        @Bind(R.id.end_time)
        TextView endTime;
        @Bind(R.id.viewpager)
        FragementViewPager viewPager;
        @Bind(R.id.bandViews)
        LinearLayout views;
        @Bind(R.id.open_detail)
        RelativeLayout openDetail;
        @Bind(R.id.time_layout)
        LinearLayout timeLayout;
        @Bind(R.id.viewpager_layout)
        LinearLayout viewpagerLayout;
        /**
         * beanList holds the current banners and is cleared at the start of each reply. dots holds
         * the indicator views and is filled only when there are at least two banners. timer is
         * non-null exactly while auto-advance is scheduled.
         */
        private List<BannerBean> beanList;
        private List<View> dots;
        private Timer timer = null;
        public MarketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            beanList = new ArrayList<>();
            dots = new ArrayList<>();
            // This listener is registered once per holder and reads beanList and dots at call
            // time, so it always reflects the last reply that was handled.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Syncing crruteItem here makes the next timer tick continue from a page the
                    // user swiped to, instead of jumping back to the timer's own count.
                    crruteItem = position;
                    for (int i = 0; i < dots.size(); i++) {
                        // Pager positions keep growing past the banner count, so the modulo maps
                        // each one to a dot. With three banners, position 4 gives 4 % 3 = 1: dot 1
                        // gets dot_noselced_bg, dots 0 and 2 get dot_selced_bg, and all are 5 dp
                        // square. With a single banner, dots is empty and the loop does nothing.
                        if (i == position % beanList.size()) {

                            dots.get(i).findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_noselced_bg));
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5), Utils.dip2px(context, 5));
                            dots.get(i).findViewById(R.id.dot).setLayoutParams(lp);
                        } else {
                            dots.get(i).findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_selced_bg));
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5), Utils.dip2px(context, 5));
                            dots.get(i).findViewById(R.id.dot).setLayoutParams(lp);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Attachment drives the timer. Leaving the window stops it; returning restarts it only
            // if banners are loaded, because an empty pager has no pages to advance.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!beanList.isEmpty()) startTimer();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopTimer();
                }
            });
        }

        public void setDate(final int position) {
            // The arrow's selected state mirrors whether timeLayout is visible; nothing in this
            // adapter changes that visibility.
            ivArrow.setSelected(timeLayout.getVisibility()==View.VISIBLE);
            // The listener captures this bind's position, so each rebind replaces it with one that
            // carries the new row index.
            openDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    handler.sendMessage(handler.obtainMessage(MarketInformationFragment.ITEM,position));

                }
            });

            // Only positions 0 and 1 set the icon, name and status; any other position would keep
            // whatever the recycled views last showed.
            switch (position) {
                case 0:

                    icon.setImageResource(R.drawable.icon_jin);
                    name.setText("黄河金三角(3)");
                    // The status goes through the checks in order: no user info, then no account
                    // for this market, then a status of "0", and otherwise opened. The first two
                    // show the same gray label, and only the last case uses red3.
                    if(MyApplication.userInfo==null){
                        type.setText("未登陆");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.gray03));
                    }else if(MyApplication.userInfo.getAccount()==null){
                        type.setText("未登陆");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.gray03));
                    }else if("0".equals(MyApplication.userInfo.getUser().getJsjstatus())){
                        type.setText("未开户");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.gray03));
                    }else {
                        type.setText("已开户");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.red3));

                    }
                    break;
                case 1:
                    icon.setImageResource(R.drawable.icon_nan);
                    name.setText("南交所(28)");
                    // This is the same chain as row 0, but it checks getCsrpmelogin() and
                    // getCsrpmestatus() instead of getAccount() and getJsjstatus().
                    if(MyApplication.userInfo==null){
                        type.setText("未登陆");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.gray03));
                    }else if(MyApplication.userInfo.getCsrpmelogin()==null){
                        type.setText("未登陆");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.gray03));
                    }else if("0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())){
                        type.setText("未开户");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.gray03));
                    }else {
                        type.setText("已开户");
                        type.setBackgroundColor(ContextCompat.getColor(context,R.color.red3));
                    }
                    break;
            }

            // Each callback clears and refills the same beanList, so if replies from overlapping
            // binds of one holder both arrive, the one handled last decides the banners shown.
            getBannerData(new NetResult() {
                @Override
                public void result(String msg) {
                    JSONObject data = null;
                    try {
                        if (beanList != null) {
                            beanList.clear();
                        }
                        // If the reply has no "data" object, JSONException is thrown. beanList is
                        // then left empty, and the pager, dots and timer are cleared below.
                        data = new JSONObject(msg).getJSONObject("data");
                        Log.e("home", data.toString());
                        if (data.has("banners")) {
                            JSONArray ja = data.getJSONArray("banners");
                            for (int i = 0; i < ja.length(); i++) {
                                // A JSONException on any entry ends the loop but keeps the banners
                                // parsed so far. In that case beanList is not empty, and those
                                // banners are still shown.
                                BannerBean bean = BannerBean.getInstance(ja.getString(i));
                                beanList.add(bean);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (beanList.isEmpty()) {
                        // VPagerAdapter wraps by position % size: with no banners show no pages, dots or turning
                        viewPager.setAdapter(null);
                        dots.clear();
                        views.removeAllViews();
                        stopTimer();
                    } else {
                        // A new VPagerAdapter is created for each reply; set() then rebuilds the
                        // dots and starts the timer.
                        viewPager.setAdapter(new VPagerAdapter(beanList, context));
                        set();
                    }
                }
            });

        }

        /**
         * Rebuilds the indicator row from beanList and marks the first dot as current, to match
         * the pager's first page. Clearing first keeps dots and views in step with the new reply.
         * Auto-advance starts at the end.
         */
        private void set() {
            dots.clear();
            views.removeAllViews();
            for (int i = 0; i < beanList.size(); i++) {
                View view = View.inflate(context, R.layout.dot, null);
                // With a single banner no dot is added, so the indicator row stays empty while the
                // timer still starts.
                if (beanList.size() > 1) {
                    if (i == 0) {
                        view.findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_noselced_bg));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5), Utils.dip2px(context, 5));
                        view.findViewById(R.id.dot).setLayoutParams(lp);
                    } else {
                        view.findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_selced_bg));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5), Utils.dip2px(context, 5));
                        view.findViewById(R.id.dot).setLayoutParams(lp);
                    }
                    views.addView(view);
                    dots.add(view);
                }
            }
            // startTimer does nothing while a timer already exists, so repeated replies do not
            // stack timers.
            startTimer();
        }

        /**
         * This counter is shared by the page-change listener and mHandler. It only grows, and the
         * adapter's modulo turns it into a banner index.
         */
        private int crruteItem = 0;
        public void startTimer() {
            if (timer == null) {
                timer = new Timer();
                //定时切换轮播页
                TimerTask task = new TimerTask() {
                    public void run() {
                        mHandler.sendEmptyMessage(START);
                    }
                };
                // The first tick comes after 300 ms, then one every 5000 ms. The task runs on the
                // Timer's own thread, so it only posts START and leaves the page change to
                // mHandler.
                timer.schedule(task, 300, 5000);
            }
        }

        void stopTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // This drops any START that a tick queued just before cancel, so no page turns after
            // stopping.
            mHandler.removeMessages(START);
        }

        /**
         * The no-argument constructor binds this Handler to the Looper of the thread that builds
         * the holder, which is the thread where onCreateViewHolder runs. START therefore changes
         * the page on that thread.
         */
        private Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case START: {
                        // Each tick advances one page. For example, from page 4 the next tick
                        // selects page 5, and onPageSelected maps 5 to a dot.
                        crruteItem++;
                        viewPager.setCurrentItem(crruteItem);
                    }
                    break;
                }
            }

        };

    }


    /**
     * Sends a GET to bannerUrl and passes the raw response text to result. The callback expects a
     * data object that may hold a banners array.
     */
    private void getBannerData(NetResult result) {
        NetUtil.sendGet(bannerUrl, result);
    }

}

/*
 * Drives the home screen header, which has three parts: a looping banner pager with indicator
 * dots, a rotating line of yesterday's profit texts, and a paged list of option products with its
 * own dots. The constructor binds the views, sets up the list and the pager, starts three fetches
 * through onRefresh and queues a banner retry 30 seconds later. Network callbacks fill beanList
 * and yesterDayBeans. The banner rebuild and every auto-advance tick go through the handler, which
 * updates the pager. crruteItem is shared by the timer tick, onPageSelected and the banner tap
 * handler, and follows the pager's current position.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.bean.BannerBean;
import com.ralvevik.nngjs.home.bean.YesterDayBean;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.ui.activity.InformationActivity;
import com.ralvevik.nngjs.home.ui.activity.InstructionNewbiesActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.HomeConditionAdapter;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.LoopPagerAdapter;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.CycleViewPager;
import com.ralvevik.nngjs.view.TextViewAd;
import com.ralvevik.nngjs.view.ViewPagerScroller;
import com.ralvevik.nngjs.view.recycler.HorizontalPageLayoutManager;
import com.ralvevik.nngjs.view.recycler.PagingItemDecoration;
import com.ralvevik.nngjs.view.recycler.PagingScrollHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页头部
 */
public class HomeHeadController implements ViewPager.OnPageChangeListener, PagingScrollHelper.onPageChangeListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * Message codes for the handler, which only need to be distinct: REFRESH re-fetches the banner
     * once if it is still hidden, SET_BAND_DATA rebuilds the banner from beanList, START advances it one
     * page, and POSITION reloads the option list.
     */
    private static final int REFRESH = 2997;
    private static final int SET_BAND_DATA = 1998;
    private static final int START = 999;
    private static final int POSITION = 3996;

    /**
     * These fields are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind, so they are null before that call.
     */
    @Bind(R.id.band)
    RelativeLayout band;
    @Bind(R.id.bandViewPager)
    CycleViewPager bandViewPager;
    @Bind(R.id.bandViews)
    LinearLayout bandViews;
    @Bind(R.id.ad)
    TextViewAd tad;
    @Bind(R.id.open_account)
    TextView openAccount;
    @Bind(R.id.tv_market_num)
    TextView tv_market_num;
    @Bind(R.id.NoScrollViewPager)
    RecyclerView recyclerView;
    @Bind(R.id.views)
    LinearLayout views;
    /**
     * adapter shows datelist in the paged option list; bandAdapter is replaced each time
     * setBandData runs.
     */
    private HomeConditionAdapter adapter;
    private LoopPagerAdapter bandAdapter;

    private Activity context;
    private View v;
    /**
     * dots are the banner indicators, one per banner, and are built only when there are at least
     * two banners. bdots are the option-list page indicators.
     */
    private List<View> dots;
    private List<View> bdots;
    /**
     * Banner list source, fetched by GET in getBannerData.
     */
    private String bannerUrl = "http://203.0.113.1/v1/getIndexInfo";

    /**
     * Holds the url of the banner whose dot was last highlighted in onPageSelected; it stays empty
     * until that happens.
     */
    private String bUrl = "";

    private List<BannerBean> beanList;
    private List<YesterDayBean> yesterDayBeans;
    /**
     * The adapter receives this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<ProductBriefInfoBean> datelist = new ArrayList<>();
    private View.OnClickListener clickListener;
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    private PagingItemDecoration pagingItemDecoration = null;
    /**
     * The banner pager's current position: the START tick increments it before moving the pager,
     * and onPageSelected overwrites it with the actual selected position.
     */
    private int crruteItem = 0;

    /**
     * layoutId is the inflated header view, not a resource id; it is kept in v for later
     * findViewById calls. The views must be bound before initView touches them.
     */
    public HomeHeadController(Activity context, View layoutId) {
        this.context = context;
        this.v = layoutId;
        ButterKnife.bind(this, v);
        dots = new ArrayList<>();
        bdots = new ArrayList<>();
        beanList = new ArrayList<>();
        yesterDayBeans = new ArrayList<>();
        initView();
        onRefresh();

        registerRefrish();
    }

    /**
     * Removing any pending REFRESH first keeps at most one retry queued, so a repeated call only
     * pushes the 30000 ms delay back.
     */
    private void registerRefrish() {
        //间隔时间去刷新数据
        handler.removeMessages(REFRESH);
        handler.sendEmptyMessageDelayed(REFRESH, 1000 * 30);
    }

    /**
     * Starts three independent requests. Their callbacks may arrive in any order, and none relies
     * on another having finished.
     */
    public void onRefresh() {
        getYesterDayList();
        getBannerData();
        getOptionList();
    }

    //初始化视图
    private void initView() {
        // PagingScrollHelper pages the RecyclerView and reports page changes to onPageChange,
        // which moves the bdots highlight.
        adapter = new HomeConditionAdapter(datelist);
        adapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(adapter);
        scrollHelper.setUpRecycleView(recyclerView);
        scrollHelper.setOnPageChangeListener(this);
        // The layout manager is built with 1 and 3, and setViewpagerData counts pages in groups of
        // three items.
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 3);
        pagingItemDecoration = new PagingItemDecoration(context, horizontalPageLayoutManager);
        recyclerView.setLayoutManager(horizontalPageLayoutManager);
        recyclerView.addItemDecoration(pagingItemDecoration);


        // Banner page changes go to onPageSelected. Keeping five pages offscreen holds
        // neighbouring banner pages in memory while the pager loops.
        bandViewPager.setOnPageChangeListener(this);
        bandViewPager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
        bandViewPager.setOffscreenPageLimit(5);

        // Hands the banner pager to ViewPagerScroller, which sets up its page-change scrolling.
        ViewPagerScroller mPagerScroller = new ViewPagerScroller(context);
        mPagerScroller.initViewPagerScroll(bandViewPager);
    }

    /**
     * One listener serves six header views plus the ad ticker, so the caller has to tell them
     * apart by view id.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        v.findViewById(R.id.beginnerGuide).setOnClickListener(clickListener);
        v.findViewById(R.id.openAccount).setOnClickListener(clickListener);
        v.findViewById(R.id.newsInfomation).setOnClickListener(clickListener);
        v.findViewById(R.id.heatRay).setOnClickListener(clickListener);
        v.findViewById(R.id.ad_layout).setOnClickListener(clickListener);
        v.findViewById(R.id.im_market_add).setOnClickListener(clickListener);
        tad.setOnClickListener(clickListener);
        this.clickListener = clickListener;
    }

    /**
     * Shows "开立账户" when MyApplication.account is null; otherwise it shows "立即交易" and reloads the
     * option list.
     */
    public void setOpenAccount() {
        if (MyApplication.account == null) {
            openAccount.setText("开立账户");
        } else {
            openAccount.setText("立即交易");
            getOptionList();
        }
    }

    /**
     * An empty or null list returns early and leaves ad_layout as it was. Otherwise each entry
     * becomes a text for the ticker, which then gets interval 2000 and duration 500.
     */
    private void setAdData() {
        if (yesterDayBeans == null || yesterDayBeans.size() == 0) {
            return;
        } else {
            v.findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();

            for (int i = 0; i < yesterDayBeans.size(); i++) {
                // The rate string is scaled by 100, so "0.0523" becomes 5.23 and is shown as
                // "5.23%". A non-numeric rate makes parseDouble throw NumberFormatException.
                double rate = Double.parseDouble(yesterDayBeans.get(i).getRate()) * 100;
                list.add(yesterDayBeans.get(i).getName() + "昨日盈利了" + String.format("%.2f", rate) + "%");
            }
            tad.setmTexts(list);
            tad.setmInterval(2000);
            tad.setmDuration(500);
        }
    }

    //开启定时器
    private void startTimer() {
        // Only the first call creates the timer, so later banner rebuilds reuse the one already
        // running. The first tick comes 300 ms after scheduling, then one every 5000 ms.
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the tick is posted to the
                    // handler, which moves the pager.
                    handler.sendEmptyMessage(START);
                }
            };
            timer.schedule(task, 300, 5000);
        }
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // Stops the banner auto-advance if startTimer has created a timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    //设置推荐数据
    public void setViewpagerData(List<ProductBriefInfoBean> list) {
        // A null list leaves the current items untouched.
        if (list == null) {
            return;
        }
        datelist.clear();
        // With more than six items, the first six are kept; ten items give indices 0 to 5. With
        // six or fewer, indices 3 to 5 are added, then indices 0 to 2 if SPUtils.isShowDate() is
        // true. This branch reads index 5, so it requires six items.
        if (list.size() > 6) {
            for (int j = 0; j < 6; j++) {
                datelist.add(list.get(j));
            }
        } else {
            for (int i = 3; i < 6; i++) {
                datelist.add(list.get(i));
            }

            if (SPUtils.isShowDate()) {
                for (int i = 0; i < 3; i++) {
                    datelist.add(list.get(i));
                }
            }
        }


        // setNewData receives datelist itself, the same list the adapter was built with.
        adapter.setNewData(datelist);

        //只有推荐数据大于3个时 其他隐藏
        int size = 0;
        // Pages are groups of three, rounded up: six items give 2 pages, three give 1 and four
        // give 2.
        if (datelist.size() % 3 == 0) {
            size = datelist.size() / 3;
        } else {
            size = datelist.size() / 3 + 1;
        }
        // The dots are built only while bdots is empty, so later calls keep the existing dots even
        // if the page count changes.
        if (bdots.size() <= 0) {
            views.removeAllViews();
            for (int i = 0; i < size; i++) {

                View view = View.inflate(context, R.layout.dot, null);
                // With a single page no dot is added and bdots stays empty, so the next call tries
                // again. The first dot gets dot_noselced_bg, the drawable onPageChange gives to
                // the current page.
                if (size > 1) {
                    if (i == 0) {
                        view.findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_noselced_bg));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5f), Utils.dip2px(context, 5f));
                        view.findViewById(R.id.dot).setLayoutParams(lp);
                    } else {
                        view.findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_selced_bg));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5f), Utils.dip2px(context, 5f));
                        view.findViewById(R.id.dot).setLayoutParams(lp);
                    }
                    views.addView(view);
                    bdots.add(view);
                }

            }
        }

    }

    /**
     * Returns without banners. Otherwise it replaces the pager adapter, resets the tap handler,
     * rebuilds the dots and starts auto-advance.
     */
    private void setBandData() {
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        bandAdapter = new LoopPagerAdapter(beanList, context);
        bandViewPager.setAdapter(bandAdapter);
        bandViewPager.setOnSingleTouchListener(new CycleViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {
                // Maps the position back to a banner with (crruteItem - 1) % size: with three
                // banners, positions 1 and 4 both give banner 0, and position 0 is ignored. Temp
                // "1" opens the share screen with the banner url and request code 1. Temp "2"
                // opens the newbie guide when the page is "新手", otherwise the information screen.
                // Any other temp does nothing.
                if (crruteItem > 0 && !beanList.isEmpty()) {
                    BannerBean bean = beanList.get((crruteItem - 1) % beanList.size());
                    if ("1".equals(bean.getTemp())) {
                        Intent intent = new Intent(context, OrganizeShareActivity.class);
                        intent.putExtra("position", 1);
                        intent.putExtra("type", "share");
                        intent.putExtra("url", bean.getUrl());
                        context.startActivityForResult(intent, 1);
                    } else if ("2".equals(bean.getTemp())) {
                        if ("新手".equals(bean.getPage())) {
                            context.startActivity(new Intent(context, InstructionNewbiesActivity.class));
                        } else {
                            context.startActivity(new Intent(context, InformationActivity.class));
                        }
                    }
                }
            }
        });

        // The band stays hidden until banners first arrive, and the REFRESH case uses that
        // visibility to decide whether to fetch again.
        band.setVisibility(View.VISIBLE);
        dots.clear();
        bandViews.removeAllViews();
        for (int i = 0; i < beanList.size(); i++) {
            View view = View.inflate(context, R.layout.dot, null);
            //bandviewpager 这里有bug 所以在index=0 点与最后一个一样 index=1为第一个点 index=size 为最后一个点
            if (beanList.size() > 1) {

                // A highlighted dot is 25 by 5 dp and the others are 15 by 5 dp. Dot 1 starts
                // highlighted, following the offset noted above, and a single banner gets no dots.
                if (i == 1) {
                    view.findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_noselced_bg));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 25f), Utils.dip2px(context, 5f));
                    view.findViewById(R.id.dot).setLayoutParams(lp);
                } else {
                    view.findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_selced_bg));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 15f), Utils.dip2px(context, 5f));
                    view.findViewById(R.id.dot).setLayoutParams(lp);
                }

                bandViews.addView(view);
                dots.add(view);
            }
        }

        startTimer();
    }

    /**
     * 获取昨日盈利列表
     */
    private void getYesterDayList() {
        // The "bd" field is decrypted with YellowApi.SESSION_KEY and read as a JSON array of
        // entries. The list is cleared before that check, so an empty array leaves the ticker
        // showing its old texts. failed and onError leave the list unchanged.
        NetUtil.sendPost("https://203.0.113.2/apiCall", YellowApi.getYesterDayList(), new JSONDataResult() {
            @Override
            public void failed(String s) {

            }

            @Override
            public void success(JSONObject jsonObject) throws Exception {
                Log.e("HomeHead1", jsonObject.toString());
                String s = jsonObject.getString("bd");
                byte[] bytes = EncryptUtil.decryptStr(s, YellowApi.SESSION_KEY);
                JSONArray ja = new JSONArray(new String(bytes));
                if (yesterDayBeans != null) {
                    yesterDayBeans.clear();
                }

                if (ja.length() != 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        YesterDayBean bean = YesterDayBean.getInstance(ja.getString(i));
                        yesterDayBeans.add(bean);
                    }
                    setAdData();
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取首页轮播图
     */
    private void getBannerData() {
        // beanList is cleared before parsing, so a JSON error leaves it empty or partial and sends
        // no SET_BAND_DATA. A missing "banners" key still sends SET_BAND_DATA, and setBandData then returns
        // early. Going through the handler puts the view work on the handler's thread.
        NetUtil.sendGet(bannerUrl, new NetResult() {
            @Override
            public void result(String s) {
                try {
                    if (beanList != null) {
                        beanList.clear();
                    }
                    JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                    Log.e("home", jsonObject.toString());
                    if (jsonObject.has("banners")) {
                        JSONArray ja = jsonObject.getJSONArray("banners");
                        for (int i = 0; i < ja.length(); i++) {
                            BannerBean bean = BannerBean.getInstance(ja.getString(i));
                            beanList.add(bean);
                        }
                    }
                    handler.sendEmptyMessage(SET_BAND_DATA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, context);
    }

    /**
     * 获取期权详情列表
     */
    private void getOptionList() {
        // Sends an empty phone string when no user info is present.
        String moblie = "";
        if (MyApplication.userInfo != null) {
            moblie = MyApplication.userInfo.getUser().getTelphone();
        }
        NetUtil.sendPost("https://203.0.113.1/apiCall2_0", YellowApi.getOptionDetailList(moblie), new JSONDataResult() {
            @Override
            public void failed(String s) {

            }

            @Override
            public void success(JSONObject jsonObject) throws Exception {
                Log.e("getOption", jsonObject.toString());
                // Entries from "jxj" are parsed with Gson and tagged type 0. "hh" is serialized
                // with Gson and reparsed, then each entry of its "values" array goes through
                // getInstance and is tagged type 1.
                JSONObject jo = jsonObject.getJSONObject("yj");
                JSONArray jxj = jo.getJSONArray("jxj");
                JSONArray ja = new JSONObject(new Gson().toJson(jo.get("hh"))).getJSONArray("values");
                List<ProductBriefInfoBean> date = new ArrayList<>();
                date.clear();
                for (int i = 0; i < jxj.length(); i++) {
                    ProductBriefInfoBean info = new Gson().fromJson(jxj.getString(i), ProductBriefInfoBean.class);
                    info.type = 0;
                    date.add(info);
                }

                for (int j = 0; j < ja.length(); j++) {
                    ProductBriefInfoBean info = ProductBriefInfoBean.getInstance(ja.getString(j));
                    info.type = 1;
                    date.add(info);
                }

                // Sorts by orderId, highest first: orderIds 3, 7, 5 end up as 7, 5, 3.
                Collections.sort(date, new Comparator<ProductBriefInfoBean>() {
                    @Override
                    public int compare(ProductBriefInfoBean lhs, ProductBriefInfoBean rhs) {
                        return lhs.orderId > rhs.orderId ? -1 : (lhs.orderId < rhs.orderId ? 1 : 0);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Returns the url set in onPageSelected, or an empty string before any banner page was
     * selected.
     */
    public String getBannerUrl() {
        return bUrl;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The raw position is stored even when there are no banners, so auto-advance continues
        // from it. The dot at position % size is highlighted: with three banners, position 4
        // lights dot 1. With one banner there are no dots, so bUrl is not updated.
        crruteItem = position;
        if (beanList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            if (i == position % beanList.size()) {
                bUrl = beanList.get(i).getUrl();
                dots.get(i).findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_noselced_bg));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 25f), Utils.dip2px(context, 5f));
                dots.get(i).findViewById(R.id.dot).setLayoutParams(lp);
            } else {
                dots.get(i).findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_selced_bg));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 15f), Utils.dip2px(context, 5f));
                dots.get(i).findViewById(R.id.dot).setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageChange(int index) {
        // Highlights the dot at index % bdots.size(). Every dot stays 5 by 5 dp and only its
        // drawable changes. With no dots the loop never runs, so the modulo is never taken by
        // zero.
        for (int i = 0; i < bdots.size(); i++) {
            if (i == index % bdots.size()) {
                bdots.get(i).findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_noselced_bg));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5f), Utils.dip2px(context, 5f));
                bdots.get(i).findViewById(R.id.dot).setLayoutParams(lp);
            } else {
                bdots.get(i).findViewById(R.id.dot).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dot_selced_bg));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 5f), Utils.dip2px(context, 5f));
                bdots.get(i).findViewById(R.id.dot).setLayoutParams(lp);
            }
        }
    }

    /**
     * Requires the host activity to be a MainActivity. It switches that activity to page 1 and
     * sets the details fragment to page 1 for the first three items and page 0 for the rest.
     */
    @Override
    public void onItemClick(View view, int i) {
        ((MainActivity) context).currtPage(1);
        if (i < 3) {
            ((MainActivity) context).detailsFragment.currentPage(1);
        } else {
            ((MainActivity) context).detailsFragment.currentPage(0);
        }
    }

    /**
     * Created lazily by startTimer; it drives the banner auto-advance.
     */
    private Timer timer = null;
    private final Timer registerTimer = new Timer();

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the controller, and messages from the timer and network callbacks are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_BAND_DATA:
                    setBandData();
                    break;
                case START:
                    // A tick is skipped while isMove() returns true; otherwise the position goes
                    // up by one every 5000 ms.
                    if (!bandViewPager.isMove()) {
                        crruteItem++;
                        bandViewPager.setCurrentItem(crruteItem);
                    }
                    break;
                case POSITION:
                    getOptionList();
                    break;
                case REFRESH:
                    // A hidden band means no banners have arrived yet, so the banner request is
                    // sent once more. Neither branch queues another REFRESH.
                    if (band.getVisibility() == View.VISIBLE) {
                        registerTimer.cancel();
                    } else {
                        registerTimer.cancel();
                        getBannerData();
                    }
                    break;
            }
        }
    };

}

/*
 * Drives a market detail screen for one product picked from a merged product list: it binds the
 * views, builds the bottom chart tabs, fetches the list, then shows the selected product's prices
 * and the chart for the selected tab. getProductList fills dataList and calls upDataChart, which
 * takes currentBean at currentID, renders the price block and dispatches to a fetch method chosen
 * by chartType and the product's type, 0 or 1. Those fetches fill the shared parse objects and
 * hand them to the matching chart helper. A Handler loop re-runs getProductList while the activity
 * lives. The tab listener changes chartType and the arrow selection changes currentID before each
 * redraw.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.landalio.MyBarChart;
import com.landalio.MyConbinedChart;
import com.landalio.MyLineChart;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.chart.DataParseKline;
import com.ralvevik.nngjs.chart.DataParseMinutes;
import com.ralvevik.nngjs.chart.DataParseMinutesFive;
import com.ralvevik.nngjs.chart.FiveDayMinutesHelper;
import com.ralvevik.nngjs.chart.MinutesHelper;
import com.ralvevik.nngjs.chart.klineHelper;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.ui.activity.user.LoginExchangeActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceLoginActivity;
import com.ralvevik.nngjs.http.RetrofitUtils;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.TimeUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.util.ZipUtils;

import framework.L;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a view itself: it works on views inside a layout passed in, and on an Activity that it
 * finishes with a result code when a trade button passes all checks.
 */
public class OptionMarketDetailContrel {
    protected Activity context;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_now_price)
    TextView tvNowPrice;
    @Bind(R.id.tv_price_change)
    TextView tvPriceChange;
    @Bind(R.id.tv_price_change_ratio)
    TextView tvPriceChangeRatio;
    @Bind(R.id.tv_open_price)
    TextView tvOpenPrice;
    @Bind(R.id.tv_yester_close_price)
    TextView tvYesterClosePrice;
    @Bind(R.id.tv_hight_price)
    TextView tvHightPrice;
    @Bind(R.id.xq_rl6_tv01)
    TextView xqRl6Tv01;
    @Bind(R.id.tv_minimum_price)
    TextView tvMinimumPrice;

    //分时图
    @Bind(R.id.linechart_minutes)
    MyLineChart linechartMinutes;
    @Bind(R.id.barchart_minutes)
    MyBarChart barchartMinutes;

    //五日分时图
    @Bind(R.id.linechart_fiveday_minutes)
    MyLineChart linechartFivedayMinutes;
    @Bind(R.id.barchat_fiveday_minutes)
    MyBarChart barchatFivedayMinutes;

    //K线图表
    @Bind(R.id.combinedchart_kline)
    MyConbinedChart combinedchartKline;
    @Bind(R.id.barchart_kline)
    MyConbinedChart barchartKline;
    @Bind(R.id.ll_combinedchart)
    android.widget.RelativeLayout ll_combinedchart;

    //底部tab
    @Bind(R.id.calendarView)
    LinearLayout tebLayout;
    @Bind(R.id.horizontalScroll)
    HorizontalScrollView scrollView;

    //选择商品的图片
    @Bind(R.id.product_left_img)
    ImageView product_left_img;
    @Bind(R.id.product_right_img)
    ImageView product_right_img;
    //交易按钮
    @Bind(R.id.tv_sell)
    TextView tv_sell;
    @Bind(R.id.tv_buy)
    TextView tv_buy;

    private LoadingDialog loadingDialog;
    /**
     * Set only in upDataChart from dataList at currentID. It stays null until the first list
     * response arrives, and the fetch methods and showOrderDialog read it.
     */
    private ProductBriefInfoBean currentBean;
    private String code;

    /**
     * The tab listener stores the clicked tab index directly as chartType, so the order of entries
     * in the prodct_tab string array decides which of these constants each tab selects.
     */
    private final int TYPE_MINUTESH = 0;
    private final int TYPE_FIVE_MINUTESH = 1;
    private final int TYPE_KLINE_DAY = 2;
    private final int TYPE_KLINE_WEEK = 3;
    private final int TYPE_KLINE_MONTH = 4;
    private final int TYPE_KEINE_FIVE_DAY = 7;
    private final int TYPE_KEINE_ONE_DAY = 8;
    private final int TYPE_WEEK = 9;
    private final int TYPE_MONTH = 10;
    /**
     * Starts at the minutes chart, which matches the first tab that initTab highlights.
     */
    private int chartType = TYPE_MINUTESH;

    private List<ProductBriefInfoBean> dataList;
    private MinutesHelper minutesHelper;
    private FiveDayMinutesHelper fiveDayLine;
    private com.ralvevik.nngjs.chart.klineHelper klineHelper;
    private List<TabHolder> tabList;

    private String[] tabNames;

    /**
     * Each parse object is reused across requests, so a new response overwrites the previous
     * series. showProductDetails also reads the low value left behind in mMinutesParse.
     */
    private DataParseMinutes mMinutesParse = new DataParseMinutes();
    private DataParseMinutesFive mFiveDayParse = new DataParseMinutesFive();
    private DataParseKline mKlinePase = new DataParseKline();

    //屏幕宽度的一半，用于将选中的tab滚动到中间
    private int wight = 0;

    /**
     * Index into the sorted dataList. It stays -1 until getProductList is first called with a real
     * index.
     */
    private int currentID = -1;
    private final int UPDATE_MINUTES = 9999998;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates this controller. Any queued UPDATE_MINUTES is removed before a new one is
     * queued, so at most one waits at a time. A successful list response replaces the 30-second
     * message with a 10-second one, so the 30-second delay only fires when no success arrives
     * first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MINUTES:
                    // Ends the loop once the activity is finishing. Nothing is queued again, so
                    // refreshing stops here.
                    if (context.isFinishing()) {
                        break;
                    }
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 1000 * 30);
                    getProductList(currentID);
                    break;
            }
        }
    };

    /**
     * Binding has to come first because initTab and initView use the bound layout and charts.
     * Nothing is loaded here: the owner calls getProductList with a starting index.
     */
    public OptionMarketDetailContrel(View v, Activity context) {
        ButterKnife.bind(this, v);
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        dataList = new ArrayList<>();
        initTab();
        initView();
    }

    //初始化bottom的tab
    private void initTab() {
        tabList = new ArrayList<>();
        tebLayout.removeAllViews();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Half the display width, kept as the target for centring a tab. For example, a
        // 1080-pixel-wide display gives 540.
        wight = wm.getDefaultDisplay().getWidth() / 2;
        tabNames = context.getResources().getStringArray(R.array.prodct_tab);
        for (int i = 0; i < tabNames.length; i++) {
            TabHolder holder = new TabHolder();
            View item = View.inflate(context, R.layout.item_prouct_tab, null);
            holder.name = (TextView) item.findViewById(R.id.name);
            holder.bottomV = item.findViewById(R.id.view);
            holder.name.setText(tabNames[i]);
            // The first tab starts highlighted to match the initial chartType of 0. All other tabs
            // get the grey colour and a hidden underline, which keeps their space in the layout.
            if (i == 0) {
                holder.name.setTextColor(context.getResources().getColor(R.color.product_tab));
                holder.bottomV.setVisibility(View.VISIBLE);
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.gray_626466));
                holder.bottomV.setVisibility(View.INVISIBLE);
            }
            // Each item's listener keeps its own index, which becomes chartType on click.
            item.setOnClickListener(new TabItemClickListener(i));
            tabList.add(holder);
            tebLayout.addView(item);
        }
    }

    /**
     * Each helper pairs a price chart with its volume chart. initChart runs once here, before any
     * later setData call fills the charts.
     */
    private void initView() {
        //分时图表初始化
        minutesHelper = new MinutesHelper(context, linechartMinutes, barchartMinutes);
        minutesHelper.initChart();

        //五日分时图表初始化
        fiveDayLine = new FiveDayMinutesHelper(context, linechartFivedayMinutes, barchatFivedayMinutes);
        fiveDayLine.initChart();

        //K线图表初始化
        klineHelper = new klineHelper(context, combinedchartKline, barchartKline);
        klineHelper.initChart();
    }

    public void hideChart() {
        // The minutes and five-day line charts are each switched together with their volume bar
        // chart. Every other type shares the K-line charts and their container.
        linechartMinutes.setVisibility(chartType == TYPE_MINUTESH ? View.VISIBLE : View.GONE);
        barchartMinutes.setVisibility(chartType == TYPE_MINUTESH ? View.VISIBLE : View.GONE);
        linechartFivedayMinutes.setVisibility(chartType == TYPE_KEINE_FIVE_DAY ? View.VISIBLE : View.GONE);
        barchatFivedayMinutes.setVisibility(chartType == TYPE_KEINE_FIVE_DAY ? View.VISIBLE : View.GONE);

        boolean isKlineType = (chartType == TYPE_KLINE_DAY || chartType == TYPE_KLINE_WEEK || chartType == TYPE_KLINE_MONTH||
                chartType == TYPE_FIVE_MINUTESH ||  chartType == TYPE_KEINE_ONE_DAY || chartType == TYPE_WEEK ||
                chartType == TYPE_MONTH);

        combinedchartKline.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
        barchartKline.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
        ll_combinedchart.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
    }

    /**
     * Red marks a value above its reference and green marks anything else; the callers decide the
     * comparison.
     */
    public void setPriceColor(TextView textView, boolean isRed) {
        if (isRed) {
            textView.setTextColor(context.getResources().getColor(R.color.red_galaxy));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.green_galaxy));
        }
    }

    //请求行情列表数据
    public void getProductList(int currentID) {
        // Stores the requested index before sending, so both the refresh loop and upDataChart use
        // it. The mobile value stays empty when no user is logged in.
        this.currentID = currentID;
        String mobile = "";
        if (MyApplication.userInfo != null) {
            mobile = MyApplication.userInfo.getUser().getTelphone();
        }
        NetUtil.sendPost("https://203.0.113.4/apiCall2_0", YellowApi.getOptionDetailList(mobile), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                loadingDialog.dismiss();
                Log.e("getOptionList", result.toString());
                // The response holds two lists under yj. Entries of jxj are read with Gson and
                // typed 0. Entries of hh.values are built by getInstance and typed 1, with hh
                // first re-serialised through Gson so it can be read as a JSONObject. The type
                // later picks the data source, the button labels and the order checks.
                JSONObject jo = result.getJSONObject("yj");
                JSONArray jxj = jo.getJSONArray("jxj");
                JSONArray ja = new JSONObject(new Gson().toJson(jo.get("hh"))).getJSONArray("values");
                // Cleared on every success so a refresh replaces the list instead of appending
                // duplicates.
                dataList.clear();
                ProductBriefInfoBean info;
                for (int i = 0; i < jxj.length(); i++) {
                    info = new Gson().fromJson(jxj.getString(i), ProductBriefInfoBean.class);
                    info.type = 0;
                    dataList.add(info);
                }
                for (int i = 0; i < ja.length(); i++) {
                    info = ProductBriefInfoBean.getInstance(ja.getString(i));
                    info.type = 1;
                    dataList.add(info);
                }
                // Sorts by orderId in descending order; for example, ids 3, 7 and 5 come out as 7,
                // 5, 3. Collections.sort is stable, so equal ids keep their arrival order.
                // currentID refers to positions after this sort.
                Collections.sort(dataList, new Comparator<ProductBriefInfoBean>() {
                    @Override
                    public int compare(ProductBriefInfoBean arg0, ProductBriefInfoBean arg1) {
                        return arg0.orderId > arg1.orderId ? -1 : (arg0.orderId < arg1.orderId ? 1 : 0);
                    }
                });
                // Swaps any pending 30-second refresh for one in 10 seconds, then redraws with the
                // fresh list.
                handler.removeMessages(UPDATE_MINUTES);
                handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 10 * 1000);
                upDataChart();

            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Checks run in order: app login, then account opening for the product's type, then exchange
     * login. Only when all three pass does it finish the activity with a result code. Type 0 uses
     * code 2 for bsFlag 1 and 3 otherwise; type 1 uses 0 and 1. Once a user is logged in,
     * currentBean must already be set.
     */
    public void showOrderDialog(int bsFlag) {
        if (MyApplication.userInfo == null) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, TerraceLoginActivity.class));
        } else if (currentBean.type == 0){
            if ("0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {//未开户
                Toast.makeText(context, "请先开户再进行操作", Toast.LENGTH_LONG).show();
            } else if (MyApplication.userInfo.getAccount() == null) {//未登录
                Toast.makeText(context, "请先登录交易所", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, LoginExchangeActivity.class);
                // The extra tells the exchange login screen which exchange to log in to: 1 for
                // type 0 products, 2 for type 1.
                intent.putExtra("crruteId", 1);
                context.startActivity(intent);
            } else {
                if (bsFlag == 1) {
                    Intent intent = new Intent();
                    context.setResult(2, intent);
                    context.finish();
                } else {
                    Intent intent = new Intent();
                    context.setResult(3, intent);
                    context.finish();
                }
            }
        } else {
            if ("0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {//未开户
                Toast.makeText(context, "请先开户再进行操作", Toast.LENGTH_LONG).show();
            } else if (MyApplication.userInfo.getCsrpmelogin() == null) {//未登录
                Toast.makeText(context, "请先登录交易所", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, LoginExchangeActivity.class);
                intent.putExtra("crruteId", 2);
                context.startActivity(intent);
            } else {
                if (bsFlag == 1) {
                    Intent intent = new Intent();
                    context.setResult(0, intent);
                    context.finish();
                } else {
                    Intent intent = new Intent();
                    context.setResult(1, intent);
                    context.finish();
                }
            }
        }

    }

    //选择品种逻辑
    public void setProductListSelect(int viewId) {
        // Moves the selection by one. No range check is made here. setImageClick disables the
        // arrows at either end, and upDataChart clamps an index past the end.
        switch (viewId) {
            case R.id.product_left_img:
                currentID -= 1;
                break;
            case R.id.product_right_img:
                currentID += 1;
                break;
        }
        // Updates the arrow state for the new index right away, before the list request comes
        // back.
        setImageClick();
        getProductList(currentID);
    }

    //刷新行情
    public void upDataChart() {
        // Throws IndexOutOfBoundsException if currentID is -1 or dataList is empty; an index past
        // the end is moved to the last product.
        if (currentID >= dataList.size()) {
            currentID = dataList.size() - 1;
        }
        currentBean = dataList.get(currentID);
        // codeStr feeds the type 1 request URLs. The type 0 requests use currentBean.id instead.
        code = currentBean.codeStr;
        showProductDetails();
        if (currentBean.type == 0){
            tv_buy.setText("订货");
            tv_sell.setText("回购");
        } else {
            tv_buy.setText("买入");
            tv_sell.setText("卖出");
        }
        // For type 0, getJKline gets M, M5, Q, M30, d, w and m for chartType 1, 2, 3, 4, 8, 9 and
        // 10. For type 1, getMinKline gets 1m, 5m, 15m and 30m, and getKline gets days, weeks and
        // months. The minutes and five-day types use their own requests. A chartType that matches
        // no case fetches nothing.
        switch (chartType) {
            case TYPE_MINUTESH:
                if (currentBean.type == 0){
                    getMinutesData();
                } else {
                    getMinSec();
                }

                break;
            case TYPE_FIVE_MINUTESH:
                if (currentBean.type == 0){
                    getJKline("M");
                } else {
                    getMinKline("1m");
                }
                break;
            case TYPE_KLINE_DAY:
                if (currentBean.type == 0){
                    getJKline("M5");
                } else {
                    getMinKline("5m");
                }
                break;
            case TYPE_KLINE_WEEK:
                if (currentBean.type == 0){
                    getJKline("Q");
                } else {
                    getMinKline("15m");
                }
                break;
            case TYPE_KLINE_MONTH:
                if (currentBean.type == 0){
                    getJKline("M30");
                } else {
                    getMinKline("30m");
                }
                break;
            case TYPE_KEINE_FIVE_DAY:
                if (currentBean.type == 0){
                    getFiveDayMinutes();
                } else {
                    getFiveDay();
                }
                break;
            case TYPE_KEINE_ONE_DAY:
                if (currentBean.type == 0){
                    getJKline("d");
                } else {
                    getKline("days");
                }
                break;
            case TYPE_WEEK:
                if (currentBean.type == 0){
                    getJKline("w");
                } else {
                    getKline("weeks");
                }
                break;
            case TYPE_MONTH:
                if (currentBean.type == 0){
                    getJKline("m");
                } else {
                    getKline("months");
                }
                break;
        }
    }

    //展示最新商品数据
    private void showProductDetails() {
        // Refreshes the arrows here as well, because a clamped or changed currentID can reach this
        // point from the refresh loop.
        setImageClick();
        title.setText(currentBean.getProductName());
        tvNowPrice.setText(String.valueOf(currentBean.getNowPrice()));

        // Change relative to ycp. Example: now 105 and ycp 100 give 0.05, so floatPrice = 100 ×
        // 0.05 = 5.0 and floatPercentage = 5.0. A ycp of 0 is shown as no change.
        double percentage = currentBean.ycp == 0 ? 0 : (currentBean.getNowPrice() - currentBean.ycp) / currentBean.ycp;
        BigDecimal zdf = new BigDecimal(percentage * 100);
        // ycp times percentage equals now minus ycp. For example, now 105 and ycp 100 give 5.00
        // after rounding half up to two decimals.
        double floatPrice = new BigDecimal(currentBean.ycp * percentage).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // A change of zero counts as a fall, so it is shown without a plus sign and in green.
        if (percentage <= 0) {
            //跌
            tvPriceChange.setText(floatPrice + "");
            tvPriceChangeRatio.setText(floatPercentage + "%");
            setPriceColor(tvPriceChange, false);
            setPriceColor(tvPriceChangeRatio, false);
            setPriceColor(tvNowPrice, false);

        } else {
            //涨
            tvPriceChange.setText("+" + floatPrice);
            tvPriceChangeRatio.setText("+" + floatPercentage + "%");
            setPriceColor(tvPriceChange, true);
            setPriceColor(tvPriceChangeRatio, true);
            setPriceColor(tvNowPrice, true);
        }

        tvOpenPrice.setText(String.valueOf(currentBean.openPrice));
        tvYesterClosePrice.setText(String.valueOf(currentBean.ycp));
        tvHightPrice.setText(String.valueOf(currentBean.highestPrice));
        // Prefers the lowest value from the last parsed minutes series when it is nonzero and
        // below 20000. Otherwise it shows the product's own lowest price.
        if (mMinutesParse.getMinY() != 0 && mMinutesParse.getMinY() < 20000) {
            //优先使用分时图表数据的最低值
            tvMinimumPrice.setText(mMinutesParse.getMinY() + "");
        } else {
            tvMinimumPrice.setText(String.valueOf(currentBean.lowestPrice));
        }

        // These colours compare against yrp, not ycp, and only a value strictly above it turns
        // red. Equal values show green.
        setPriceColor(tvOpenPrice, currentBean.openPrice > currentBean.yrp);
        setPriceColor(tvHightPrice, currentBean.highestPrice > currentBean.yrp);
        setPriceColor(tvMinimumPrice, currentBean.lowestPrice > currentBean.yrp);
    }

    // 秒单分时
    private void getMinSec() {
        String url = RetrofitUtils.getUrl + "kline?market=CSRPME&code=" + code;
        Log.e("goodsdetail", "url:" + url);
        // The response body is parsed by hand as JSON. A malformed body is caught below and only
        // logged, so the chart keeps its old data.
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    // The chart is updated and the loading dialog dismissed only when the code
                    // string is 200. Any other code leaves both unchanged.
                    if ("200".equals(jo.getString("code"))) {
                        JSONArray j = jo.getJSONArray("result");
                        L.e("分时数据:" + msg.toString());
                        if (jo.getInt("code") != 0) {
                            mMinutesParse.parseMinutes(j, currentBean.getNowPrice());
                            minutesHelper.setData2(mMinutesParse);
                            // The limit passed to the chart comes from the parsed series, using
                            // the current price.
                            minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentBean.getNowPrice()));
                        }
                        loadingDialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    //秒单五日分时
    private void getFiveDay() {
        // The step value requests five-day minute data for the product's code.
        String url = "http://api.quotes.example/api/app/CSRPME/METALS/" + code + "/kline?step=5dm";
        Log.e("goodsdetail", "url:" + url);
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    if (jo.getString("code").equals("200")) {

                        JSONArray jsonArray = new JSONArray(jo.getString("result"));

                        // The first element's high value is passed to parseMinutes2 as its
                        // reference value. An empty result array throws JSONException here, which
                        // is caught and only logged.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        //保存数据
                        mFiveDayParse.parseMinutes2(jsonArray, jsonObject.getDouble("high"), 0);

                        fiveDayLine.setData(mFiveDayParse);
                        loadingDialog.dismiss();
                    } else {
                        Toast.makeText(context, "数据请求失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    //秒单其他K线图
    private void getKline(String type) {
        // Asks for 30 bars of the given period for the product's code.
        String url = RetrofitUtils.getUrl + type + "?market=CSRPME&code=" + code + "&num=30";
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    if (jo.getString("code").equals("200")) {
                        //保存数据
                        mKlinePase.parseKLine2(jo);
                        klineHelper.setData(mKlinePase);

                    } else {
                        Toast.makeText(context, "数据请求失败！", Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed after both outcomes, unless parsing throws first.
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //秒单分钟K线图
    private void getMinKline(String type) {
        try {
            // begin is today's 09:00:00, built by joining the date string from TimeUtils with that
            // time and converting it back to a timestamp, so the request covers bars from that
            // moment on.
            String time = TimeUtils.stampToDate2(System.currentTimeMillis());
            long open = TimeUtils.dateToStamp(time + " 09:00:00");

            String url = "http://api.quotes.example/api/app/CSRPME/METALS/" + code + "/kline?step=" + type + "&begin=" + open;
            NetUtil.sendGet(url, new NetResult() {
                @Override
                public void result(String msg) {
                    try {
                        JSONObject jo = new JSONObject(msg);
                        if (jo.getString("code").equals("200")) {
                            //保存数据
                            mKlinePase.parseKLine3(jo);
                            klineHelper.setData(mKlinePase);
                        } else {
                            Toast.makeText(context, "数据请求失败！", Toast.LENGTH_SHORT).show();
                        }

                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * 普通行情K线图数据，返回的bd经解密、解压后解析
     */
    public void getJKline(final String klineType) {
        // Sends the product id, the period code, the current time, a count of 120 and the flag N.
        NetUtil.sendPost("https://203.0.113.6/apiCall", YellowApi.getKlineMarketParams(currentBean.id, klineType, getCurrentTime(),
                120, "N"), new JSONDataResult() {

            @Override
            public void success(JSONObject result) throws Exception {
                // An empty bd sets the no-data text and leaves the parsed K-line data unchanged.
                if (!"".equals(result.getString("bd"))) {
                    // The payload is decrypted with the session key first and gunzipped second;
                    // the steps cannot be swapped because the compressed bytes only appear after
                    // decryption.
                    String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                    Log.e("getKline", "bd=" + bd_str.toString());
                    mKlinePase.pareData(bd_str, 0.0);
                    klineHelper.setData(mKlinePase);
                } else {
                    combinedchartKline.setNoDataText("没有数据");
                }
            }

            @Override
            public void failed(String msg) {
                Log.e("getKline", msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 普通行情分时数据，返回的bd经解密、解压后解析
     */
    public void getMinutesData() {
        NetUtil.sendPost("https://203.0.113.6/apiCall", YellowApi.getMinutesParams(currentBean.id), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result
                        .getString("bd"), YellowApi.SESSION_KEY));
                Log.e("success", "bd_str === " + bd_str);
                // A list refresh can clear or replace currentBean while this request is in flight,
                // so it is checked again before parsing.
                if (null != currentBean){
                    // pareData returns false when the payload yields no usable series. In that
                    // case a toast is shown instead of drawing.
                    boolean b = mMinutesParse.pareData(bd_str, currentBean.getNowPrice());
                    if (b) {
                        minutesHelper.setData(mMinutesParse);
                        minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentBean.getNowPrice()));
                    } else {
                        com.ralvevik.nngjs.view.Toast.show(context, "暂时没有数据", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                // Exactly these two session messages post a LogoutEvent so that listeners on the
                // bus can end the session. Every failure still shows the no-data toast.
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Log.e("getMinutesData", msg);
                com.ralvevik.nngjs.view.Toast.show(context, "暂时没有数据", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError() {
            }
        });
    }

    public void getFiveDayMinutes() {
        // Sends the product id with a count of 4. The reply is parsed against the previous close
        // ycp.
        NetUtil.sendPost("https://203.0.113.6/apiCall", YellowApi.getFiveDayMinutesParams(currentBean.id, 4), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result
                        .getString("bd"), YellowApi.SESSION_KEY));
                mFiveDayParse.pareData(bd_str, currentBean.ycp);
                fiveDayLine.setData(mFiveDayParse);
            }

            @Override
            public void failed(String msg) {
                Log.e("getFiveDayMinutes", msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Holds one tab's label and its underline so the click listener can restyle every tab.
     */
    class TabHolder {
        TextView name;
        View bottomV;
    }

    //设置当前的品种
    private void setImageClick() {
        // Both arrows are disabled at the ends of the list. For example, with 5 products, index 0
        // disables the left arrow and index 4 disables the right one; a list of one product
        // disables both.
        if (currentID == 0) {
            product_left_img.setSelected(false);
            product_left_img.setClickable(false);
        } else {
            product_left_img.setSelected(true);
            product_left_img.setClickable(true);
        }

        if (currentID == dataList.size() - 1) {
            product_right_img.setSelected(false);
            product_right_img.setClickable(false);
        } else {
            product_right_img.setSelected(true);
            product_right_img.setClickable(true);
        }
    }

    /**
     * Created once per tab in initTab, holding that tab's index.
     */
    class TabItemClickListener implements View.OnClickListener {

        private int postion;

        public TabItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            // chartType has to be set before hideChart and upDataChart, because both read it to
            // choose the charts and the request.
            chartType = postion;
            hideChart();
            upDataChart();

            for (int i1 = 0; i1 < tabList.size(); i1++) {
                if (i1 == postion) {
                    tabList.get(i1).bottomV.setVisibility(View.VISIBLE);
                    tabList.get(i1).name.setTextColor(context.getResources().getColor(R.color.product_tab));
                } else {
                    tabList.get(i1).bottomV.setVisibility(View.INVISIBLE);
                    tabList.get(i1).name.setTextColor(context.getResources().getColor(R.color.gray_626466));
                }
            }

            // The short delay lets the new tab styling settle before child positions are read. The
            // formula puts the tab's centre at half the screen width. For example, with wight 540,
            // a left edge of 800 and a width of 200, scrollX = 800 − (540 − 100) = 360, so the
            // centre at 900 lands at 540.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int viewWight = tebLayout.getChildAt(postion).getRight() - tebLayout.getChildAt(postion).getLeft();
                    int scrollX = tebLayout.getChildAt(postion).getLeft() - (wight - (viewWight / 2));
                    scrollView.scrollTo(scrollX, 0);
                }
            }, 5);
        }
    }

    /**
     * 获取当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    private String getCurrentTime() {
        // Uses the device's default time zone and locale. Each call builds a new formatter, so no
        // formatter is shared between callers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
}

/*
 * Shows one tradable product's quote and charts and lets the user open a buy or sell order for it.
 * Once the view exists, getProductList loads the products, selects the first one and calls
 * getPrudctMarketData, whose result fills the price block through showProductDetails and triggers
 * upDataChart. upDataChart uses chartType, which is set by the tab row or reset to 0 when the
 * product changes, to fetch minute, five-day or k-line data for currentID. Pushed quotes, login
 * changes and k-line touches arrive through EventBus on the main thread and update
 * currentProductMarket, the info bar and the chart captions. A Handler message reloads the minute
 * data every minute until onDestroy removes it.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.qh.common.listener.Complete;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.landalio.MyBarChart;
import com.landalio.MyConbinedChart;
import com.landalio.MyLineChart;
import com.landalio.bean.KLineBean;
import com.ralvevik.nngjs.BaseFragment;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.chart.DataParseKline;
import com.ralvevik.nngjs.chart.DataParseMinutes;
import com.ralvevik.nngjs.chart.DataParseMinutesFive;
import com.ralvevik.nngjs.chart.FiveDayMinutesHelper;
import com.ralvevik.nngjs.chart.MinutesHelper;
import com.ralvevik.nngjs.chart.klineHelper;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.KlineTouchEvent;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.MoneyInfoEvent;
import com.ralvevik.nngjs.event.ProductBriefInfoEvent;
import com.ralvevik.nngjs.event.PruduceRefreshEvent;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.adapter.ProductListAdapter;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.LoginActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.ProductTradeInfoResponse;
import com.ralvevik.nngjs.util.DataUtil;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.util.ZipUtils;
import com.ralvevik.nngjs.view.OrderDialog;
import com.ralvevik.nngjs.view.spaner.AbstractSpinerAdapter;
import com.ralvevik.nngjs.view.spaner.CustemObject;
import com.ralvevik.nngjs.view.spaner.CustemSpinerAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the rule icon, which onCreate registers. The order and
 * indicator views reach onViewClicked through the binder instead.
 */
public class ProductDetailsFragment extends BaseFragment implements View.OnClickListener {
    //分时线布局
    @Bind(R.id.linechart_minutes)
    MyLineChart linechartMinutes;
    @Bind(R.id.barchart_minutes)
    MyBarChart barchartMinutes;
    //五日分时线布局
    @Bind(R.id.linechart_fiveday_minutes)
    MyLineChart linechartFivedayMinutes;
    @Bind(R.id.barchat_fiveday_minutes)
    MyBarChart barchatFivedayMinutes;

    //商品列表适配器
    private ProductListAdapter adapter;
    @Bind(R.id.recyclerview)
    EasyRecyclerView recyclerview;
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
    //k线布局
    @Bind(R.id.combinedchart_kline)
    MyConbinedChart combinedchartKline;
    @Bind(R.id.barchart_kline)
    MyConbinedChart barchartKline;
    //买入卖出按钮父布局
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    @Bind(R.id.ll_sell)
    LinearLayout llSell;
    //账号
    @Bind(R.id.tv_account)
    TextView tvAccount;
    //资金浮动盈亏
    @Bind(R.id.tv_flow_profit_loss)
    TextView tvFlowProfitLoss;
    //账号资金
    @Bind(R.id.tv_money)
    TextView tvMoney;
    //资金信息
    @Bind(R.id.ll_info_bar)
    LinearLayout llInfoBar;

    @Bind(R.id.iv_show_rule)
    ImageView ivShowRule;
    @Bind(R.id.btn_layout)
    LinearLayout btn_layout;
    @Bind(R.id.contentV)
    LinearLayout contentV;
    @Bind(R.id.horizontalScroll)
    HorizontalScrollView scrollView;
    @Bind(R.id.calendarView)
    LinearLayout tebLayout;
    @Bind(R.id.ll_combinedchart)
    RelativeLayout ll_combinedchart;//k线+蜡烛图布局
    @Bind(R.id.remake)
    TextView remake;
    @Bind(R.id.Kremake)
    TextView Kremake;
    @Bind(R.id.vol)
    TextView vol;
    @Bind(R.id.macd)
    TextView macd;
    @Bind(R.id.kdj)
    TextView kdj;
    @Bind(R.id.ccl)
    TextView ccl;
    @Bind(R.id.wr)
    TextView wr;
    private final int TYPE_MINUTESH = 0;
    private final int TYPE_FIVE_MINUTESH = 1;
    //日k
    private final int TYPE_KLINE_DAY = 2;
    //周k
    private final int TYPE_KLINE_WEEK = 3;
    //月k
    private final int TYPE_KLINE_MONTH = 4;
    //9月k
    private final int TYPE_KLINE_MONTH9 = 5;
    //10月k
    private final int TYPE_KLINE_MONTH10 = 6;
    private final int TYPE_KEINE_FIVE_DAY = 7;
    //日k
    private final int TYPE_KEINE_ONE_DAY = 8;
    //周k
    private final int TYPE_WEEK = 9;
    //月k
    private final int TYPE_MONTH = 10;

    /**
     * Takes the clicked tab's position as is. The order of names in the tab string array must
     * therefore line up with the cases in upDataChart and hideChart.
     */
    private int chartType = 0;//0-分时图，7-五日分时图，其余为k线图
    /**
     * The parsers live as long as the fragment and are refilled by each fetch. mMinutesParse also
     * supplies showProductDetails's low price and the live price updates in updateProductMarket.
     */
    private DataParseMinutes mMinutesParse = new DataParseMinutes();
    private DataParseMinutesFive mFiveDayParse = new DataParseMinutesFive();
    private DataParseKline mKlinePase = new DataParseKline();
    /**
     * Filled by getAllProductTradeInfo and keyed by product id. showOrderDialog fetches it only
     * while it is empty, so it is loaded once and then reused.
     */
    public HashMap<Integer, ProductTradeInfo> productTradeMap = new HashMap<>();//商品交易信息列表
    /**
     * The what code of the minute refresh message handled by mHandler. removeMessages with this
     * code cancels a pending refresh.
     */
    private final int UPDATE_MINUTES = 9999998;
    /**
     * Compared with list ids, quote push keys and request parameters. It stays -1 until a product
     * is selected unless the constructor supplied another value.
     */
    private int currentID = -1;//当前选中的那个商品
    /**
     * Replaced by each getPrudctMarketData result and then patched field by field by pushed
     * quotes. showProductDetails, showOrderDialog and the chart fetches all read it.
     */
    private ProductMarket currentProductMarket;//当前商品的行情数据
    private ProductInfo currentProductInfo;
    /**
     * Keyed by product id. refresh uses its size to tell whether the list has loaded, and
     * showProductDetails builds one brief entry per value.
     */
    private HashMap<Integer, ProductInfo> productInfolist = new HashMap<>();
    private boolean isloading = false;//是否正在加载数据
    /**
     * Created lazily by showOrderDialog and reused afterwards. logoutEvent drops it, so the next
     * order after a logout builds a new dialog.
     */
    private OrderDialog mOrderDialog;
    /**
     * Each helper owns one pair of charts from the layout. initView creates all three before any
     * data arrives.
     */
    private MinutesHelper minutesHelper;
    private FiveDayMinutesHelper fiveDayLine;
    private klineHelper klineHelper;

    /**
     * The id only seeds currentID. Once a product has been selected, setProductListSelect treats a
     * position with the current id as already selected.
     */
    public ProductDetailsFragment(int id) {
        currentID = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = View.inflate(activity, R.layout.fragment_product_detais, null);
        ButterKnife.bind(this, baseView);
        EventBus.getDefault().register(this);
        ivShowRule.setOnClickListener(this);

    }

    /**
     * Order matters here. initView creates the adapter that initListener attaches to. initTab must
     * build tabList before getProductList's result reaches setProductListSelect, which recolours
     * the tabs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initTab();
        initListener();
        getProductList();
        initMoreData();

    }

    //==========================初始化================================
    private List<TabHolder> tabList;
    private String[] tabNames;
    /**
     * Half the default display width in pixels. It is the x position a tab's centre is scrolled
     * to.
     */
    private int wight = 0;
    //切换布局
    private void initTab(){

        // Rebuilds the tab row from the prodct_tab string array: one inflated item per name, each
        // with a label and an underline, with tab 0 highlighted. Each item gets a listener
        // carrying its index. removeAllViews first clears items left from an earlier call.
        tabList = new ArrayList<>();
        tebLayout.removeAllViews();
        WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        wight = wm.getDefaultDisplay().getWidth()/2;
        tabNames = getResources().getStringArray(R.array.prodct_tab);
        for (int i = 0; i < tabNames.length; i++) {
            TabHolder holder = new TabHolder();
            View item = View.inflate(getContext(), R.layout.item_prouct_tab, null);
            holder.name = (TextView) item.findViewById(R.id.name);
            holder.bottomV = (View) item.findViewById(R.id.view);
            holder.name.setText(tabNames[i]);
            if (i == 0) {
                holder.name.setTextColor(getResources().getColor(R.color.product_tab));
                holder.bottomV.setVisibility(View.VISIBLE);
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.gray_626466));
                holder.bottomV.setVisibility(View.INVISIBLE);
            }
            item.setOnClickListener(new TabItemClickListener(i));
            tabList.add(holder);
            tebLayout.addView(item);
        }
    }

    /**
     * Holds the index of one tab. A click makes that index the chart type, shows and fetches the
     * matching charts, recolours the row and scrolls the tab to the centre.
     */
    class TabItemClickListener implements View.OnClickListener {
        private int postion;

        public TabItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            // For example, the tab at index 7 selects the five-day minute chart, and the tab at
            // index 8 selects the day k-line.
            chartType = postion;
            // hideChart runs before upDataChart so the right charts are already visible when the
            // fetch result arrives.
            hideChart();
            upDataChart();
            for (int i = 0; i < tabList.size(); i++) {
                if (i == postion) {
                    tabList.get(i).bottomV.setVisibility(View.VISIBLE);
                    tabList.get(i).name.setTextColor(getResources().getColor(R.color.product_tab));
                } else {
                    tabList.get(i).bottomV.setVisibility(View.INVISIBLE);
                    tabList.get(i).name.setTextColor(getResources().getColor(R.color.gray_626466));
                }
            }

            Handler handler = new Handler();
            // Posted with a 5 ms delay, so the scroll runs after this click handler has returned
            // rather than inside it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    //将选中的标签滚动到屏幕中间
                    int viewWight = tebLayout.getChildAt(postion).getRight() - tebLayout.getChildAt(postion).getLeft();

                    // Moves the tab's centre to wight. Example: a 1080-pixel display gives wight
                    // 540; a tab with left 700 and width 200 gives scrollX 700 - (540 - 100) =
                    // 260, which puts its centre at 800 - 260 = 540. HorizontalScrollView clamps
                    // negative values, so the first tabs stay at the start.
                    int scrollX = tebLayout.getChildAt(postion).getLeft()-( wight - (viewWight/2)) ;
                    scrollView.scrollTo(scrollX,0);
                }
            }, 5);
        }
    }

    /**
     * The three helpers receive the bound chart views and set them up once. The product list is a
     * horizontal row whose adapter getProductList fills later.
     */
    private void initView() {
        //分时图
        minutesHelper = new MinutesHelper(getContext(), linechartMinutes, barchartMinutes);
        minutesHelper.initChart();
        //五日图
        fiveDayLine = new FiveDayMinutesHelper(getContext(), linechartFivedayMinutes, barchatFivedayMinutes);
        fiveDayLine.initChart();
        //k线图
        klineHelper = new klineHelper(getContext(), combinedchartKline, barchartKline);
        klineHelper.initChart();

        //商品列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new ProductListAdapter(getContext());
        recyclerview.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The list is disabled only while these calls run; both network fetches finish
                // after it is enabled again. setProductListSelect resets state only for a
                // different product, but getPrudctMarketData and upDataChart run on every tap, so
                // tapping the current product reloads its quote and chart.
                Log.e("TAG", "onItemClick"+position);
                recyclerview.setEnabled(false);
                setProductListSelect(position);
                getPrudctMarketData();
                upDataChart();
                recyclerview.setEnabled(true);
            }
        });
    }


    /**
     * Makes the product at position the current one. It acts only on the first selection or when
     * the product's id differs from currentID, so selecting the current product again does
     * nothing. It then clears both minute line charts, hides the touch captions, moves the select
     * flag, resets chartType to 0 with the first tab highlighted and centred, and shows and
     * fetches the minute chart.
     */
    public void setProductListSelect(int position) {
        List<ProductInfo> allData = adapter.getAllData();
        if (currentProductInfo == null || currentID !=allData.get(position).getId()){
            // Clearing makes isEmpty true, which is what makes upDataChart fetch minute data for
            // the new product instead of only posting a refresh event.
            linechartFivedayMinutes.clear();
            linechartMinutes.clear();
            remake.setVisibility(View.GONE);
            Kremake.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            // After this loop only the chosen product carries the select flag, and
            // notifyDataSetChanged redraws the row to show it.
            for (ProductInfo p : allData
                    ) {
                p.setSelect(false);
            }
            currentProductInfo = allData.get(position);
            currentProductInfo.setSelect(true);
            currentID = currentProductInfo.getId();
            adapter.notifyDataSetChanged();
            chartType = 0;
            for (int i = 0; i < tabList.size(); i++) {
                if (i == 0) {
                    tabList.get(i).bottomV.setVisibility(View.VISIBLE);
                    tabList.get(i).name.setTextColor(getResources().getColor(R.color.product_tab));
                } else {
                    tabList.get(i).bottomV.setVisibility(View.INVISIBLE);
                    tabList.get(i).name.setTextColor(getResources().getColor(R.color.gray_626466));
                }
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    //将第一个标签滚动到屏幕中间
                    int viewWight = tebLayout.getChildAt(0).getRight() - tebLayout.getChildAt(0).getLeft();

                    // Uses the same centring arithmetic as the tab listener, applied to tab 0.
                    int scrollX = tebLayout.getChildAt(0).getLeft()-( wight - (viewWight/2)) ;
                    scrollView.scrollTo(scrollX,0);
                }
            }, 5);

            hideChart();
            upDataChart();
        }
    }

    /***
     *
     * 隐藏图表
     */
    public void hideChart() {
        // Shows the minute pair only for type 0 and the five-day pair only for type 7. The k-line
        // pair and its container show for types 1 to 6 and 8 to 10, and any other value hides all
        // three. It also resets the indicator row to vol highlighted and the rest white.
        linechartMinutes.setVisibility(chartType == 0 ? View.VISIBLE : View.GONE);
        barchartMinutes.setVisibility(chartType == 0 ? View.VISIBLE : View.GONE);
        linechartFivedayMinutes.setVisibility(chartType == 7 ? View.VISIBLE : View.GONE);
        barchatFivedayMinutes.setVisibility(chartType == 7 ? View.VISIBLE : View.GONE);
        combinedchartKline.setVisibility((chartType == 2 || chartType == 3 || chartType == 4 || chartType == 5 || chartType == 6 || chartType == 1|| chartType == 8|| chartType == 9|| chartType == 10) ? View.VISIBLE : View.GONE);
        barchartKline.setVisibility((chartType == 2 || chartType == 3 || chartType == 4 || chartType == 5 || chartType == 6 || chartType == 1|| chartType == 8|| chartType == 9|| chartType == 10) ? View.VISIBLE : View.GONE);
        ll_combinedchart.setVisibility((chartType == 2 || chartType == 3 || chartType == 4 || chartType == 5 || chartType == 6 ||  chartType == 1|| chartType == 8|| chartType == 9|| chartType == 10) ? View.VISIBLE : View.GONE);
        vol.setBackgroundResource(R.drawable.stock_index_bg);
        macd.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        kdj.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        ccl.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        wr.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

    }

    /***
     *
     * 更新图表
     */
    public void upDataChart() {
        // Maps chartType to one fetch: 0 is the minute chart, 7 the five-day chart, and every
        // other case passes its own period code to getKline. Values outside 0 to 10 fetch nothing.
        switch (chartType) {
            case 0:
                // Minute data is fetched only when the chart is empty. A filled chart is kept
                // current by pushed quotes and the minute timer, so here only the sticky refresh
                // event is posted.
                if (linechartMinutes.isEmpty()) {
                    // Every send of this message is preceded by a remove, so repeated calls keep a
                    // single timer message instead of starting a second refresh loop.
                    mHandler.removeMessages(UPDATE_MINUTES);
                    //开始定时分时图
                    mHandler.sendEmptyMessageDelayed(UPDATE_MINUTES, 60 * 1000);
                    getMinutesData();
                }else{
                    EventBus.getDefault().postSticky(new PruduceRefreshEvent(false));
                }
                break;
            case 1:
                getKline("M");
                break;
            case 2:
                getKline("M5");
                break;
            case 3:
                getKline("Q");
                break;
            case 4:
                getKline("M30");
                break;
            case 5:
                getKline("H");
                break;
            case 6:
                getKline("H4");
                break;
            case 7:
                getFiveDayMinutes();
                break;
            case 8:
                getKline("d");//日
                break;
            case 9:
                getKline("w");//周
                break;
            case 10:
                getKline("m");//月
                break;

        }
    }

    /**
     * Reacts to a touch on the k-line chart. Index -1 restores the tab row and hides the two
     * captions. Any other index hides the tab row and shows that bar's open, close, high and low,
     * together with the M5, M10 and M30 values at the same index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshKLineData(KlineTouchEvent event) {
        if (event.kLineBean == -1) {
            remake.setVisibility(View.GONE);
            Kremake.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            KLineBean kLineBean = klineHelper.mData.getDatas().get(event.kLineBean);
            remake.setVisibility(View.VISIBLE);
            Kremake.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);

            //t 开、收、高、低处理
            String t = kLineBean.date + "开盘：" + kLineBean.open + "收盘：" + kLineBean.close + "最高：" + kLineBean.high + "最低：" + kLineBean.low;
            // Each value is coloured by comparing it with the bar's close through getColor: red
            // when above the close, green otherwise.
            int open = getColor(kLineBean.open > kLineBean.close);
            int high = getColor(kLineBean.high > kLineBean.close);
            int low = getColor(kLineBean.low > kLineBean.close);
            // Each label is three characters long, so +3 starts a span just after its label, and
            // the span ends where the next label begins. The open span therefore covers only the
            // open value.
            int oStart = t.indexOf("开盘：")+3;
            int sStart = t.indexOf("收盘：");
            int hStart = t.indexOf("最高：");
            int lStart = t.indexOf("最低：");
            SpannableStringBuilder tSsb = new SpannableStringBuilder(t);
            tSsb.setSpan(new ForegroundColorSpan(open), oStart, sStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tSsb.setSpan(new ForegroundColorSpan(high), hStart + 3, lStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tSsb.setSpan(new ForegroundColorSpan(low), lStart + 3, t.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            remake.setText(tSsb);




            int k5Index, k10Index, k30Index;
            // A moving-average list can be shorter than the bar index. An index past its end falls
            // back to the last entry: index 100 with 95 entries reads entry 94.
            if (event.kLineBean < line5Entries.size()) k5Index = event.kLineBean;
            else k5Index = line5Entries.size() - 1;

            if (event.kLineBean < line10Entries.size()) k10Index = event.kLineBean;
            else k10Index = line10Entries.size() - 1;

            if (event.kLineBean < line30Entries.size()) k30Index = event.kLineBean;
            else k30Index = line30Entries.size() - 1;

            String remakeKline = "M5:" + line5Entries.get(k5Index).getVal() + "，M10:" + line10Entries.get(k10Index).getVal() + "，M30:" + line30Entries.get(k30Index).getVal();

            // "M5:" is three characters and "M10:" and "M30:" are four, which is why the first
            // span starts at +3 and the others at +4.
            int start1 = remakeKline.indexOf("M5:")+3;
            int start2 = remakeKline.indexOf("M10:");
            int start3 = remakeKline.indexOf("M30:");
            SpannableStringBuilder ssb = new SpannableStringBuilder(remakeKline);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.kline_5min)), start1, start2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.kline_10min)), start2 + 4, start3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.kline_30min)), start3 + 4, remakeKline.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            Kremake.setText(ssb);
        }

    }

    /**
     * Uses the same red and green as setPriceColor, but returns the colour instead of applying it
     * to a view.
     */
    private int getColor(boolean isRise){
        if (isRise){
            return getResources().getColor(R.color.red_galaxy);
        }else{
            return getResources().getColor(R.color.green_galaxy);
        }
    }

    /**
     * Applies a pushed quote batch only after both a product and its market data have loaded.
     * High, low, now, Cv and Hv are copied from the entry for currentID into the existing object,
     * so open, yrp and ycp keep the values from getPrudctMarketData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProductMarket(PushProductMarketEvent event) {
        if (currentProductInfo != null && currentProductMarket != null) {
            Map<Integer, ProductMarket> update = event.getProductMarketList();
            if (update.containsKey(currentID)) {
                ProductMarket updatePm = update.get(currentID);
                currentProductMarket.setH(updatePm.getH());
                currentProductMarket.setL(updatePm.getL());
                currentProductMarket.setN(updatePm.getN());
                currentProductMarket.setCv(updatePm.getCv());
                currentProductMarket.setHv(updatePm.getHv());
            }
            // The price block and the order dialog are refreshed for every batch, even one with no
            // entry for currentID.
            showProductDetails();
            if (mOrderDialog != null) {
                mOrderDialog.updateOrderInfo();
            }
            // With a loaded minute chart, the latest price is passed to setLimint and
            // refreshNowPrice, and invalidate redraws the chart without a new fetch.
            if (!linechartMinutes.isEmpty()){
                minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentProductMarket.getN()));
                mMinutesParse.refreshNowPrice(currentProductMarket.getN());
                linechartMinutes.invalidate();
            }

        }
    }


    /**
     * Dropping the dialog makes showOrderDialog build a fresh one for the next account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        mOrderDialog = null;
        llInfoBar.setVisibility(View.GONE);
    }

    /**
     * Reads the user name from MyApplication.account, so an account must be set whenever
     * MoneyInfoEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInfoBar(MoneyInfoEvent event) {
        llInfoBar.setVisibility(View.VISIBLE);
        tvAccount.setText(MyApplication.account.username);
        tvFlowProfitLoss.setText(String.valueOf(event.getFloatProfitLoss()));
        tvMoney.setText(DataUtil.df.format(event.getAvailableMoney()));
    }

    /****
     *  刷新数据，商品列表为空时重新获取
     */
    public void refresh() {
        // An empty product map means the list never loaded, so the whole chain restarts. Otherwise
        // only the current chart reloads.
        if (productInfolist.size() == 0) {
            getProductList();
        }else {
            upDataChart();
        }
    }

    /**
     * 获取商品列表
     */
    public void getProductList() {
        // The response's bd field is decrypted with the session key into JSON whose ct array holds
        // the products. Each product is parsed with Gson, appended to the adapter and stored by
        // id. After the loop, the first row is selected and its market data requested.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getAllProductParams(), new JSONDataResult() {

            @Override
            public void failed(String msg) {
                Log.e("getProductList", msg);
            }

            @Override
            public void success(JSONObject result) throws Exception {
                JSONArray ct = new JSONObject(new String(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY))).getJSONArray("ct");
                for (int i = 0; i < ct.length(); i++) {
                    JSONObject jsonObject = ct.getJSONObject(i);
                    ProductInfo productInfo = new Gson().fromJson(jsonObject.toString(), ProductInfo.class);
                    Log.e("TAG", productInfo.toString());
                    // A sticky refresh event with false is posted once for every product parsed.
                    EventBus.getDefault().postSticky(new PruduceRefreshEvent(false));
                    adapter.add(productInfo);
                    productInfolist.put(productInfo.getId(), productInfo);
                }
                setProductListSelect(0);
                getPrudctMarketData();
            }

            @Override
            public void result(JSONObject result) throws Exception {
                Log.e("getProductList", result.toString());
            }

            @Override
            public void onError() {

            }
        });
    }

    /***
     *
     * 获取商品行情数据
     */
    public void getPrudctMarketData() {
        // bd decrypts to JSON whose qn array holds quotes. Each element replaces
        // currentProductMarket and redraws the price block and current chart, so with several
        // elements the last one wins. currentID must already be set, as setProductListSelect
        // ensures.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getProductMarket(currentID), new JSONDataResult() {
            @Override
            public void failed(String msg) {
                Log.e("getPrudctMarketData",msg);
            }

            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONArray qn = new JSONObject(new String(bds)).getJSONArray("qn");
                for (int i = 0; i < qn.length(); i++) {
                    JSONObject jsonObject = qn.getJSONObject(i);
                    currentProductMarket = new Gson().fromJson(jsonObject.toString(), ProductMarket.class);
                    Log.i("getPrudctMarketData","商品详情页-"+currentProductMarket.toString());


                    showProductDetails();
                    upDataChart();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 展示商品详情
     */
    public void showProductDetails() {

        // Requires currentProductMarket to be loaded. It fills the price block and posts one
        // ProductBriefInfoEvent with an entry for every loaded product.
        double nowPrice = currentProductMarket.getN();//当前价格
        double yrp = currentProductMarket.getYrp();
        double openPrice = currentProductMarket.getO();//今日开盘价
        double ycp = currentProductMarket.getYcp();
        double highestPrice = currentProductMarket.getH();//最高价
        double lowestPrice = currentProductMarket.getL();//最低价
        tvNowPrice.setText(String.valueOf(nowPrice));
        // Change is measured against yrp. A zero yrp falls back to ycp, as in
        // MarketDetailFragment.
        double basePrice = yrp == 0 ? ycp : yrp;
        double percentage = (nowPrice - basePrice) / basePrice;//涨跌幅
        BigDecimal zdf = new BigDecimal(percentage * 100);//涨跌幅
        // Worked example: n 105 and yrp 100 give percentage 0.05, a ratio shown as +5.0% and a
        // price change of 105 - 100 = 5.
        BigDecimal zdj = new BigDecimal(nowPrice - basePrice);//涨跌价
        double floatPrice = zdj.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//四舍五入保留小数点后两位
        double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//四舍五入保留小数点后两位
        // A zero or negative change keeps its own sign and is shown green; only a positive change
        // gets a '+' and red. Example: n 98 against a base of 100 shows -2.0 and -2.0%.
        if (percentage <= 0) {
            tvPriceChange.setText(floatPrice + "");
            tvPriceChangeRatio.setText(floatPercentage + "%");
            setPriceColor(tvPriceChange, false);
            setPriceColor(tvPriceChangeRatio, false);
            setPriceColor(tvNowPrice, false);
        }else {
            tvPriceChange.setText("+"+floatPrice);
            tvPriceChangeRatio.setText("+"+floatPercentage+"%");
            setPriceColor(tvPriceChange, true);
            setPriceColor(tvPriceChangeRatio, true);
            setPriceColor(tvNowPrice, true);
        }

        tvOpenPrice.setText(String.valueOf(openPrice));
        tvYesterClosePrice.setText(String.valueOf(ycp));
        tvHightPrice.setText(String.valueOf(highestPrice));
        // The minute parser's lowest value replaces the quote's L when it is non-zero and below
        // 20000. Otherwise L is shown.
        if (mMinutesParse.getMinY() !=0 && mMinutesParse.getMinY()<20000) {
            tvMinimumPrice.setText(mMinutesParse.getMinY()+"");
        }else {
            tvMinimumPrice.setText(String.valueOf(lowestPrice));
        }

        //开盘价
        setPriceColor(tvOpenPrice, openPrice > yrp);
        //最高价
        setPriceColor(tvHightPrice, highestPrice > yrp);
        //最低价
        setPriceColor(tvMinimumPrice, lowestPrice > yrp);

        // The list follows the iteration order of productInfolist's HashMap, not the order of the
        // adapter row.
        List<ProductBriefInfoBean> productBriefInfoBeanList = new ArrayList<>();
        for (ProductInfo p : productInfolist.values()
                ) {
            ProductBriefInfoBean productBriefInfoBean = new ProductBriefInfoBean();
            productBriefInfoBean.setProductName(p.getName());
            // only the current product's quote is held here
            if (p.getId() == currentID) {
                productBriefInfoBean.setFloatPercentage(floatPercentage);
                productBriefInfoBean.setFloatPrice(floatPrice);
                productBriefInfoBean.setNowPrice(nowPrice);
            }
            productBriefInfoBeanList.add(productBriefInfoBean);
        }
        // Posted with post rather than postSticky, so only subscribers registered at that moment
        // receive it.
        EventBus.getDefault().post(new ProductBriefInfoEvent(productBriefInfoBeanList));


    }

    /**
     * 设置价格颜色
     */
    public void setPriceColor(TextView textView, boolean isRed) {
        // Red for true and green for false. The same pair is used for the price block and the
        // k-line captions.
        if (isRed) {
            textView.setTextColor(getResources().getColor(R.color.red_galaxy));
        } else {
            textView.setTextColor(getResources().getColor(R.color.green_galaxy));
        }
    }

    //===============================获取分时数据==========================================================
    public void getMinutesData() {
        // Fetches the minute series for currentID. bd is decrypted and then gunzipped into the
        // text the parser reads.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getMinutesParams(currentID), new JSONDataResult() {
            @Override
            public void failed(String msg) {
                // These two messages post a LogoutEvent, which here hides the info bar and drops
                // the order dialog. Every failure still shows the no-data toast.
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {//token失效
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Log.e("getMinutesData", msg);
                Toast.makeText(getContext(), "暂时没有数据", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject result) throws Exception {
                EventBus.getDefault().postSticky(new PruduceRefreshEvent(false));
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                Log.e("success", "bd_str === " + bd_str);
                // Parsing needs the current price, so without market data the response is dropped
                // and the next timer tick tries again.
                if (currentProductMarket != null){
                    // When pareData reports false, the chart is left as it was and the toast is
                    // shown instead.
                    boolean hasData =mMinutesParse.pareData(bd_str,currentProductMarket.getN());
                    if (hasData) {
                        minutesHelper.setData( mMinutesParse);
                        minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentProductMarket.getN()));
                    }else {
                        Toast.makeText(getContext(), "暂时没有数据", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError() {

            }

        });
    }

    //===============================获取5日分时数据==========================================================
    public void getFiveDayMinutes() {
        // Uses the same decrypt-and-gunzip path as the minute fetch. The five-day series is parsed
        // against the ycp of currentProductMarket, the value shown as yesterday's close.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFiveDayMinutesParams(currentID, 4), new JSONDataResult() {
            @Override
            public void failed(String msg) {
                Log.e("getFiveDayMinutes", msg);

            }

            @Override
            public void success(JSONObject result) throws Exception {
                EventBus.getDefault().postSticky(new PruduceRefreshEvent(false));
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                mFiveDayParse.pareData(bd_str,currentProductMarket.getYcp());
                fiveDayLine.setData(mFiveDayParse);
            }

            @Override
            public void onError() {

            }

        });
    }

    private String[] names = new String[]{"5日", "日K", "周K", "月K"};
    private AbstractSpinerAdapter mAdapter;
    private List<CustemObject> nameList;

    //===============================获取k线数据==========================================================
    public void getKline(String klineType) {
        // klineType is the period code chosen in upDataChart. The request also carries the current
        // time from getCurrentTime.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getKlineMarketParams(currentID, klineType, getCurrentTime(), 120, "N"), new JSONDataResult() {
            @Override
            public void failed(String msg) {
                Log.e("getKline", msg);
            }

            @Override
            public void success(JSONObject result) throws Exception {

                // An empty bd skips parsing and only sets the chart's no-data text, so the
                // previous bars and moving-average lists remain.
                if (!"".equals(result.getString("bd"))) {//获取到数据
                    EventBus.getDefault().postSticky(new PruduceRefreshEvent(false));
                    String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                    Log.e("getKline","bd="+bd_str.toString());
                    mKlinePase.pareData(bd_str, 0);
                    klineHelper.setData(mKlinePase);
                    if (line5Entries != null) line5Entries.clear();
                    if (line10Entries != null) line10Entries.clear();
                    if (line30Entries != null) line30Entries.clear();

                    // refreshKLineData indexes these lists by bar position, so they are replaced
                    // together with each new data set.
                    line5Entries = klineHelper.getLine5Entries();
                    line10Entries = klineHelper.getLine10Entries();
                    line30Entries = klineHelper.getLine30Entries();
                }else {
                    combinedchartKline.setNoDataText("没有数据");
                }
            }

            @Override
            public void onError() {

            }

        });
    }

    //获取当前系统时间
    public String getCurrentTime() {
        // Formats the device's current local time as year-month-day and 24-hour
        // hours:minutes:seconds, building a new formatter on every call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. Each UPDATE_MINUTES message
     * fetches minute data and schedules the next one 60 seconds later, whatever chartType is,
     * until onDestroy removes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MINUTES:
                    // Removing first drops any other pending copy, so only one message stays
                    // queued.
                    mHandler.removeMessages(UPDATE_MINUTES);
                    getMinutesData();
                    mHandler.sendEmptyMessageDelayed(UPDATE_MINUTES, 60 * 1000);
                    break;
            }
        }
    };

    /**
     * Removing the message stops the minute loop, so no fetch is scheduled after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        mHandler.removeMessages(UPDATE_MINUTES);
        // Unbound and unregistered here, pairing the bind and register in onCreate: the bound
        // view is kept and shown again when the page's view is recreated.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * bsFlag comes from onViewClicked: 1 for buy and 2 for sell. Without an account only a toast
     * is shown, and without market data nothing happens. The dialog opens only when
     * productTradeMap has an entry for currentID; if the map is empty, it is filled first and the
     * dialog opens from the completion callback.
     */
    private void showOrderDialog(int bsFlag) {
        if (MyApplication.account == null) {
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        } else if (currentProductMarket != null) {
            if (mOrderDialog == null) {
                mOrderDialog = new OrderDialog(getActivity());
            }
            // A non-empty map is not reloaded, so a product missing from it shows no dialog.
            if (productTradeMap.size() >0){
                ProductTradeInfo tradeInfo = productTradeMap.get(currentID);
                if (tradeInfo != null) {
                    mOrderDialog.setData(tradeInfo, currentProductMarket, currentProductInfo)
                            .setBsFlat(bsFlag)
                            .show();
                }
            }else{
                getAllProductTradeInfo(new Complete() {
                    @Override
                    public void complete() {
                        ProductTradeInfo tradeInfo = productTradeMap.get(currentID);
                        if (tradeInfo != null) {
                            mOrderDialog.setData(tradeInfo, currentProductMarket, currentProductInfo)
                                    .setBsFlat(bsFlag)
                                    .show();
                        }
                    }

                });
            }

        }
    }


    /**
     * Moving-average entries of the most recently loaded k-line data. getKline fills them,
     * refreshKLineData reads them, and they are null until the first k-line load.
     */
    private ArrayList<Entry> line5Entries;//M5 entry
    private ArrayList<Entry> line10Entries;//M10 entry
    private ArrayList<Entry> line30Entries;//M30 entry

    /**
     * Buy and sell open the login screen when there is no account and the order dialog otherwise.
     * Each indicator view highlights itself, whitens the other four and asks klineHelper to draw
     * that indicator with the parameters passed here.
     */
    @OnClick({R.id.ll_buy,R.id.ll_sell, R.id.vol, R.id.macd, R.id.kdj, R.id.ccl, R.id.wr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_buy:
                //买入
                if (MyApplication.account == null) {//没有账户，去登陆
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    showOrderDialog(1);
                }
                break;
            case R.id.ll_sell:
                if (MyApplication.account == null) {//没有账户，去登陆
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    showOrderDialog(2);
                }
                break;
            case R.id.vol:
                vol.setBackgroundResource(R.drawable.stock_index_bg);
                macd.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                kdj.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                ccl.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                wr.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                // vol is also the highlight that hideChart restores on every chart switch.
                klineHelper.setVOL();
                break;
            case R.id.macd:
                macd.setBackgroundResource(R.drawable.stock_index_bg);
                vol.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                kdj.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                ccl.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                wr.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                klineHelper.setMACD(12, 26, 9);
                break;
            case R.id.kdj:
                kdj.setBackgroundResource(R.drawable.stock_index_bg);
                vol.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                macd.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                ccl.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                wr.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                klineHelper.setKDJ(9,3,3);
                break;
            case R.id.ccl:
                ccl.setBackgroundResource(R.drawable.stock_index_bg);
                vol.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                kdj.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                macd.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                wr.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                klineHelper.setCCI(14);
                break;
            case R.id.wr:
                wr.setBackgroundResource(R.drawable.stock_index_bg);
                vol.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                kdj.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                macd.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                ccl.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                klineHelper.WR(14,20);
                break;

        }
    }


    /**
     * 获取所有商品交易信息
     */
    private void getAllProductTradeInfo(Complete... completes) {
        // Decrypts bd and parses it with Gson into ProductTradeInfoResponse. Each ct entry is
        // stored by id, replacing an earlier entry with the same id. Only the first completion
        // callback runs, and only on success.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getAllProductTradeInfoParams(), new JSONDataResult() {

            @Override
            public void failed(String msg) {
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {//token失效
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                LogUtil.error("getAllProductTradeInfo", "failed result:" + msg);

            }

            @Override
            public void success(JSONObject result) throws Exception {
                Gson gson = new Gson();
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                // This JSONObject feeds only the log line; Gson parses the same decrypted string
                // below.
                JSONObject bd = new JSONObject(new String(bds));
                LogUtil.error("getAllProductTradeInfo", "bd:" + bd);
                ProductTradeInfoResponse response = gson.fromJson(new String(bds), ProductTradeInfoResponse.class);
                // This log reads ct's first element, so it is skipped when ct is empty.
                if (!response.ct.isEmpty()) LogUtil.error("getAllProductTradeInfo", "produce name:" + response.ct.get(0).gpname);
                List<ProductTradeInfo> list = response.ct;
                for (int k = 0; k < list.size(); k++) {
                    productTradeMap.put(list.get(k).id, list.get(k));
                }
                if (completes.length > 0) completes[0].complete();

            }

            @Override
            public void onError() {

            }

        });


    }

    /**
     * Wraps each entry of names in a CustemObject and loads them into a CustemSpinerAdapter with
     * index 0 selected.
     */
    private void initMoreData() {
        nameList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            CustemObject object = new CustemObject();
            object.data = names[i];
            nameList.add(object);
        }
        mAdapter = new CustemSpinerAdapter(getActivity());
        mAdapter.refreshData(nameList, 0);


    }

    /**
     * The rule icon opens OrganizeShareActivity, passing position 2 and type "instruction" as
     * extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_rule:
                Intent intent = new Intent(getActivity(), OrganizeShareActivity.class);
                intent.putExtra("position", 2);
                intent.putExtra("type", "instruction");
                startActivity(intent);
                break;
        }
    }

    /**
     * Keeps one tab's label and underline, so the listeners can recolour the row without looking
     * the views up again.
     */
    class TabHolder {
        TextView name;
        View bottomV;
    }
}

/*
 * Shows market details for a pair of products: two quote panels, an open, close, high and low
 * summary, and one of several charts chosen from a tab strip, plus buy and sell entry into an
 * order dialog. Startup runs as a chain: onCreateView builds the tabs and chart helpers,
 * getProductList fetches the products and their ids, getPrudctMarketData fetches their quotes,
 * initOldDate turns those into the bean lists once, and then the details and the chart for
 * chartType are drawn. Pushed quotes arrive over EventBus in updateProductMarket, which updates
 * the shared beans and productMarketMap in place and redraws the panels, the live minute line and
 * any order dialog. createItem picks which productList entry is shown, and id holds that product's
 * id for every chart request.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.tab;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.landalio.MyBarChart;
import com.landalio.MyConbinedChart;
import com.landalio.MyLineChart;
import com.landalio.bean.KLineBean;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.chart.DataParseKline;
import com.ralvevik.nngjs.chart.DataParseMinutes;
import com.ralvevik.nngjs.chart.DataParseMinutesFive;
import com.ralvevik.nngjs.chart.FiveDayMinutesHelper;
import com.ralvevik.nngjs.chart.MinutesHelper;
import com.ralvevik.nngjs.chart.klineHelper;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.BaseDialog;
import com.ralvevik.nngjs.dialog.OrderNewDialog;
import com.ralvevik.nngjs.event.KlineTouchEvent;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.ProductBriefInfoEvent;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.bean.QualificationInfo;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.LoginActivity;
import com.ralvevik.nngjs.home.ui.activity.InstructionNewbiesActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.QualificationAdapter;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.util.ZipUtils;
import com.ralvevik.nngjs.view.Toast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:行情详情
 */
public class MarketDetailFragment extends Fragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {
    /**
     * Cached root view. onCreateView inflates, binds and starts loading only while this is null,
     * so a later call returns the same view with no new setup or requests.
     */
    private View view;
    /**
     * These values are tab positions. A tap on tab i sets chartType to i, and hideChart and
     * upDataChart switch on it, so their order must follow the R.array.prodct_tab string array.
     */
    final int TYPE_MINUTESH = 0;
    final int TYPE_FIVE_MINUTESH = 1;
    final int TYPE_KLINE_DAY = 2;
    final int TYPE_KLINE_WEEK = 3;
    final int TYPE_KLINE_MONTH = 4;
    final int TYPE_KLINE_MONTH9 = 5;
    final int TYPE_KLINE_MONTH10 = 6;
    final int TYPE_KEINE_FIVE_DAY = 7;
    final int TYPE_KEINE_ONE_DAY = 8;
    final int TYPE_WEEK = 9;
    final int TYPE_MONTH = 10;
    @Bind(R.id.tv_open_price)
    TextView tvOpenPrice; //开盘
    @Bind(R.id.tv_yester_close_price)
    TextView tvYesterClosePrice; //昨收
    @Bind(R.id.tv_hight_price)
    TextView tvHightPrice; //最高
    @Bind(R.id.xq_rl6_tv01)
    TextView xqRl6Tv01;
    @Bind(R.id.tv_minimum_price)
    TextView tvMinimumPrice; //最低
    /**
     * Starts at 0, the minute chart, matching the first tab that initTab highlights.
     */
    int chartType = 0;
    @Bind(R.id.linechart_minutes)
    MyLineChart linechartMinutes;
    @Bind(R.id.barchart_minutes)
    MyBarChart barchartMinutes;
    @Bind(R.id.linechart_fiveday_minutes)
    MyLineChart linechartFivedayMinutes;
    @Bind(R.id.barchat_fiveday_minutes)
    MyBarChart barchatFivedayMinutes;
    @Bind(R.id.combinedchart_kline)
    MyConbinedChart combinedchartKline; //k线
    @Bind(R.id.barchart_kline)
    MyConbinedChart barchartKline;  //成交量
    @Bind(R.id.ll_combinedchart)
    RelativeLayout ll_combinedchart;
    @Bind(R.id.calendarView)
    LinearLayout tebLayout; //分时，日K等的tab容器
    @Bind(R.id.horizontalScroll)
    HorizontalScrollView scrollView;
    @Bind(R.id.remake)
    TextView remake;
    @Bind(R.id.Kremake)
    TextView Kremake;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rl_left)
    RelativeLayout rl_left;
    @Bind(R.id.price_left)
    TextView price_left;
    @Bind(R.id.dot_left)
    TextView dot_left;
    @Bind(R.id.rate_left)
    TextView rate_left;
    @Bind(R.id.rl_right)
    RelativeLayout rl_right;
    @Bind(R.id.right_price)
    TextView right_price;
    @Bind(R.id.right_dot)
    TextView right_dot;
    @Bind(R.id.right_rate)
    TextView right_rate;
    @Bind(R.id.right_view)
    View right_view;
    @Bind(R.id.left_view)
    View left_view;
    @Bind(R.id.ll_buy)
    LinearLayout ll_buy;
    @Bind(R.id.ll_sell)
    LinearLayout ll_sell;
    @Bind(R.id.massege)
    ImageView massege;
    @Bind(R.id.call_icon)
    ImageView call_icon;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_sell)
    TextView tv_sell;
    @Bind(R.id.tv_buy)
    TextView tv_buy;

    /**
     * Each helper drives one pair of charts (price and volume) and is created and initialised in
     * initView before any data arrives.
     */
    MinutesHelper minutesHelper;
    FiveDayMinutesHelper fiveDayLine;
    klineHelper klineHelper;

    private LinearLayoutManager manager;
    protected QualificationAdapter adapter;
    private String[] tabNames;
    private List<TabHolder> tabList;
    /**
     * Half the screen width in pixels, used by TabItemClickListener to centre a tapped tab.
     */
    private int wight = 0;
    /**
     * Quote used as the base price when parsing minute and five-day data. It stays null until the
     * first quote response, and both chart loaders skip drawing while it is null.
     */
    private ProductMarket currentProductMarket;
    /**
     * Kept as fields so later code can read them after parsing: showProductDetails takes the
     * minimum from mMinutesParse, and pushes refresh its now price.
     */
    DataParseMinutes mMinutesParse = new DataParseMinutes();
    DataParseMinutesFive mFiveDayParse = new DataParseMinutesFive();
    DataParseKline mKlinePase = new DataParseKline();
    /**
     * Filled by getProductList and sorted by descending id. updateProductMarket ignores pushes
     * while it is still empty.
     */
    private List<ProductInfo> productInfolist = new ArrayList<>();
    /**
     * Latest quote for each product id. initOldDate fills it, pushes replace entries, and the
     * order dialog receives it.
     */
    private Map<Integer, ProductMarket> productMarketMap = new HashMap<>();
    /**
     * Products from server positions 3 and up go to leftProducMap, positions 0 to 2 to
     * rightProductMap. Despite the names, both are lists.
     */
    private List<ProductInfo> leftProducMap = new ArrayList<>();
    private List<ProductInfo> rightProductMap = new ArrayList<>();
    /**
     * productBriefInfoBeanList holds a bean for every quote, sorted by descending id. productList
     * holds every third of the same bean objects in response order, so changes to one list show in
     * the other.
     */
    List<ProductBriefInfoBean> productBriefInfoBeanList = new ArrayList<>();
    List<ProductBriefInfoBean> productList = new ArrayList<>();
    private List<ProductTradeInfo> productTradeInfos = new ArrayList<>();
    private OrderNewDialog mOrderDialog;
    /**
     * Six slots filled with product ids in server order and sent together as the quote request.
     * Slots beyond the number of products stay 0, and ct may hold at most six products.
     */
    private int[] ids = new int[6];
    /**
     * Product whose charts and live minutes line are shown. It stays 1 until a quote response or
     * currentPage picks an id from productList.
     */
    private int id = 1;
    /**
     * Index into productList, 0 or 1. A value of 1 selects the right panel and 0 the left.
     */
    private int createItem = 1; //当前页面，左侧右侧
    /**
     * Moving-average entries cached by getKline. refreshKLineData reads them to show the M5, M10
     * and M30 values under a touched bar.
     */
    private ArrayList<Entry> line5Entries;
    private ArrayList<Entry> line10Entries;
    private ArrayList<Entry> line30Entries;
    /**
     * Most recent call dialog. The call and airlines buttons in onClick dismiss it.
     */
    private BaseDialog dialog;

    /**
     * Sets everything up the first time only. Binding, EventBus registration, tab and chart setup
     * and the first network request all happen inside the null check.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null){
            view = inflater.inflate(R.layout.fragment_market_detail, null);
            ButterKnife.bind(this, view);
            // Registered here and unregistered only in onDestroy, so pushes keep arriving while
            // the cached view outlives a view teardown.
            EventBus.getDefault().register(this);
            initTab();
            initView();
            // Starts the product list, quotes and chart request chain, which ends by drawing the
            // details and the current chart.
            getProductList();
        }
        return view;
    }

    /**
     * Pairs with the registration in onCreateView. Without it, the bus would keep calling a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Re-reads the SPUtils flag on every resume. INVISIBLE hides the left panel but keeps its
     * space in the layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SPUtils.isShowDate()){
            rl_left.setVisibility(View.VISIBLE);
        }else{
            rl_left.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The label and underline of one tab, kept so a tap can restyle every tab.
     */
    class TabHolder {
        TextView name;
        View bottomV;
    }
    /**
     * Builds the tab strip and the horizontal option list. removeAllViews clears any earlier tabs
     * before the fresh ones are added.
     */
    private void initTab() {
        tabList = new ArrayList<>();
        tebLayout.removeAllViews();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //单个item的宽度
        wight = wm.getDefaultDisplay().getWidth() / 2;
        tabNames = getContext().getResources().getStringArray(R.array.prodct_tab);

        for (int i = 0; i < tabNames.length; i++) {
            TabHolder holder = new TabHolder();
            View item = View.inflate(getContext(), R.layout.item_prouct_tab, null);
            holder.name = (TextView) item.findViewById(R.id.name);
            holder.bottomV = item.findViewById(R.id.view);
            holder.name.setText(tabNames[i]);
            // Tab 0 starts highlighted because chartType starts at 0.
            if (i == 0) {
                holder.name.setTextColor(ContextCompat.getColor(getContext(), R.color.product_tab));
                holder.bottomV.setVisibility(View.VISIBLE);
            } else {
                holder.name.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_626466));
                holder.bottomV.setVisibility(View.INVISIBLE);
            }
            // Each listener captures its own index, which becomes chartType when tapped.
            item.setOnClickListener(new TabItemClickListener(i));
            tabList.add(holder);
            tebLayout.addView(item);
        }
        // Option list built from R.array.qualification_list, with only the first entry checked.
        List<QualificationInfo> data = new ArrayList<>();
        String[] names = getContext().getResources().getStringArray(R.array.qualification_list);
        for (int i = 0; i < names.length; i++) {
            QualificationInfo info = new QualificationInfo();
            if(i==0){
                info.checked = true;
            }
            info.name = names[i];
            data.add(info);
        }
        adapter = new QualificationAdapter(data);
        recyclerView.setAdapter(adapter);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Taps on an option go to onItemClick.
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    /**
     * Click handler for one tab. It switches the chart, restyles the tabs and scrolls the strip so
     * the tapped tab sits in the middle.
     */
    class TabItemClickListener implements View.OnClickListener {
        private int postion;

        TabItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            // chartType must be set before hideChart and upDataChart, because both read it to
            // choose what to show and load.
            chartType = this.postion;
            hideChart();
            upDataChart();
            for (int i = 0; i < tabList.size(); i++) {
                if (i == postion) {
                    tabList.get(i).bottomV.setVisibility(View.VISIBLE);
                    tabList.get(i).name.setTextColor(ContextCompat.getColor(getContext(), R.color.product_tab));
                } else {
                    tabList.get(i).bottomV.setVisibility(View.INVISIBLE);
                    tabList.get(i).name.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_626466));
                }
            }
            // The scroll is posted to run 5 ms later rather than run inside the click, and it
            // reads the tapped child's bounds at that time.
            Handler handler = new Handler();
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    int viewWight = tebLayout.getChildAt(postion).getRight() - tebLayout.getChildAt(postion).getLeft();
                    // Centres the tab. Example: a 1080-pixel screen gives wight 540; a tab at left
                    // 600 with width 200 gives scrollX 600 - (540 - 100) = 160, so the tab's
                    // centre lands at 700 - 160 = 540.
                    int scrollX = tebLayout.getChildAt(postion).getLeft() - (wight - viewWight / 2);
                    scrollView.scrollTo(scrollX, 0);
                }
            };
            handler.postDelayed(run, 5);
        }
    }

    /**
     * Gives each helper its two charts and initialises them. It also routes all panel, buy, sell
     * and icon clicks to this fragment's onClick.
     */
    private void initView() {
        minutesHelper = new MinutesHelper(getContext(), linechartMinutes, barchartMinutes);
        minutesHelper.initChart();
        fiveDayLine = new FiveDayMinutesHelper(getContext(), linechartFivedayMinutes, barchatFivedayMinutes);
        fiveDayLine.initChart();
        klineHelper = new klineHelper(getContext(), combinedchartKline, barchartKline);
        klineHelper.initChart();
        rl_right.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        ll_buy.setOnClickListener(this);
        ll_sell.setOnClickListener(this);
        massege.setOnClickListener(this);
        call_icon.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * 隐藏不要显示的chart
     */
    private void hideChart() {
        // Only one chart family stays visible. Type 0 shows the minute pair, TYPE_KEINE_FIVE_DAY
        // the five-day pair, and the types listed in isKlineType the K-line pair. Any other value
        // hides all three.
        linechartMinutes.setVisibility(chartType == TYPE_MINUTESH ? View.VISIBLE : View.GONE);
        barchartMinutes.setVisibility(chartType == TYPE_MINUTESH ? View.VISIBLE : View.GONE);
        linechartFivedayMinutes.setVisibility(chartType == TYPE_KEINE_FIVE_DAY ? View.VISIBLE : View.GONE);
        barchatFivedayMinutes.setVisibility(chartType == TYPE_KEINE_FIVE_DAY ? View.VISIBLE : View.GONE);
        // TYPE_FIVE_MINUTESH is drawn on the K-line charts, because upDataChart loads it through
        // getKline.
        boolean isKlineType = chartType == TYPE_KLINE_DAY || chartType == TYPE_KLINE_WEEK || chartType == TYPE_KLINE_MONTH || chartType == TYPE_KLINE_MONTH9 || chartType == TYPE_KLINE_MONTH10||chartType ==TYPE_FIVE_MINUTESH ||
        chartType ==  TYPE_KEINE_ONE_DAY || chartType ==  TYPE_WEEK || chartType ==  TYPE_MONTH;
        combinedchartKline.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
        barchartKline.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
        ll_combinedchart.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
    }

    /**
     * 红色或绿色价格
     */
    private void setPriceColor(TextView textView, boolean isRed) {
        // Red when isRed is true, green otherwise. Callers pass "price above reference price".
        if (isRed) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_galaxy));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_galaxy));
        }
    }

    /**
     * Redraws both quote panels and the summary for productList[createItem]. It needs productList
     * to hold that index, so it runs only after initOldDate: on a quote response, on a push and on
     * a page switch.
     */
    public void showProductDetails() {
        ProductBriefInfoBean info = productList.get(createItem);
        double yrp = info.yrp;
        double o = info.openPrice;
        double ycp = info.ycp; //昨收
        double h = info.highestPrice; //最高
        double l = info.lowestPrice; //最低
        // Selecting the right panel (createItem 1) shows left_view and hides right_view. The left
        // panel does the opposite. showOrderDialog later reads left_view to pick a product list.
        boolean isRightSelect = createItem == 1? true:false;
        if(isRightSelect){
            rl_right.setSelected(true);
            rl_left.setSelected(false);
            right_view.setVisibility(View.GONE);
            left_view.setVisibility(View.VISIBLE);
        }else {
            rl_right.setSelected(false);
            rl_left.setSelected(true);
            right_view.setVisibility(View.VISIBLE);
            left_view.setVisibility(View.GONE);
        }
        tvOpenPrice.setText(String.valueOf(o));
        tvYesterClosePrice.setText(String.valueOf(ycp));
        tvHightPrice.setText(String.valueOf(h));
        // The low comes from the minute data when its minimum is nonzero and below 20000.
        // Otherwise it comes from the selected bean's lowestPrice.
        if (mMinutesParse.getMinY() != 0 && mMinutesParse.getMinY() < 20000) {
            String money = "" + mMinutesParse.getMinY();
            tvMinimumPrice.setText(money);
        } else {
            tvMinimumPrice.setText(String.valueOf(l));
        }
        // Every productList entry is written to a panel. Each one's change is measured from its
        // own ycp.
        for (int i = 0; i < productList.size(); i++) {
            ProductBriefInfoBean productInfo = productList.get(i);
            double n = productInfo.getNowPrice(); //最新价
            double itemYcp = productInfo.ycp;
            // Example: n 105 and ycp 100 give p 0.05, a 5.00 rate and a 5.00 dot value (n minus
            // ycp).
            double p = (n - itemYcp) / itemYcp;
            BigDecimal zf = new BigDecimal(p * 100);//涨幅比例
            BigDecimal zdj = new BigDecimal(n - itemYcp);//涨跌价

            // new BigDecimal(double) keeps the double's exact value, and setScale(2, HALF_UP)
            // rounds it. Example: 5.004 becomes 5.00 and 5.005 becomes 5.01 when exactly
            // representable. The text is then formatted to two decimals, with one decimal for the
            // price.
            double fPrice = zdj.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double fPercentage = zf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Position 1 fills the right panel and position 0 the left, as createItem selects them.
            if (i == 1) {
                right_dot.setText(String.format("%.2f",fPrice));
                right_rate.setText(String.format("%.2f",fPercentage));
                right_price.setText(String.format("%.1f",n));
                setPriceColor(right_price, n > itemYcp);
                setPriceColor(right_rate, n > itemYcp);
                setPriceColor(right_dot, n > itemYcp);
            } else {
                // Every index other than 1 writes the left panel, so with more than two entries
                // the last one other than 1 is what remains shown.
                dot_left.setText(String.format("%.2f",fPrice));
                rate_left.setText(String.format("%.2f",fPercentage));
                price_left.setText(String.format("%.1f",n));
                setPriceColor(price_left, n > itemYcp);
                setPriceColor(rate_left, n > itemYcp);
                setPriceColor(dot_left, n > itemYcp);
            }
        }
        // The summary colours compare against yrp of the selected bean, while the panels compare
        // against ycp.
        setPriceColor(tvOpenPrice, o > yrp);
        setPriceColor(tvHightPrice, h > yrp);
        setPriceColor(tvMinimumPrice, l > yrp);
    }

    /**
     * bsFlag comes from onClick: 1 for buy, 2 for sell. With no logged-in account it shows a
     * prompt and opens LoginActivity instead.
     */
    public void showOrderDialog(int bsFlag) {

        if (MyApplication.account == null) {
            Toast.show(getActivity(), "请先登录", 0);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // One dialog is created and reused. It receives fresh data each time it is shown, and
            // pushes refresh it while it exists.
            if (mOrderDialog == null) {
                mOrderDialog = new OrderNewDialog(getActivity());
            }
            // The product list follows the panel state set by showProductDetails: leftProducMap
            // while left_view is visible, rightProductMap otherwise.
            if(left_view.getVisibility()==View.VISIBLE){
                mOrderDialog.setData(productMarketMap, leftProducMap);
            }else{
                mOrderDialog.setData(productMarketMap, rightProductMap);
            }
            mOrderDialog.setBsFlat(bsFlag);
            mOrderDialog.show();
        }
    }

    /**
     * 行情价格推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProductMarket(PushProductMarketEvent event) {
        // Pushes that arrive before getProductList has filled productInfolist are dropped.
        if(productInfolist.size()==0){
            return;
        }
        // productList keeps the beans from the first quote response, which are updated in place.
        Map<Integer, ProductMarket> productMarketList = event.getProductMarketList();
        // Only beans whose id appears in the push are changed. The others keep their earlier
        // values.
        for (int i = 0; i < productBriefInfoBeanList.size(); i++) {
            //更新价格
            if (productMarketList.containsKey(productBriefInfoBeanList.get(i).id)) {
                ProductMarket productMarket = productMarketList.get(productBriefInfoBeanList.get(i).id);
                double n = productMarket.getN();  //最新价
                double yrp = productBriefInfoBeanList.get(i).yrp;
                double openPrice = productBriefInfoBeanList.get(i).openPrice; //开盘
                double ycp = productBriefInfoBeanList.get(i).ycp; //昨收
                double h = productMarket.getH(); //最高
                double l = productMarket.getL(); //最低
                double floatPercentage2=0;
                // A zero yrp falls back to ycp as the divisor. Example: n 105, ycp 100, yrp 0
                // gives 0.05, a 5.00 percentage and a 5.00 float price (n minus ycp).
                if(yrp==0){
                    floatPercentage2 = (n - ycp) / ycp;  //涨跌幅度
                }else {
                    floatPercentage2 = (n - ycp)/yrp;  //涨跌幅度
                }
                BigDecimal zdf = new BigDecimal(floatPercentage2 * 100);//涨跌百分比
                BigDecimal zdj = new BigDecimal(n - ycp);//涨跌价


                // Both values use the same exact-then-HALF_UP rounding to two places as
                // showProductDetails.
                double floatPrice = zdj.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                productBriefInfoBeanList.get(i).highestPrice = n;
                productBriefInfoBeanList.get(i).lowestPrice = l;
                productBriefInfoBeanList.get(i).setNowPrice(n);
                productBriefInfoBeanList.get(i).ycp = ycp;
                productBriefInfoBeanList.get(i).highestPrice= h;
                productBriefInfoBeanList.get(i).openPrice = openPrice;
                productBriefInfoBeanList.get(i).setFloatPrice(floatPrice);
                productBriefInfoBeanList.get(i).setFloatPercentage(floatPercentage);

                // Before the pushed quote is stored, it takes the bean's ycp, yrp and open, so the
                // map entries keep the reference prices from the first quote response.
                productMarket.setYcp(ycp);   //昨收
                productMarket.setYrp(yrp);  //昨结
                productMarket.setO(openPrice);  //今开

                productMarketMap.put(productBriefInfoBeanList.get(i).id, productMarket);
            }

        }
        // The panels are redrawn first, then other subscribers get the same updated bean list.
        showProductDetails();
        EventBus.getDefault().post(new ProductBriefInfoEvent(productBriefInfoBeanList));
        // The live minute line is touched only once it has data. It uses the quote for id, which
        // initOldDate has stored because id always comes from productList.
        if (!linechartMinutes.isEmpty()) {
            currentProductMarket = productMarketMap.get(id);
            minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentProductMarket.getN()));
            mMinutesParse.refreshNowPrice(currentProductMarket.getN());
            linechartMinutes.invalidate();
        }
        // An existing order dialog gets the updated quotes using the same left_view rule as
        // showOrderDialog.
        if (mOrderDialog != null) {
            if(left_view.getVisibility()==View.VISIBLE){
                mOrderDialog.setData(productMarketMap, leftProducMap);
            }else{
                mOrderDialog.setData(productMarketMap, rightProductMap);
            }
            mOrderDialog.updateOrderInfo();
        }
    }

    /**
     * Runs its body only while productBriefInfoBeanList is empty, so only the first quote response
     * builds beans. Later responses, such as the massege refresh, leave the lists unchanged.
     */
    private void initOldDate(JSONArray qn) throws JSONException {
        if (productBriefInfoBeanList.size() == 0) {
            for (int i = 0; i < qn.length(); i++) {
                JSONObject jsonObject = qn.getJSONObject(i);
                ProductMarket market = new Gson().fromJson(jsonObject.toString(), ProductMarket.class);
                ProductBriefInfoBean infoBean = new ProductBriefInfoBean();
                // Each quote is stored by id, which is how pushes and the order dialog find it
                // later.
                productMarketMap.put(market.getId(), market);


                double n = market.getN();  //最新价
                double yrp = market.getYrp();
                double openPrice = market.getO(); //开盘
                double ycp = market.getYcp(); //昨收
                double h = market.getH(); //最高
                double l = market.getL(); //最低
                // Unlike the push path, the difference here is taken from yrp. A zero yrp falls
                // back to ycp, as in the push path.
                double basePrice = yrp == 0 ? ycp : yrp;
                double floatPercentage2 = (n - basePrice) / basePrice;  //涨跌幅度
                BigDecimal zdf = new BigDecimal(floatPercentage2 * 100);//涨跌百分比
                BigDecimal zdj = new BigDecimal(n - basePrice);//涨跌价


                double floatPrice = zdj.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                infoBean.id = market.getId();
                infoBean.highestPrice = n;
                infoBean.lowestPrice = l;
                infoBean.setNowPrice(n);
                infoBean.ycp = ycp;
                infoBean.yrp = yrp;
                infoBean.highestPrice= h;
                infoBean.openPrice = openPrice;
                infoBean.setFloatPrice(floatPrice);
                infoBean.setFloatPercentage(floatPercentage);
                // The name is paired by position with productInfolist, already sorted by
                // descending id. Names are right only when qn comes back in that same order.
                infoBean.setProductName(productInfolist.get(i).getName());
                // Only indices 0, 3, 6 and so on enter productList. Six quotes give productList
                // two entries, the quotes at indices 0 and 3, and these become positions 0 and 1
                // for createItem.
                if(i%3==0){
                    productList.add(infoBean);
                }
                productBriefInfoBeanList.add(infoBean);
            }
            // Sorts the full bean list by descending id for subscribers. productList keeps
            // response order.
            Collections.sort(productBriefInfoBeanList, new Comparator<ProductBriefInfoBean>() {
                @Override
                public int compare(ProductBriefInfoBean o1, ProductBriefInfoBean o2) {
                    return o1.id > o2.id ? -1 : (o1.id < o2.id ? 1 : 0);
                }
            });
            EventBus.getDefault().post(new ProductBriefInfoEvent(productBriefInfoBeanList));
        }

    }

    /**
     * k 线
     */
    private void getKline(final String klineType) {
        // Requests K-line bars of the given type for the current id, stamped with the current
        // local time. The result replaces the K-line data in klineHelper and the cached
        // moving-average lists.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getKlineMarketParams(id, klineType, getCurrentTime(), 120, "N"), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // An empty bd leaves the previous K-line data and averages in place.
                if (!"".equals(result.getString("bd"))) {
                    String bd = result.getString("bd");
                    // Chart payloads are decrypted with the session key and then gunzipped before
                    // parsing.
                    String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(bd, YellowApi.SESSION_KEY));
                    Log.e("getKline", "bd=" + bd_str);
                    mKlinePase.pareData(bd_str, 0);
                    klineHelper.setData(mKlinePase);
                    if (line5Entries != null) {
                        line5Entries.clear();
                    }
                    if (line10Entries != null) {
                        line10Entries.clear();
                    }
                    if (line30Entries != null) {
                        line30Entries.clear();
                    }
                    // These lists must be refreshed with each load so that refreshKLineData reads
                    // averages for the bars currently drawn.
                    line5Entries = klineHelper.getLine5Entries();
                    line10Entries = klineHelper.getLine10Entries();
                    line30Entries = klineHelper.getLine30Entries();
                }
            }

            @Override
            public void failed(String msg) {
                // Failures are only logged, so the chart keeps whatever it showed before.
                Log.e("getKline", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * First step of the loading chain. It builds the product lists and id array, then asks for
     * their quotes.
     */
    public void getProductList() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getAllProductParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // Unlike the chart payloads, this one is decrypted but not gunzipped.
                JSONObject jsonObject1 = new JSONObject(new String(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY)));
                JSONArray ct = jsonObject1.getJSONArray("ct");
                for (int i = 0; i < ct.length(); i++) {
                    JSONObject jsonObject = ct.getJSONObject(i);

                    ProductInfo productInfo = new Gson().fromJson(jsonObject.toString(), ProductInfo.class);
                    ids[i] = productInfo.getId();
                    productInfolist.add(productInfo);
                    // The split uses server order, before the sort below. Positions 0 to 2 go
                    // right and 3 and up go left.
                    if(i>2){
                        leftProducMap.add(productInfo);
                    }else{
                        rightProductMap.add(productInfo);
                    }
                }
                // Only productInfolist is re-sorted, by descending id. ids and the two split lists
                // keep server order.
                Collections.sort(productInfolist, new Comparator<ProductInfo>() {
                    @Override
                    public int compare(ProductInfo o1, ProductInfo o2) {
                        return o1.getId() > o2.getId() ? -1 : (o1.getId() < o2.getId() ? 1 : 0);
                    }
                });
                // All six id slots are sent, including any zeros left unfilled.
                getPrudctMarketData(ids);
            }

            @Override
            public void result(JSONObject result) throws Exception {
                Log.e("getProductList", result.toString());
            }

            @Override
            public void onError() {
            }

            @Override
            public void failed(String msg) {
                Log.e("getProductList", msg);
            }
        });
    }

    /**
     * The varargs parameter id hides the field id, so the field is written below through
     * MarketDetailFragment.this.
     */
    private void getPrudctMarketData(int... id) {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getProductMarket(id), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                String bd = result.getString("bd");
                byte[] bds = EncryptUtil.decryptStr(bd, YellowApi.SESSION_KEY);
                JSONObject jsonObject1 = new JSONObject(new String(bds));
                JSONArray qn = jsonObject1.getJSONArray("qn");
                // The first quote becomes the base for minute and five-day parsing. On the startup
                // request that is the quote of the first id sent.
                currentProductMarket = new Gson().fromJson(qn.getString(0), ProductMarket.class);
                initOldDate(qn);
                // On the first load createItem is 1, so productList must hold at least two
                // entries, which means at least four quotes.
                MarketDetailFragment.this.id = productList.get(createItem).id;
                showProductDetails();
                // Loads the chart for the current tab, now that id and currentProductMarket are
                // set.
                upDataChart();
            }

            @Override
            public void failed(String msg) {
                Log.e("getPrudctMarketData", msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Loads the intraday minute data for id and draws it once currentProductMarket exists.
     */
    private void getMinutesData() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getMinutesParams(id), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                String bd = result.getString("bd");
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(bd, YellowApi.SESSION_KEY));
                Log.e("success", "bd_str === " + bd_str);
                if (currentProductMarket != null) {
                    // pareData reports whether the payload gave usable data. Only then are the
                    // chart and its limit line updated; otherwise the user sees a no-data message.
                    boolean b = mMinutesParse.pareData(bd_str, currentProductMarket.getN());
                    if (b) {
                        minutesHelper.setData(mMinutesParse);
                        minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentProductMarket.getN()));
                    } else {
                        Toast.show(getActivity(), "暂时没有数据", 0);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                // When the server says the login was taken over elsewhere or timed out, a
                // LogoutEvent is posted. Every failure also shows the no-data message.
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Log.e("getMinutesData", msg);
                Toast.show(getActivity(), "暂时没有数据", 0);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 五日分时
     */
    private void getFiveDayMinutes() {
        // Five-day minute data for id, parsed against the current quote's ycp as its base price.
        // Nothing is drawn while currentProductMarket is null.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFiveDayMinutesParams(id, 4), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                String bd = result.getString("bd");
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(bd, YellowApi.SESSION_KEY));
                if (currentProductMarket != null) {
                    mFiveDayParse.pareData(bd_str, currentProductMarket.getYcp());
                    fiveDayLine.setData(mFiveDayParse);
                }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshKLineData(KlineTouchEvent event) {
        // The value -1 marks the end of a touch. It hides the readouts and shows the tab strip
        // again, as does a touch while this tab holds no K-lines: every K-line chart's touch
        // comes here.
        if (event.kLineBean == -1 || klineHelper.mData == null) {
            remake.setVisibility(View.GONE);
            Kremake.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            return;
        }
        // event.kLineBean is the touched bar's index into the loaded K-line data.
        KLineBean kLineBean = klineHelper.mData.getDatas().get(event.kLineBean);
        remake.setVisibility(View.VISIBLE);
        Kremake.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        // The readout joins date, open, close, high and low with their labels, and each value's
        // colour is chosen against that bar's close.
        String t = kLineBean.date + "开盘：" + kLineBean.open + "收盘：" + kLineBean.close + "最高：" + kLineBean.high + "最低：" + kLineBean.low;
        // A value above the close is red and any other is green. Example: open 10, close 9 gives
        // red.
        int open = getColor(kLineBean.open > kLineBean.close);
        int high = getColor(kLineBean.high > kLineBean.close);
        int low = getColor(kLineBean.low > kLineBean.close);

        // The + 3 skips a three-character label, so each span covers only a value. The close value
        // between sStart and hStart gets no span.
        int oStart = t.indexOf("开盘：") + 3;
        int sStart = t.indexOf("收盘：");
        int hStart = t.indexOf("最高：");
        int lStart = t.indexOf("最低：");

        SpannableStringBuilder tSsb = new SpannableStringBuilder(t);
        tSsb.setSpan(new ForegroundColorSpan(open), oStart, sStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tSsb.setSpan(new ForegroundColorSpan(high), hStart + 3, lStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tSsb.setSpan(new ForegroundColorSpan(low), lStart + 3, t.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        remake.setText(tSsb);

        // Each moving-average index is clamped to its list's last entry. Example: touching bar 50
        // with 40 entries reads entry 39.
        int k5Index;
        if (event.kLineBean < line5Entries.size()) {
            k5Index = event.kLineBean;
        } else {
            k5Index = line5Entries.size() - 1;
        }
        int k10Index;
        if (event.kLineBean < line10Entries.size()) {
            k10Index = event.kLineBean;
        } else {
            k10Index = line10Entries.size() - 1;
        }
        int k30Index;
        if (event.kLineBean < line30Entries.size()) {
            k30Index = event.kLineBean;
        } else {
            k30Index = line30Entries.size() - 1;
        }
        String remakeKline = "M5:" + line5Entries.get(k5Index).getVal()
                + "，M10:" + line10Entries.get(k10Index).getVal()
                + "，M30:" + line30Entries.get(k30Index).getVal();

        // The offsets skip the labels: + 3 for "M5:" and + 4 for "M10:" and "M30:", so each colour
        // begins at its value.
        int start1 = remakeKline.indexOf("M5:") + 3;
        int start2 = remakeKline.indexOf("M10:");
        int start3 = remakeKline.indexOf("M30:");

        SpannableStringBuilder ssb = new SpannableStringBuilder(remakeKline);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.kline_5min)), start1, start2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.kline_10min)), start2 + 4, start3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.kline_30min)), start3 + 4, remakeKline.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Kremake.setText(ssb);

    }

    /**
     * Red when b is true, green otherwise, read through the Resources colour lookup.
     */
    private int getColor(boolean b) {
        return b ? getResources().getColor(R.color.red_galaxy) : getResources().getColor(R.color.green_galaxy);
    }

    /**
     * Loads the data for the current chartType. It also marks only the first option as checked in
     * the option list's data.
     */
    private void upDataChart() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).checked = i == 0 ? true : false;
        }
        // Each K-line tab passes its own type string to getKline. A chartType outside these cases
        // loads nothing.
        switch (chartType) {
            case TYPE_MINUTESH:
                getMinutesData();
                break;
            case TYPE_FIVE_MINUTESH:
                getKline("M");
                break;
            case TYPE_KLINE_DAY:
                getKline("M5");
                break;
            case TYPE_KLINE_WEEK:
                getKline("Q");
                break;
            case TYPE_KLINE_MONTH:
                getKline("M30");
                break;
            case TYPE_KLINE_MONTH9:
                getKline("H");
                break;
            case TYPE_KLINE_MONTH10:
                getKline("H4");
                break;
            case TYPE_KEINE_FIVE_DAY:
                getFiveDayMinutes();
                break;
            case TYPE_KEINE_ONE_DAY:
                getKline("d");
                break;
            case TYPE_WEEK:
                getKline("w");
                break;
            case TYPE_MONTH:
                getKline("m");
                break;
        }
    }

    //获取当前时间yyyy-MM-dd HH:mm:ss
    private String getCurrentTime() {
        // A new formatter is made on each call, using the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 切换商品详情页面
     **/
    public void currentPage(int c) {
        // c indexes productList and comes from onClick as 0 or 1. The selection, product id,
        // panels and chart are all updated together.
        createItem = c;
        id = productList.get(createItem).id;
        showProductDetails();
        upDataChart();
    }

    @Override
    public void onItemClick(View view, int i) {
        // Passes the tapped option's position to klineHelper.updateView, then marks only that
        // option as checked and redraws the list.
        klineHelper.updateView(i);
        for (int j = 0; j < adapter.getData().size(); j++) {
            adapter.getData().get(j).checked = j == i ? true : false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // One handler for the panels, buttons and call-dialog views, dispatched by view id.
        switch (view.getId()) {
            case R.id.rl_right:
                currentPage(1);
                break;
            case R.id.rl_left:
                currentPage(0);
                break;
            case R.id.ll_buy:
                showOrderDialog(1);
                break;
            case R.id.ll_sell:
                showOrderDialog(2);
                break;
            case R.id.massege:
                // Re-requests the quote for the current id only. initOldDate skips because its
                // lists are filled, so the response refreshes currentProductMarket, the details
                // and the chart.
                getPrudctMarketData(id);
                break;
            case R.id.call_icon:
                showCallDialog();
                break;
            // The call and airlines views exist only in the dialog layout wired in showCallDialog,
            // so dialog is set whenever these clicks arrive.
            case R.id.call:
                call();
                dialog.dismiss();
                break;
            case R.id.airlines:
                ((MainActivity)getActivity()).startKFService();
                dialog.dismiss();
                break;
            // The back icon opens InstructionNewbiesActivity and does not close this screen.
            case R.id.back:
                Intent intent=new Intent(getActivity(), InstructionNewbiesActivity.class);
                startActivity(intent);
                break;

        }
    }
    private void showCallDialog() {
        // Each tap builds a new dialog and replaces the field, so onClick dismisses the latest
        // one.
        dialog = new BaseDialog(getContext());
        View v = View.inflate(getContext(), R.layout.dialog_airlines_layout, null);
        v.findViewById(R.id.airlines).setOnClickListener(this);
        v.findViewById(R.id.call).setOnClickListener(this);
        // A tap on the bg view closes the dialog without an action.
        v.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Places a phone call. On API 23 and up without CALL_PHONE granted, it requests that
     * permission with request code 222 and returns without dialing.
     */
    private void call() {
        //API 23 及以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //表示没用拨打电话权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 222);
                return;
            }
        }
        // ACTION_CALL dials straight away without a dialer screen, which is why the permission
        // must already be granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "5550100000"));
        startActivity(intent);
    }

}

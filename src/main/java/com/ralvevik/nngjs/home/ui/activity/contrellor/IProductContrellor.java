/*
 * Drives a product quote screen: binds its views, builds a scrolling row of tabs and a horizontal
 * qualification list, and sets up three chart groups (minutes, five-day and K-line), each made of
 * a main chart and a bar chart. A tab click stores the tab index in chartType, switches which
 * chart group is visible, and asks the subclass to refresh data through upDataChart. It then
 * re-highlights the tabs and scrolls the clicked tab toward the middle of the screen. Subclasses
 * supply the data-loading, order-dialog and event-subscription behaviour through the abstract
 * methods and handle qualification clicks through the adapter listener.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.home.bean.QualificationInfo;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.QualificationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's item-click interface without defining the callback, so each concrete
 * subclass must handle clicks on the qualification list.
 */
public abstract class IProductContrellor implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    protected Activity context;
    @Bind(R.id.title)
    TextView title;//标题
    @Bind(R.id.tv_now_price)
    TextView tvNowPrice;//最新价格
    @Bind(R.id.tv_price_change)
    TextView tvPriceChange;//涨跌价格
    @Bind(R.id.tv_price_change_ratio)
    TextView tvPriceChangeRatio;//涨跌幅
    @Bind(R.id.tv_open_price)
    TextView tvOpenPrice;//开盘
    @Bind(R.id.tv_yester_close_price)
    TextView tvYesterClosePrice;//昨收
    @Bind(R.id.tv_hight_price)
    TextView tvHightPrice;//最高
    @Bind(R.id.xq_rl6_tv01)
    TextView xqRl6Tv01;//手
    @Bind(R.id.tv_minimum_price)
    TextView tvMinimumPrice;//最低
    @Bind(R.id.linechart_minutes)
    MyLineChart linechartMinutes;//分时
    @Bind(R.id.barchart_minutes)
    MyBarChart barchartMinutes;//分时交易量均价
    @Bind(R.id.linechart_fiveday_minutes)
    MyLineChart linechartFivedayMinutes;//5日
    @Bind(R.id.barchat_fiveday_minutes)
    MyBarChart barchatFivedayMinutes;//5日交易量均价
    @Bind(R.id.combinedchart_kline)
    MyConbinedChart combinedchartKline;//K线
    @Bind(R.id.barchart_kline)
    MyConbinedChart barchartKline;//K线成交量
    @Bind(R.id.ll_combinedchart)
    RelativeLayout ll_combinedchart;//KLine图表整个布局
    @Bind(R.id.calendarView)
    LinearLayout tebLayout;//标题列表布局
    @Bind(R.id.horizontalScroll)
    HorizontalScrollView scrollView;
    @Bind(R.id.product_left_img)
    ImageView product_left_img;
    @Bind(R.id.product_right_img)
    ImageView product_right_img;
    @Bind(R.id.remake)
    TextView remake;//备注按钮
    @Bind(R.id.Kremake)
    TextView Kremake;//K线备注
    @Bind(R.id.tv_sell)
    TextView tv_sell;
    @Bind(R.id.tv_buy)
    TextView tv_buy;

    private LinearLayoutManager manager;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    protected QualificationAdapter adapter;
    protected LoadingDialog loadingDialog;
    /**
     * Chart type codes. Because onClick assigns the tab index directly to chartType, these values
     * must line up with the order of entries in the prodct_tab string array.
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
    /**
     * Starts at 0, matching the tab that initTab highlights first.
     */
    int chartType = 0;
    private String[] tabNames;
    private List<TabHolder> tabList;
    MinutesHelper minutesHelper;
    FiveDayMinutesHelper fiveDayLine;
    klineHelper klineHelper;
    DataParseMinutes mMinutesParse = new DataParseMinutes();
    DataParseMinutesFive mFiveDayParse = new DataParseMinutesFive();
    DataParseKline mKlinePase = new DataParseKline();

    /**
     * The view-binding step must come first: initTab and initView read tebLayout, recyclerView and
     * the chart fields, which are null until ButterKnife.bind assigns them.
     */
    IProductContrellor(View v, Activity context) {
        ButterKnife.bind(this, v);
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        initTab();
        initView();
    }

    /**
     * Half the default display width in pixels, set in initTab and later used as the horizontal
     * centre when scrolling a clicked tab into view.
     */
    private int wight = 0;

    /**
     * Keeps the label and underline of one tab so a click can restyle every tab without looking
     * the views up again.
     */
    class TabHolder {
        TextView name;
        View bottomV;

    }

    /**
     * Builds one tab item per entry of prodct_tab, adding it both to tabList and to tebLayout.
     * Child i of tebLayout and entry i of tabList are therefore the same tab, which onClick relies
     * on. It then fills the qualification list and attaches it to the adapter.
     */
    private void initTab() {
        tabList = new ArrayList<>();
        // Clearing first keeps layout children aligned with tabList indices if this ever runs on a
        // layout that already has children.
        tebLayout.removeAllViews();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wight = wm.getDefaultDisplay().getWidth() / 2;
        tabNames = context.getResources().getStringArray(R.array.prodct_tab);
        for (int i = 0; i < tabNames.length; i++) {
            TabHolder holder = new TabHolder();
            View item = View.inflate(context, R.layout.item_prouct_tab, null);
            holder.name = (TextView) item.findViewById(R.id.name);
            holder.bottomV = item.findViewById(R.id.view);
            holder.name.setText(tabNames[i]);
            // Only the first tab starts highlighted, with a visible underline and the product_tab
            // colour; the others get the gray colour and an INVISIBLE underline that still takes
            // up layout space.
            if (i == 0) {
                holder.name.setTextColor(context.getResources().getColor(R.color.product_tab));
                holder.bottomV.setVisibility(View.VISIBLE);
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.gray_626466));
                holder.bottomV.setVisibility(View.INVISIBLE);
            }

            item.setOnClickListener(new TabItemClickListener(i));
            tabList.add(holder);
            tebLayout.addView(item);
        }
        List<QualificationInfo> data = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.qualification_list);
        for (int i = 0; i < names.length; i++) {
            QualificationInfo info = new QualificationInfo();
            // Marks the first qualification entry as checked, so the list starts with item 0
            // selected. If the array is empty, the adapter gets an empty list and nothing is
            // checked.
            if (i == 0) {
                info.checked = true;
            }
            info.name = names[i];
            data.add(info);
        }
        adapter = new QualificationAdapter(data);
        recyclerView.setAdapter(adapter);
        manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        // Registers this controller, meaning the concrete subclass, as the click handler for
        // qualification items.
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    /**
     * Each helper receives its pair of chart views and configures them once through initChart
     * before any data arrives.
     */
    private void initView() {
        minutesHelper = new MinutesHelper(context, linechartMinutes, barchartMinutes);
        minutesHelper.initChart();

        fiveDayLine = new FiveDayMinutesHelper(context, linechartFivedayMinutes, barchatFivedayMinutes);
        fiveDayLine.initChart();

        klineHelper = new klineHelper(context, combinedchartKline, barchartKline);
        klineHelper.initChart();
    }


    /**
     * Created once per tab with that tab's index, so the click handler knows which tab was tapped
     * without inspecting the view.
     */
    class TabItemClickListener implements View.OnClickListener {
        private int postion;

        TabItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {

            chartType = postion;
            // Visibility is switched before upDataChart so the subclass refreshes the chart group
            // that is now showing.
            hideChart();
            upDataChart();
            // Restyles every tab rather than only the old and new ones, so no previously selected
            // tab needs to be tracked.
            for (int i = 0; i < tabList.size(); i++) {
                if (i == postion) {
                    tabList.get(i).bottomV.setVisibility(View.VISIBLE);
                    tabList.get(i).name.setTextColor(context.getResources().getColor(R.color.product_tab));
                } else {
                    tabList.get(i).bottomV.setVisibility(View.INVISIBLE);
                    tabList.get(i).name.setTextColor(context.getResources().getColor(R.color.gray_626466));
                }
            }
            // Runs after a short delay on the current thread's looper instead of immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int viewWight = tebLayout.getChildAt(postion).getRight() - tebLayout.getChildAt(postion).getLeft();
                    // Scrolls so the tab's centre lands at wight. For example, with a 1080 px
                    // display wight is 540; a tab with left 700 and width 200 gives scrollX = 700
                    // - (540 - 100) = 260, and its centre at 800 then appears at 540.
                    int scrollX = tebLayout.getChildAt(postion).getLeft() - (wight - viewWight / 2);
                    scrollView.scrollTo(scrollX, 0);
                }
            }, 5);
        }
    }

    /**
     * Shows at most one chart group. Minutes charts are visible only for type 0 and five-day
     * charts only for type 7. The K-line group is visible for types 1 to 6 and 8 to 10, so type 1
     * shows the K-line charts. Any type outside 0 to 10 hides all three groups.
     */
    private void hideChart() {
        // Each line chart is switched together with its volume bar chart.
        linechartMinutes.setVisibility(chartType == TYPE_MINUTESH ? View.VISIBLE : View.GONE);
        barchartMinutes.setVisibility(chartType == TYPE_MINUTESH ? View.VISIBLE : View.GONE);
        linechartFivedayMinutes.setVisibility(chartType == TYPE_KEINE_FIVE_DAY ? View.VISIBLE : View.GONE);
        barchatFivedayMinutes.setVisibility(chartType == TYPE_KEINE_FIVE_DAY ? View.VISIBLE : View.GONE);
        boolean isKlineType = chartType == TYPE_KLINE_DAY
                || chartType == TYPE_KLINE_WEEK
                || chartType == TYPE_KLINE_MONTH
                || chartType == TYPE_KLINE_MONTH9
                || chartType == TYPE_KLINE_MONTH10
                || chartType == TYPE_FIVE_MINUTESH
                || chartType == TYPE_KEINE_ONE_DAY
                || chartType == TYPE_WEEK
                || chartType == TYPE_MONTH;
        combinedchartKline.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
        barchartKline.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
        ll_combinedchart.setVisibility(isKlineType ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新分类列表
     */
    public abstract void getProductList(int pricetype);

    /*
    * 展示交易单
    * */
    public abstract void showOrderDialog(int bs);

    /**
     * 设置订阅类角标
     */
    public abstract void setProductListSelect(int listPostion);

    /**
     * 取消订阅
     */
    public abstract void unRegisterEventbus();

    /**
     * Called from the tab click after chartType and chart visibility are updated. The subclass
     * loads or redraws data for the current chartType.
     */
    public abstract void upDataChart();

    /**
     * Red when isRed is true, otherwise green. No neutral colour exists, so callers must choose
     * one of the two for every value, including zero change.
     */
    void setPriceColor(TextView textView, boolean isRed) {
        if (isRed)
            textView.setTextColor(context.getResources().getColor(R.color.red_galaxy));
        else
            textView.setTextColor(context.getResources().getColor(R.color.green_galaxy));
    }
}

package com.ralvevik.nngjs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralvevik.nngjs.jobs.JsjSession.post;
import static com.ralvevik.nngjs.jobs.JsjSession.started;
import static com.ralvevik.nngjs.jobs.JsjSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.event.KlineTouchEvent;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.UserSettingInfo;
import com.ralvevik.nngjs.home.ui.activity.LoginActivity;
import com.ralvevik.nngjs.home.ui.activity.OptionMarketDetailActivity;
import com.ralvevik.nngjs.home.ui.activity.OptionalMarketEditActivity;
import com.ralvevik.nngjs.home.ui.activity.ProductDetailsActivity;
import org.robolectric.shadows.ShadowDialog;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceLoginActivity;
import com.ralvevik.nngjs.server.QuoteCalls;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.home.ui.activity.YestDayActivty;
import com.ralvevik.nngjs.view.CycleViewPager;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.util.ZipUtils;


import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home page, quotes, charts, product pages and the watchlist, through the
 * app's screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesAndChartsTest {
    private static JsjServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JsjServer.start(0);
        System.setProperty("nngjs.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @After
    public void logOut() {
        MyApplication.userInfo = null;
    }

    /** The market tab's quotes, then the intraday, five-day and K-line tabs, an indicator and a touch. */
    @Test
    public void marketTabShowsQuotesAndEachChartHoldsTheServedSeries() throws Exception {
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = "11111111111111111111111111111111";
        SPUtils.setShowDate(true); // both panels
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.currtPage(1);
        View v = main.detailsFragment.getView();
        TextView right = (TextView) v.findViewById(R.id.right_price);
        TextView open = (TextView) v.findViewById(R.id.tv_open_price);
        waitFor(() -> right.getText().length() > 0 && open.getText().length() > 0);
        // the selected right panel and the header are of product 3 (silver), and the socket's pushes keep them so
        shows(v, R.id.right_price, 3);
        long pushed = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > pushed);
        shows(v, R.id.right_price, 3);

        // tab 0: intraday, the minutes of 10121 (silver's: products 1-3 share one price)
        Chart<?> minutes = (Chart<?>) v.findViewById(R.id.linechart_minutes);
        waitFor(() -> !minutes.isEmpty());
        String[] rows = gunzip(post(YellowApi.getMinutesParams(1))).split("@")[0].split(";");
        assertEquals(Float.parseFloat(rows[0].split("\\|")[6]), minutes.getEntriesAtIndex(0).get(0).getVal(), 0f);
        // A K-line touch on another page (the products page, alive beside this tab) while this tab has none
        EventBus.getDefault().post(new KlineTouchEvent(3));
        // the left panel: header and chart switch to its product (6, copper), then back
        click(v.findViewById(R.id.rl_left));
        shows(v, R.id.price_left, 6);
        String copper = gunzip(post(YellowApi.getMinutesParams(6))).split(";")[0].split("\\|")[6];
        waitFor(() -> Float.parseFloat(copper) == minutes.getEntriesAtIndex(0).get(0).getVal());
        click(v.findViewById(R.id.rl_right));
        shows(v, R.id.right_price, 3);

        ViewGroup tabs = (ViewGroup) v.findViewById(R.id.calendarView);
        assertEquals(11, tabs.getChildCount());
        // tab 7: five days (10123, newest row first)
        Chart<?> five = (Chart<?>) v.findViewById(R.id.linechart_fiveday_minutes);
        click(tabs.getChildAt(7));
        waitFor(() -> !five.isEmpty());
        assertEquals(View.VISIBLE, five.getVisibility());
        String[] fiveRows = gunzip(post(YellowApi.getFiveDayMinutesParams(3, 4))).split("@")[0].split(";");
        String oldest = fiveRows[fiveRows.length - 1];
        assertEquals(Float.parseFloat(oldest.split("\\|")[7]), five.getEntriesAtIndex(0).get(0).getVal(), 0f);

        // tabs 1..6 and 8..10: K-lines by period (10118): 8 = days
        Chart<?> kline = (Chart<?>) v.findViewById(R.id.combinedchart_kline);
        click(tabs.getChildAt(8));
        waitFor(() -> !kline.isEmpty() && candle(kline, 0) != null);
        String[] bars = gunzip(post(YellowApi.getKlineMarketParams(3, "d", now(), 120, "N"))).split(";");
        assertEquals(120, bars.length);
        String[] first = bars[0].split("\\|");
        assertEquals(Float.parseFloat(first[7]), candle(kline, 0).getClose(), 0f);
        assertEquals(Float.parseFloat(first[5]), candle(kline, 0).getHigh(), 0f);

        // the MACD indicator on the sub-chart, then a touch on bar 3 fills the readouts
        android.support.v7.widget.RecyclerView indicators = (android.support.v7.widget.RecyclerView) v.findViewById(R.id.recyclerView);
        assertEquals(7, indicators.getAdapter().getItemCount());
        Chart<?> sub = (Chart<?>) v.findViewById(R.id.barchart_kline);
        indicators.scrollToPosition(1);
        row(indicators, 0);
        click(indicators.findViewHolderForAdapterPosition(1).itemView);
        // MACD: its bar, DIF and DEA at each bar
        assertEquals(3, sub.getEntriesAtIndex(50).size());
        EventBus.getDefault().post(new KlineTouchEvent(3));
        shadowOf(Looper.getMainLooper()).idle();
        String readout = ((TextView) v.findViewById(R.id.remake)).getText().toString();
        String[] bar3 = bars[3].split("\\|");
        assertTrue(readout, readout.contains("收盘：" + Float.parseFloat(bar3[7])));
        assertTrue(((TextView) v.findViewById(R.id.Kremake)).getText().toString().startsWith("M5:"));
        // no page threw on a touch (EventBus only logs it)
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("EventBus")) {
            assertFalse(l.msg, l.msg.contains("KlineTouchEvent"));
        }
    }


    /** The home banners and a banner's target, yesterday's profit ticker and list, the hot strip to the chart. */
    @Test
    public void homeShowsBannersTickerAndHotStrip() throws Exception {
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = "11111111111111111111111111111111";
        server.createAccount("13911100001", "123456");
        server.createAccount("13911100002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The ticker's first line is the best of 11111's rows
        TextView ad = (TextView) main.findViewById(R.id.ad);
        waitFor(() -> ad.getText().toString().contains("昨日盈利了"));
        org.json.JSONArray rows = new org.json.JSONArray(plain(post(YellowApi.getYesterDayList())));
        assertTrue(rows.length() >= 2);
        JSONObject best = rows.getJSONObject(0);
        assertEquals(best.getString("name") + "昨日盈利了" + String.format("%.2f", best.getDouble("rate") * 100) + "%",
                ad.getText().toString());
        click(main.findViewById(R.id.ad_layout));
        android.content.Intent next = started(main);
        assertEquals(YestDayActivty.class.getName(), next.getComponent().getClassName());
        YestDayActivty list = Robolectric.buildActivity(YestDayActivty.class, next).setup().get();
        android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter().getCount() == rows.length() + 2);

        // Two banners, their pictures served by the stand-in; the first (temp 1) opens the share page
        CycleViewPager band = (CycleViewPager) main.findViewById(R.id.bandViewPager);
        waitFor(() -> main.findViewById(R.id.band).getVisibility() == View.VISIBLE);
        waitFor(() -> band.getChildCount() >= 2 && java.util.stream.IntStream.range(0, band.getChildCount())
                .allMatch(i -> ((android.widget.ImageView) band.getChildAt(i).findViewById(R.id.image)).getDrawable() != null));
        // the band turns every 5 s (a timer): right after a turn, the tap lands on the banner chosen
        int turned = band.getCurrentItem();
        waitFor(() -> band.getCurrentItem() != turned);
        band.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(band);
        next = started(main);
        assertEquals(OrganizeShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("share", next.getStringExtra("type"));
        assertTrue(next.getStringExtra("url").endsWith("/share.html"));
        OrganizeShareActivity share = Robolectric.buildActivity(OrganizeShareActivity.class, next).setup().get();
        JsjSession.assertServed(server, shadowOf((android.webkit.WebView) share.findViewById(R.id.share_web_view)).getLastLoadedUrl());

        // The market tab's quotes fill the hot strip, each cell a product's name (11029) and its price
        // (10110); a tap opens that product on the market tab
        android.support.v7.widget.RecyclerView strip = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.NoScrollViewPager);
        waitFor(() -> strip.getAdapter().getItemCount() >= 3);
        org.json.JSONArray ct = new JSONObject(plain(post(YellowApi.getAllProductParams()))).getJSONArray("ct");
        java.util.Map<String, Integer> ids = new java.util.HashMap<>();
        for (int i = 0; i < ct.length(); i++) {
            ids.put(ct.getJSONObject(i).getString("name"), ct.getJSONObject(i).getInt("id"));
        }
        waitFor(() -> priced(strip, ids));
        int first = ids.get(((TextView) row(strip, 0).findViewById(R.id.name)).getText().toString());
        click(row(strip, 0));
        assertEquals(1, main.viewpager.getCurrentItem());
        shows(main.detailsFragment.getView(), R.id.right_price, first);
        // after the product page (in reach of 行情) and 资讯, which post their own quotes, home again
        main.currtPage(5);
        waitFor(() -> ((android.widget.ListView) main.list.get(5).getView().findViewById(R.id.listview)).getAdapter().getCount() == 3);
        main.currtPage(0);
        // the market tab's next push puts the strip right (shown 500 ms after it comes): the clock runs
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return priced(strip, ids);
        });
    }

    /** Whether each of the hot strip's three cells shows its product's price. */
    private static boolean priced(android.support.v7.widget.RecyclerView strip, java.util.Map<String, Integer> ids) throws Exception {
        for (int i = 0; i < 3; i++) {
            String name = ((TextView) row(strip, i).findViewById(R.id.name)).getText().toString();
            double price = Double.parseDouble(((TextView) row(strip, i).findViewById(R.id.price)).getText().toString());
            if (Math.abs(quote(ids.get(name)).getDouble("n") - price) > price * 0.005) {
                return false;
            }
        }
        return true;
    }


    /** The watchlist editor from the home page: drop one product, add another, save. */
    @Test
    public void editWatchlistFromHomeSavesTheNewList() throws Exception {
        MyApplication.userInfo = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // not logged in to the platform: the login screen
        click(main.findViewById(R.id.im_market_add));
        assertEquals(TerraceLoginActivity.class.getName(), started(main).getComponent().getClassName());

        logIn("13911100011");
        assertEquals(java.util.Arrays.asList("0:1", "1:NAG"), QuoteCalls.saved(server, "13911100011"));
        click(main.findViewById(R.id.im_market_add));
        android.content.Intent next = started(main);
        assertEquals(OptionalMarketEditActivity.class.getName(), next.getComponent().getClassName());
        OptionalMarketEditActivity edit = Robolectric.buildActivity(OptionalMarketEditActivity.class, next).setup().get();
        // the picked grid is the pager's last sibling (findViewById(R.id.recyclerView) may find a page's list first)
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) edit.findViewById(R.id.viewpager);
        ViewGroup box = (ViewGroup) pager.getParent();
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) box.getChildAt(box.getChildCount() - 1);
        // both picked ids, then the grid's empty end cell
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // the JSJ group's page: its first row (product 1) is picked, the third (product 3) not
        waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView)
                ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        click(row(rows, 0));
        click(row(rows, 2));
        click(edit.findViewById(R.id.right_text));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("1:NAG", "0:3"), QuoteCalls.saved(server, "13911100011"));
    }


    /** The market list: JSJ, then Nan from the drawer, then the watchlist; rows expand with a mini-chart, a second tap opens the product. */
    @Test
    public void marketListSwitchesBetweenJsjNanAndWatchlist() throws Exception {
        logIn("13911100021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.currtPage(5);
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.list.get(5).getView();
        android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.listview);
        TextView title = (TextView) page.findViewById(R.id.title_name);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("黄河金三角", title.getText().toString());

        // the drawer's second row: Nan
        click(page.findViewById(R.id.show_dialog));
        android.app.Dialog drawer = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) drawer.findViewById(R.id.recyclerView);
        click(row(rows, 1).findViewById(R.id.open_detail));
        waitFor(() -> "南交所".equals(title.getText().toString()) && list.getAdapter().getCount() == 2);
        // to JSJ and back: the kept Nan rows come with their title, and their 10 s poll renews them
        click(page.findViewById(R.id.show_dialog));
        click(row((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0).findViewById(R.id.open_detail));
        assertEquals("黄河金三角", title.getText().toString());
        click(page.findViewById(R.id.show_dialog));
        click(row((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1).findViewById(R.id.open_detail));
        assertEquals("南交所", title.getText().toString());
        Object kept = list.getAdapter().getItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        waitFor(() -> list.getAdapter().getItem(0) != kept);
        // first tap expands the row: its quote (real) and minutes (kline) from the quote paths
        list.performItemClick(row(list, 0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Chart<?> mini = (Chart<?>) row(list, 0).findViewById(R.id.linechart_minutes);
        waitFor(() -> !((Chart<?>) row(list, 0).findViewById(R.id.linechart_minutes)).isEmpty());
        list.performItemClick(row(list, 0), 0, 0);
        android.content.Intent next = started(main);
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));

        // the drawer's watchlist: the saved products in order, a second tap opens the watchlist page
        click(page.findViewById(R.id.show_dialog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.option_market));
        // the title changes at once, the rows when the watchlist's reply has come (the JSJ row first)
        waitFor(() -> "自选行情".equals(title.getText().toString()) && list.getAdapter().getCount() == 2
                && "AG40银制品".equals(((TextView) row(list, 0).findViewById(R.id.name)).getText().toString()));
        assertEquals("南交白银", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());
        list.performItemClick(row(list, 1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(row(list, 1), 1, 1);
        next = started(main);
        assertEquals(OptionMarketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("currentID", -1));
    }


    /** A watchlist product page: a JSJ product's intraday and day K-line, then the next (Nan) product's five days and day K-line. */
    @Test
    public void watchlistProductPageShowsBothMarketsCharts() throws Exception {
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = "11111111111111111111111111111111";
        logIn("13911100031");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), OptionMarketDetailActivity.class);
        intent.putExtra("currentID", 0);
        OptionMarketDetailActivity page = Robolectric.buildActivity(OptionMarketDetailActivity.class, intent).setup().get();
        TextView title = (TextView) page.findViewById(R.id.contentV).findViewById(R.id.title);
        waitFor(() -> "AG40银制品".equals(title.getText().toString()));
        Chart<?> minutes = (Chart<?>) page.findViewById(R.id.linechart_minutes);
        waitFor(() -> !minutes.isEmpty());
        String[] rows = gunzip(post(YellowApi.getMinutesParams(1))).split("@")[0].split(";");
        assertEquals(Float.parseFloat(rows[0].split("\\|")[6]), minutes.getEntriesAtIndex(0).get(0).getVal(), 0f);

        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.calendarView);
        Chart<?> kline = (Chart<?>) page.findViewById(R.id.combinedchart_kline);
        click(tabs.getChildAt(8));
        waitFor(() -> candle(kline, 0) != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_combinedchart).getVisibility());
        String[] bars = gunzip(post(YellowApi.getKlineMarketParams(1, "d", now(), 120, "N"))).split(";");
        assertEquals(Float.parseFloat(bars[0].split("\\|")[7]), candle(kline, 0).getClose(), 0f);
        // buying needs an opened exchange account
        click(page.findViewById(R.id.ll_buy));
        assertEquals("请先开户再进行操作", ShadowToast.getTextOfLatestToast());

        // the next product: Nan silver, five days (quote host) and day K-lines (/quote/days)
        click(page.findViewById(R.id.product_right_img));
        waitFor(() -> "南交白银".equals(title.getText().toString()));
        Chart<?> five = (Chart<?>) page.findViewById(R.id.linechart_fiveday_minutes);
        click(tabs.getChildAt(7));
        waitFor(() -> !five.isEmpty());
        assertEquals(View.VISIBLE, five.getVisibility());
        kline.clear();
        click(tabs.getChildAt(8));
        waitFor(() -> candle(kline, 0) != null);
        assertEquals(30, candles(kline));
    }


    /** A JSJ product page (type 0): its quote, intraday and day K-line; the next product; buying asks for the login. */
    @Test
    public void jsjProductPageShowsQuoteAndCharts() throws Exception {
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = "11111111111111111111111111111111";
        MyApplication.account = null;
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        ProductDetailsActivity page = product(0, 0);
        TextView title = (TextView) page.findViewById(R.id.contentV).findViewById(R.id.title);
        waitFor(() -> "AG40银制品".equals(title.getText().toString()));
        // the quotes it posts to the product lists: silver's price is not given to the copper products
        waitFor(() -> !posted.lists.isEmpty());
        EventBus.getDefault().unregister(posted);
        for (java.util.List<ProductBriefInfoBean> list : posted.lists) {
            double silver = 0;
            for (ProductBriefInfoBean b : list) {
                silver = "AG40银制品".equals(b.getProductName()) ? b.getNowPrice() : silver;
            }
            assertTrue(silver > 0);
            for (ProductBriefInfoBean b : list) {
                assertTrue(b.getProductName(), !b.getProductName().startsWith("CU") || b.getNowPrice() != silver);
            }
        }
        Chart<?> minutes = (Chart<?>) page.findViewById(R.id.linechart_minutes);
        waitFor(() -> !minutes.isEmpty());
        String[] rows = gunzip(post(YellowApi.getMinutesParams(1))).split("@")[0].split(";");
        assertEquals(Float.parseFloat(rows[0].split("\\|")[6]), minutes.getEntriesAtIndex(0).get(0).getVal(), 0f);

        click(page.findViewById(R.id.product_right_img));
        waitFor(() -> "AG200银制品".equals(title.getText().toString()));
        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.calendarView);
        Chart<?> kline = (Chart<?>) page.findViewById(R.id.combinedchart_kline);
        click(tabs.getChildAt(8));
        waitFor(() -> candle(kline, 0) != null);
        String[] bars = gunzip(post(YellowApi.getKlineMarketParams(2, "d", now(), 120, "N"))).split(";");
        assertEquals(Float.parseFloat(bars[0].split("\\|")[7]), candle(kline, 0).getClose(), 0f);

        click(page.findViewById(R.id.ll_buy));
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
    }

    /** A Nan product page (type 1): intraday (/quote/kline), the arrow to the next product, five days (quote host), month K-lines (/quote/months). */
    @Test
    public void nanProductPageShowsCharts() throws Exception {
        MyApplication.userInfo = null;
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai")); // a phone in China
        ProductDetailsActivity page;
        TextView title;
        try {
            page = product(1, 0);
            title = (TextView) page.findViewById(R.id.contentV).findViewById(R.id.title);
            Chart<?> minutes = (Chart<?>) page.findViewById(R.id.linechart_minutes);
            waitFor(() -> "南交白银".equals(title.getText().toString()) && !minutes.isEmpty());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        // the chart draws minute i at 09:00 + i (MyLineChart.setXLabels): each point is its own minute's
        java.util.List<com.landalio.bean.MinutesBean> points = ((com.ralvevik.nngjs.chart.DataParseMinutes)
                JsjSession.field(JsjSession.field(page, "productController"), "mMinutesParse")).getDatas();
        for (int i : new int[]{0, points.size() - 1}) {
            assertEquals(java.time.LocalTime.of(9, 0).plusMinutes(i).toString(), points.get(i).time);
        }
        // the arrow: the header is the next product's, its low too (near its price, not silver's)
        click(page.findViewById(R.id.product_right_img));
        waitFor(() -> "南交铜".equals(title.getText().toString()));
        double now = Double.parseDouble(((TextView) page.findViewById(R.id.tv_now_price)).getText().toString());
        assertEquals(now, Double.parseDouble(((TextView) page.findViewById(R.id.tv_minimum_price)).getText().toString()), now * 0.05);
        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.calendarView);
        Chart<?> five = (Chart<?>) page.findViewById(R.id.linechart_fiveday_minutes);
        click(tabs.getChildAt(7));
        waitFor(() -> !five.isEmpty());
        Chart<?> kline = (Chart<?>) page.findViewById(R.id.combinedchart_kline);
        click(tabs.getChildAt(10));
        waitFor(() -> candle(kline, 0) != null);
        assertEquals(30, candles(kline));
        // buying needs the platform login
        click(page.findViewById(R.id.ll_buy));
        assertEquals(TerraceLoginActivity.class.getName(), started(page).getComponent().getClassName());
    }

    // ---- helpers

    /** The product lists' quotes as the pages post them. */
    public static class Posted {
        final java.util.List<java.util.List<ProductBriefInfoBean>> lists = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.ralvevik.nngjs.event.ProductBriefInfoEvent event) {
            lists.add(event.getProductBriefInfoBeanList());
        }
    }

    /** The product's quote that 10110 serves now. */
    private static JSONObject quote(int id) throws Exception {
        return new JSONObject(plain(post(YellowApi.getProductMarket(id)))).getJSONArray("qn").getJSONObject(0);
    }

    /** The market tab's header has the product's open, the panel its price (prices move: within 0.5%). */
    private static void shows(View tab, int panelPrice, int id) throws Exception {
        JSONObject q = quote(id);
        assertEquals(String.valueOf(q.getDouble("o")), ((TextView) tab.findViewById(R.id.tv_open_price)).getText().toString());
        double price = Double.parseDouble(((TextView) tab.findViewById(panelPrice)).getText().toString());
        assertEquals(q.getDouble("n"), price, price * 0.005);
    }

    private static ProductDetailsActivity product(int type, int currentID) {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("currentID", currentID);
        return Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    }

    /** What the platform login sets: the user with its phone. */
    private static void logIn(String mobile) {
        UserInfo info = new UserInfo();
        UserSettingInfo user = new UserSettingInfo();
        user.setTelphone(mobile);
        user.setJsjstatus("0");
        info.setUser(user);
        info.setUserdetail(new com.ralvevik.nngjs.home.bean.UserDetailInfo());
        MyApplication.userInfo = info;
    }

    /** The list laid out on a phone-sized screen, then its row i. */
    private static View row(ViewGroup list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    private static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int candles(Chart<?> chart) {
        int n = 0;
        while (candle(chart, n) != null) {
            n++;
        }
        return n;
    }

    private static CandleEntry candle(Chart<?> chart, int x) {
        if (chart.isEmpty()) {
            return null;
        }
        for (Entry e : chart.getEntriesAtIndex(x)) {
            if (e instanceof CandleEntry) {
                return (CandleEntry) e;
            }
        }
        return null;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static String plain(JSONObject reply) throws Exception {
        return new String(EncryptUtil.decryptStr(reply.getString("bd"), YellowApi.SESSION_KEY), "UTF-8");
    }

    private static String gunzip(JSONObject reply) throws Exception {
        return ZipUtils.gunzip(EncryptUtil.decryptStr(reply.getString("bd"), YellowApi.SESSION_KEY));
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

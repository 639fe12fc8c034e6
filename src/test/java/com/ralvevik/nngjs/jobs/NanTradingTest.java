/*
 * Drives the app's Nan exchange screens under Robolectric against a local JsjServer, started once
 * for the class, whose address is put in the "nngjs.server" system property. Each test creates a
 * logged-in trader with signedTrader, which opens an account over HTTP, signs a bank card, logs in
 * and can pay money in. It then opens MainActivity on pager page 6 with tradeHub and taps views
 * through click and type. It checks both what the screen shows and what the server's own replies
 * report through call. The tests share the server, MyApplication.userInfo, the static people
 * counter and the traderid of the latest trader. waitFor polls conditions that depend on
 * asynchronous replies and idles the main looper between checks.
 */
package com.ralvevik.nngjs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.MarketDialog;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.bean.UserDetailInfo;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.UserSettingInfo;
import com.ralvevik.nngjs.home.ui.activity.nan.FinancialDetailsActivity;
import com.ralvevik.nngjs.home.ui.activity.nan.SettingStopProfitAndLossActivity;
import com.ralvevik.nngjs.home.ui.activity.user.LoginExchangeActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceRechargeActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceWithdrawActivity;
import com.ralvevik.nngjs.home.ui.fragment.n.AccountDetailFragment;
import com.ralvevik.nngjs.home.ui.fragment.n.NBuyDetailFragment;
import com.ralvevik.nngjs.home.ui.fragment.n.NPositionDetailFragment;
import com.ralvevik.nngjs.home.ui.fragment.n.NPositionFragment;
import com.ralvevik.nngjs.home.ui.fragment.n.NPostionBuildingFragment;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.server.NanCalls;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Nan exchange's trading and money, through the trade hub
 * (MainActivity page 6), the stop-loss screen, the fund bill and the deposit / withdrawal screens,
 * against the server stand-in (NanCalls).
 */
@RunWith(RobolectricTestRunner.class)
public class NanTradingTest {

    /**
     * The bank card every trader signs with; the deposit test expects its first four and last four
     * digits in the masked bank name.
     */
    private static final String CARD = "6228480000000000017";
    /**
     * Used as the trade, bank and fund password alike, so any of them can be checked with this one
     * value; the deposit test's "000000" is the wrong one.
     */
    private static final String PWD = "135790";
    private static JsjServer server;
    /**
     * Static and never reset, so it keeps growing across the tests of one run; each trader
     * therefore gets its own mobile and ID number.
     */
    private static int people;

    /**
     * Set by each signedTrader call to the TRADERID that openaccount returned; NanCalls.pay needs
     * it to settle this trader's transfers.
     */
    private String traderid;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set once before any test builds an activity, so every screen and every helper post in
        // the class reaches the same server through url().
        server = JsjServer.start(0);
        System.setProperty("nngjs.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void freshBus() throws Exception {
        // screens of earlier tests on the bus would call with ended sessions, and their LogoutEvent
        // turns the main screen's pager back to the home page
        JsjSession.freshBus();
    }

    @After
    public void logout() {
        // Clears the user so that the next test starts logged out; the first test's check of the
        // exchange switches with no one logged in depends on this.
        MyApplication.userInfo = null;
    }

    @Test
    public void tradeHubShowsTheNanPanelOrAsksForTheExchangeLogin() throws Exception {
        // with no one logged in, the exchange switches do nothing
        MainActivity none = tradeHub();
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue; the assertNull below then sees only what the two switches would start.
        while (shadowOf(none).getNextStartedActivity() != null) {
            // the start's permission request
        }
        click(none.findViewById(R.id.ll_jin));
        click(none.findViewById(R.id.ll_nan));
        assertNull(shadowOf(none).getNextStartedActivity());

        // No money is paid in, which is why the panel total below is expected as 0.00.
        signedTrader(0);
        UserNanInfo nan = MyApplication.userInfo.getCsrpmelogin();
        // Without the exchange login the hub starts the exchange login screen instead of the
        // panel, with crruteId 2.
        MyApplication.userInfo.setCsrpmelogin(null);
        MainActivity main = tradeHub();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginExchangeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("crruteId", 0));

        // The login is put back before a new activity is built. The controller is kept so the same
        // activity can be recreated further on.
        MyApplication.userInfo.setCsrpmelogin(nan);
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        main = tradeHub(shown);
        assertEquals("南交所", ((TextView) main.dealTabFragment.getView().findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_below).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tablayout).getVisibility());
        final TextView goods = (TextView) buyPanel(main).getView().findViewById(R.id.goodsName);
        waitFor(() -> "南交白银".equals(goods.getText().toString()));
        final TextView total = (TextView) buyPanel(main).getView().findViewById(R.id.exchangeMoney);
        waitFor(() -> "0.00".equals(total.getText().toString()));
        click(main.findViewById(R.id.ll_jin));
        // The other exchange switch only shows a toast for this user, whose jsjstatus signedTrader
        // set to "0".
        assertEquals("请先开户金三角再进行操作", ShadowToast.getTextOfLatestToast());
        // the system makes the screen again (a turn, or the process brought back): the panels and
        // their order pages come back as buy or sell and limit, market or plan; the old panel is
        // off the bus and polls no more
        NPostionBuildingFragment old = buyPanel(main);
        // recreate rebuilds the activity and its fragments. Every restored panel and order page
        // must still carry a side of "B" or "S", and the buy panel must still have three order
        // pages.
        shown.recreate();
        List<String> sides = java.util.Arrays.asList("B", "S");
        for (Fragment f : all(shown.get().getSupportFragmentManager())) {
            if (f instanceof NPostionBuildingFragment) {
                assertTrue(sides.contains(((NPostionBuildingFragment) f).inputType));
            } else if (f instanceof NBuyDetailFragment) {
                assertTrue(sides.contains(((NBuyDetailFragment) f).inputType));
            }
        }
        assertEquals(3, orderPages(buyPanel(shown.get())).size());
        assertFalse(EventBus.getDefault().isRegistered(old));
        // The handler and its message code are private, so JsjSession.field reads them by
        // reflection; no queued message of that code means the old panel has stopped polling.
        assertFalse(((android.os.Handler) JsjSession.field(old, "handler")).hasMessages((int) JsjSession.field(old, "UPDATE_MINUTES")));
        // opened again, by 我的 (which readies the hub but not the platform page): the panel's 总资产
        // shows at once the funds the platform page sent last, before that page sends them again
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.tljr_grp_bottom);
        click(bar.getChildAt(3));
        // performClick returns true only when a click listener ran, so this also proves the hub
        // tab is tappable.
        assertTrue(bar.getChildAt(6).performClick());
        assertEquals("0.00", ((TextView) buyPanel(main).getView().findViewById(R.id.exchangeMoney)).getText().toString());

        // the market lists no product, then both, then no more the one shown: the name opens no
        // list while there is none, and the panel goes back to the first product when its own is gone
        Field calls = NanCalls.class.getDeclaredField("ALL");
        calls.setAccessible(true);
        Object stand = ((Map<?, ?>) calls.get(null)).get(server);
        @SuppressWarnings("unchecked")
        Map<String, Object> wares = (Map<String, Object>) JsjSession.field(stand, "wares");
        // The copy lets the finally block put both products back even when an assertion fails, so
        // later tests still find NAG and NCU.
        Map<String, Object> listed = new LinkedHashMap<>(wares);
        try {
            // Every change to wares is made while holding the lock of the object that owns it,
            // here and in the restores below.
            synchronized (stand) {
                wares.clear();
            }
            NPostionBuildingFragment panel = buyPanel(tradeHub());
            // Gives the empty market reply time to land before the name is tapped, so the tap
            // meets an empty list.
            JsjSession.settle(500);
            final TextView name = (TextView) panel.getView().findViewById(R.id.goodsName);
            click(name);
            assertFalse(ShadowDialog.getLatestDialog() instanceof MarketDialog);
            synchronized (stand) {
                wares.putAll(listed);
            }
            panel.onRefresh();
            waitFor(() -> "南交白银".equals(name.getText().toString()));
            click(name);
            // The second row of the product dialog is picked; the name then shows the second
            // product.
            click(((RecyclerView) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class)).getChildAt(1));
            assertEquals("南交铜", name.getText().toString());
            synchronized (stand) {
                // NCU is the product now shown, so removing it tests the fall back to the first
                // product after the refresh.
                wares.remove("NCU");
            }
            panel.onRefresh();
            waitFor(() -> "南交白银".equals(name.getText().toString()));
            click(name);
            // After the removal the dialog lists only the one product left.
            assertEquals(1, ((RecyclerView) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class)).getAdapter().getItemCount());
        } finally {
            synchronized (stand) {
                wares.putAll(listed);
            }
        }
    }

    @Test
    public void limitMarketAndPlannedOrders() throws Exception {
        // 10000 paid in is enough for the small orders here but not for the 100000 lots tried
        // later.
        signedTrader(10000);
        MainActivity main = tradeHub();
        NPostionBuildingFragment buy = buyPanel(main);
        // The order pages fill from the market reply, so nothing is read from them until the
        // product name has arrived.
        waitFor(() -> ((TextView) buy.getView().findViewById(R.id.goodsName)).getText().length() > 0);
        List<View> pages = orderPages(buy);
        View limit = pages.get(0), market = pages.get(1), plan = pages.get(2);
        // now is the shown price plus 1. If the page shows 4000, then now is 4001, the limit buy
        // is at 3981, and the plan's order price is 3971 with trigger 3976. All of these sit below
        // the market, so neither the limit nor the plan order trades at once.
        double now = Double.parseDouble(((TextView) limit.findViewById(R.id.m1_money)).getText().toString()) + 1;
        assertTrue(((TextView) limit.findViewById(R.id.tv_num)).getText().toString().startsWith("最大可买手数："));

        // an empty price is refused by the screen
        type(limit, R.id.num, "2");
        // The quantity is set but the price is empty, so the screen refuses the order itself and
        // no request is sent.
        click(limit.findViewById(R.id.btn_confirm));
        assertEquals("请输入买入价格", ShadowToast.getTextOfLatestToast());

        type(limit, R.id.tv_quantity, String.valueOf(now - 20));
        click(limit.findViewById(R.id.btn_confirm));
        waitFor(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast()));
        type(market, R.id.num, "1");
        // Clearing the toasts stops the next waitFor from passing on the previous identical
        // success toast.
        ShadowToast.reset();
        click(market.findViewById(R.id.btn_confirm));
        waitFor(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast()));
        type(plan, R.id.tv_quantity, String.valueOf(now - 30));
        type(plan, R.id.num, "3");
        // tv_money holds the trigger: the plan's CONDITION is checked as "<=" followed by this
        // value.
        type(plan, R.id.tv_money, String.valueOf(now - 25));
        ShadowToast.reset();
        click(plan.findViewById(R.id.btn_confirm));
        waitFor(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast()));

        // Type 3 lists the ordinary orders: the pending limit order (status A, 2 lots) comes first
        // and the filled market order (C) second. The plan order is listed only under type 4.
        JsonObject orders = call("accountorder", "\"type\":\"3\"");
        assertEquals(2, orders.getAsJsonObject("msg").getAsJsonArray("DATAS").size());
        assertEquals("A", row(orders, 0).get("CSTATUS").getAsString());
        assertEquals(2, row(orders, 0).get("NUM").getAsInt());
        assertEquals("C", row(orders, 1).get("CSTATUS").getAsString());
        JsonObject plans = call("accountorder", "\"type\":\"4\"");
        assertEquals("<=" + (now - 25), row(plans, 0).get("CONDITION").getAsString());
        // Only the market order traded, so the position holds its single lot.
        assertEquals(1, row(call("accountposition", ""), 0).get("GOODSNUM").getAsInt());

        // more than the money allows
        type(market, R.id.num, "100000");
        click(market.findViewById(R.id.btn_confirm));
        // showedToast searches every toast shown, not only the latest, so a later toast cannot
        // hide this one.
        waitFor(() -> ShadowToast.showedToast("可用资金不足"));

        // logged out (我的's 退出) with the panel still up: a limit or market order sends nothing
        UserInfo user = MyApplication.userInfo;
        MyApplication.userInfo = null;
        // The market page now has a valid quantity and the limit page still holds its price and 2
        // lots, so both would be sendable if the screen ignored the logout.
        type(market, R.id.num, "1");
        click(limit.findViewById(R.id.btn_confirm));
        click(market.findViewById(R.id.btn_confirm));
        // Gives any request that was sent time to reach the server, so the count below would see
        // it.
        JsjSession.settle(500);
        MyApplication.userInfo = user;
        // Still the same two orders as before the logout, so neither tap reached the server.
        assertEquals(2, call("accountorder", "\"type\":\"3\"").getAsJsonObject("msg").getAsJsonArray("DATAS").size());
    }

    @Test
    public void positionsAndClosingThem() throws Exception {
        signedTrader(10000);
        // The position is created over HTTP before the screen opens, so the first load already
        // lists it.
        call("accountmarketorder", "\"wareid\":\"NAG\",\"buyorsal\":\"B\",\"num\":\"2\"");
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = tradeHub(shown);
        ListView list = (ListView) positionPages(main).getView().findViewById(R.id.lv_order);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("[南]南交白银", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("最大可卖手数：2手", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        // the limit close needs a quantity
        click(row.findViewById(R.id.close_out));
        click(row.findViewById(R.id.btn_close_out));
        assertEquals("请输入卖出数量", ShadowToast.getTextOfLatestToast());
        // The quick close sells the whole position. Afterwards the list empties, the server holds
        // no position, and the order list gains a second entry on side S.
        click(row.findViewById(R.id.celerity_close_out));
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, call("accountposition", "").getAsJsonObject("msg").getAsJsonArray("DATAS").size());
        assertEquals("S", row(call("accountorder", "\"type\":\"3\""), 1).get("BUYORSAL").getAsString());

        // the app goes to the background while the reload of its return is under way: the reply
        // books no next poll, and the list polls again once the app is back
        NPositionDetailFragment detail = fragment(main.getSupportFragmentManager(), NPositionDetailFragment.class);
        android.os.Handler poll = (android.os.Handler) JsjSession.field(detail, "handler");
        // resume starts the reload of the return and the pause follows before its reply lands. The
        // settle lets that reply arrive while paused, and it must book no REFRESH.
        shown.pause().resume().pause();
        JsjSession.settle(500);
        assertFalse(poll.hasMessages(NPositionDetailFragment.REFRESH));
        shown.resume();
        // Once resumed, the fragment queues REFRESH again, so polling restarts.
        waitFor(() -> poll.hasMessages(NPositionDetailFragment.REFRESH));
    }

    @Test
    public void entrustedOrdersAndCancellingOne() throws Exception {
        signedTrader(10000);
        double now = nowPrice();
        // A limit buy 20 below the price stays pending, so it appears as one entrusted order with
        // a cancel button.
        call("accountlimitorder", "\"wareid\":\"NAG\",\"buyorsal\":\"B\",\"num\":\"1\",\"price\":\"" + (now - 20) + "\"");
        MainActivity main = tradeHub();
        NPositionFragment positions = positionPages(main);
        click(positions.getView().findViewById(R.id.tv_entrust));
        RecyclerView list = recycler(positions, 1);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cj_tp).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.cj_tp));
        // A cancelled entrusted order stays in the list with its status text changed, and the
        // server marks it D.
        waitFor(() -> list.getChildCount() == 1 && "已撤单".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.cj_type)).getText().toString()));
        assertEquals("D", row(call("accountorder", "\"type\":\"3\""), 0).get("CSTATUS").getAsString());
    }

    @Test
    public void conditionalOrdersAndCancellingOne() throws Exception {
        signedTrader(10000);
        double now = nowPrice();
        // The trigger is 30 below the price and the order price 20 below, so the condition is not
        // met and the order waits; the row shows it as a less-or-equal condition.
        call("conditionorder", "\"wareid\":\"NAG\",\"buyorsal\":\"B\",\"num\":\"1\",\"price\":\"" + (now - 20)
                + "\",\"touchprice\":\"" + (now - 30) + "\",\"condition\":\"B\"");
        MainActivity main = tradeHub();
        NPositionFragment positions = positionPages(main);
        click(positions.getView().findViewById(R.id.tv_condition));
        RecyclerView list = recycler(positions, 2);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_condition)).getText().toString().startsWith("当市价≤"));
        click(list.getChildAt(0).findViewById(R.id.cj_tp));
        // Unlike entrusted orders, a cancelled conditional order leaves the list, and the server's
        // type 4 list empties too.
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, call("accountorder", "\"type\":\"4\"").getAsJsonObject("msg").getAsJsonArray("DATAS").size());
    }

    @Test
    public void dealRecords() throws Exception {
        signedTrader(10000);
        // A market sell of NCU trades at once, so the deal list has one row showing the sell side
        // and the product code, not its name.
        call("accountmarketorder", "\"wareid\":\"NCU\",\"buyorsal\":\"S\",\"num\":\"1\"");
        MainActivity main = tradeHub();
        NPositionFragment positions = positionPages(main);
        click(positions.getView().findViewById(R.id.tv_make));
        RecyclerView list = recycler(positions, 3);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("卖", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("NCU", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().startsWith("成交时间："));
    }

    @Test
    public void setAndCancelAStopLossTakeProfit() throws Exception {
        signedTrader(10000);
        // Two lots are bought first so the stop screen has a position to protect.
        call("accountmarketorder", "\"wareid\":\"NAG\",\"buyorsal\":\"B\",\"num\":\"2\"");
        double now = nowPrice();
        MainActivity main = tradeHub();
        ListView positions = (ListView) positionPages(main).getView().findViewById(R.id.lv_order);
        waitFor(() -> positions.getChildCount() == 1);
        click(positions.getChildAt(0).findViewById(R.id.setting_close));
        // The position row's setting button starts the stop screen with the product code in the
        // "code" extra.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("NAG", intent.getStringExtra("code"));

        // Built from the captured intent so the screen receives that extra.
        SettingStopProfitAndLossActivity stop = Robolectric.buildActivity(SettingStopProfitAndLossActivity.class, intent).setup().get();
        View head = stop.findViewById(R.id.stop_profit_head);
        RecyclerView list = (RecyclerView) stop.findViewById(R.id.stop_recycler);
        waitFor(() -> "持仓数量：2手".equals(((TextView) head.findViewById(R.id.option_num)).getText().toString()));
        // a take-profit below the price is refused by the exchange
        type(head, R.id.num, "1");
        type(head, R.id.price, String.valueOf(now - 10));
        type(head, R.id.price_loss, String.valueOf(now - 40));
        click(head.findViewById(R.id.btn_close_out));
        waitFor(() -> ShadowToast.showedToast("止盈止损价格设置错误"));
        type(head, R.id.price, String.valueOf(now + 40));
        click(head.findViewById(R.id.btn_close_out));
        waitFor(() -> list.getChildCount() == 1);
        // A new stop order has state N; after the cancel its row stays, marked cancelled, with
        // state C.
        assertEquals("N", row(call("stoporderquery", ""), 0).get("STATE").getAsString());

        click(list.getChildAt(0).findViewById(R.id.cj_tp));
        waitFor(() -> list.getChildCount() == 1 && "已撤销".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.cj_type)).getText().toString()));
        assertEquals("C", row(call("stoporderquery", ""), 0).get("STATE").getAsString());
    }

    @Test
    public void fundsAndFundHistory() throws Exception {
        // 3000 is paid in, then a type "1" request takes 500 out again. That leaves 2500, and the
        // bill lists one payment in and one out.
        signedTrader(3000);
        call("accountrecharge", "\"custbankacctno\":\"" + CARD + "\",\"changemoney\":\"500\",\"type\":\"1\",\"custmoneypwd\":\"" + PWD + "\"");
        MainActivity main = tradeHub();
        click(main.findViewById(R.id.belowTab4));
        AccountDetailFragment account = fragment(main.getSupportFragmentManager(), AccountDetailFragment.class);
        TextView total = (TextView) account.getView().findViewById(R.id.tv_all_money);
        waitFor(() -> "2500.00".equals(total.getText().toString()));
        click(account.getView().findViewById(R.id.tv_out_money_bill));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The bill button opens the fund bill on index 2, its withdrawal page.
        assertEquals(2, intent.getIntExtra("index", -1));

        FinancialDetailsActivity bill = Robolectric.buildActivity(FinancialDetailsActivity.class, intent).setup().get();
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter)
                ((android.support.v4.view.ViewPager) bill.findViewById(R.id.viewpager)).getAdapter();
        List<RecyclerView> pages = new ArrayList<>();
        // The first three pager items are read: all movements, payments in, and payments out.
        for (int i = 0; i < 3; i++) {
            pages.add((RecyclerView) first(adapter.getItem(i).getView(), RecyclerView.class));
        }
        // Page 0 holds both movements, so it has two rows while pages 1 and 2 have one each.
        waitFor(() -> pages.get(0).getChildCount() == 2 && pages.get(2).getChildCount() == 1);
        assertEquals(1, pages.get(1).getChildCount());
        assertEquals("提现成功", ((TextView) pages.get(2).getChildAt(0).findViewById(R.id.type)).getText().toString());
        assertEquals("￥500.00", ((TextView) pages.get(2).getChildAt(0).findViewById(R.id.money)).getText().toString());
        // Row 1 of the fund query is the withdrawal; the screen ends its time with the first four
        // characters as hours and minutes, so a DEALTIME starting "1430" gives " 14:30".
        String t = row(call("inandoutmoneyquery", ""), 1).get("DEALTIME").getAsString();
        assertTrue(((TextView) pages.get(2).getChildAt(0).findViewById(R.id.time)).getText().toString()
                .endsWith(" " + t.substring(0, 2) + ":" + t.substring(2, 4)));
    }

    @Test
    public void depositByBankTransfer() throws Exception {
        signedTrader(0);
        MainActivity main = tradeHub();
        // With nothing paid in, the open-account button leads to the deposit screen with type 1.
        click(main.findViewById(R.id.ll_open_nan_account));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TerraceRechargeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        TerraceRechargeActivity recharge = Robolectric.buildActivity(TerraceRechargeActivity.class, intent).setup().get();
        TextView bank = (TextView) recharge.findViewById(R.id.bankName);
        waitFor(() -> "中国农业银行(6228****0017)".equals(bank.getText().toString())
                && "0.00".equals(((TextView) recharge.findViewById(R.id.money)).getText().toString()));
        type(recharge.getWindow().getDecorView(), R.id.et_in_money, "800");
        type(recharge.getWindow().getDecorView(), R.id.et_password, "000000");
        click(recharge.findViewById(R.id.btn_rechange));
        // The wrong fund password is refused with a toast and the screen stays open.
        waitFor(() -> ShadowToast.showedToast("资金密码错误"));

        type(recharge.getWindow().getDecorView(), R.id.et_password, PWD);
        click(recharge.findViewById(R.id.btn_rechange));
        // An accepted deposit closes the screen but leaves the balance at 0.00 until NanCalls.pay
        // settles the transfer. The return of 1 is checked, and the balance then reads 800.00.
        waitFor(recharge::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功，请等待银行处理结果"));
        assertEquals("0.00", row(call("accountmoney", ""), 0).get("BALANCEMONEY").getAsString());
        assertEquals(1, NanCalls.pay(server, traderid));
        assertEquals("800.00", row(call("accountmoney", ""), 0).get("BALANCEMONEY").getAsString());
    }

    @Test
    public void withdrawal() throws Exception {
        signedTrader(1000);
        // The withdraw screen is started directly with type 1, without going through the hub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerraceWithdrawActivity.class);
        intent.putExtra("type", 1);
        TerraceWithdrawActivity withdraw = Robolectric.buildActivity(TerraceWithdrawActivity.class, intent).setup().get();
        View page = fragment(withdraw.getSupportFragmentManager(), com.ralvevik.nngjs.home.ui.fragment.withdraw.NWithdrawFragment.class).getView();
        TextView bank = (TextView) page.findViewById(R.id.bankName);
        waitFor(() -> bank.getText().toString().startsWith("中国农业银行"));
        // 1500 is more than the 1000 paid in, so the request is refused and the screen stays open.
        type(page, R.id.et_withdraw_money, "1500");
        type(page, R.id.et_password, PWD);
        click(page.findViewById(R.id.ok));
        waitFor(() -> ShadowToast.showedToast("可提资金不足"));
        assertTrue(!withdraw.isFinishing());

        // The password typed before is still in place; 400 out of 1000 leaves 600.00.
        type(page, R.id.et_withdraw_money, "400");
        click(page.findViewById(R.id.ok));
        waitFor(withdraw::isFinishing);
        assertTrue(ShadowToast.showedToast("提现申请已受理"));
        assertEquals("600.00", row(call("accountmoney", ""), 0).get("BALANCEMONEY").getAsString());
    }

    // ---- helpers

    /**
     * A platform user with a Nan account signed with a bank and logged in (what the platform's
     * exchange login sets), holding that much paid-in money.
     */
    private void signedTrader(int money) throws Exception {
        // The counter is raised before use, so the first trader of a run gets number 1.
        int n = ++people;
        // The number is padded to four digits: trader 12 gets mobile 13900000012, and the same
        // padding ends the ID card number below.
        String mobile = String.format("1390000%04d", n);
        JsonObject open = post("openaccount", "{\"fullname\":\"张" + n + "\",\"telno\":\"" + mobile
                + "\",\"firmcardno\":\"" + String.format("11010119900101%04d", n) + "\",\"signbankname\":\"中国农业银行\",\"bankno\":\""
                + CARD + "\",\"tradepwd\":\"" + PWD + "\",\"bankpwd\":\"" + PWD + "\"}");
        traderid = open.getAsJsonObject("msg").get("TRADERID").getAsString();
        // Bank signing takes two posts. Sign state "2" returns a BINDCARDREQID. Sign state "0"
        // then sends that id together with the code that NanCalls.signCode gives, and must reply
        // with status 1.
        String req = post("openyibao", "{\"custtradeid\":\"" + traderid + "\",\"signstate\":\"2\"}")
                .getAsJsonObject("msg").get("BINDCARDREQID").getAsString();
        assertEquals(1, post("openyibao", "{\"custtradeid\":\"" + traderid + "\",\"signstate\":\"0\",\"verifycode\":\""
                + NanCalls.signCode(server, traderid) + "\",\"bindcardreqid\":\"" + req + "\"}").get("status").getAsInt());

        UserSettingInfo user = new UserSettingInfo();
        user.setTelphone(mobile);
        // These fields mark which exchange accounts this user holds; csrpmeacc ties the platform
        // user to the new Nan trader.
        user.setJsjstatus("0");
        user.setCsrpmestatus("2");
        user.setCsrpmeacc(traderid);
        UserDetailInfo detail = new UserDetailInfo();
        detail.setHeadimage("");
        MyApplication.userInfo = new UserInfo();
        MyApplication.userInfo.setUser(user);
        MyApplication.userInfo.setUserdetail(detail);
        // The session from NanCalls.login supplies the member and token that call puts in every
        // request.
        MyApplication.userInfo.setCsrpmelogin(UserNanInfo.getInstance(NanCalls.login(server, traderid, PWD)));
        if (money > 0) {
            // A type "0" request pays money in, but the balance only changes once NanCalls.pay
            // settles it; with money 0 the trader keeps a zero balance.
            call("accountrecharge", "\"custbankacctno\":\"" + CARD + "\",\"changemoney\":\"" + money + "\",\"type\":\"0\",\"custmoneypwd\":\"" + PWD + "\"");
            NanCalls.pay(server, traderid);
        }
    }

    /** The app started as its users start it, then its trade hub tab (page 6). */
    private static MainActivity tradeHub() throws Exception {
        return tradeHub(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private static MainActivity tradeHub(ActivityController<MainActivity> started) throws Exception {
        MainActivity main = started.get();
        // replies still under way for the test before may end its session, and the LogoutEvent turns
        // the pager home: let them land first
        JsjSession.settle(500);
        // Child 6 of the bottom bar is the hub tab; idling runs the pager change before the page
        // is checked.
        click(((ViewGroup) main.findViewById(R.id.tljr_grp_bottom)).getChildAt(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, main.viewpager.getCurrentItem());
        return main;
    }

    private static NPostionBuildingFragment buyPanel(MainActivity main) {
        for (Fragment f : all(main.getSupportFragmentManager())) {
            // The buy panel is the one with side "B"; the search includes child fragments, because
            // the panels sit inside the hub's own fragment.
            if (f instanceof NPostionBuildingFragment && "B".equals(((NPostionBuildingFragment) f).inputType)) {
                return (NPostionBuildingFragment) f;
            }
        }
        throw new AssertionError("no buy panel");
    }

    /** The limit, market and plan pages of a panel, told apart by what each shows. */
    private static List<View> orderPages(NPostionBuildingFragment panel) {
        View[] pages = new View[3];
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof NBuyDetailFragment) {
                View v = f.getView();
                // Only the plan page shows ll_plan, and of the rest only the limit page shows
                // ll_price, so the market page is the one with neither. A second page of the same
                // kind would overwrite the first.
                int i = v.findViewById(R.id.ll_plan).getVisibility() == View.VISIBLE ? 2
                        : v.findViewById(R.id.ll_price).getVisibility() == View.VISIBLE ? 0 : 1;
                pages[i] = v;
            }
        }
        List<View> list = new ArrayList<>();
        for (View v : pages) {
            // Fails if any of the three kinds was not found.
            assertNotNull(v);
            list.add(v);
        }
        return list;
    }

    private static NPositionFragment positionPages(MainActivity main) {
        // belowTab3 switches the hub's lower pager to positions; idling lets its fragment be added
        // before the search.
        click(main.findViewById(R.id.belowTab3));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main.getSupportFragmentManager(), NPositionFragment.class);
    }

    /** The list of page i (1 entrusted, 2 conditional, 3 deals) of the positions pager. */
    private static RecyclerView recycler(NPositionFragment positions, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is never looked up; it only lets page numbers 1 to 3 index the array. The match
        // is by simple class name.
        String[] names = {"", "NEntrustFragment", "NConditionFragment", "NContractNoteFragment"};
        for (Fragment f : positions.getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass().getSimpleName().equals(names[page])) {
                return (RecyclerView) first(f.getView(), RecyclerView.class);
            }
        }
        throw new AssertionError("no page " + page);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : all(fm)) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragments of fm and, in turn, of their own child managers (pages of a pager in a fragment). */
    private static List<Fragment> all(FragmentManager fm) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            list.add(f);
            // Only an added fragment has a child manager worth searching, so fragments that are
            // not added contribute only themselves.
            if (f.isAdded()) {
                list.addAll(all(f.getChildFragmentManager()));
            }
        }
        return list;
    }

    /**
     * Depth-first search that returns the view itself when it matches, else the first match among
     * its descendants in child order; null when there is none.
     */
    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap, then the main thread's queue (the click guard lets the next tap through once it has run). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires the text watchers but sends no key events, and root must contain an EditText
     * with that id.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static double nowPrice() throws Exception {
        // The market list needs no session; nowprice of its first entry is taken as the price.
        JsonObject list = new JsonParser().parse(get()).getAsJsonObject();
        return list.getAsJsonArray("msg").get(0).getAsJsonObject().get("nowprice").getAsDouble();
    }

    private static String get() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/csrpme/getmarketlist").openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A call of this trader's own session, as the app makes it. */
    private JsonObject call(String path, String fields) throws Exception {
        UserNanInfo nan = MyApplication.userInfo.getCsrpmelogin();
        // fields must be JSON members without braces and are appended after a comma;
        // call("accountorder", "\"type\":\"3\"") sends the traderid, the token and type 3, while
        // an empty fields sends only the first two.
        return post(path, "{\"traderid\":\"" + nan.getMember() + "\",\"token\":\"" + nan.getToken() + "\""
                + (fields.isEmpty() ? "" : "," + fields) + "}");
    }

    private static JsonObject row(JsonObject reply, int i) {
        // Throws if the reply has no msg.DATAS or fewer than i + 1 rows.
        return reply.getAsJsonObject("msg").getAsJsonArray("DATAS").get(i).getAsJsonObject();
    }

    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/csrpme/" + path).openConnection();
        // setDoOutput makes the connection send a POST carrying the body written below.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply completes the request; an error HTTP status makes getInputStream
        // throw, which fails the test.
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 750 tries 20 ms apart, about 15 seconds plus idle time. Between tries the main
        // looper is idled, so replies posted to the main thread get handled.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, and on failure the message carries
        // the latest toast.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}

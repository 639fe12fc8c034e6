/*
 * Runs the trading flows end to end in Robolectric. Each test gets a freshly created, logged-in
 * account on a JsjServer started once for the class, drives the real screens and dialogs by
 * clicks, and checks the outcome on screen. It checks it again server-side through direct
 * YellowApi calls whose replies are decrypted with the session key. click taps and drains the main
 * looper; waitFor polls while replies land; shown and alert pick dialogs from Robolectric's shown
 * list; fund and position read the account's state. Outside the deposit test, money is added by
 * API and paid through TradeCalls.
 */
package com.ralvevik.nngjs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ralvevik.nngjs.jobs.JsjSession.post;
import static com.ralvevik.nngjs.jobs.JsjSession.started;
import static com.ralvevik.nngjs.jobs.JsjSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.OrderNewDialog;
import com.ralvevik.nngjs.dialog.OrderSucceeDialog;
import com.ralvevik.nngjs.dialog.StopProfitlossDialog;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.ui.fragment.PositionBuildingFragment;
import com.ralvevik.nngjs.home.ui.activity.BillCenterActivity;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.home.ui.activity.WithdrawActivity;
import com.ralvevik.nngjs.response.bean.BillBean;
import com.ralvevik.nngjs.server.AccountCalls;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.server.TradeCalls;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.WebSocketServic;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.InMoneyDialog;
import com.ralvevik.nngjs.view.OrderDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * JSJ orders, positions, take-profit / stop-loss, closing, history, funds,
 * statements, deposit and withdrawal, through the app's screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JsjTradingTest {
    /**
     * Used to create every account. It is also the six-digit fund password the withdrawal screen
     * accepts.
     */
    private static final String PASSWORD = "123456";
    /**
     * Each test takes the next number. Being static and atomic, it keeps counting across the
     * per-test instances, so no two tests in a run share an account.
     */
    private static final AtomicLong PHONES = new AtomicLong(13800001300L);
    private static JsjServer server;
    /**
     * Account number of the current test, set in logIn and used when the server reviews the
     * identity.
     */
    private String an;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JsjServer.start(0);
        System.setProperty("nngjs.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** A new account, logged in as LoginActivity does it (10001, then the trade socket reopened). */
    @Before
    public void logIn() throws Exception {
        // The session globals are reset before each login so the previous test's session does not
        // carry over. JsjSession.logIn then takes the id from the account and calls decryptKey.
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = "11111111111111111111111111111111";
        an = server.createAccount(String.valueOf(PHONES.getAndIncrement()), PASSWORD);
        JsjSession.logIn(server, an, PASSWORD);
        // The trade socket is stopped and is expected to reopen for the new account. Each of up to
        // 100 rounds advances the main looper's clock by 1.1 s, letting a delayed reopen fire,
        // until the server sees the account listening.
        WebSocketServic.getInstance().stop();
        for (int i = 0; i < 100 && !TradeCalls.listening(server, an); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertTrue(TradeCalls.listening(server, an));
    }

    /** A deposit (KLT form and QR): once paid it shows in the funds, the header and the statements. */
    @Test
    public void depositPaidShowsInFundsHeaderAndStatements() throws Exception {
        // The header total reading 0.00 also shows that the first funds reply has arrived.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View exchange = main.exchangeFragment.getView();
        final TextView all = (TextView) exchange.findViewById(R.id.tv_all_money);
        waitFor(() -> "0.00".equals(all.getText().toString()));

        // started skips intents without a component, so the recharge screen is found even if an
        // implicit intent was sent first.
        click(exchange.findViewById(R.id.rechange));
        Intent next = started(main);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        EditText amount = (EditText) recharge.findViewById(R.id.et_in_money);
        // Checked in order: an empty amount first, then the minimum of 20, each reported by a
        // toast.
        click(recharge.findViewById(R.id.btn_rechange));
        assertTrue(ShadowToast.showedToast("充值金额不能为空"));
        amount.setText("10");
        click(recharge.findViewById(R.id.btn_rechange));
        assertTrue(ShadowToast.showedToast("充值金额最小为20"));
        final TextView remind = (TextView) recharge.findViewById(R.id.tv_remind);
        // each edit asks for the fee: let the one for 10 arrive before the next edit
        waitFor(() -> remind.getText().toString().equals("入金手续费为0.7%，合计：0.07 元"));

        // The 1000 preset recomputes the fee: 0.7 % of 1000 is 7.00, as 0.7 % of 10 was 0.07.
        click(recharge.findViewById(R.id.rb_selec_1000));
        waitFor(() -> remind.getText().toString().equals("入金手续费为0.7%，合计：7.00 元"));
        click(recharge.findViewById(R.id.btn_rechange));
        // Confirming opens an InMoneyDialog whose WebView is loaded with an HTML form rather than
        // a URL. The form's markup is therefore read from the shadow's last loadDataWithBaseURL.
        waitFor(() -> shown(InMoneyDialog.class) != null);
        String form = shadowOf(find(shown(InMoneyDialog.class).getWindow().getDecorView(), WebView.class))
                .getLastLoadDataWithBaseURL().data;
        // The order number is captured so it can be paid at the gateway later. The form's 999.93
        // is the 1000 less the 7.00 fee.
        Matcher m = Pattern.compile("name=\"orderNo\" value=\"([^\"]+)\"").matcher(form);
        assertTrue(form, m.find());
        assertTrue(form.contains("value=\"999.93\""));
        // unpaid: nothing credited yet
        assertEquals(0, fund().getDouble("fmg"), 0);

        // the Alipay way: a QR code of the payment text
        click(recharge.findViewById(R.id.rong_layout));
        // The other payment way hides the form button and shows a QR image once its reply arrives.
        waitFor(() -> recharge.findViewById(R.id.ll_QRCode).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) recharge.findViewById(R.id.QRCode)).getDrawable());
        assertEquals(View.GONE, recharge.findViewById(R.id.btn_rechange).getVisibility());
        // A lone dot does not parse as an amount, and the screen must stay open on it rather than
        // finish.
        amount.setText("."); // the first key of ".5"
        assertFalse(recharge.isFinishing());

        // the gateway reports the form's order paid: the trade socket's 15260 reloads the funds
        assertTrue(TradeCalls.pay(server, m.group(1)));
        // A second payment of the same order is refused, so the funds below stay at 999.93 rather
        // than doubling.
        assertFalse(TradeCalls.pay(server, m.group(1)));
        // No tap refreshes the header. The credit reaches the screen only through the trade
        // socket's reload.
        waitFor(() -> "999.93".equals(all.getText().toString()));
        assertEquals("999.93", ((TextView) exchange.findViewById(R.id.tv_available_money)).getText().toString());
        assertEquals(999.93, fund().getDouble("fmg"), 1e-9);
        // Page 3 of the main pager is the 我的 page. Its total sits in the second child of
        // totalProperty.
        View mine = main.list.get(3).getView(); // set by the positions page's MoneyInfoEvent, a step later
        waitFor(() -> "999.93".equals(((TextView) ((ViewGroup) mine.findViewById(R.id.totalProperty)).getChildAt(1)).getText().toString()));

        // statements: deposits of today, then all of this month
        click(exchange.findViewById(R.id.tv_in_money_bill));
        // The deposit statement link opens the bill center on index 1, the deposit page.
        next = started(main);
        assertEquals(1, next.getIntExtra("index", -1));
        // The controller is kept so the activity can be recreated at the end.
        org.robolectric.android.controller.ActivityController<BillCenterActivity> center
                = Robolectric.buildActivity(BillCenterActivity.class, next).setup();
        BillCenterActivity bills = center.get();
        ViewPager pages = (ViewPager) bills.findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());
        // Fragment order matches the pager here. Index 1 lists the deposit, and index 2 must show
        // its empty state because nothing else was booked.
        final View page = bills.getSupportFragmentManager().getFragments().get(1).getView();
        // One row is expected for today, and its balance equals its amount because the account
        // started at 0.
        waitFor(() -> billRows(page).size() == 1);
        BillBean in = billRows(page).get(0);
        assertEquals(999.93, in.getAmount(), 1e-9);
        assertEquals(999.93, in.getBalance(), 1e-9);
        assertEquals(1, in.getFwtype());
        final View out = bills.getSupportFragmentManager().getFragments().get(2).getView();
        waitFor(() -> out.findViewById(R.id.ll_no_bill_data).getVisibility() == View.VISIBLE);
        // The range popup is the application's latest popup window. The label changes at once, but
        // the rows change only when the reply arrives, hence the wait below.
        click(page.findViewById(R.id.topView));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.ll_current_month));
        assertEquals("本月记录", ((TextView) page.findViewById(R.id.tv_time_type)).getText().toString());
        waitFor(() -> billRows(page).size() == 1 && billRows(page).get(0).getDesc().startsWith("入金"));

        // the system makes the screen again (a turn): the deposit page still shows deposits
        center.recreate();
        // Recreation builds new fragments, so the page view is looked up again from the new
        // activity. The old view would still hold its earlier rows.
        final View again = center.get().getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> billRows(again).size() == 1 && billRows(again).get(0).getFwtype() == 1);
    }

    /**
     * Too little money offers a deposit; a buy with take-profit / stop-loss shows in
     * the positions with its floating P/L; TP/SL is set and cancelled; the close shows in the history
     * and the funds.
     */
    @Test
    public void orderPositionStopProfitLossCloseAndHistory() throws Exception {
        // the market tab opens on its right panel, the silver products (1-3)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is the market tab. Its detail view is ready once the open price has text.
        main.currtPage(1);
        final View detail = main.detailsFragment.getView();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_open_price)).getText().length() > 0);
        assertTrue(detail.findViewById(R.id.rl_right).isSelected());

        // no money yet: the order is refused and a deposit is offered
        OrderNewDialog order = openOrder(main, detail);
        // With zero balance the order is refused and an alert offers a deposit. Its positive
        // button must start RechargeActivity.
        click(order.findViewById(R.id.btn_confirm));
        waitFor(() -> alert("您的余额不足，是否充值？") != null);
        click(alert("您的余额不足，是否充值？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(RechargeActivity.class.getName(), started(main).getComponent().getClassName());
        // Money is added by API so the next order succeeds. The recharge screen just started is
        // never built.
        deposit("5000");

        // buy 2 lots of AG40 with take-profit 20 % and stop-loss 20 %
        order = openOrder(main, detail);
        // left_name selects the product named on the left, which the success dialog below shows as
        // AG40.
        click(order.findViewById(R.id.left_name));
        ((EditText) order.findViewById(R.id.tv_quantity)).setText("0");
        // Zero lots are refused with a toast.
        click(order.findViewById(R.id.btn_confirm));
        assertTrue(ShadowToast.showedToast("购买数量不能为0"));
        ((EditText) order.findViewById(R.id.tv_quantity)).setText("2");
        ((EditText) order.findViewById(R.id.stopProfit)).setText("20");
        click(order.findViewById(R.id.loss20));
        // 80.00 for 2 lots is 40.00 margin per lot, and the 10.00 fee is 5.00 per lot. The success
        // dialog shows the same values as doubles, 80.0 and 10.0.
        assertEquals("80.00", ((TextView) order.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("10.00", ((TextView) order.findViewById(R.id.tv_fee)).getText().toString());
        click(order.findViewById(R.id.btn_confirm));
        waitFor(() -> shown(OrderSucceeDialog.class) != null && shown(OrderSucceeDialog.class).isShowing());
        Dialog done = shown(OrderSucceeDialog.class);
        assertEquals("AG40银制品", ((TextView) done.findViewById(R.id.name)).getText().toString());
        assertEquals("80.0", ((TextView) done.findViewById(R.id.order_money)).getText().toString());
        assertEquals("10.0", ((TextView) done.findViewById(R.id.fee)).getText().toString());
        assertEquals("2手", ((TextView) done.findViewById(R.id.number)).getText().toString());
        // Moves the clock past the 2 s after which the stops are set on the open price. It then
        // waits until the server holds a take-profit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> {
            JSONObject p = position();
            return p != null && p.optDouble("spprice") > 0;
        });
        JSONObject held = position();
        double open = held.getDouble("opprice");
        assertEquals(2, held.getInt("qty"));
        assertEquals(1, held.getInt("ctid"));
        // P/L per price unit is 2 lots × 0.1 = 0.2. A 20 % target of the 80.00 total is 16, which
        // is reached 16 / 0.2 = 80 units above or below the open price.
        assertEquals(open + 80, held.getDouble("spprice"), 1e-6);
        assertEquals(open - 80, held.getDouble("slprice"), 1e-6);

        // the positions page
        click(done.findViewById(R.id.goto_more));
        // The success dialog's goto_more switches the main pager to tab 2, the positions page.
        assertEquals(2, main.viewpager.getCurrentItem());
        View exchange = main.exchangeFragment.getView();
        final ListView list = (ListView) exchange.findViewById(R.id.lv_order);
        // the page fetches again when the stops are set on the open price (2 s after the order)
        final String stopProfit = String.format("%.1f", open + 80);
        // tv_ttf 4990.00 is the 5000 deposit less the 10.00 fee. The available 4910.00 below also
        // subtracts the 80.00 margin.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && "4990.00".equals(((TextView) exchange.findViewById(R.id.tv_ttf)).getText().toString())
                && stopProfit.equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_spprice)).getText().toString()));
        assertEquals("4910.00", ((TextView) exchange.findViewById(R.id.tv_available)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("AG40银制品", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(String.format("%.1f", open + 80), ((TextView) row.findViewById(R.id.tv_spprice)).getText().toString());
        // Floating P/L is (now − open) × 2 × 0.1 at two decimals. The plus sign the row adds to
        // gains is stripped before comparing.
        double now = Double.parseDouble(((TextView) row.findViewById(R.id.tv_now_price)).getText().toString());
        assertEquals(String.format("%.2f", (now - open) * 2 * 0.1),
                ((TextView) row.findViewById(R.id.tv_flow_profit_loss)).getText().toString().replace("+", ""));

        // set take-profit 30 % and stop-loss 10 % on the position, then cancel both
        click(row.findViewById(R.id.tv_stop_profit_loss));
        // A 30 % take-profit is 24 of P/L, i.e. 120 units above open. A 10 % stop-loss is 8, i.e.
        // 40 units below.
        StopProfitlossDialog stop = shown(StopProfitlossDialog.class);
        ((EditText) stop.findViewById(R.id.stopProfit)).setText("30");
        click(stop.findViewById(R.id.loss10));
        click(stop.findViewById(R.id.ok));
        waitFor(() -> ShadowToast.showedToast("设置成功"));
        assertEquals(open + 120, position().getDouble("spprice"), 1e-6);
        assertEquals(open - 40, position().getDouble("slprice"), 1e-6);
        // confirmed at once, the dialog keeps the take-profit and sets the 50 % stop-loss it shows
        final String stopLoss = String.format("%.1f", open - 40);
        // The adapter builds a fresh row from current data on every getView, so each check and tap
        // below asks for row 0 again.
        waitFor(() -> list.getAdapter().getCount() == 1
                && stopLoss.equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_slprice)).getText().toString()));
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_stop_profit_loss));
        click(shown(StopProfitlossDialog.class).findViewById(R.id.ok));
        // The stop-loss must move off open − 40. 50 % of 80 is 40 of P/L, or 40 / 0.2 = 200 units
        // below open, while the take-profit stays at +120.
        waitFor(() -> position().optDouble("slprice") != open - 40);
        assertEquals(open + 120, position().getDouble("spprice"), 1e-6);
        assertEquals(open - 200, position().getDouble("slprice"), 1e-6);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.tv_stop_profit_loss));
        stop = shown(StopProfitlossDialog.class);
        // Cancel clears both stops on the server to 0.
        click(stop.findViewById(R.id.cancel));
        waitFor(() -> ShadowToast.showedToast("取消成功"));
        assertEquals(0, position().getDouble("spprice"), 0);
        assertEquals(0, position().getDouble("slprice"), 0);

        // close it
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Taken again because the list reloaded after the cancel.
        row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.tv_close));
        AlertDialog confirm = alert("确认要平仓吗");
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.showedToast("平仓成功"));
        assertEquals(null, position());
        // The close is read back from the closed-trade call: one record whose pl equals (close −
        // open) × 2 × 0.1.
        JSONArray cr = decrypt(post(YellowApi.getEveningUpInfo())).getJSONArray("cr");
        assertEquals(1, cr.length());
        double pl = cr.getJSONObject(0).getDouble("pl");
        assertEquals((cr.getJSONObject(0).getDouble("ceprice") - open) * 2 * 0.1, pl, 1e-6);
        // After the close the margin is released. Both total and available must equal 4990 plus
        // the realised P/L, with the empty positions view showing.
        final String total = String.format("%.2f", 4990 + pl);
        // both from the funds reply after the close (with no gain or loss the total alone is the one before it)
        waitFor(() -> exchange.findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE
                && total.equals(((TextView) exchange.findViewById(R.id.tv_all_money)).getText().toString())
                && total.equals(((TextView) exchange.findViewById(R.id.tv_available_money)).getText().toString()));

        // the closed-trade history: today, then this month
        final ListView closed = (ListView) exchange.findViewById(R.id.listview);
        waitFor(() -> closed.getAdapter().getCount() == 1);
        // the history shows whichever reply comes last, so a new choice waits for those under way
        // (the fund reloads after the close fetch today's rows again)
        JsjSession.settle(1000);
        // The history row shows the close price rounded to whole units.
        View line = closed.getAdapter().getView(0, null, closed);
        assertEquals(String.format("%.0f", cr.getJSONObject(0).getDouble("ceprice")),
                ((TextView) line.findViewById(R.id.tv_now_price)).getText().toString());
        // Kept to tell today's reply from this month's. A new reply brings new item objects even
        // for the same trade.
        final Object today = closed.getAdapter().getItem(0);
        click(exchange.findViewById(R.id.ll_type));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_current_month));
        assertEquals("本月记录", ((TextView) exchange.findViewById(R.id.tv_time_type)).getText().toString());
        // this month's reply, not today's rows still shown: a later reply would overwrite last month's
        waitFor(() -> closed.getAdapter().getCount() == 1 && closed.getAdapter().getItem(0) != today
                && exchange.findViewById(R.id.tv_no_data).getVisibility() != View.VISIBLE);
        // Lets this month's replies still under way land before the next choice, so none of them
        // can overwrite last month's.
        JsjSession.settle(1000);
        click(exchange.findViewById(R.id.ll_type));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_last_month));
        assertEquals("上月记录", ((TextView) exchange.findViewById(R.id.tv_time_type)).getText().toString());
        // Last month has no trades, so the list is empty and the no-data view shows.
        waitFor(() -> closed.getAdapter().getCount() == 0
                && exchange.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    /** An order from the deal tab (page 6): PositionBuildingFragment buys one lot of the product picked from its list. */
    @Test
    public void orderFromTheDealTab() throws Exception {
        // Deposited before the main screen is built, so its first funds reply already shows
        // 1000.00.
        deposit("1000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.currtPage(6);
        // a frame passes: the tab's pager lays out and makes its pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PositionBuildingFragment building = null;
        // The tab's child fragments are searched by type. If none matches, building stays null and
        // getView throws.
        for (Fragment f : main.dealTabFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof PositionBuildingFragment) {
                building = (PositionBuildingFragment) f;
            }
        }
        final View page = building.getView();
        waitFor(() -> "1000.00".equals(((TextView) page.findViewById(R.id.exchangeMoney)).getText().toString())
                && ((TextView) page.findViewById(R.id.tv_price)).getText().length() > 0);
        // the list's first product is CU3000; AG40 is its last
        assertEquals("CU3000铜制品", ((TextView) page.findViewById(R.id.goodsName)).getText().toString());
        click(page.findViewById(R.id.goodsName));
        // The product picker is the latest dialog. Its RecyclerView has no children in Robolectric
        // until it is measured and laid out, so it is given a 1080×1920 size first. Child 5 is
        // AG40, the list's last entry.
        RecyclerView products = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1080, 1920);
        click(products.getChildAt(5));
        assertEquals("AG40银制品", ((TextView) page.findViewById(R.id.goodsName)).getText().toString());
        waitFor(() -> "40.00".equals(((TextView) page.findViewById(R.id.tv_total)).getText().toString()));
        // a 0 typed in front of 15 lots leaves the 15 lots that are counted
        EditText lots = (EditText) page.findViewById(R.id.tv_quantity);
        lots.setText("15");
        // The field drops the leading 0, so the text stays 15 and the total is 15 × 40.00 =
        // 600.00.
        lots.getText().insert(0, "0");
        assertEquals("15", lots.getText().toString());
        assertEquals("600.00", ((TextView) page.findViewById(R.id.tv_total)).getText().toString());
        lots.setText("1");
        assertEquals("40.00", ((TextView) page.findViewById(R.id.tv_total)).getText().toString());
        click(page.findViewById(R.id.btn_confirm));
        waitFor(() -> shown(OrderSucceeDialog.class) != null);
        assertEquals("AG40银制品", ((TextView) shown(OrderSucceeDialog.class).findViewById(R.id.name)).getText().toString());
        JSONObject held = position();
        assertEquals(1, held.getInt("ctid"));
        assertEquals(1, held.getInt("qty"));
        // 1000 less the 40.00 margin and the 5.00 fee for one lot leaves 955.
        assertEquals(955, fund().getDouble("fmg"), 1e-9);
        waitFor(() -> "955.00".equals(((TextView) page.findViewById(R.id.exchangeMoney)).getText().toString()));
    }

    /** An order from the product page (page 4): OrderDialog buys one lot of the product shown. */
    @Test
    public void orderFromTheProductPage() throws Exception {
        deposit("5000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.currtPage(4);
        final View page = main.productFragment.getView();
        // The buy tap is repeated on every poll until the page is ready to open an OrderDialog.
        // shown then picks the last one if several opened.
        waitFor(() -> {
            click(page.findViewById(R.id.ll_buy));
            return shown(OrderDialog.class) != null;
        });
        final OrderDialog order = shown(OrderDialog.class);
        waitFor(() -> ((TextView) order.findViewById(R.id.tv_price)).getText().length() > 0);
        click(order.findViewById(R.id.btn_confirm));
        waitFor(() -> shown(OrderSucceeDialog.class) != null);
        JSONObject held = position();
        assertEquals(1, held.getInt("qty"));
        // Nothing is lost on opening: free funds plus the position's margin and charge add back to
        // the 5000 deposited.
        assertEquals(5000, fund().getDouble("fmg") + held.getDouble("hdmg") + held.getDouble("charge"), 1e-9);
    }

    /**
     * The identity approved by the stand-in's reviewer, 我的 → 提现 binds a card through the risk
     * agreement and withdraws; then the funds and the journal.
     */
    @Test
    public void withdrawalBindsCardThenDebits() throws Exception {
        deposit("500");
        // A blank 64×40 JPEG serves as both identity pictures, sent as a data URI. The server's
        // reviewer then approves the account, which the 我的 page must show as 已认证.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        String picture = "data:image/jpg;base64," + Base64.getEncoder().encodeToString(photo.toByteArray());
        post(YellowApi.getPushIdentityParams(picture, picture, "王晓明", "110101199003071234", MyApplication.account.fid));
        assertTrue(AccountCalls.of(server).review(an, true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bottom-bar child 3 selects the page at list index 3.
        click(((ViewGroup) main.findViewById(R.id.tljr_grp_bottom)).getChildAt(3));
        final View my = main.list.get(3).getView();
        waitFor(() -> "已认证".equals(((TextView) my.findViewById(R.id.tv_identity_verification_status)).getText().toString()));
        click(my.findViewById(R.id.deposit));
        Intent next = started(main);
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        final TextView max = (TextView) w.findViewById(R.id.tv_max_money);
        // The maximum is 2 below the free funds both times: 500 gives 498.0, and 398 gives 396.0.
        waitFor(() -> "498.0".equals(max.getText().toString()));
        ((EditText) w.findViewById(R.id.et_withdraw_money)).setText("100");
        ((EditText) w.findViewById(R.id.et_pwd)).setText("12345");
        click(w.findViewById(R.id.btn_withdraw));
        // A five-digit password is refused with a toast before any call.
        assertTrue(ShadowToast.showedToast("请输入6位数密码"));

        ((EditText) w.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((EditText) w.findViewById(R.id.et_bank_account)).setText("6222020200112233445");
        click(w.findViewById(R.id.iv_select_bank));
        // Picks the first bank in the list dialog. Only that the name is filled in is checked.
        shadowOf(shown(AlertDialog.class)).clickOnItem(0);
        String bank = ((EditText) w.findViewById(R.id.et_bank_name)).getText().toString();
        assertFalse(bank.isEmpty());
        ((EditText) w.findViewById(R.id.et_bank_branch)).setText("中关村支行");
        click(w.findViewById(R.id.btn_withdraw));
        // With a new card the withdrawal first shows a risk agreement. Its WebView must load a
        // page this server serves.
        JsjSession.assertServed(server, shadowOf((WebView) shown(AlertDialog.class).findViewById(R.id.web_risk_agreement)).getLastLoadedUrl());
        // Continuing past the agreement submits the withdrawal.
        click(shown(AlertDialog.class).findViewById(R.id.btn_continue));
        waitFor(() -> alert("出金申请已提交") != null);
        // The funds drop by 102 in all, while today's journal records a single −100 entry.
        assertEquals(398, fund().getDouble("fmg"), 1e-9);
        JSONArray fw = decrypt(post(YellowApi.getFundTodayJournalInfo(3))).getJSONArray("fw");
        assertEquals(1, fw.length());
        assertEquals(-100, fw.getJSONObject(0).getDouble("amount"), 0);
        click(alert("出金申请已提交").getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "396.0".equals(max.getText().toString()));

        // the card is on file now: a new visit shows it and withdraws at once; a wrong password is refused
        w = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(MyApplication.getContext(), WithdrawActivity.class)).setup().get();
        final EditText card = (EditText) w.findViewById(R.id.et_bank_account);
        final TextView left = (TextView) w.findViewById(R.id.tv_max_money); // the withdrawal is checked against it
        // A fresh screen must fill in the card saved by the first withdrawal, together with the
        // new maximum.
        waitFor(() -> "6222020200112233445".equals(card.getText().toString()) && "396.0".equals(left.getText().toString()));
        ((EditText) w.findViewById(R.id.et_withdraw_money)).setText("50");
        ((EditText) w.findViewById(R.id.et_pwd)).setText("654321");
        click(w.findViewById(R.id.btn_withdraw));
        // A wrong fund password is answered by an alert, and the funds stay at 398.
        waitFor(() -> alert("资金密码错误") != null);
        assertEquals(398, fund().getDouble("fmg"), 1e-9);
    }

    /** A tap, then the main thread runs what it posted (ButterKnife's click debounce is lifted by a post). */
    private static void click(View v) {
        // performClick returns true only if a click listener ran, so a tap on a view without one
        // fails here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of that class shown last (others, like the activity pop-up, may come on top). */
    private static <T extends Dialog> T shown(Class<T> type) {
        // Walks the shown list forward and keeps the last match, or null. It does not check
        // whether that dialog is still showing.
        T last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                last = type.cast(d);
            }
        }
        return last;
    }

    /** The showing alert with that message, or null. */
    private static AlertDialog alert(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The message goes through String.valueOf, so a dialog without a message reads as
            // "null" and never matches real text. Only dialogs still showing count.
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The next activity the screen started with an explicit intent (implicit ones, like the download service's, skipped). */
    private OrderNewDialog openOrder(MainActivity main, View detail) throws Exception {
        // Taps buy on the market detail and waits until the new OrderNewDialog has filled in its
        // product name.
        click(detail.findViewById(R.id.ll_buy));
        final OrderNewDialog order = shown(OrderNewDialog.class);
        waitFor(() -> ((TextView) order.findViewById(R.id.left_name)).getText().length() > 0);
        return order;
    }

    /** A KLT deposit through the app's call, paid at the gateway. */
    private void deposit(String amount) throws Exception {
        // Uses the same call and KLT way as the recharge screen. The decrypted reply's orderNo is
        // paid at once so the money is credited before the test goes on.
        JSONObject in = decrypt(post(YellowApi.getInMoneyParmas(amount, RechargeActivity.KLT)));
        assertTrue(TradeCalls.pay(server, in.getString("orderNo")));
    }

    private JSONObject fund() throws Exception {
        // The account's funds are the first entry of fs. fmg is read from it as the free funds.
        return decrypt(post(YellowApi.getFundInfo())).getJSONArray("fs").getJSONObject(0);
    }

    /** The one open position, or null. */
    private JSONObject position() {
        try {
            // Only the first entry of hr is returned, so with several positions the others go
            // unseen. Checked exceptions become AssertionError so callers need not declare them.
            JSONArray hr = decrypt(post(YellowApi.getKeepOrderInfo())).getJSONArray("hr");
            return hr.length() == 0 ? null : hr.getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<BillBean> billRows(View page) {
        // rv_bill_list may wrap the list, so find descends to its first RecyclerView. The cast
        // requires a RecyclerArrayAdapter of BillBean.
        RecyclerView rv = find(page.findViewById(R.id.rv_bill_list), RecyclerView.class);
        return ((RecyclerArrayAdapter<BillBean>) rv.getAdapter()).getAllData();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first in child order, including v itself. It returns the first view of that type
        // or null.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T w = find(((ViewGroup) v).getChildAt(i), type);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static JSONObject decrypt(JSONObject reply) throws Exception {
        // Every reply carries its payload encrypted in bd. It is decrypted with the current
        // session key, so it only works after logIn has set that key.
        return new JSONObject(EncryptUtil.bytes2Str(EncryptUtil.decryptStr(reply.getString("bd"), YellowApi.SESSION_KEY)));
    }
}

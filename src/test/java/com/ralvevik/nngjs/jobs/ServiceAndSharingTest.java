/*
 * Drives the app's customer-service, hotline, red-packet event, share and referral features under
 * Robolectric, against one JsjServer started for the whole class. The server's url is handed to
 * the app through the nngjs.server system property. Each test builds MainActivity, taps through
 * its pages and dialogs, and builds the next activity from the intent that a tap started, feeding
 * activity results back by hand with receiveResult. Accounts, deposits and orders are set up
 * either through JsjSession and the server's call helpers or through the screens themselves.
 * newStart puts the static app state back before every test.
 */
package com.ralvevik.nngjs.jobs;

import static com.ralvevik.nngjs.jobs.JsjSession.started;
import static com.ralvevik.nngjs.jobs.JsjSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mob.tools.MobUIShell;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.ui.activity.GeneralizeActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeEventActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.m7.chat.ChatActivity;
import com.ralvevik.nngjs.m7.chat.PeerDialog;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.response.bean.OrderBuilder;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.server.ServiceCalls;
import com.ralvevik.nngjs.server.TradeCalls;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.SheraUtil;
import com.ralvevik.nngjs.util.YellowApi;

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

/** Customer service, hotline, red packets, share pages, referral. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndSharingTest {

    /**
     * Shared by every test of the class; set in startServer and stopped in stopServer.
     */
    private static JsjServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port rather than a fixed one.
        server = JsjServer.start(0);
        System.setProperty("nngjs.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** As in a new process: logged out, the chat service not set up, no share helper yet. */
    @Before
    public void newStart() throws Exception {
        JsjSession.freshBus(); // screens of earlier tests on the bus would call with ended sessions
        // Static app state outlives each test, so every static a test changes is put back here:
        // the account, the chat-service flag, the share helper and the peer list property.
        MyApplication.account = null;
        MyApplication.isKFSDK = false;
        SheraUtil.sheraUtil = null;
        System.clearProperty("imkf.peers");
    }

    @Test
    public void callDialogOpensTheChatForTheServicePeers() throws Exception {
        // Tab 0 of the main pager is the home page, whose call_icon opens the call dialog that tap
        // works through.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.list.get(0).getView();

        // With a single peer entry, the dialog goes straight to the chat with that peer's id and
        // marks the chat service as set up.
        System.setProperty("imkf.peers", "10:交易咨询");
        tap(home, R.id.call_icon, R.id.airlines);
        assertEquals("10", started(main, ChatActivity.class).getStringExtra("PeerId"));
        assertTrue(MyApplication.isKFSDK);

        // With no entries the chat still opens, carrying an empty PeerId.
        System.setProperty("imkf.peers", "");
        tap(home, R.id.call_icon, R.id.airlines);
        assertEquals("", started(main, ChatActivity.class).getStringExtra("PeerId"));

        // With two entries, a PeerDialog found under the empty tag lets the user choose, and its
        // type argument is init.
        System.setProperty("imkf.peers", "10:交易咨询;20:开户咨询");
        tap(home, R.id.call_icon, R.id.airlines);
        waitFor(() -> main.getFragmentManager().findFragmentByTag("") instanceof PeerDialog);
        assertEquals("init", main.getFragmentManager().findFragmentByTag("").getArguments().getString("type"));

        // next start, an account without a name: the service cannot be set up
        MyApplication.isKFSDK = false;
        // A fresh start with an account whose name is empty and isKFSDK false again: the tap must
        // show the failure toast and leave the flag false.
        MyApplication.account = new Account();
        MyApplication.account.name = "";
        MyApplication.account.username = "360100000001";
        tap(home, R.id.call_icon, R.id.airlines);
        waitFor(() -> "客服初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!MyApplication.isKFSDK);
    }

    @Test
    public void hotlineAsksForThePhoneThenDials() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.list.get(0).getView();
        // CALL_PHONE is denied first, and answer refuses every permission MainActivity asked for
        // at start, so the hotline tap has to ask again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        answer(main, PackageManager.PERMISSION_DENIED); // the permissions asked for at start
        tap(home, R.id.call_icon, R.id.call);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Only the low 16 bits are compared, which keeps the check true even when bits above them
        // are set, as happens for requests routed through a fragment.
        assertEquals(222, shadowOf(main).getLastRequestedPermission().requestCode & 0xffff);

        // the user allows the call (nothing was dialled before): the number is dialled
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(main, PackageManager.PERMISSION_GRANTED);
        // dial skips every other started intent and consumes the first ACTION_CALL, so the second
        // check needs a new call from the later tap.
        assertEquals("tel:4001234567", dial(main).getData().toString());
        // later taps dial at once
        tap(home, R.id.call_icon, R.id.call);
        assertEquals("tel:4001234567", dial(main).getData().toString());
    }

    /** The system's answer to the screen's last permission request, the same for each permission. */
    private static void answer(Activity a, int result) {
        Intent request = null;
        Intent i;
        // Drains every started intent: none may be a call yet, since nothing should be dialled
        // before the answer, and the last permission request among them is the one answered.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            assertTrue(!Intent.ACTION_CALL.equals(i.getAction()));
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                request = i;
            }
        }
        // One result per requested name, all the same value; for example, three names with
        // PERMISSION_DENIED give {-1, -1, -1}.
        String[] names = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        Intent data = new Intent();
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Returning the intent through receiveResult acts as the system's permission screen coming
        // back, and the idle runs the callbacks it posts.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void redPacketsListOpensTheRunningEventWhichSharesAndLeadsToTheMarket() throws Exception {
        // Three events around now: the first started a day ago (its page url is kept), the second
        // starts tomorrow, and the third ran from three days ago to yesterday. The clicks below
        // show the list keeps that order at positions 0, 1 and 2.
        JsjSession.logIn(server, server.createAccount("13800000015", "abc123"), "abc123");
        long now = System.currentTimeMillis();
        ServiceCalls calls = ServiceCalls.of(server);
        String page = calls.event("七日红包", now - 86400000L, 0, 1);
        calls.event("新春活动", now + 86400000L, 0, 0);
        calls.event("国庆活动", now - 3 * 86400000L, now - 86400000L, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.currtPage(3);
        View my = main.list.get(3).getView();
        // Waiting for the bound-phone status means the logged-in data has reached the My page (tab
        // 3) before the events are opened.
        waitFor(() -> "已绑定".equals(((TextView) my.findViewById(R.id.tv_phone_status)).getText().toString()));

        my.findViewById(R.id.ll_activity).performClick();
        Intent toEvents = started(main, OrganizeEventActivity.class);
        OrganizeEventActivity events = Robolectric.buildActivity(OrganizeEventActivity.class, toEvents).setup().get();
        ListView list = (ListView) events.findViewById(R.id.listview);
        // The adapter fills asynchronously; three rows means every event has come back.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // the pictures of the events on screen come from the stand-in
        waitFor(() -> list.getChildCount() > 0 && java.util.stream.IntStream.range(0, list.getChildCount())
                .allMatch(i -> ((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable() != null));
        // Opening the list leaves a record for this account on the server.
        assertNotNull(calls.recordOf("13800000015"));

        list.performItemClick(null, 1, 1);
        assertEquals("该活动未开始，敬请期待~！", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 2, 2);
        assertEquals("该活动已结束", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        Intent toShare = started(events, OrganizeShareActivity.class);
        assertEquals("share", toShare.getStringExtra("type"));

        // The event's page, shared through the share screen
        OrganizeShareActivity share = Robolectric.buildActivity(OrganizeShareActivity.class, toShare).setup().get();
        // The web view loads the page url returned when the event was created, and the server
        // confirms the page was requested.
        assertEquals(page, shadowOf((android.webkit.WebView) share.findViewById(R.id.share_web_view)).getLastLoadedUrl());
        JsjSession.assertServed(server, page);
        share.findViewById(R.id.right_text).performClick();
        // right_text opens the share UI, shown as a started MobUIShell.
        assertNotNull(started(share, MobUIShell.class));

        // buying from the page hands 1 back through the list to the main screen: the market tab
        share.findViewById(R.id.share_buy).performClick();
        // Results are passed up by hand: from share to events, which then finishes, and from
        // events to main, whose pager then shows tab 1.
        shadowOf(events).receiveResult(toShare, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertTrue(events.isFinishing());
        shadowOf(main).receiveResult(toEvents, shadowOf(events).getResultCode(), shadowOf(events).getResultIntent());
        assertEquals(1, main.viewpager.getCurrentItem());
    }

    @Test
    public void anOrderCountsOneRedPacketDayADay() throws Exception {
        JsjSession.logIn(server, server.createAccount("13800000017", "abc123"), "abc123");
        // The deposit is posted directly; its bd field is decrypted with the session key to read
        // the order number, which TradeCalls.pay marks as paid so the account has money to buy
        // with.
        JSONObject in = new JSONObject(EncryptUtil.bytes2Str(EncryptUtil.decryptStr(
                JsjSession.post(YellowApi.getInMoneyParmas("5000", RechargeActivity.KLT)).getString("bd"), YellowApi.SESSION_KEY)));
        assertTrue(TradeCalls.pay(server, in.getString("orderNo")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "13800000017".equals(SPUtils.getMoblie())); // saved by the My page
        main.currtPage(1);
        View detail = main.detailsFragment.getView();
        // Buying waits until the open price shows on the detail tab.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_open_price)).getText().length() > 0);
        ServiceCalls calls = ServiceCalls.of(server);
        // Two orders on the same day. The first stores the record with y40Boo true. On the second
        // pass that flag is already set, so the count must still end at 1, not 2.
        for (int order = 0; order < 2; order++) {
            detail.findViewById(R.id.ll_buy).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor(() -> ((TextView) dialog.findViewById(R.id.left_name)).getText().length() > 0);
            dialog.findViewById(R.id.left_name).performClick(); // AG40
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("AG40银制品", ((TextView) dialog.findViewById(R.id.left_name)).getText().toString());
            dialog.findViewById(R.id.btn_confirm).performClick();
            // the record is read (100004) and, once a day, stored back counting the product (100003)
            waitFor(() -> calls.recordOf("13800000017") != null && calls.recordOf("13800000017").contains("Boo\":true"));
            // On the second pass the wait is already satisfied, so this sleep and idle give the
            // second order's read and any write time to finish before the record is checked.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject record = new JSONObject(calls.recordOf("13800000017"));
        assertEquals(1, record.getInt("y40"));
        assertTrue(record.getBoolean("y40Boo"));
        assertTrue(record.getLong("lastDate") > 0);
    }

    @Test
    public void referralPageShowsCodeEarningsAndQrCode() throws Exception {
        String an = server.createAccount("13800000016", "abc123");
        // ServiceCalls.recommendCode maps the account number to its referral code, lower-cased to
        // match what the page shows.
        String shown = ServiceCalls.recommendCode(an).toLowerCase(); // the code as the page shows it
        // two registered with it open AG40 x 2 and AG200 x 1 (fees 10 and 25), one without it AG40 x 1
        trade(JsjSession.register(server, "13800000116", "张三", shown, "abc123"), 1, 2);
        trade(JsjSession.register(server, "13800000216", "李四", shown, "abc123"), 2, 1);
        trade(JsjSession.register(server, "13800000316", "王五", "2u2gx", "abc123"), 1, 1);
        JsjSession.logIn(server, an, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.currtPage(3);
        main.list.get(3).getView().findViewById(R.id.ll_generalize).performClick();
        GeneralizeActivity page = Robolectric.buildActivity(GeneralizeActivity.class, started(main, GeneralizeActivity.class)).setup().get();
        TextView earning = (TextView) page.findViewById(R.id.earning);
        TextView code = (TextView) page.findViewById(R.id.tv_recommend_code);
        waitFor(() -> earning.getText().length() > 0 && code.getText().length() > 0);
        assertEquals("7.00元", earning.getText().toString()); // 20% of 35
        assertEquals(shown, code.getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.QRCode)).getDrawable());

        // logged in elsewhere since: the page tells why
        Account here = MyApplication.account;
        JsjSession.logIn(server, an, "abc123");
        MyApplication.account = here;
        YellowApi.SESSION_ID = here.si;
        YellowApi.decryptKey(here);
        // Built without an intent, this page's request uses the older session, and the toast
        // naming the other login must appear.
        Robolectric.buildActivity(GeneralizeActivity.class).setup();
        waitFor(() -> "账号在别处登录，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The account (password abc123) deposits 1000, paid, and opens lots of the product. */
    private static void trade(String an, int product, int lots) throws Exception {
        // Logs in as an, deposits 1000 through the same encrypted deposit call used above and pays
        // it, then posts an order for lots of product ctid.
        JsjSession.logIn(server, an, "abc123");
        JSONObject in = new JSONObject(EncryptUtil.bytes2Str(EncryptUtil.decryptStr(
                JsjSession.post(YellowApi.getInMoneyParmas("1000", RechargeActivity.KLT)).getString("bd"), YellowApi.SESSION_KEY)));
        assertTrue(TradeCalls.pay(server, in.getString("orderNo")));
        OrderBuilder order = new OrderBuilder();
        order.ctid = product;
        order.qty = lots;
        JsjSession.post(YellowApi.getOrderParams(order));
    }

    /** Opens the call dialog from the button and taps one of its buttons. */
    private static void tap(View screen, int opener, int button) {
        screen.findViewById(opener).performClick();
        // getLatestDialog is the dialog the opener has just shown; the idle runs whatever the
        // button posted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent dial(Activity a) {
        Intent i;
        // Consumes started intents up to and including the first call, and returns null when there
        // is none, so the caller's getData() then throws.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }
}

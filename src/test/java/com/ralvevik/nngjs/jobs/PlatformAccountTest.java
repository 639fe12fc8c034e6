/*
 * Drives the app's platform-account screens end to end under Robolectric against a JsjServer
 * started once for the whole class, and checks both what the screens show and what the server
 * records. One server and one PlatformCalls handle are shared by every test. Each test starts with
 * JsjSession.freshBus and ends by clearing MyApplication's logged-in statics. Helpers build each
 * next screen from the intent the previous one started, type into fields, and poll with await,
 * which idles the main looper between sleeps so that replies posted there can run. Most tests seed
 * users and account links straight through platform and server calls, then log in through the real
 * login screen with login or linkedUser.
 */
package com.ralvevik.nngjs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.ui.activity.RegisterActivity;
import com.ralvevik.nngjs.home.bean.nan.LoginInfo;
import com.ralvevik.nngjs.home.ui.activity.user.ChangePwdActivity;
import com.ralvevik.nngjs.home.ui.activity.user.IdeaFeedbackActivity;
import com.ralvevik.nngjs.home.ui.activity.user.LoginExchangeActivity;
import com.ralvevik.nngjs.home.ui.activity.user.SignContractBankActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceAccountActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceForgetPwdActivity;
import com.ralvevik.nngjs.home.ui.activity.user.UpDatePasswordActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceLoginActivity;
import com.ralvevik.nngjs.home.ui.activity.RemarkActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceRegisterActivity;
import com.ralvevik.nngjs.home.ui.activity.nan.OpenAccountActivity;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.server.NanCalls;
import com.ralvevik.nngjs.server.PlatformCalls;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The platform account over Retrofit (user/*, advice/*) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAccountTest {

    /**
     * Shared by every test in the class; startServer creates it and stopServer stops it.
     */
    private static JsjServer server;
    /**
     * Seeds platform users and links, and reads back the fields the server stored for a phone (for
     * example "pwd", "jsjpwd", "csrpmestatus", "csrpmeacc").
     */
    private static PlatformCalls platform;

    @BeforeClass
    public static void startServer() throws Exception {
        // The URL is always read back with server.url() rather than built from a fixed port.
        server = JsjServer.start(0);
        // Set once, before any test builds a screen, so anything that reads "nngjs.server" during
        // a test gets this server's URL.
        System.setProperty("nngjs.server", server.url());
        // Bound to the same server, so users seeded here are the ones the screens log in as.
        platform = PlatformCalls.of(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs once, after the last test in the class.
        server.stop();
    }

    @Before
    public void freshBus() throws Exception {
        // screens of earlier tests on the bus would call with an ended session and log the new one out
        JsjSession.freshBus();
    }

    @After
    public void logout() {
        // Both statics must be null at the start of each test: openLogin needs nobody logged in,
        // and login's wait for a non-null userInfo would return at once if an earlier test's value
        // were still there.
        MyApplication.userInfo = null;
        MyApplication.account = null;
    }

    /**
     * Checks the condition before each round and allows at most 750 rounds of a 20 ms sleep plus a
     * main-looper idle, roughly 15 s of sleep in all. If the condition already holds, it returns
     * without sleeping or idling. The final assertTrue checks once more, so an answer that arrives
     * on the last round still passes; otherwise the test fails with "no answer in time".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** The signing screen has the bank's request id that the SMS code answers (the first step's reply). */
    static boolean signing(Activity screen) {
        // Reads the screen's "contractInfo" field through JsjSession.field. If that field holds
        // null, getBindcardreqid throws NullPointerException, and the exception leaves await
        // instead of being polled again.
        return ((com.ralvevik.nngjs.home.bean.nan.ContractInfo) JsjSession.field(screen, "contractInfo")).getBindcardreqid() != null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        // Reads Robolectric's record of the most recent toast. It is used for checks that the
        // screen makes without calling the server, so the toast is already there when the click
        // returns.
        return ShadowToast.getTextOfLatestToast();
    }

    static void await(String toastText) throws InterruptedException {
        // toastText.equals tolerates a null latest toast. Because only the latest text is
        // compared, a toast with the same text left over from an earlier step in the same test
        // satisfies the wait at once.
        await(() -> toastText.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The login screen as Home's "add to watch list" opens it with nobody logged in. */
    static TerraceLoginActivity openLogin() {
        // setup takes MainActivity through its create and resume steps. The idle that follows lets
        // posted work finish, so that the first page's view exists before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping "add" on the first page while logged out must start TerraceLoginActivity; the
        // assertion that follows checks exactly that.
        main.list.get(0).getView().findViewById(R.id.im_market_add).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TerraceLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the intent Home started, so it receives any extras Home
        // put into it.
        return Robolectric.buildActivity(TerraceLoginActivity.class, next).setup().get();
    }

    static String identifyId(Object screen) {
        // The captcha id that the login screen keeps in its LoginInfo field "info". It is null
        // until the server's reply fills it.
        return ((LoginInfo) JsjSession.field(screen, "info")).getIdentifyid();
    }

    /** The code of the captcha the login screen shows (what the user reads off the image). */
    static String captcha(Object screen, String old) throws Exception {
        // Passing the id that has just been used makes the wait skip that stale captcha and hold
        // out for the new one the screen draws after a refusal; with null, any id counts.
        await(() -> identifyId(screen) != null && !identifyId(screen).equals(old));
        // The server answers with the code it holds for this id, which is the text the user would
        // read off the image.
        return server.captchaCode(identifyId(screen));
    }

    @Test
    public void registersFromTheLoginScreenAndGoesBackToLogin() throws Exception {
        TerraceLoginActivity login = openLogin();
        // The login screen's right-hand title button opens registration.
        login.findViewById(R.id.right_text).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        TerraceRegisterActivity reg = Robolectric.buildActivity(TerraceRegisterActivity.class, next).setup().get();
        reg.findViewById(R.id.agreement).performClick(); // the risk statement, a page the stand-in serves
        RemarkActivity risk = Robolectric.buildActivity(RemarkActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        // Checks that the risk page the WebView loaded is one this server serves.
        JsjSession.assertServed(server, shadowOf((android.webkit.WebView) risk.findViewById(R.id.webView)).getLastLoadedUrl());
        type(reg, R.id.et_mobile, "13700000012");
        reg.findViewById(R.id.sendCode).performClick();
        // Waits for the toast the screen shows once the server has accepted the SMS request.
        await("发送成功");
        // Reads back the code the platform recorded for this phone, as if the user had read the
        // SMS.
        type(reg, R.id.et_code, platform.smsCode("13700000012"));
        type(reg, R.id.et_password, "abc123");
        reg.findViewById(R.id.register).performClick();
        await("注册成功");
        // After a successful registration, the screen finishes and starts the login screen again.
        assertTrue(reg.isFinishing());
        assertEquals(TerraceLoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // The server stored the password that was typed, read back as the user's "pwd" field.
        assertEquals("abc123", platform.user("13700000012", "pwd"));

        // the same phone again: the server refuses the code and the screen shows why
        reg = Robolectric.buildActivity(TerraceRegisterActivity.class).setup().get();
        // The second registration screen is built without an intent and uses the phone just
        // registered, so the SMS request is refused.
        type(reg, R.id.et_mobile, "13700000012");
        reg.findViewById(R.id.sendCode).performClick();
        await("该手机号已注册");
        // The refusal leaves the send button clickable, so the user can try again.
        assertTrue(reg.findViewById(R.id.sendCode).isClickable());
    }

    @Test
    public void newDeviceSwitchesToSmsLoginWhichLogsInToThePlatformAndTheLinkedJsjAccount() throws Exception {
        // The user is known only on "old-device". Setting NetUtil.deviceID to another value below
        // is what makes the correct password be answered with the first-login-on-this-device
        // toast.
        platform.createUser("13700000011", "abc123", "old-device");
        String an = server.createAccount("13700000011", "jsj456");
        platform.link("13700000011", 1, an, "jsj456", 1);
        // NetUtil.deviceID is a static that is not reset between tests, and login() overwrites it.
        NetUtil.deviceID = "new-device";

        TerraceLoginActivity login = openLogin();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) login.findViewById(R.id.viewPager);
        // Both pager pages use the same ids, so the fields are found from the password page's root
        // (found through page()) and not from the activity, which would return the first match.
        android.view.View page0 = page(login.findViewById(R.id.login));
        // an empty field is caught before anything is sent
        ((EditText) page0.findViewById(R.id.et_mobile)).setText("");
        // With an empty phone field, the check happens on the device: the toast is already there
        // when performClick returns, so toast() is asserted without await.
        page0.findViewById(R.id.login).performClick();
        assertEquals("请输入手机号", toast());
        ((EditText) page0.findViewById(R.id.et_mobile)).setText("13700000011");
        page0.findViewById(R.id.login).performClick();
        assertEquals("请输入密码", toast());

        // a wrong password, then the right one from a new device
        type(login, R.id.et_password, "wrong1");
        // No captcha has been used yet, so any id counts.
        String code = captcha(login, null);
        ((EditText) page0.findViewById(R.id.et_id_card)).setText(code);
        page0.findViewById(R.id.login).performClick();
        await("密码错误");
        // the used captcha is refused ("验证码错误" draws a new one)
        String used = identifyId(login);
        // The same captcha text is sent again, so the server refuses it and the screen draws a new
        // captcha.
        page0.findViewById(R.id.login).performClick();
        await("验证码错误");
        type(login, R.id.et_password, "abc123");
        ((EditText) page0.findViewById(R.id.et_id_card)).setText(captcha(login, used));
        page0.findViewById(R.id.login).performClick();
        await("该设备第一次登录，请使用短信登录");
        // The first-device refusal moves the pager to its second page, the SMS login.
        assertEquals(1, pager.getCurrentItem());

        // the SMS page
        android.view.View sms = page(login.findViewById(R.id.v_login));
        ((EditText) sms.findViewById(R.id.et_mobile)).setText("13700000011");
        ((EditText) sms.findViewById(R.id.et_id_card)).setText("1234");
        sms.findViewById(R.id.sendCode).performClick();
        // The SMS is sent through the server, so the test waits until the server has recorded a
        // code.
        await(() -> platform.smsCode("13700000011") != null);
        ((EditText) sms.findViewById(R.id.et_code)).setText(platform.smsCode("13700000011"));
        sms.findViewById(R.id.v_login).performClick();
        await("登录成功");
        assertTrue(login.isFinishing());
        // A successful SMS login fills the platform user, saves the phone under "account", and
        // fills MyApplication.account with the linked JSJ account.
        assertEquals("13700000011", MyApplication.userInfo.getUser().getTelphone());
        assertEquals("13700000011", SPUtils.getString("account", ""));
        assertEquals(an, MyApplication.account.username);
        assertNotEquals("1", YellowApi.SESSION_ID);
        assertEquals(32, YellowApi.SESSION_KEY.length());
        assertNotEquals("11111111111111111111111111111111", YellowApi.SESSION_KEY);
    }

    @Test
    public void resetsAPlatformOnlyPasswordBySms() throws Exception {
        platform.createUser("13700000013", "old123", "d");
        // Clears any phone saved in preferences by an earlier test's login.
        SPUtils.putString("account", "");
        TerraceLoginActivity login = openLogin();
        login.findViewById(R.id.forget_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        TerraceForgetPwdActivity reset = Robolectric.buildActivity(TerraceForgetPwdActivity.class, next).setup().get();
        type(reset, R.id.et_phone_num, "13700000013");
        reset.findViewById(R.id.btn_send_security_code).performClick();
        await(() -> platform.smsCode("13700000013") != null);
        type(reset, R.id.et_security_code, platform.smsCode("13700000013"));
        type(reset, R.id.et_new_pwd, "new123");
        type(reset, R.id.et_confirm_pwd, "new124");
        reset.findViewById(R.id.btn_send_change_pwd).performClick();
        // A confirmation that does not match is caught on the device; nothing is sent.
        assertEquals("两次密码不一样", toast());
        type(reset, R.id.et_confirm_pwd, "new123");
        // Lets work that the typing posted to the main looper run before the click reads the
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.btn_send_change_pwd).performClick();
        await("修改成功");
        assertTrue(reset.isFinishing());
        // Only the platform's stored password changes, read back as "pwd".
        assertEquals("new123", platform.user("13700000013", "pwd"));

        // a user linked by phone to a JSJ account resets the JSJ password (11361, 10008, 10007), which logs in to both
        platform.createUser("13700000113", "abc123", "phone-13700000113");
        String an = server.createAccount("13700000113", "jsj456");
        platform.link("13700000113", 1, an, "jsj456", 1);
        // Reuses the intent the login screen started, so the second reset screen opens the same
        // way as the first.
        reset = Robolectric.buildActivity(TerraceForgetPwdActivity.class, next).setup().get();
        type(reset, R.id.et_phone_num, "13700000113");
        reset.findViewById(R.id.btn_send_security_code).performClick();
        // For a phone linked to a JSJ account, the reset code is recorded by the server's side
        // (server.smsCode) and not by the platform's, so the wait reads it there.
        await(() -> server.smsCode("13700000113") != null);
        type(reset, R.id.et_security_code, server.smsCode("13700000113"));
        type(reset, R.id.et_new_pwd, "jsj789");
        type(reset, R.id.et_confirm_pwd, "jsj789");
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.btn_send_change_pwd).performClick();
        await("密码修改成功");
        assertTrue(reset.isFinishing());
        // Logging in to the platform with the new JSJ password shows that the reset covers both
        // logins, as the comment above says.
        login("13700000113", "jsj789");
        assertEquals(an, MyApplication.account.username);
        assertEquals("jsj789", MyApplication.account.password);
    }

    /** Logs in to the platform through its login screen (password and captcha, known device). */
    static void login(String tel, String pwd) throws Exception {
        // "phone-" plus the number is the device createUser got in linkedUser and in the other
        // tests, so password login is accepted without the SMS step.
        NetUtil.deviceID = "phone-" + tel;
        // Built without an intent, so it is not tied to Home's add-to-watch-list path.
        TerraceLoginActivity login = Robolectric.buildActivity(TerraceLoginActivity.class).setup().get();
        android.view.View page0 = page(login.findViewById(R.id.login));
        ((EditText) page0.findViewById(R.id.et_mobile)).setText(tel);
        type(login, R.id.et_password, pwd);
        ((EditText) page0.findViewById(R.id.et_id_card)).setText(captcha(login, null));
        page0.findViewById(R.id.login).performClick();
        // This only works if userInfo is null beforehand. Tests that log in a second time set it
        // to null first.
        await(() -> MyApplication.userInfo != null);
    }

    /** A platform user with a linked JSJ account, logged in; returns the JSJ account number. */
    static String linkedUser(String tel) throws Exception {
        // Seeds the user with the device id that login() sets, so the login below needs no SMS.
        platform.createUser(tel, "abc123", "phone-" + tel);
        String an = server.createAccount(tel, "jsj456");
        // Links the platform user to the JSJ account just created, with the same password,
        // "jsj456", the server account was given.
        platform.link(tel, 1, an, "jsj456", 1);
        login(tel, "abc123");
        return an;
    }

    /** The main screen on its Mine page (7). */
    static android.support.v4.app.Fragment mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Mine is index 7 in the main screen's fragment list. The idle lets its view get built
        // before the caller reads it.
        main.currtPage(7);
        shadowOf(Looper.getMainLooper()).idle();
        return main.list.get(7);
    }

    static Intent clicked(android.support.v4.app.Fragment f, int id) {
        // Returns the intent the hosting activity started in response to the click, or null if
        // nothing was started.
        f.getView().findViewById(id).performClick();
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    @Test
    public void mineShowsTheJsjBalanceAndItsShortcuts() throws Exception {
        linkedUser("13700000014");
        android.support.v4.app.Fragment mine = mine();
        TextView jin = (TextView) mine.getView().findViewById(R.id.jin_money);
        // The balance arrives after a server call, so the test waits for the text to start with
        // "￥" instead of reading it at once.
        await(() -> jin.getText().toString().startsWith("￥"));
        assertEquals("13700000014", ((TextView) mine.getView().findViewById(R.id.username)).getText().toString());
        // With no Nan account linked, the Nan field shows the open-account prompt instead of a
        // balance.
        assertEquals("一分钟极速开户", ((TextView) mine.getView().findViewById(R.id.nan_money)).getText().toString());
        // Each shortcut is checked only by the activity class it starts; none of these screens is
        // built.
        assertEquals(com.ralvevik.nngjs.home.ui.activity.user.TerraceRechargeActivity.class.getName(),
                clicked(mine, R.id.ll_open_jin_account).getComponent().getClassName());
        assertEquals(com.ralvevik.nngjs.home.ui.activity.nan.OpenAccountActivity.class.getName(),
                clicked(mine, R.id.ll_open_nan_account).getComponent().getClassName());
        assertEquals(com.ralvevik.nngjs.home.ui.activity.user.SettingActivity.class.getName(),
                clicked(mine, R.id.settings).getComponent().getClassName());
    }

    @Test
    public void userCentreShowsTheLinkedAccountsAndLogsOutLocally() throws Exception {
        // 去开户 opens the JSJ registration; an account registered (as it does) with the user's phone is his
        platform.createUser("13700000015", "abc123", "phone-13700000015");
        login("13700000015", "abc123");
        // Opened the way the Mine header opens it.
        TerraceAccountActivity none = Robolectric.buildActivity(TerraceAccountActivity.class, clicked(mine(), R.id.head)).setup().get();
        // With no JSJ account linked, the username field shows the "去开户" prompt.
        assertEquals("去开户", text(none, R.id.username).getText().toString());
        none.findViewById(R.id.rl_jin).performClick();
        // With no account, the JSJ row leads to RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        // Registered on the server with the user's own phone, which is how the platform comes to
        // see it as this user's account.
        String an = JsjSession.register(server, "13700000015", "赵六", "2u2gx", "abc123");
        // The Nan account is opened straight at the exchange endpoint and then linked, so no
        // screen is involved.
        String trader = openNan("13700000015", "赵六", "110101199005051234", "6222000077778888");
        platform.link("13700000015", 2, trader, "pw1234", 2);
        // Cleared so that login's wait sees the new login and not the one from earlier in this
        // test.
        MyApplication.userInfo = null;
        login("13700000015", "abc123"); // the next platform login carries both
        // The controller is kept so that the test can pause Home while the user centre is open and
        // resume it afterwards.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().currtPage(7);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment mine = home.get().list.get(7);
        TextView nan = (TextView) mine.getView().findViewById(R.id.nan_money);
        await(() -> nan.getText().toString().startsWith("￥")); // the Nan balance, asked again every 10 s
        Intent next = clicked(mine, R.id.head);
        // Pausing Home mirrors the user leaving it for the user centre; resume() below brings it
        // back after the logout.
        home.pause();
        TerraceAccountActivity centre = Robolectric.buildActivity(TerraceAccountActivity.class, next).setup().get();
        await(() -> an.equals(text(centre, R.id.username).getText().toString())); // after 11118's answer
        assertEquals(trader, text(centre, R.id.nan_username).getText().toString());
        // Logging out clears both MyApplication statics and finishes the screen; the server-side
        // fields are then read back separately.
        centre.findViewById(R.id.loginOut).performClick();
        assertNull(MyApplication.userInfo);
        assertNull(MyApplication.account);
        assertTrue(centre.isFinishing());
        // Read from the platform after the local logout; the value is whatever the server still
        // holds for this user.
        assertEquals("1", platform.user("13700000015", "jsjstatus"));
        // back on 用户中心: 登录 / 注册, and the balance poll's next turn asks nothing for nobody
        home.resume();
        // 11 s of looper time covers one turn of the 10 s balance poll with nobody logged in.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(android.view.View.VISIBLE, mine.getView().findViewById(R.id.ll_goto).getVisibility());
    }

    @Test
    public void uploadsAnAvatarFromTheGallery() throws Exception {
        linkedUser("13700000016");
        // Both permissions are granted up front so that the avatar flow goes straight to the
        // chooser dialog.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        TerraceAccountActivity centre = Robolectric.buildActivity(TerraceAccountActivity.class).setup().get();
        centre.findViewById(R.id.ll_head).performClick();
        // The chooser's negative button is the gallery choice, which starts an ACTION_PICK for a
        // result.
        android.app.AlertDialog choose = latestAlert();
        choose.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        java.io.File photo = new java.io.File(centre.getCacheDir(), "me.jpg");
        // A plain 40×30 RGB JPEG written with the JVM's ImageIO into the app's cache dir stands
        // for the picture the gallery returns.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", photo);
        // Delivers the file's URI as the picker's OK result. The screen then shows the upload
        // dialog, whose positive button sends the picture.
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        android.app.AlertDialog upload = latestAlert();
        upload.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await("上传成功");
        String url = platform.user("13700000016", "headimage");
        // The server stores the avatar under the user's phone, and the app must copy the same URL
        // into its cached user detail.
        assertTrue(url, url.endsWith("/user/head/13700000016.jpg"));
        assertEquals(url, MyApplication.userInfo.getUserdetail().getHeadimage());
    }

    /** 用户中心 → 修改密码: the screen that picks which password to change. */
    static Activity passwordChoices() {
        // Built without an intent; it expects a logged-in user from an earlier login() in the same
        // test.
        TerraceAccountActivity centre = Robolectric.buildActivity(TerraceAccountActivity.class).setup().get();
        centre.findViewById(R.id.updatePassword).performClick();
        return Robolectric.buildActivity(UpDatePasswordActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    /** The change screen of the password that the choice's button picks. */
    static Activity changeScreen(Activity choices, int button) {
        // Each button on the choice screen starts ChangePwdActivity. The intent decides which
        // password the change screen edits.
        choices.findViewById(button).performClick();
        return Robolectric.buildActivity(ChangePwdActivity.class, shadowOf(choices).getNextStartedActivity()).setup().get();
    }

    /** The old password, the new one twice, then 确定. */
    static void send(Activity change, String old, String now) {
        // Typing all three fields and idling before the click matches how the tests drive a
        // successful submit.
        type(change, R.id.et_old_pwd, old);
        type(change, R.id.et_new_pwd, now);
        type(change, R.id.et_confirm_pwd, now);
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.btn_send_change_pwd).performClick();
    }

    @Test
    public void changesThePlatformLoginJsjFundAndNanFundPasswords() throws Exception {
        linkedUser("13700000017");
        Activity update = passwordChoices();
        Activity change = changeScreen(update, R.id.updatePassword);
        // The confirmation is left empty on purpose: the screen catches this locally, so the toast
        // is asserted without await.
        type(change, R.id.et_old_pwd, "nope12");
        type(change, R.id.et_new_pwd, "xyz789");
        change.findViewById(R.id.btn_send_change_pwd).performClick();
        assertEquals("请确认并输入你的新密码", toast());
        type(change, R.id.et_confirm_pwd, "xyz789");
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.btn_send_change_pwd).performClick();
        // A wrong old password is refused by the server, and the screen stays open for another
        // try.
        await("原密码错误");
        assertTrue(!change.isFinishing());
        type(change, R.id.et_old_pwd, "abc123");
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.btn_send_change_pwd).performClick();
        await("修改成功");
        assertTrue(change.isFinishing());
        // Only the platform login password changes here, read back as "pwd".
        assertEquals("xyz789", platform.user("13700000017", "pwd"));

        // the JSJ password (12203), then the platform keeps the new one for its JSJ login
        send(changeScreen(update, R.id.j_update), "jsj456", "jsj789");
        // The platform learns the new JSJ password in a separate step, so the test waits for
        // "jsjpwd" to change instead of checking once.
        await(() -> "jsj789".equals(platform.user("13700000017", "jsjpwd")));

        // the Nan password (csrpme/modifypwd), then the platform keeps it for its Nan login
        String trader = openNan("13700000017", "王五", "110101199003031234", "6222000055556666");
        platform.link("13700000017", 2, trader, "pw1234", 2); // bound with the status the exchange holds: not signed
        // Cleared so that login() waits for the new login that carries the Nan link.
        MyApplication.userInfo = null;
        // The platform password was changed to "xyz789" above, yet "jsj789" logs in. As the
        // trailing comment says, the phone's JSJ password now works for the platform.
        login("13700000017", "jsj789"); // the phone's JSJ password is the platform's too now
        // The status the exchange holds for the newly linked account, as the login reply carries
        // it.
        assertEquals("1", MyApplication.userInfo.getUser().getCsrpmestatus());
        change = changeScreen(update, R.id.n_update);
        send(change, "pw1234", "pw5678");
        await("修改成功");
        assertTrue(change.isFinishing());
        // The Nan password is checked at the exchange itself by logging in there with the new one.
        assertNotNull(NanCalls.login(server, trader, "pw5678"));
        // As with the JSJ password, the platform records the new Nan password in a separate step,
        // so the test waits for it.
        await(() -> "pw5678".equals(platform.user("13700000017", "csrpmepwd")));
        assertEquals(trader, platform.user("13700000017", "csrpmeacc"));
    }

    @Test
    public void logsInToTheLinkedJsjAccountFromThePlatformSession() throws Exception {
        linkedUser("13700000018");
        // a new JSJ password (用户中心 → 修改密码) ends the JSJ session; the platform keeps the new one
        send(changeScreen(passwordChoices(), R.id.j_update), "jsj456", "jsj789");
        // Waits for both effects of the change: the JSJ session ends, which clears
        // MyApplication.account, and the platform stores the new password.
        await(() -> MyApplication.account == null && "jsj789".equals(platform.user("13700000018", "jsjpwd")));
        Intent next = clicked(mine(), R.id.ll_open_jin_account);
        // The JSJ shortcut tells LoginExchangeActivity which account to log in to through
        // "crruteId". getIntExtra returns 0 if the extra is missing, so a missing extra fails
        // here.
        assertEquals(1, next.getIntExtra("crruteId", 0));
        LoginExchangeActivity ex = Robolectric.buildActivity(LoginExchangeActivity.class, next).setup().get();
        // A click without a captcha is refused on the device.
        ex.findViewById(R.id.next_one).performClick();
        assertEquals("请输入验证码", toast());
        // Polls until identifyingId differs from the empty string, then types the code the server
        // holds for that id.
        await(() -> !"".equals(JsjSession.field(ex, "identifyingId")));
        type(ex, R.id.et_id_card, server.captchaCode((String) JsjSession.field(ex, "identifyingId")));
        ex.findViewById(R.id.next_one).performClick();
        await("登录成功");
        assertTrue(ex.isFinishing());
        // After this login, the JSJ account on the app and the one inside the platform user info
        // are the same object or equal ones.
        assertEquals(MyApplication.account, MyApplication.userInfo.getAccount());
        TextView jin = (TextView) mine().getView().findViewById(R.id.jin_money); // with the session it set
        await(() -> jin.getText().toString().startsWith("￥"));
    }

    @Test
    public void opensANanAccountAndSignsItWithABank() throws Exception {
        linkedUser("13700000019");
        Intent next = clicked(mine(), R.id.ll_open_nan_account);
        OpenAccountActivity open = Robolectric.buildActivity(OpenAccountActivity.class, next).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) open.findViewById(R.id.viewPager);
        // The pager's pages reuse ids, so each page's fields are found from that page's root.
        android.view.View one = page(open.findViewById(R.id.next_one));
        ((EditText) one.findViewById(R.id.et_name)).setText("张三");
        ((EditText) one.findViewById(R.id.et_id_card)).setText("11010119900101123");
        one.findViewById(R.id.next_one).performClick();
        assertEquals("请输入正确的身份证号码", toast());
        ((EditText) one.findViewById(R.id.et_id_card)).setText("110101199001011234");
        shadowOf(open).setCurrentFocus(one.findViewById(R.id.et_id_card)); // where the user typed last
        one.findViewById(R.id.next_one).performClick();
        // Valid identity details move the pager to the password page (index 1); the password page
        // moves it to the bank page (index 2).
        assertEquals(1, pager.getCurrentItem());
        type(open, R.id.et_password, "pw1234");
        type(open, R.id.et_affirm_password, "pw1235");
        open.findViewById(R.id.next_there).performClick();
        assertEquals("两次密码不一致", toast());
        type(open, R.id.et_affirm_password, "pw1234");
        open.findViewById(R.id.next_there).performClick();
        assertEquals(2, pager.getCurrentItem());

        android.view.View bank = page(open.findViewById(R.id.next_two));
        android.support.v7.widget.RecyclerView banks = (android.support.v7.widget.RecyclerView) bank.findViewById(R.id.recyclerView);
        // The bank list comes from the server, so the test waits until the adapter has items
        // before picking one.
        await(() -> banks.getAdapter().getItemCount() > 0);
        // Calls the screen's item listener directly for position 0 instead of tapping a
        // RecyclerView row.
        open.onItemClick(null, 0);
        ((EditText) bank.findViewById(R.id.et_bank_id)).setText("6222000011112222");
        ((EditText) bank.findViewById(R.id.et_mobile)).setText("13700000019");
        // Sending the bank code first opens the account at the exchange. The platform's
        // "csrpmestatus" becoming "1" shows the account was opened and bound.
        bank.findViewById(R.id.send_code).performClick();
        await(() -> "1".equals(platform.user("13700000019", "csrpmestatus")));
        String trader = platform.user("13700000019", "csrpmeacc");
        // Both must be ready before typing: the code the exchange recorded for this trader, and
        // the signing request id on the screen (see signing()).
        await(() -> NanCalls.signCode(server, trader) != null && signing(open));
        ((EditText) bank.findViewById(R.id.et_code)).setText(NanCalls.signCode(server, trader));
        bank.findViewById(R.id.next_two).performClick();
        await("开户成功");
        assertTrue(open.isFinishing());
        // "2" is the status the platform records once the bank signing has succeeded.
        await(() -> "2".equals(platform.user("13700000019", "csrpmestatus")));

        // the next platform login logs in to the Nan account too, and Mine shows its money
        MyApplication.userInfo = null;
        login("13700000019", "abc123");
        // After the re-login, the user info carries the Nan login for the trader id the platform
        // stored.
        assertEquals(trader, MyApplication.userInfo.getCsrpmelogin().getMember());
        TextView nan = (TextView) mine().getView().findViewById(R.id.nan_money);
        await(() -> nan.getText().toString().startsWith("￥"));
    }

    /** A Nan account opened at the exchange (csrpme/openaccount), trade password pw1234; its trader id. */
    static String openNan(String tel, String name, String card, String bankno) throws Exception {
        // setDoOutput(true) turns the request into a POST, and the body is sent as JSON.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/csrpme/openaccount").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The trade and bank passwords are both fixed as "pw1234", which the tests later use to
        // link and to change the Nan password.
        c.getOutputStream().write(("{\"fullname\":\"" + name + "\",\"telno\":\"" + tel + "\",\"firmcardno\":\"" + card + "\","
                + "\"signbankname\":\"中国工商银行\",\"bankno\":\"" + bankno + "\",\"tradepwd\":\"pw1234\",\"bankpwd\":\"pw1234\"}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getInputStream throws IOException on an HTTP error status, so a refused open fails the
        // test here. On success, the trader id is read from the reply's "msg" object under
        // "TRADERID".
        return new com.google.gson.JsonParser().parse(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("msg").get("TRADERID").getAsString();
    }

    @Test
    public void signsAnOpenedNanAccountFromMinesDeposit() throws Exception {
        platform.createUser("13700000020", "abc123", "phone-13700000020");
        // a Nan account opened at the exchange and bound as opened, not yet signed
        String trader = openNan("13700000020", "李四", "110101199002021234", "6222000033334444");
        // Linked with a status that, per the comment above, leaves the account opened but not yet
        // signed. This makes the deposit cell ask to sign first.
        platform.link("13700000020", 2, trader, "pw1234", 1);
        login("13700000020", "abc123");

        android.support.v4.app.Fragment mine = mine();
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) mine.getView().findViewById(R.id.recyclerView);
        // Cell 1 of Mine's grid is the deposit entry; the tap lands on its centre.
        android.view.View deposit = grid.getChildAt(1);
        float x = deposit.getLeft() + deposit.getWidth() / 2f, y = deposit.getTop() + deposit.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap for the grid's item touch
        // handling. A performClick on the cell would not go through that path.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping deposit on an unsigned account asks for confirmation first; the positive button
        // starts SignContractBankActivity.
        android.app.AlertDialog ask = latestAlert();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        SignContractBankActivity sign = Robolectric.buildActivity(SignContractBankActivity.class, next).setup().get();
        android.support.v7.widget.RecyclerView banks = (android.support.v7.widget.RecyclerView) sign.findViewById(R.id.recyclerView);
        await(() -> banks.getAdapter().getItemCount() > 0);
        // Picks the bank at position 1 of the loaded list through the screen's listener.
        sign.onItemClick(null, 1);
        type(sign, R.id.et_name, "李四");
        type(sign, R.id.et_id_card, "110101199002021234");
        type(sign, R.id.et_bank_id, "6222000033334444");
        type(sign, R.id.et_mobile, "13700000020");
        sign.findViewById(R.id.send_code).performClick();
        // Same readiness condition as in the open-account test: the exchange's code and the
        // screen's signing request id.
        await(() -> NanCalls.signCode(server, trader) != null && signing(sign));
        type(sign, R.id.et_code, NanCalls.signCode(server, trader));
        sign.findViewById(R.id.next_two).performClick();
        await("签约成功");
        assertTrue(sign.isFinishing());
        // The platform records status "2" once signing succeeds, as it does after opening and
        // signing in one flow.
        await(() -> "2".equals(platform.user("13700000020", "csrpmestatus")));
    }

    @Test
    public void sendsFeedbackTextAndAPhotoFromTheGallery() throws Exception {
        linkedUser("13700000021");
        Intent next = clicked(mine(), R.id.options);
        // camera and storage refused: a tap on the "add picture" cell asks for them again
        IdeaFeedbackActivity refused = Robolectric.buildActivity(IdeaFeedbackActivity.class, next).setup().get();
        // The screen asks for permissions when it is created. Both are denied through its own
        // callback.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        tapAddPicture(refused);
        // A different request object proves that tapping the add cell after a refusal asked again.
        assertTrue(asked != shadowOf(refused).getLastRequestedPermission());

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // A second feedback screen, built from the same intent after the grants, so the add cell
        // goes straight to the chooser.
        IdeaFeedbackActivity feedback = Robolectric.buildActivity(IdeaFeedbackActivity.class, next).setup().get();
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Neither text nor picture is filled in, so the screen refuses the submit locally.
        assertEquals("请填写意见内容或图片", toast());
        type(feedback, R.id.content, "行情刷新太慢");

        // a tap on the "add picture" cell, "相册选择", and the gallery hands back a picture file
        android.support.v7.widget.RecyclerView pics = (android.support.v7.widget.RecyclerView) feedback.findViewById(R.id.recyclerView);
        tapAddPicture(feedback);
        android.app.AlertDialog choose = latestAlert();
        choose.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File photo = new java.io.File(feedback.getCacheDir(), "slow.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // One picture plus the add cell make two adapter items.
        assertEquals(2, pics.getAdapter().getItemCount()); // the picture and the add cell

        feedback.findViewById(R.id.btnSubmit).performClick();
        await("提交成功");
        assertTrue(feedback.isFinishing());
        // The failure message prints the whole advice list the server kept.
        assertTrue(platform.advice().toString(), platform.advice().contains("13700000021: 行情刷新太慢 (1)"));
    }

    private static void tapAddPicture(IdeaFeedbackActivity feedback) {
        android.support.v7.widget.RecyclerView pics = (android.support.v7.widget.RecyclerView) feedback.findViewById(R.id.recyclerView);
        // With no picture added, child 0 is the add cell. The tap is made of synthetic touch
        // events for the same reason as the deposit tap.
        android.view.View add = pics.getChildAt(0);
        float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        pics.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pics.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the login screen's pager that holds the view (both pages use the same ids). */
    static android.view.View page(android.view.View v) {
        // The view must sit inside a ViewPager; otherwise the climb leaves the view tree and fails
        // with an exception.
        while (!(v.getParent() instanceof android.support.v4.view.ViewPager)) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

    static TextView text(Activity a, int id) {
        // A plain cast: the id must name a TextView or one of its subclasses.
        return (TextView) a.findViewById(id);
    }

    /** The last shown AlertDialog: other dialogs (the promotion pop-up) may open at any time. */
    private static android.app.AlertDialog latestAlert() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog back to the oldest and skips dialogs that are not
        // AlertDialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof android.app.AlertDialog) {
                return (android.app.AlertDialog) shown.get(i);
            }
        }
        // With no AlertDialog shown, callers get null, and their getButton call fails with
        // NullPointerException.
        return null;
    }
}

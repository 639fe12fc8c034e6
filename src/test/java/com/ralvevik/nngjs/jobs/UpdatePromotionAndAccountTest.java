/*
 * Runs the update check, the promotion pop-ups, login, registration, password reset and change,
 * personal info, logout and identity upload through the screens under Robolectric, against one
 * JsjServer kept for the class. Tests step through the UI with the helpers at the end. main builds
 * and records a MainActivity controller, and openLogin and login fill the login form with the code
 * the server gives for the screen's captcha id. start builds each activity from the intent a tap
 * started, and waitFor alternates sleeps with main-looper idles so server answers reach the UI.
 * loggedOut resets static session state before each test, and closeMain unregisters every main
 * screen it built from EventBus afterwards.
 */
package com.ralvevik.nngjs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.ActivityDialog;
import com.ralvevik.nngjs.dialog.DownLoadApkDialog;
import com.ralvevik.nngjs.dialog.searchMarket.NiuActivityDialog;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.ui.activity.AccountActivity;
import com.ralvevik.nngjs.home.ui.activity.ChangePasswordActivity;
import com.ralvevik.nngjs.home.ui.activity.ForgetPwdActivity;
import com.ralvevik.nngjs.home.ui.activity.LoginActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.home.ui.activity.RegisterActivity;
import com.ralvevik.nngjs.home.ui.activity.VerificationIdentityActivity;
import com.ralvevik.nngjs.server.AccountCalls;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.server.ServiceCalls;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check, the promotion pop-ups and the JSJ exchange account,
 * each from the main screen's "My" page against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromotionAndAccountTest {
    /**
     * Class-wide, because startServer and stopServer run once per class.
     */
    private static JsjServer server;
    /**
     * Counter added in phone() so that numbers made within the same microsecond still differ.
     */
    private static int phones;
    /**
     * Every main screen this test builds, kept so closeMain can unregister each one; JUnit makes a
     * new instance, and so a new list, for each test.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = JsjServer.start(0);
        System.setProperty("nngjs.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void loggedOut() throws Exception {
        // what a fresh start of the program has: no session, and no screens of other tests on the bus
        MyApplication.account = null;
        // "1" is the logged-out session id the tests check against: login must change it, and
        // logout must put it back.
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = "11111111111111111111111111111111";
        JsjSession.freshBus();
    }

    @After
    public void closeMain() {
        for (ActivityController<MainActivity> c : mains) {
            // Without this, a main screen from an earlier test would keep receiving events posted
            // during later tests.
            EventBus.getDefault().unregister(c.get());
        }
    }

    // At start the app asks for the newest version; "检查更新" on the My page asks again
    @Test
    public void updateCheckOffersNewerVersionAndDownloadsIt() throws Exception {
        MainActivity main = main();
        // About 200 ms (10 rounds) for the check at start, which must find nothing newer: no
        // download flag and no offer dialog.
        waitFor(() -> false, 10); // the check at start: the stand-in's release is the app's own
        assertFalse(SPUtils.isDownload());
        assertNull(shown(main, DownLoadApkDialog.class));
        click(my(main).findViewById(R.id.ll_check_version));
        waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));

        // A newer, optional release: the check now shows the offer and sets the download flag.
        AccountCalls.of(server).release("1.1", "修复行情刷新", false);
        click(my(main).findViewById(R.id.ll_check_version));
        waitFor(() -> shown(main, DownLoadApkDialog.class) != null);
        Dialog offer = shown(main, DownLoadApkDialog.class);
        assertTrue(SPUtils.isDownload());
        mains.get(0).pause().resume(); // back on the My page, it marks the update
        assertEquals(View.VISIBLE, my(main).findViewById(R.id.tv_download_status).getVisibility());
        click(offer.findViewById(R.id.cancel)); // declined
        assertFalse(offer.isShowing());

        // After the forced release is published, the offer hides cancel, so ok is the only way on.
        AccountCalls.of(server).release("1.2", "必须更新", true); // a forced release offers no 取消
        click(my(main).findViewById(R.id.ll_check_version));
        waitFor(() -> shown(main, DownLoadApkDialog.class) != null);
        offer = shown(main, DownLoadApkDialog.class);
        assertEquals(View.GONE, offer.findViewById(R.id.cancel).getVisibility());
        // Drains the intents started so far, so that the next one found is the installer's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the return to the main screen started
        }
        click(offer.findViewById(R.id.ok));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download lands as update.apk in the cache dir; its first zip entry, version.txt,
        // holds 1.2, which shows the forced release was the one fetched.
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(main.getCacheDir(), "update.apk")))) {
            assertEquals("version.txt", apk.getNextEntry().getName());
            assertEquals("1.2", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertFalse(offer.isShowing());
        // The server outlives this test, so its release is set back to 1.0 for the start checks of
        // the following tests.
        AccountCalls.of(server).release("1.0", "首个版本", false);
    }

    // The banner pop-up at start, and after login the stock voucher pop-up of a registered phone
    @Test
    public void promotionPopUpsAtStartAndAfterLogin() throws Exception {
        // last shown a day before isShowDialog's "now": a new day, so the pop-up is due
        long now = System.currentTimeMillis() + 11 * 60 * 60 * 1000; // isShowDialog's "now"
        // commit writes synchronously, so the stored time is in place before MainActivity starts.
        MyApplication.getInstance().getContext().getSharedPreferences(SPUtils.filenName, 0).edit()
                .putLong("showDialogTime", now - 24 * 60 * 60 * 1000).commit();
        MainActivity main = main();
        waitFor(() -> shown(main, ActivityDialog.class) != null
                && pager(shown(main, ActivityDialog.class)).getAdapter() != null);
        Dialog banners = shown(main, ActivityDialog.class);
        // Logged out, the banner pager holds a single page.
        assertEquals(1, pager(banners).getAdapter().getCount()); // logged out: the banners for everyone
        waitFor(() -> pager(banners).getChildCount() > 0);
        click(pager(banners).getChildAt(0));
        // The banner starts the share screen for a result, which is fed back to main below.
        Intent share = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(OrganizeShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("url").endsWith("/activity/1.html"));
        OrganizeShareActivity page = start(OrganizeShareActivity.class, share);
        click(page.findViewById(R.id.share_buy)); // "买涨" on the page goes to the market tab
        shadowOf(main).receiveResult(share, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(1, main.viewpager.getCurrentItem());

        // A new account whose phone has been reported as registered gets the voucher pop-up after
        // login, not the banners.
        String phone = phone();
        server.createAccount(phone, "abc123");
        report(phone); // the registration report that the wizard sends
        login(main, phone, "abc123");
        waitFor(() -> shown(main, NiuActivityDialog.class) != null);
        Dialog niu = shown(main, NiuActivityDialog.class);
        assertEquals("股票代码：\n600036\n000651\n", ((TextView) niu.findViewById(R.id.text)).getText().toString());
        click(niu.findViewById(R.id.bg));
        share = shadowOf(main).getNextStartedActivityForResult().intent;
        // The voucher page url carries the logged-in phone, and tapping the picture also closes
        // the pop-up.
        assertTrue(share.getStringExtra("url").endsWith("/activity/vouchers.html?mobile=" + phone));
        assertFalse(niu.isShowing());
    }

    // Log in with the phone number, password and the captcha read off the picture
    @Test
    public void loginWithPhoneNumberAndCaptcha() throws Exception {
        String phone = phone();
        String an = server.createAccount(phone, "abc123");
        MainActivity main = main();
        LoginActivity login = login(main, phone, "abc123");
        waitFor(() -> MyApplication.account != null);
        // The username is the account number from createAccount, while the phone is what is saved
        // under account.
        assertEquals(an, MyApplication.account.username);
        assertFalse("1".equals(YellowApi.SESSION_ID));
        assertEquals(phone, SPUtils.getString("account", ""));
        assertTrue(login.isFinishing());
        // the session key works: the pop-up after login (a phone without vouchers) gets all banners
        waitFor(() -> shown(main, ActivityDialog.class) != null
                && pager(shown(main, ActivityDialog.class)).getAdapter() != null
                && pager(shown(main, ActivityDialog.class)).getAdapter().getCount() == 2);
    }

    @Test
    public void loginRefusesWrongInput() throws Exception {
        // Three refusals in order: no captcha, an unknown user with a made-up code, then a wrong
        // password with the right code. The last must also bring a new captcha and clear the code
        // field.
        String phone = phone();
        server.createAccount(phone, "abc123");
        LoginActivity login = openLogin(main());
        type(login, R.id.et_username, phone);
        type(login, R.id.et_pwd, "abc123");
        click(login.findViewById(R.id.btn_login));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        type(login, R.id.et_username, "123456789012");
        type(login, R.id.et_identify_code, "1234");
        click(login.findViewById(R.id.btn_login));
        assertTrue(ShadowToast.showedToast("非平台注册用户"));

        // The id is read before the attempt so the wait can see it change.
        String captcha = captchaId(login);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_pwd, "wrong1");
        type(login, R.id.et_identify_code, server.captchaCode(captcha));
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> ShadowToast.showedToast("密码错误") && !captcha.equals(captchaId(login)));
        assertNull(MyApplication.account);
        assertEquals("", ((EditText) login.findViewById(R.id.et_identify_code)).getText().toString());
    }

    // The three steps of the registration from "马上注册" on the My page, with an owner's invite code
    @Test
    public void registerInThreeSteps() throws Exception {
        // The owner exists first so that his referral code can be entered in step three.
        String owner = server.createAccount(phone(), "own123");
        MainActivity main = main();
        click(my(main).findViewById(R.id.availableProperty));
        // Logged out, availableProperty on the My page starts registration.
        RegisterActivity reg = start(RegisterActivity.class, shadowOf(main).getNextStartedActivity());
        String phone = phone();
        type(reg, R.id.et_mobile, phone);
        // Step one refuses to go on until the SMS code is typed.
        click(reg.findViewById(R.id.next_one));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        click(reg.findViewById(R.id.btn_send_security_code));
        waitFor(() -> server.smsCode(phone) != null);
        type(reg, R.id.et_mobile_code, server.smsCode(phone));
        click(reg.findViewById(R.id.next_one));
        type(reg, R.id.et_real_name, "张小明");
        type(reg, R.id.et_identity_num, "110101199003071234");
        // The birthday is filled from the ID number: its digits 7 to 14, 19900307, give
        // 1990-03-07.
        assertEquals("1990-03-07", ((TextView) reg.findViewById(R.id.tv_select_birthday)).getText().toString());
        click(reg.findViewById(R.id.next_two));
        shadowOf(Looper.getMainLooper()).idle();
        // Step three: an empty invitation code, then mismatched passwords, each refused with a
        // toast before the valid submit.
        type(reg, R.id.et_invitation_code, "");
        click(reg.findViewById(R.id.btn_next));
        assertTrue(ShadowToast.showedToast("请输入邀请码"));
        type(reg, R.id.et_invitation_code, ServiceCalls.recommendCode(owner).toLowerCase()); // as his referral page shows it
        type(reg, R.id.et_password, "pass123");
        type(reg, R.id.et_affirm_password, "pass124");
        click(reg.findViewById(R.id.btn_next));
        assertTrue(ShadowToast.showedToast("两次密码不一样"));
        type(reg, R.id.et_affirm_password, "pass123");
        click(reg.findViewById(R.id.btn_next));
        waitFor(() -> reg.isFinishing());
        assertTrue(ShadowToast.showedToast("注册成功"));
        // The account number, looked up by phone, is what registration saves under account.
        String an = AccountCalls.of(server).accountOf(phone);
        assertEquals(an, SPUtils.getString("account", ""));
        waitFor(() -> AccountCalls.of(server).voucherCount(phone) == 2); // the report (120009)
        // the phone has its account now: a second registration is refused at the SMS step
        RegisterActivity again = start(RegisterActivity.class, new Intent(main, RegisterActivity.class));
        // Sending the SMS code for a phone that already has an account is refused.
        type(again, R.id.et_mobile, phone);
        click(again.findViewById(R.id.btn_send_security_code));
        waitFor(() -> ShadowToast.showedToast("该手机号已注册"));
        // and logs in with the new password
        login(main, an, "pass123");
        waitFor(() -> MyApplication.account != null);
        // the owner's investors (11109, as his referral page asks) now hold the new account
        JsjSession.logIn(server, owner, "own123");
        // Posted as the owner and decrypted with that login's session key; the first investor must
        // carry the newly registered name.
        String investors = new String(EncryptUtil.decryptStr(JsjSession.post(YellowApi.getInvestorParams()).getString("bd"), YellowApi.SESSION_KEY));
        assertEquals("张小明", new org.json.JSONArray(investors).getJSONObject(0).getString("name"));
    }

    // A forgotten password reset by SMS, from the login screen
    @Test
    public void forgottenPasswordResetBySms() throws Exception {
        String phone = phone();
        server.createAccount(phone, "old111");
        MainActivity main = main();
        LoginActivity login = openLogin(main);
        click(login.findViewById(R.id.tv_forget_pwd));
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        // Ten digits, one fewer than the phone, are refused before any SMS is sent.
        type(forget, R.id.et_phone_num, phone.substring(0, 10));
        click(forget.findViewById(R.id.btn_send_security_code));
        assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
        type(forget, R.id.et_phone_num, phone);
        click(forget.findViewById(R.id.btn_send_security_code));
        waitFor(() -> server.smsCode(phone) != null);
        type(forget, R.id.et_new_pwd, "new222");
        type(forget, R.id.et_confirm_pwd, "new222");
        // A code sure to differ from the one sent: 000001 if the sent code is 000000, otherwise
        // 000000.
        type(forget, R.id.et_security_code, "000000".equals(server.smsCode(phone)) ? "000001" : "000000");
        click(forget.findViewById(R.id.btn_send_change_pwd));
        // A fixed wait of 15 rounds, about 300 ms, after which the screen must still be open.
        waitFor(() -> false, 15); // a wrong code changes nothing
        assertFalse(forget.isFinishing());
        type(forget, R.id.et_security_code, server.smsCode(phone));
        click(forget.findViewById(R.id.btn_send_change_pwd));
        waitFor(() -> forget.isFinishing());
        assertTrue(ShadowToast.showedToast("密码修改成功"));
        // login reuses the login screen still open beneath the finished reset screen.
        login(login, phone, "new222");
        waitFor(() -> MyApplication.account != null);
    }

    // Change the login password from the My page; the app then asks for a new login
    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        String phone = phone();
        String an = server.createAccount(phone, "abc123");
        ActivityController<MainActivity> c = loggedIn(phone, "abc123");
        MainActivity main = c.get();
        click(my(main).findViewById(R.id.ll_change_pwd));
        ChangePasswordActivity change = start(ChangePasswordActivity.class, shadowOf(main).getNextStartedActivity());
        // The first tap lacks the confirmation and the second has a wrong old password; only the
        // third, with abc123, goes through.
        type(change, R.id.et_old_pwd, "abc124");
        type(change, R.id.et_new_pwd, "xyz789");
        click(change.findViewById(R.id.btn_send_change_pwd));
        assertTrue(ShadowToast.showedToast("请确认并输入你的新密码"));
        type(change, R.id.et_confirm_pwd, "xyz789");
        click(change.findViewById(R.id.btn_send_change_pwd));
        waitFor(() -> ShadowToast.showedToast("原密码错误"));
        type(change, R.id.et_old_pwd, "abc123");
        click(change.findViewById(R.id.btn_send_change_pwd));
        // A successful change logs the account out, shows an alert and brings main back to tab 0.
        waitFor(() -> MyApplication.account == null && latest(AlertDialog.class) != null);
        AlertDialog done = latest(AlertDialog.class);
        assertTrue(done.isShowing());
        assertEquals(0, main.viewpager.getCurrentItem());
        // Confirming the alert closes the change screen, and the new password then logs in.
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(change.isFinishing());
        login(main, an, "xyz789");
        waitFor(() -> MyApplication.account != null);
    }

    // The personal info page from the head picture, and logging out there
    @Test
    public void personalInfoAndLogout() throws Exception {
        String phone = phone();
        String an = server.createAccount(phone, "abc123");
        MainActivity main = loggedIn(phone, "abc123").get();
        click(my(main).findViewById(R.id.head));
        AccountActivity info = start(AccountActivity.class, shadowOf(main).getNextStartedActivity());
        // A new account's nickname masks the first character of its phone, and sex and ID show as
        // unset.
        assertEquals("*" + phone.substring(1), text(info, R.id.nikeName));
        assertEquals("未知", text(info, R.id.six));
        assertEquals("未认证", text(info, R.id.idcard));
        assertEquals(an, text(info, R.id.username));
        // Tab 3 is chosen first, so the later check for tab 0 shows that logout moved the pager.
        main.viewpager.setCurrentItem(3);
        click(info.findViewById(R.id.loginOut));
        waitFor(() -> info.isFinishing());
        assertTrue(ShadowToast.showedToast("退出登录成功！请重新登录"));
        assertNull(MyApplication.account);
        // Logout puts the session id back to "1" and clears the account name on the My page.
        assertEquals("1", YellowApi.SESSION_ID);
        assertEquals(0, main.viewpager.getCurrentItem());
        assertEquals("", text(main.list.get(3).getView(), R.id.tv_account_name));
    }

    // Identity status on the My page, and the ID photos picked from the gallery
    @Test
    public void identityPhotosUploadedThenUnderReview() throws Exception {
        String phone = phone();
        String an = server.createAccount(phone, "abc123");
        ActivityController<MainActivity> c = loggedIn(phone, "abc123");
        MainActivity main = c.get();
        assertEquals("未认证", text(my(main), R.id.tv_identity_verification_status));
        click(my(main).findViewById(R.id.ll_identity_verification));
        VerificationIdentityActivity verify = start(VerificationIdentityActivity.class, shadowOf(main).getNextStartedActivity());
        type(verify, R.id.et_input_name, "李小红");
        type(verify, R.id.et_input_id, "11010119920512202X");
        // Submitting with no photos chosen is refused with a toast.
        click(verify.findViewById(R.id.btn_push_photo));
        assertTrue(ShadowToast.showedToast("请选择你的图片"));
        // Front and back use different colours so the two files differ.
        pick(verify, R.id.iv_front, 0x3366cc);
        pick(verify, R.id.iv_behind, 0xcc6633);
        click(verify.findViewById(R.id.btn_push_photo));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "提交成功".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        Dialog done = ShadowDialog.getLatestDialog();
        // The screen finishes only once the success alert is dismissed.
        assertFalse(verify.isFinishing());
        done.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        assertEquals(2, AccountCalls.of(server).identityStatus(an));
        // Pause and resume reload the My page, whose identity status then changes.
        c.pause().resume();
        waitFor(() -> "审核中".equals(text(my(main), R.id.tv_identity_verification_status)));
        click(my(main).findViewById(R.id.head)); // the personal info now shows what was submitted
        AccountActivity info = start(AccountActivity.class, shadowOf(main).getNextStartedActivity());
        // The info page now shows the submitted data: the nickname masks the first character of
        // the name, and the ID is the one typed.
        assertEquals("*小红", text(info, R.id.nikeName));
        assertEquals("女", text(info, R.id.six));
        assertEquals("11010119920512202X", text(info, R.id.idcard));
    }

    // ---- the user's steps

    private MainActivity main() {
        // Recorded in mains so closeMain can unregister it; the idle runs what setup posted.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Logs in through the My page and comes back to the main screen, as a user would. */
    private ActivityController<MainActivity> loggedIn(String user, String pwd) throws Exception {
        MainActivity main = main();
        // main() has just added this controller, so it is the last one in the list.
        ActivityController<MainActivity> c = mains.get(mains.size() - 1);
        login(main, user, pwd);
        waitFor(() -> MyApplication.account != null);
        // Pause and resume make the My page reload, after which it shows the username.
        c.pause().resume();
        waitFor(() -> MyApplication.account.username.equals(text(my(main), R.id.tv_account_name)));
        return c;
    }

    private static View my(MainActivity main) {
        // Tab 3 of the main pager holds the My page.
        return main.list.get(3).getView();
    }

    private static LoginActivity openLogin(MainActivity main) throws Exception {
        click(my(main).findViewById(R.id.totalProperty)); // "立即登陆"
        LoginActivity login = start(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits until the screen has a captcha id, because login needs it to get the code.
        waitFor(() -> !captchaId(login).isEmpty());
        return login;
    }

    private static LoginActivity login(Activity from, String user, String pwd) throws Exception {
        LoginActivity login;
        // Reused when the caller is already the login screen, as after a password reset.
        if (from instanceof LoginActivity) {
            login = (LoginActivity) from;
        } else {
            login = openLogin((MainActivity) from);
        }
        type(login, R.id.et_username, user);
        type(login, R.id.et_pwd, pwd);
        // The server gives the code for the screen's captcha id, the code a user would read off
        // the picture.
        type(login, R.id.et_identify_code, server.captchaCode(captchaId(login)));
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    /** The captcha the login screen shows (what the user reads off its picture). */
    private static String captchaId(LoginActivity login) {
        // Read through JsjSession.field from the screen's identifyingId field; an empty value
        // means no captcha yet.
        return (String) JsjSession.field(login, "identifyingId");
    }

    /** The last shown dialog of that type: other dialogs (the promotion pop-up) may open at any time. */
    private static <T> T latest(Class<T> type) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back to the oldest.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** Taps the picture, chooses the gallery and picks a photo file there. */
    private static void pick(VerificationIdentityActivity verify, int view, int color) throws Exception {
        click(verify.findViewById(view));
        AlertDialog how = latest(AlertDialog.class);
        // The negative button is the gallery choice, which must start an ACTION_PICK for a result.
        click(how.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent gallery = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A 640 x 400 checkerboard of 40-pixel squares. For example, x=45, y=10 gives 1+0, odd, so
        // white; x=10, y=10 gives 0+0, even, so the colour.
        BufferedImage img = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 640; x++) {
                img.setRGB(x, y, (x / 40 + y / 40) % 2 == 0 ? color : 0xffffff);
            }
        }
        File photo = File.createTempFile("idcard", ".jpg");
        ImageIO.write(img, "jpg", photo);
        // The JPEG's file uri returns as the gallery's answer to the pick request.
        shadowOf(verify).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The registration report (activityCall 120009) as the wizard posts it. */
    private static void report(String phone) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/activityCall").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            // Raw JSON with the 120009 call id and the phone; the call must answer HTTP 200, and
            // its stream is closed afterwards.
            out.write(("{\"yj\":{\"pi\":\"120009\"},\"bd\":{\"mobile\":\"" + phone + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        conn.getInputStream().close();
    }

    /** A tap; ButterKnife takes the next one only after the main thread has run again. */
    private static void click(View v) {
        // performClick returns false when the view has no click listener, so a tap on a view that
        // does nothing fails here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A tap that started nothing gives null, which fails here rather than inside
        // buildActivity.
        assertNotNull(intent);
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ViewPager pager(Dialog d) {
        return (ViewPager) d.findViewById(R.id.viewpager);
    }

    /** The newest dialog of that kind that the screen shows, or null. */
    private static Dialog shown(Activity owner, Class<? extends Dialog> type) {
        // Copied before reversing so ShadowDialog's own list is left as it is; the reversed order
        // finds the newest dialog first.
        List<Dialog> all = new ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(all);
        for (Dialog d : all) {
            android.content.Context c = d.getContext();
            // A dialog's context can wrap its activity, for instance in a theme wrapper.
            // Unwrapping until an Activity is reached lets the owner be matched by identity.
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (type.isInstance(d) && d.isShowing() && c == owner) {
                return d;
            }
        }
        return null;
    }

    private static String phone() {
        // 139 followed by 8 digits: microseconds from nanoTime plus the counter, modulo 10^8. For
        // example, 123456789012 plus 0 gives 56789012, so the phone is 13956789012.
        return String.format("139%08d", (System.nanoTime() / 1000 + phones++) % 100000000L);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 750 rounds, at least 15 s of sleeping, after which the condition must hold or the
        // test fails with that message.
        waitFor(done, 750);
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Lets the main thread run while the stand-in answers, until done or rounds x 20 ms. */
    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        // The condition is checked before each sleep, so one that is already true returns at once;
        // each round idles the main looper to run the posted answers.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Login screen with two pages in a pager: password login (phone, password, picture captcha) and
 * SMS login (phone, picture captcha, SMS code). One shared LoginInfo holds the mode flag ("0"
 * password, "1" SMS) and the captcha id that getIdentifyCode fills in. login() reads the page that
 * matches the flag and sends the request. On status 1 it builds MyApplication.userInfo from the
 * reply, saves the phone, posts a sticky RefreshAccount event and calls setPageDate to publish the
 * account session globally. loadData fetches the first captcha image, which is shown on both
 * pages.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.event.RefreshAccount;
import com.ralvevik.nngjs.home.bean.UserDetailInfo;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.UserSettingInfo;
import com.ralvevik.nngjs.home.bean.nan.LoginInfo;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.ViewPagerAdapter;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.WebSocketServic;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.FragementViewPager;
import com.ralvevik.nngjs.view.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TerraceLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the two pages built in initViews: index 0 is the password page and index 1 is the SMS
     * page.
     */
    @Bind(R.id.viewPager)
    FragementViewPager viewPager;
    private ViewPagerAdapter adapter;
    private List<View> views;
    /**
     * Both page layouts reuse R.id.et_mobile and R.id.et_id_card, so each field is looked up
     * inside its own inflated page instead of through the activity.
     */
    private EditText et_mobile, et_password, etIdentifyCode, et_verify_mobile, et_code, et_id_verify_card;
    private ImageView showPasswordImg, iv_identify_code, iv_identify_verify_code;
    private TextView sendCode;
    /**
     * One request object reused across every attempt; each login overwrites its input fields,
     * while identifyid comes from the latest captcha fetch.
     */
    private LoginInfo info;
    /**
     * Kept in a field so onDestroy can cancel the countdown that is running.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentViewLayout() {
        return R.layout.noscorll_viewpager;
    }

    @Override
    protected void initExtraData() {
        info = new LoginInfo();
        // Starts in password mode; the page switch clicks and the server's first-device reply
        // change the flag later.
        info.setLogintype("0");
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        setBlackTitle("登录", R.drawable.icon_cancel);
        isShowRightText("注册", R.color.yellow);
        // The add order fixes the page indexes that setCurrentItem(0) and setCurrentItem(1) depend
        // on elsewhere.
        views = new ArrayList<>();
        views.add(initLoginView());
        views.add(initLoginVerifyView());

        adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }

    private View initLoginView() {
        View v = View.inflate(this, R.layout.activity_terrace_login, null);
        et_mobile = (EditText) v.findViewById(R.id.et_mobile);
        et_password = (EditText) v.findViewById(R.id.et_password);
        etIdentifyCode = (EditText) v.findViewById(R.id.et_id_card);
        showPasswordImg = (ImageView) v.findViewById(R.id.showPasswordImg);
        iv_identify_code = (ImageView) v.findViewById(R.id.iv_identify_code);

        showPasswordImg.setOnClickListener(this);
        iv_identify_code.setOnClickListener(this);
        v.findViewById(R.id.login).setOnClickListener(this);
        v.findViewById(R.id.verify_login).setOnClickListener(this);
        v.findViewById(R.id.forget_password).setOnClickListener(this);

        // Prefills the phone saved under "account" after the last successful login, or an empty
        // string when there is none.
        et_mobile.setText(SPUtils.getString("account", ""));
        return v;
    }

    private View initLoginVerifyView() {
        View v = View.inflate(this, R.layout.activity_terrace_login_verify, null);
        et_verify_mobile = (EditText) v.findViewById(R.id.et_mobile);
        et_code = (EditText) v.findViewById(R.id.et_code);
        sendCode = (TextView) v.findViewById(R.id.sendCode);
        iv_identify_verify_code = (ImageView) v.findViewById(R.id.iv_identify_verify_code);
        et_id_verify_card = (EditText) v.findViewById(R.id.et_id_card);
        sendCode.setOnClickListener(this);
        v.findViewById(R.id.v_login).setOnClickListener(this);
        v.findViewById(R.id.username_login).setOnClickListener(this);
        iv_identify_verify_code.setOnClickListener(this);
        et_verify_mobile.setText(SPUtils.getString("account", ""));
        return v;
    }

    /**
     * Counts down 60 000 ms in 1 000 ms ticks, and each call stores a new timer in the field.
     */
    private void startTimer() {
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                if (sendCode != null) {
                    sendCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_gray));
                    // The division truncates: for example, l = 45 300 shows as 45 seconds.
                    String time = l / 1000 + "秒";
                    sendCode.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (sendCode != null) {
                    // Re-enables the button that getSms disabled before starting this countdown.
                    sendCode.setClickable(true);
                    sendCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow));
                    sendCode.setText("重新发送");
                }
            }
        }.start();
    }

    /**
     * Validates only the fields of the page matching the current mode, in on-screen order. The
     * first empty field gets focus and a toast, and the request is not sent.
     */
    private void login() {
        if ("0".equals(info.getLogintype())) {
            if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                et_mobile.requestFocus();
                Toast.show(this, "请输入手机号", 0);
                return;
            }
            if (TextUtils.isEmpty(et_password.getText().toString())) {
                et_password.requestFocus();
                Toast.show(this, "请输入密码", 0);
                return;
            }

            if (TextUtils.isEmpty(etIdentifyCode.getText().toString())) {
                etIdentifyCode.requestFocus();
                Toast.show(this, "请输入图片验证码", 0);
                return;
            }
            // Copies the page values into info; the captcha id that pairs with identifycode was
            // stored earlier by getIdentifyCode.
            info.setTelphone(et_mobile.getText().toString());
            info.setPwd(et_password.getText().toString());
            info.setIdentifycode(etIdentifyCode.getText().toString());
        } else {
            if (TextUtils.isEmpty(et_verify_mobile.getText().toString())) {
                et_verify_mobile.requestFocus();
                Toast.show(this, "请输入手机号", 0);
                return;
            }
            if (TextUtils.isEmpty(et_id_verify_card.getText().toString())) {
                et_id_verify_card.requestFocus();
                Toast.show(this, "请输入图片验证码", 0);
                return;
            }
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                et_code.requestFocus();
                Toast.show(this, "请输入验证码", 0);
                return;
            }
            info.setTelphone(et_verify_mobile.getText().toString());
            info.setSms(et_code.getText().toString());
            info.setIdentifycode(et_id_verify_card.getText().toString());
        }
        // The device id goes with every attempt, which lets the server's first-device check below
        // apply.
        info.setDevice(NetUtil.deviceID);
        RequestUtils.getInstance().login(info, new HttpSubscriber(this) {
            @Override
            public void onNext(Object o) {
                try {
                    // Serializes the response back to JSON so fields can be read by key. The log
                    // uses optInt, so a missing status logs 0, while getInt throws JSONException,
                    // which is caught and printed.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    Log.e("login", "status:" + jo.optInt("status"));
                    if (jo.getInt("status") == 1) {  //成功
                        // "msg" carries user and userdetail as JSON strings, parsed into
                        // UserSettingInfo and UserDetailInfo on a fresh global UserInfo.
                        JSONObject date = jo.getJSONObject("msg");
                        MyApplication.userInfo = new UserInfo();
                        MyApplication.userInfo.setUser(new Gson().fromJson(date.getString("user"), UserSettingInfo.class));
                        MyApplication.userInfo.setUserdetail(new Gson().fromJson(date.getString("userdetail"), UserDetailInfo.class));

                        // The csrpmelogin block is read only when csrpmestatus is not "0"; if it
                        // is missing, getJSONObject throws and the rest of the success path is
                        // skipped.
                        if (!"0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                            JSONObject resultNan = date.getJSONObject("csrpmelogin");
                            MyApplication.userInfo.setCsrpmelogin(UserNanInfo.getInstance(resultNan.optString("msg")));
                        }
                        // The jsjlogin "bd" string becomes the Account that setPageDate reads when
                        // jsjstatus is not "0".
                        if (!"0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                            JSONObject result = date.getJSONObject("jsjlogin");
                            Log.e("login", result.optString("msg"));
                            MyApplication.userInfo.setAccount(new Gson().fromJson(result.optString("bd"), Account.class));
                        }
                        Toast.show(TerraceLoginActivity.this, "登录成功", 1);
                        MobclickAgent.onEvent(TerraceLoginActivity.this, "Login");
                        // Stores the server-side phone, so both pages are prefilled with it on the
                        // next visit.
                        SPUtils.putString("account", MyApplication.userInfo.getUserdetail().getTelphone());
                        // Sticky, so subscribers that register after this activity finishes still
                        // receive the refresh.
                        EventBus.getDefault().postSticky(new RefreshAccount());
                        setPageDate();
                        finish();
                    } else {
                        // The messages are compared exactly: the first-device text switches to SMS
                        // mode and page 1, and the captcha-error text fetches a new captcha. The
                        // server message is toasted in every failure case.
                        if ("该设备第一次登录，请使用短信登录".equals(jo.getString("msg"))) {
                            info.setLogintype("1");
                            viewPager.setCurrentItem(1);
                        }
                        if ("验证码错误".equals(jo.getString("msg"))) {
                            getIdentifyCode();
                        }
                        Toast.show(TerraceLoginActivity.this, jo.getString("msg"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Posts the security-code request; the reply's "bd" is a JSON string holding an "id" and a
     * Base64 "img". The id is stored for the next login, and the decoded bytes load into both
     * captcha views, so either page sends the same id.
     */
    public void getIdentifyCode() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getSecurityCode(),
                new JSONDataResult() {

                    @Override
                    public void success(JSONObject result) throws JSONException {
                        String bd = result.getString("bd");

                        JSONObject object = new JSONObject(bd);
                        info.setIdentifyid(object.optString("id"));
                        byte[] buffer = Base64.decode(object.optString("img"), Base64.DEFAULT);

                        Glide.with(getApplicationContext()).load(buffer).into(iv_identify_code);
                        Glide.with(getApplicationContext()).load(buffer).into(iv_identify_verify_code);
                    }

                    @Override
                    public void failed(String msg) {
                        // On failure only a log line is written, so both views keep the previous
                        // captcha and info keeps the previous id.
                        LogUtil.i("result", "failed result:" + msg);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Takes the phone from the page of the current mode. The button is disabled and the 60-second
     * countdown starts before the request is sent, so the button stays locked whatever the request
     * returns.
     */
    private void getSms() {
        String mobile;
        if ("0".equals(info.getLogintype())) {
            if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                et_mobile.requestFocus();
                Toast.show(this, "请输入手机号", 0);
                return;
            }
            mobile = et_mobile.getText().toString();
        } else {
            if (TextUtils.isEmpty(et_verify_mobile.getText().toString())) {
                et_verify_mobile.requestFocus();
                Toast.show(this, "请输入手机号", 0);
                return;
            }
            mobile = et_verify_mobile.getText().toString();
        }
        sendCode.setClickable(false);
        startTimer();
        // The reply is only logged; the user sees no result of the send.
        RequestUtils.getInstance().getSms(mobile, "1", new HttpSubscriber(this) {
            @Override
            public void onNext(Object userInfo) {
                Log.e("RequestService", userInfo.toString());
            }
        });
    }

    /**
     * Static and driven only by the global userInfo. When jsjstatus is not "0", it copies the
     * session id and fid into YellowApi and NetUtil and fills the account's username and password.
     * Then it publishes the account before handing it to decryptKey, stops the WebSocketServic
     * singleton and posts a non-sticky ExchangeRefreshEvent.
     */
    static void setPageDate() {
        if (!"0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
            Account account = MyApplication.userInfo.getAccount();
            YellowApi.SESSION_ID = account.si;
            NetUtil.loggedInFid = account.fid;
            account.username = MyApplication.userInfo.getUser().getJsjacc();
            account.password = MyApplication.userInfo.getUser().getJsjpwd();
            MyApplication.account = account;
            YellowApi.decryptKey(account);
            WebSocketServic.getInstance().stop();
            EventBus.getDefault().post(new ExchangeRefreshEvent());
        }
    }

    @Override
    protected void loadData() {
        getIdentifyCode();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from touching the view after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, TerraceRegisterActivity.class));
                finish();
                break;
            case R.id.showPasswordImg:
                // Selected means the password is shown as plain text; resetting the selection
                // keeps the cursor at the end after the transformation changes.
                showPasswordImg.setSelected(!showPasswordImg.isSelected());
                if (showPasswordImg.isSelected()) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_password.setSelection(et_password.getText().length());
                break;
            // Either captcha image refreshes the shared captcha, and both images update.
            case R.id.iv_identify_code:
            case R.id.iv_identify_verify_code:
                getIdentifyCode();
                break;
            case R.id.login:
            case R.id.v_login:
                login();
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, TerraceForgetPwdActivity.class));
                break;
            // Switches to SMS mode and carries the typed phone across to the SMS page.
            case R.id.verify_login:
                info.setLogintype("1");
                viewPager.setCurrentItem(1);
                et_verify_mobile.setText(et_mobile.getText().toString());
                break;
            case R.id.sendCode:
                // The SMS request is sent only after the picture captcha on the SMS page is filled
                // in.
                if (TextUtils.isEmpty(et_id_verify_card.getText().toString())) {
                    et_id_verify_card.requestFocus();
                    Toast.show(this, "请输入图片验证码", 0);
                    return;
                }

                getSms();
                break;
            // Returns to password mode, carrying the phone back to page 0.
            case R.id.username_login:
                info.setLogintype("0");
                viewPager.setCurrentItem(0);
                et_mobile.setText(et_verify_mobile.getText().toString());
                break;
        }
    }
}

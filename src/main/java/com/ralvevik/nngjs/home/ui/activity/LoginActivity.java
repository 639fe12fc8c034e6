/*
 * Handles account login. After the layout is bound, it prefills the last saved account and fetches
 * a code image whose id is kept in identifyingId. Clicking login checks the fields and calls
 * login, which sends 11-character names through getRegisterAccount to resolve a phone number to an
 * account and then re-enters login. A successful response fills shared session state in
 * MyApplication, YellowApi and NetUtil, stops the web socket, posts an ExchangeRefreshEvent and
 * closes the screen; a failed response clears the code and fetches a new image.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.InputTools;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.WebSocketServic;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.JiazaiDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.wrap_username)
    TextInputLayout wrapUsername;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_identify_code)
    EditText etIdentifyCode;
    @Bind(R.id.iv_identify_code)
    ImageView ivIdentifyCode;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_to_register)
    TextView tvToRegister;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    
    /**
     * Loading dialog, shown while the login request is in flight and dismissed in each of its
     * three callbacks.
     */
    private JiazaiDialog dialog;
    /**
     * True once a phone-number lookup has resolved the account, so a successful login keeps the
     * saved phone number instead of overwriting it; each login-button click resets it.
     */
    boolean isMobleLogin = false;
    /**
     * Id of the code image last fetched, sent along with the typed code; it stays empty until the
     * first image response arrives.
     */
    String identifyingId = "";
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // The content view must be set before ButterKnife.bind, and bind must run before
        // initViews, because initViews writes into the bound EditText and ImageView fields.
        initSystemBar();
        setContentView(R.layout.fragment_login);
        ButterKnife.bind(this);
        initViews();
    }
    
    /**
     * On Lollipop and later, lays the content out behind a transparent status bar, then hides the
     * support action bar. The MIUI step uses reflection to read a vendor flag and call
     * setExtraFlags on the window; on devices without those classes the lookup throws and the
     * exception is only printed.
     */
    public void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        
        // miui状态栏改为黑色
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,
                    int.class);
            extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Prefills the username with the account saved by an earlier login, then requests the first
     * code image.
     */
    protected void initViews() {
        dialog = new JiazaiDialog(this, "正在加载中");
        etUsername.setText(SPUtils.getString("account", ""));
        getIdentifyCode();
    }
    
    /**
     * Posts the security-code request. On success the "bd" field, itself a JSON string, is parsed
     * again to get the image id and the Base64 image, and Glide loads the decoded bytes into
     * ivIdentifyCode. A failure is only logged and onError does nothing, so the previous image and
     * id stay in place.
     */
    public void getIdentifyCode() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getSecurityCode(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws JSONException {
                String bd = result.getString("bd");
                JSONObject object = new JSONObject(bd);
                identifyingId = object.optString("id");
                byte[] buffer = Base64.decode(object.optString("img"), Base64.DEFAULT);
                Glide.with(getApplicationContext()).load(buffer).into(ivIdentifyCode);
            }
    
            @Override
            public void failed(String msg) {
                LogUtil.i("result", "failed result:" + msg);
            }
    
            @Override
            public void onError() {
    
            }
        });

    }
    
    /**
     * Routes by trimmed account length. Eleven characters are treated as a phone number and handed
     * to getRegisterAccount, which later calls back into login. Twelve characters must start with
     * "360", or a toast stops the attempt. Any other length is sent as typed; for example, a
     * 12-character name beginning "361" never reaches the server.
     */
    public void login(final String accountName, final String pwd, String identifyingId, String identifyingCode) {
        LogUtil.error("longresult", "点击登录:" + accountName.length());
        if (accountName.trim().length() == 11) {
            getRegisterAccount(accountName.trim());
            return;
        } else if (accountName.trim().length() == 12) {
            if (!"360".equals(accountName.substring(0, 3))) {
                Toast.makeText(this, "非平台注册用户", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        
        // The dialog is shown only on the path that actually sends the login request, not during
        // the phone lookup.
        dialog.show();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getLoginParams(accountName, pwd, identifyingId, identifyingCode), new JSONDataResult() {
            @Override
            public void success(JSONObject result) {
                LogUtil.error("longresult", "result received");
                dialog.dismiss();
                Gson gson = new Gson();
                // The typed name and password replace whatever the response carried, so the shared
                // Account keeps exactly what was submitted.
                Account account = gson.fromJson(result.optString("bd"), Account.class);
                InputTools.HideKeyboard(etIdentifyCode);
                account.username = accountName;
                account.password = pwd;
                // These three globals hold the session for later requests; they are set before
                // decryptKey runs and before the refresh event is posted.
                MyApplication.account = account;
                YellowApi.SESSION_ID = account.si;
                NetUtil.loggedInFid = account.fid;
                LogUtil.i("longresult", "account name:" + account.name);
                YellowApi.decryptKey(account);

                /*友盟统计 账户登录统计事件名称*/
                MobclickAgent.onEvent(LoginActivity.this, "Login");
                // On the phone path the phone number was already saved, so only a directly typed
                // account is stored for the next prefill.
                if (!isMobleLogin) {
                    SPUtils.putString("account", accountName);
                }
                // socket断开登录连接
                WebSocketServic.getInstance().stop();
                // The event is posted only after all session state is written; finishing then
                // returns to the previous screen.
                EventBus.getDefault().post(new ExchangeRefreshEvent());
                LoginActivity.this.finish();
            }
    
            @Override
            public void failed(String msg) {
                // Each failed attempt clears the typed code and requests a new image, which also
                // replaces identifyingId, so the next attempt pairs a fresh id with a fresh code.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                etIdentifyCode.setText("");
                getIdentifyCode();
                /*账号登录失败统计*/
                MobclickAgent.onProfileSignIn(accountName);
                MobclickAgent.onEvent(getApplicationContext(),"登陆");
            }
    
            @Override
            public void onError() {
                // A network error only hides the dialog; the user sees no message and the code
                // image is kept.
                dialog.dismiss();
            }
        });
    }
    
    //手机号登录
    public void getRegisterAccount(final String phone) {
        // Sends the phone number with two fixed arguments to look up its account. The "bd" string
        // is parsed for "account", the phone number is saved for the prefill, and login runs again
        // with that account plus the password and code read from the fields when the response
        // arrives. If the returned account were itself 11 characters long, login would route it
        // back here. A failure shows the server message; onError does nothing.
        Log.e("longresult", "手机登陆");
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getRegisterAccountParams("2", phone, "111111"), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("longresult", result.toString());
                JSONObject object = new JSONObject(result.getString("bd"));
                String account_num = object.getString("account");
                isMobleLogin = true;
                SPUtils.putString("account", phone.trim());
                login(account_num, etPwd.getText().toString(), identifyingId, etIdentifyCode.getText().toString());
            }
            
            @Override
            public void failed(String msg) {
                Log.e("longresult", msg);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onError() {
            
            }
        });
    }
    
    /**
     * One handler serves every clickable view bound above; tapping the code image fetches a fresh
     * one.
     */
    @OnClick({R.id.iv_back, R.id.btn_login, R.id.tv_to_register, R.id.tv_forget_pwd,R.id.iv_identify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_identify_code:
                getIdentifyCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // Both fields need at least two characters, so a one-character username or
                // password gets the error toast; the code needs only one.
                if (etUsername.getText().length() > 1 && etPwd.getText().length() > 1) {
                    if (etIdentifyCode.getText().length() < 1) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Cleared here so that a direct login saves the typed account, even if an
                    // earlier attempt went through the phone lookup.
                    isMobleLogin = false;
                    login(etUsername.getText().toString(), etPwd.getText().toString(), identifyingId, etIdentifyCode.getText().toString());
                } else {
                    Toast.makeText(this, "请输入正确的账号和密码！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_to_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                Intent intent2 = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onResume() {
        // The page timer started here is ended in onPause, so the two calls must stay paired.
        super.onResume();
        /*统计时长*/
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}

/*
 * Runs the forgot-password flow. The code button requests a verification code for the phone number
 * and starts a 60-second countdown on its own label, driven by handler. The change button first
 * looks up the account for that number, and only if that succeeds sends the code, new password and
 * account to reset the password. wait_time is both the countdown value and the lock that stops a
 * second code request while a countdown runs.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.btn_send_security_code)
    Button btnSendSecurityCode;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.et_security_code)
    EditText etSecurityCode;
    @Bind(R.id.btn_send_change_pwd)
    Button btnSendChangePwd;

    /**
     * The what code of the countdown message. Only this handler posts or removes it.
     */
    private final int SEND_SECURITY_CODE = 131312;
    /**
     * Seconds left in the countdown. A value of 60 means no countdown is running.
     */
    private int wait_time = 60;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setWhiteTitle("忘记密码");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    /**
     * Finishes the activity for whatever view it is set on.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    public void getForgetPwdSecurityCode() {
        String phoneNum = etPhoneNum.getText().toString();
        // Accepts any non-empty, untrimmed text of 11 or more characters. Otherwise it clears the
        // field and refocuses it without sending.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            etPhoneNum.setText("");
            etPhoneNum.requestFocus();
            return;
        }
        // The countdown starts when the request is sent, whatever the server replies. A failure
        // only shows its message.
        handler.sendEmptyMessage(SEND_SECURITY_CODE);
        NetUtil.sendPost("https://203.0.113.6/apiCall",
                YellowApi.getPhoneSecurityCodeParams(etPhoneNum.getText().toString().trim(), 3),
                new JSONDataResult() {
                    @Override
                    public void success(JSONObject result) throws Exception {
                        Log.e("ForgetPwdSecurityCode", "result-bd" + result.toString());
                    }

                    @Override
                    public void failed(String msg) {
                        Log.e("ForgetPwdSecurityCode", msg);
                        Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    public void getRegisterAccount() {
        // Short numbers are cleared and refocused with no message.
        if (etPhoneNum.getText().toString().trim().length() < 11) {
            etPhoneNum.setText("");
            etPhoneNum.requestFocus();
            return;
        }
        NetUtil.sendPost("https://203.0.113.6/apiCall",
                YellowApi.getRegisterAccountParams("2", etPhoneNum.getText().toString().trim(), "111111"),
                new JSONDataResult() {
                    @Override
                    public void success(JSONObject result) throws Exception {
                        Log.e("ForgetPwd", result.toString());
                        // The bd member holds a JSON string, which is parsed again to read the
                        // account that the reset request needs.
                        JSONObject obj = new JSONObject(result.getString("bd"));
                        String account_num = obj.getString("account");
                        sendForgetPwdRequest(account_num);
                    }

                    @Override
                    public void failed(String msg) {
                        Log.e("ForgetPwd", msg);
                        Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    public void sendForgetPwdRequest(String account) {
        String moblie = etPhoneNum.getText().toString().trim();
        String vcode = etSecurityCode.getText().toString().trim();
        String pwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        // Only equality is checked, so two empty password fields pass through to the request.
        if (!pwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
            return;
        }
        NetUtil.sendPost("https://203.0.113.6/apiCall",
                YellowApi.getForgetPwdParams(moblie, vcode, account, pwd),
                new JSONDataResult() {
                    @Override
                    public void success(JSONObject result) throws Exception {
                        Log.e("ForgetPwd", "resunt-bd" + result.toString());
                        Toast.makeText(ForgetPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void failed(String msg) {
                        Log.e("ForgetPwd", msg);
                        // The server's user-name-not-found message is shown as an
                        // unregistered-number message. Other messages are shown as sent.
                        if ("用户名不存在".equals(msg)) {
                            Toast.makeText(ForgetPwdActivity.this, "手机号码未注册", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Each countdown message shows the current value, decrements it and reschedules itself a
     * second later. From 60 the label reads 60s, 59s, down to 1s. The next message, with wait_time
     * at 0, restores the button text and resets wait_time to 60.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_SECURITY_CODE:
                    if (wait_time == 0) {
                        handler.removeMessages(SEND_SECURITY_CODE);
                        btnSendSecurityCode.setText("发送验证码");
                        wait_time = 60;
                    } else {
                        btnSendSecurityCode.setText((wait_time--) + "s");
                        // Removing pending copies before rescheduling keeps at most one tick
                        // queued, so the countdown cannot run at double speed.
                        handler.removeMessages(SEND_SECURITY_CODE);
                        handler.sendEmptyMessageDelayed(SEND_SECURITY_CODE, 1000);
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.btn_send_change_pwd, R.id.btn_send_security_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_change_pwd:
                getRegisterAccount();
                break;
            case R.id.btn_send_security_code:
                // A new code is requested only while no countdown runs.
                if (wait_time == 60) {
                    getForgetPwdSecurityCode();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown stops touching the button once the activity is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(SEND_SECURITY_CODE);
        }
    }
}

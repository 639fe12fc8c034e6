/*
 * Lets a user reset a password by phone number. The security-code button first asks the server
 * which kind of account the number has and stores the answer in type. It then requests a code
 * through one of two backends while a one-second handler countdown blocks resending. The
 * change-password button uses type to pick the route: the RequestUtils changeTerracePwd call when
 * type is 0, or otherwise a NetUtil POST that looks up the account for the number and then submits
 * the reset. Bound views and loadingDialog must exist before any click.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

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

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.home.bean.ChangePasswordInfo;
import com.ralvevik.nngjs.home.bean.nan.SmsInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONException;
import org.json.JSONObject;

public class TerraceForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the demand response in demandUserOpenInfo. It stays -1 until a code has been
     * requested, so a change-password click before that takes the getRegisterAccount path, because
     * only 0 selects sendForgetPwdRequest().
     */
    private int type=-1;
    @OnClick({R.id.btn_send_change_pwd, R.id.btn_send_security_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_change_pwd:
                // The route matches the one used to send the code: type 0 sent it through getSms,
                // and any other value used the NetUtil backend.
                if(type==0){
                    sendForgetPwdRequest();
                }else {
                    getRegisterAccount();
                }
                break;
            case R.id.btn_send_security_code:
                // wait_time is 60 only while no countdown runs, because the first tick decrements
                // it and the last restores 60, so clicks during the countdown do nothing.
                if(wait_time==60) {
                    demandUserOpenInfo();
                }
                break;
        }
    }
    @Bind(R.id.btn_send_security_code)
    Button btnSendSecurityCode;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_send_change_pwd)
    Button btnSendChangePwd;
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_security_code)
    EditText etSecurityCode;
    private LoadingDialog loadingDialog;
    /**
     * Message code for countdown ticks, and the only case handleMessage reacts to.
     */
    private final int SENDED_SECURITY_CODE = 131312;
    /**
     * Seconds left before another code can be requested; 60 means idle.
     */
    private int wait_time = 60;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initViews() {
        setWhiteTitle("忘记密码");
        // Shared by the getCode, getRegisterAccount and account-based reset requests; each of
        // their callbacks dismisses it.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    public void getForgetPwdSecurityCode() {
        String phoneNum = etPhoneNum.getText().toString();
        // Reached from demandUserOpenInfo, which already required exactly 11 characters, so this
        // check passes there. The countdown starts before the request whatever its outcome.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 8) {
            handler.sendEmptyMessage(SENDED_SECURITY_CODE);
            RequestUtils.getInstance().getSms(etPhoneNum.getText().
                    toString().trim(), "2", new HttpSubscriber(this) {
                @Override
                public void onNext(Object userInfo) {
                    Log.e("RequestService", userInfo.toString());
                }
            });
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            etPhoneNum.setText("");
            etPhoneNum.requestFocus();
        }
    }

    public void getCode() {
        String phoneNum = etPhoneNum.getText().toString();
        // The countdown starts together with the POST, so a failed request still locks the button
        // until it ends.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
            loadingDialog.show();
            handler.sendEmptyMessage(SENDED_SECURITY_CODE);
            NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getPhoneSecurityCodeParams(etPhoneNum.getText().
                            toString()
                            .trim(),
                    3), new JSONDataResult() {
                @Override
                public void success(JSONObject result) throws Exception {
                    loadingDialog.dismiss();
                    Log.e("ForgetPwdSecurityCode", "result-bd" + result.toString());
                }

                @Override
                public void failed(String msg) {
                    Log.e("ForgetPwdSecurityCode", msg);
                    loadingDialog.dismiss();
                    Toast.makeText(TerraceForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError() {
                    loadingDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            etPhoneNum.setText("");
            etPhoneNum.requestFocus();
        }
    }

    public void sendForgetPwdRequest() {
        String moblie = etPhoneNum.getText().toString().trim();
        String vcode = etSecurityCode.getText().toString().trim();
        String pwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        // Passwords are compared after trimming, so two empty fields count as matching and go on
        // to the request.
        if (!pwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
        } else {
            ChangePasswordInfo info = new ChangePasswordInfo();
            info.setTelphone(moblie);
            info.setNpwd(etNewPwd.getText().toString().trim());
            info.setSms(vcode);
            info.setType(2);
            RequestUtils.getInstance().changeTerracePwd(info, new HttpSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.e("changeTerracePwd", o.toString());
                    try {
                        // The response is re-serialised with Gson so its status and msg keys can
                        // be read. Status 1 closes the screen, any other value only shows msg, and
                        // a missing key throws JSONException, which is just printed.
                        JSONObject jo = new JSONObject(new Gson().toJson(o));
                        if (1 == jo.getInt("status")) {
                            Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private void demandUserOpenInfo() {
        final SmsInfo info = new SmsInfo();
        String moblie = etPhoneNum.getText().toString().trim();
        // Only a trimmed number of exactly 11 characters starts the lookup.
        if (!"".equals(moblie) && moblie.length() == 11) {
            info.setPhone(moblie);
            RequestUtils.getInstance().demand(info, new HttpSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.e("RequestService", o.toString());
                    try {
                        JSONObject jo = new JSONObject(o.toString());
                        // The server's msg field is read as an integer and kept, so the later
                        // change-password click follows the same backend. If msg isn't an integer,
                        // type keeps its previous value and a failure toast appears.
                        type = jo.getInt("msg");
                        if (type == 0) {
                            getForgetPwdSecurityCode();
                        } else {
                            getCode();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            etPhoneNum.requestFocus();
            Toast.makeText(this, "手机号码不正确", Toast.LENGTH_LONG).show();
        }
    }

    public void getRegisterAccount() {
        // Numbers shorter than 11 characters clear the field and stop here.
        if (etPhoneNum.getText().toString().trim().length() >= 11) {
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            etPhoneNum.setText("");
            etPhoneNum.requestFocus();
            return;
        }
        loadingDialog.show();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getRegisterAccountParams("2", etPhoneNum.getText()
                        .toString().trim(),
                "111111"), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("ForgetPwd", result.toString());
                loadingDialog.dismiss();
                // The bd value is itself a JSON string, so it is parsed again before account is
                // read.
                JSONObject bd = new JSONObject(result.getString("bd"));
                String account_num = bd.getString("account");
                // Continues to the account overload, which shows the loading dialog again for the
                // reset request.
                sendForgetPwdRequest(account_num);
            }

            @Override
            public void failed(String msg) {
                Log.e("ForgetPwd", msg);
                loadingDialog.dismiss();
                Toast.makeText(TerraceForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
            }
        });
    }

    public void sendForgetPwdRequest(String account) {
        String moblie = etPhoneNum.getText().toString().trim();
        String vcode = etSecurityCode.getText().toString().trim();
        String pwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (!pwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            // Success finishes the activity without inspecting result.
            NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getForgetPwdParams(moblie, vcode, account, pwd)
                    , new JSONDataResult() {
                        @Override
                        public void success(JSONObject result) throws Exception {
                            Log.e("ForgetPwd", "resunt-bd" + result.toString());
                            loadingDialog.dismiss();
                            Toast.makeText(TerraceForgetPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void failed(String msg) {
                            Log.e("ForgetPwd", msg);
                            loadingDialog.dismiss();
                            // One specific server message is swapped for a different toast text;
                            // all others are shown as received.
                            if ("用户名不存在".equals(msg)) {
                                Toast.makeText(TerraceForgetPwdActivity.this, "手机号码未注册", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(TerraceForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError() {
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    // Counts the resend button down once per second until it can be used again
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SENDED_SECURITY_CODE:
                    // Each tick shows the current value and then decrements it. The first message
                    // shows 60s and leaves 59; the tick at 1 shows 1s and leaves 0; the next tick
                    // restores the label and 60, so the button stays locked for about a minute.
                    if (wait_time == 0) {
                        handler.removeMessages(SENDED_SECURITY_CODE);
                        btnSendSecurityCode.setText("发送验证码");
                        wait_time = 60;
                    } else {
                        String t = (wait_time--) + "s";
                        btnSendSecurityCode.setText(t);
                        // Removing pending copies first keeps a single chain of delayed ticks
                        // alive.
                        handler.removeMessages(SENDED_SECURITY_CODE);
                        handler.sendEmptyMessageDelayed(SENDED_SECURITY_CODE, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks stops handleMessage from writing to btnSendSecurityCode after the
        // activity is gone.
        if (handler != null) {
            handler.removeMessages(SENDED_SECURITY_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view that registers this activity as its click listener closes the screen.
        finish();
    }
}

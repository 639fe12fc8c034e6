/*
 * Registration screen: the user enters a phone number, requests an SMS code, then enters the code
 * and a password and submits. onClick dispatches each tap. getSms and register send their requests
 * through RequestUtils and parse the JSON reply in an HttpSubscriber; a status of 1 means success,
 * and any other status shows the server's msg. A successful code request starts a 60-second
 * CountDownTimer held in timer, which keeps the send button disabled and shows the seconds left;
 * onDestroy cancels it. Registration requires the agreement image (checkRedImg) to be selected,
 * and success opens TerraceLoginActivity and closes this screen.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.nan.RegisterInfo;
import com.ralvevik.nngjs.home.ui.activity.RemarkActivity;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.view.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class TerraceRegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.sendCode)
    TextView sendCode;
    @Bind(R.id.checkRedImg)
    ImageView checkRedImg;
    @Bind(R.id.showPasswordImg)
    ImageView showPasswordImg;

    /**
     * Countdown for the resend button; it is null until the first successful code request and
     * again after onDestroy cancels it.
     */
    private CountDownTimer timer;

    /**
     * 获取验证码的计时器
     */
    private void startTimer() {
        // Runs for 60 seconds with a tick about every second. The button stays unclickable from
        // the tap in onClick, and only onFinish makes it clickable again.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick can arrive after the binder's unbind has nulled the view, so the update
                // is skipped in that case.
                if (sendCode != null) {
                    sendCode.setTextColor(ContextCompat.getColor(TerraceRegisterActivity.this.getApplicationContext(), R.color.text_color_gray));
                    // Integer division floors the remaining milliseconds, so a tick at 59,400 ms
                    // shows 59 seconds.
                    String time = millisUntilFinished / 1000 + "秒";
                    sendCode.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (sendCode != null) {
                    sendCode.setClickable(true);
                    sendCode.setTextColor(ContextCompat.getColor(TerraceRegisterActivity.this.getApplicationContext(), R.color.yellow));
                    // Restores the normal colour and a resend label so that a new code can be
                    // requested.
                    sendCode.setText("重新发送");
                }
            }
        }.start();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_terrace_register;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {
        setBlackTitle("注册", R.drawable.icon_cancel);
        isShowRightText("登录",R.color.yellow);
    }

    @Override
    protected void initViews() {
        //默认同意协议
        checkRedImg.setSelected(true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops later ticks and onFinish from touching the views of a
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.checkRedImg:
            case R.id.checkRedText:
                // The selected state of checkRedImg is the agreement flag that register reads;
                // tapping the image or its text toggles it the same way.
                checkRedImg.setSelected(!checkRedImg.isSelected());
                break;
            case R.id.agreement: //查看详情
                startActivity(new Intent(this, RemarkActivity.class));
                break;
            case R.id.showPasswordImg:
                // Selected means the password is shown as plain text.
                showPasswordImg.setSelected(!showPasswordImg.isSelected());
                //set transformation and then move the cursor to the end
                if (showPasswordImg.isSelected()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.sendCode://获取验证码
                getSms();
                // The button is disabled as soon as the request is sent, before any reply arrives;
                // the reply handler or the timer's onFinish enables it again.
                sendCode.setClickable(false);
                break;
            case R.id.register:
                register();
                break;
            case R.id.right_text:
                startActivity(new Intent(this,TerraceLoginActivity.class));
                finish();
                break;
        }
    }

    //http请求
    private void getSms() {

        String mobile = etMobile.getText().toString();
        //发送验证码接口
        RequestUtils.getInstance().getSms(mobile, "0",new HttpSubscriber(this) {

            @Override
            public void onNext(Object userInfo) {
                Log.e("RequestService", userInfo.toString());


                try {
                    JSONObject jo = new JSONObject(userInfo.toString());
                    // Status 1 starts the countdown, and the button stays disabled until the
                    // countdown ends.
                    if (jo.getInt("status") == 1) {
                        Toast.show(TerraceRegisterActivity.this, "发送成功", 0);

                        startTimer();

                    } else {
                        // Any other status enables the button at once so that the user can retry.
                        sendCode.setClickable(true);
                        Toast.show(TerraceRegisterActivity.this, jo.getString("msg"), 0);
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON with an integer status also enables the
                    // button again, but shows no toast.
                    e.printStackTrace();
                    sendCode.setClickable(true);
                }
            }

        });
    }

    private void register() {
        // Only the agreement flag is checked here; the mobile, code and password fields are sent
        // exactly as typed.
        if (!checkRedImg.isSelected()) {
            Toast.show(TerraceRegisterActivity.this, "请先同意协议", 0);
            return;
        }
        RegisterInfo info=new RegisterInfo();
        String mobile = etMobile.getText().toString();
        String code = etCode.getText().toString();
        String password = etPassword.getText().toString();
        info.setPhone(mobile);
        info.setPwd(password);
        info.setSms(code);
        info.setDevice(NetUtil.deviceID);
        RequestUtils.getInstance().register(info,new HttpSubscriber(this) {

            @Override
            public void onNext(Object userInfo) {
                Log.e("register", userInfo.toString());


                try {
                    JSONObject jo = new JSONObject(userInfo.toString());
                    // On status 1 the login screen opens and this activity finishes, so Back does
                    // not return to the filled form.
                    if (jo.getInt("status") == 1) {
                        Toast.show(TerraceRegisterActivity.this, "注册成功", 0);
                        startActivity(new Intent(TerraceRegisterActivity.this, TerraceLoginActivity.class));
                        finish();
                    } else {
                        Toast.show(TerraceRegisterActivity.this, jo.getString("msg"), 0);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}

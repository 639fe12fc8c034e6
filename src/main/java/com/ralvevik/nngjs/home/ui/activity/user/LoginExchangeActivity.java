/*
 * Logs the user into one of two exchange accounts, chosen by the crruteId extra. With crruteId 1
 * the screen shows a verification code row and fetches a code image and its id from a remote call;
 * the login then sends the typed code with that id. Any other value hides the row and sends only
 * the phone number and the type. A reply with status 1 stores the returned login data on
 * MyApplication.userInfo, in a form that depends on the same crruteId, and closes the screen.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.LoginExchangeInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginExchangeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.ll_card)
    LinearLayout ll_card;
    @Bind(R.id.et_id_card)
    EditText et_id_card;
    @Bind(R.id.iv_identify_code)
    ImageView iv_identify_code;
    @Bind(R.id.next_one)
    Button next_one;
    @Bind(R.id.name_view)
    View name_view;
    /**
     * Exchange type from the launching intent, 0 when the extra is absent; 1 selects the
     * code-protected login and every other value the simpler one.
     */
    private int crruteId = 0;
    /**
     * Id of the code image last fetched; it is sent with the typed code so the two can be matched,
     * and it is replaced on each refresh.
     */
    String identifyingId = "";

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_login_exchange;
    }

    @Override
    protected void initExtraData() {
        crruteId = getIntent().getIntExtra("crruteId", 0);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        String uName;
        // Each branch shows the account number of its own exchange, taken from the stored user.
        if (crruteId != 1) {
            ll_card.setVisibility(View.GONE);
            name_view.setVisibility(View.GONE);
            setBlackTitle("登录南交所", R.drawable.icon_cancel);
            uName = "交易账号：" + MyApplication.userInfo.getUser().getCsrpmeacc();
        } else {
            ll_card.setVisibility(View.VISIBLE);
            name_view.setVisibility(View.VISIBLE);
            setBlackTitle("登录金三角", R.drawable.icon_cancel);
            uName = "交易账号：" + MyApplication.userInfo.getUser().getJsjacc();
        }
        username.setText(uName);

    }

    @Override
    protected void loadData() {
        // Only type 1 needs a code, so other types make no request.
        if (crruteId == 1) {
            getIdentifyCode();
        }
    }

    public void getIdentifyCode() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getSecurityCode(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws JSONException {
                // The code data is a JSON string nested under bd; its img field holds base64 image
                // bytes, which Glide loads straight into the ImageView.
                String bd = result.getString("bd");
                JSONObject object = new JSONObject(bd);
                identifyingId = object.optString("id");
                byte[] buffer = Base64.decode(object.optString("img"), Base64.DEFAULT);
                Glide.with(getApplicationContext()).load(buffer).into(iv_identify_code);
            }

            @Override
            public void failed(String msg) {
                // A failure is only logged; the old image and identifyingId stay in place.
                LogUtil.i("result", "failed result:" + msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_one:
                loginExChange();
                break;
            // Tapping the image fetches a fresh code and id.
            case R.id.iv_identify_code:
                getIdentifyCode();
                break;
        }
    }

    private void loginExChange() {
        LoginExchangeInfo info = new LoginExchangeInfo();
        info.setExctype(crruteId);
        if (crruteId == 1) {
            // An empty code stops the request and moves focus to the field, so every type-1
            // request carries both a code and an id.
            if ("".equals(et_id_card.getText().toString())) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
                et_id_card.requestFocus();
                return;
            } else {
                info.setIdentifycode(et_id_card.getText().toString());
                info.setIdentifyid(identifyingId);
            }
        }
        info.setTelphone(MyApplication.userInfo.getUser().getTelphone());
        RequestUtils.getInstance().loginExChange(info, new HttpSubscriber(this) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                Log.e("loginExChange", o.toString());
                try {
                    // The response object is turned back into JSON text with Gson so that its
                    // fields can be read with JSONObject.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    // Any status other than 1 leaves the screen open without a message.
                    if (jo.getInt("status") == 1) {
                        if (crruteId == 1) {
                            // For type 1, msg is an object whose bd string holds the account JSON.
                            // The parsed account is stored on userInfo and in
                            // MyApplication.account before TerraceLoginActivity's static
                            // setPageDate is called.
                            JSONObject date = jo.getJSONObject("msg");
                            MyApplication.userInfo.setAccount(new Gson().fromJson(date.optString("bd"), Account.class));
                            MyApplication.account = MyApplication.userInfo.getAccount();
                            TerraceLoginActivity.setPageDate();
                        } else {
                            // For other types, msg is read as a string and handed to
                            // UserNanInfo.getInstance.
                            MyApplication.userInfo.setCsrpmelogin(UserNanInfo.getInstance(jo.optString("msg")));
                        }
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

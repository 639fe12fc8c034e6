/*
 * Shows the account screen from an identity record passed in the launching intent under
 * accountInfo, plus the username of the application-wide account. A status of 1 shows sex and ID
 * card as unknown and unverified. Otherwise sex is worked out from the ID number and the number
 * itself is shown. Logging out posts to the server and, on success, broadcasts a LogoutEvent and
 * closes the screen.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.bean_new.IdentityInfoBean;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.util.YellowApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**账户设置*/
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.nikeName)
    TextView nikeName;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.six)
    TextView six;
    @Bind(R.id.idcard)
    TextView idcard;
    /**
     * Set by initExtraData from the accountInfo extra. initViews dereferences it without a check,
     * so the extra must be present and initExtraData must run first.
     */
    private IdentityInfoBean identityInfoBean;
    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_acount;
    }

    @Override
    protected void initExtraData() {
        identityInfoBean = (IdentityInfoBean) getIntent().getSerializableExtra("accountInfo");
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setWhiteTitle("个人中心");
        Account account = MyApplication.account;
        if (identityInfoBean.getStatus() == 1) {
            six.setText("未知");
            idcard.setText("未认证");
        } else {
          // 身份证号倒数第二位：奇数为男，偶数为女
          String sexDigit= identityInfoBean.getIdCard().substring(identityInfoBean.getIdCard().length()-2, identityInfoBean.getIdCard().length()-1);
            Log.e("initViews", sexDigit);
            // For an ID ending in 1234 the digit taken is 3, which is odd, so 男 is shown; a digit
            // of 4 would give 女. parseInt throws if that character is not a digit.
            int sexValue = Integer.parseInt(sexDigit);
            if(sexValue%2==0){
                six.setText("女");
            }else {
                six.setText("男");
            }
            idcard.setText(identityInfoBean.getIdCard());
        }

      // The first character of the real name is replaced by an asterisk, so ABC becomes *BC. The
      // name needs at least one character or substring throws.
      String name =  "*"
                + identityInfoBean.getRealName().substring(1, identityInfoBean.getRealName().length());
        nikeName.setText(name);
        // The username comes from the application-wide account, not from the intent extra.
        username.setText(account.username);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: loginOut starts the server logout and back closes the screen.
        // Other ids do nothing.
        switch (v.getId()) {

            case R.id.loginOut:
                logout();
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }

    private void logout() {
        // Success shows a toast, posts a LogoutEvent for other listeners and closes this screen.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getLogoutParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Toast.makeText(AccountActivity.this, "退出登录成功！请重新登录", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new LogoutEvent());
                finish();
            }

            @Override
            public void failed(String msg) {
                // These two server messages (account signed in elsewhere, login timed out) still
                // post a LogoutEvent, so the app treats the session as ended. Any other failure is
                // only logged, and the screen stays open in both cases.
                if (msg.equals("账号在别处登录，请重新登录") ||
                        msg.equals("登录超时，请重新登录")) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Log.e("logout", msg);

            }

            @Override
            public void onError() {

            }
        });
    }
}

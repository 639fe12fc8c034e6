/*
 * Withdrawal screen with two pager pages, each behind a tab label: left shows page 0
 * (JWithdrawFragment) and center shows page 1 (NWithdrawFragment). The intent extra "type" picks
 * the starting page and the highlighted tab. When getJsjstatus is "1", loadData fetches the user's
 * identity verification state and stores it in identityInfoBean. A later tap on left reads that
 * state to choose between opening VerificationIdentityActivity, reporting a pending review, or
 * switching to page 0. Taps on center depend only on getCsrpmestatus of the user held in
 * MyApplication.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.adapter.TabInformationAdapter;
import com.ralvevik.nngjs.home.bean_new.IdentityInfoBean;
import com.ralvevik.nngjs.home.ui.activity.VerificationIdentityActivity;
import com.ralvevik.nngjs.home.ui.fragment.withdraw.JWithdrawFragment;
import com.ralvevik.nngjs.home.ui.fragment.withdraw.NWithdrawFragment;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.FragementViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TerraceWithdrawActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.viewPager)
    FragementViewPager viewPager;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.left)
    TextView left;

    private List<Fragment> fragmentList;
    private TabInformationAdapter adapter;

    /**
     * Starting page index from the intent, or 0 when the extra is absent; values other than 0 and
     * 1 leave both tabs unhighlighted.
     */
    private int type;

    /**
     * Null until the request in loadData succeeds; it is never requested when getJsjstatus is not
     * "1".
     */
    private IdentityInfoBean identityInfoBean;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_terrace_withdraw;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViews() {
        setBlackTitle("提现");

        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<>();
        adapter = new TabInformationAdapter(getSupportFragmentManager());

        JWithdrawFragment jWithdrawFragment;

        NWithdrawFragment nWithdrawFragment=new NWithdrawFragment();
        jWithdrawFragment = new JWithdrawFragment();


        // The list order fixes the page indices: JWithdrawFragment is page 0 (left tab) and
        // NWithdrawFragment is page 1 (center tab).
        fragmentList.add(jWithdrawFragment);
        fragmentList.add(nWithdrawFragment);


        adapter.setList(fragmentList);
        viewPager.setAdapter(adapter);
        center.setOnClickListener(this);
        left.setOnClickListener(this);

        viewPager.setCurrentItem(type);

        // Both tabs are first reset to yellow text with no background, and then the switch paints
        // the chosen tab white on the tab drawable; for type 1, center is highlighted and page 1
        // is shown. This starting choice does not go through the status checks that currtPage
        // applies to taps.
        left.setTextColor(ContextCompat.getColor(this, R.color.yellow));
        center.setTextColor(ContextCompat.getColor(this, R.color.yellow));

        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        switch (type) {
            case 0:
                left.setTextColor(ContextCompat.getColor(this, R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_yellow_bg);
                viewPager.setCurrentItem(0);
                break;
            case 1:

                center.setTextColor(ContextCompat.getColor(this, R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_yellow_bg);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    /**
     * Handles a tab tap: the page switches only if the account status allows it; otherwise a toast
     * explains why, and the previous highlight stays in place.
     */
    private void currtPage(int id) {
        switch (id) {
            case R.id.center:
                // Only status "2" opens page 1. "1" reports that signing is not complete, and any
                // other value, including null, reports that no account is open.
                if ("2".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                    left.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                    center.setTextColor(ContextCompat.getColor(this, R.color.yellow));

                    left.setBackgroundResource(0);
                    center.setBackgroundResource(0);

                    center.setTextColor(ContextCompat.getColor(this, R.color.white));
                    center.setBackgroundResource(R.drawable.tab_checed_yellow_bg);
                    viewPager.setCurrentItem(1);
                } else if ("1".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                    Toast.makeText(this, "您的信息尚未签约成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "您尚未开户南交所", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.left:
                if ("1".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                    // the verification state is loaded asynchronously and may not be there yet
                    if (identityInfoBean == null) {
                        break;
                    }
                    // Status 1 opens VerificationIdentityActivity with the stored name, ID number
                    // and status; 2 reports that review is pending; 3 switches to page 0. Any
                    // other value does nothing.
                    switch (identityInfoBean.getStatus()) {
                        case 1:
                            Toast.makeText(this, "您的身份尚未验证，请验证", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this, VerificationIdentityActivity.class);
                            intent.putExtra("realName", identityInfoBean.getRealName());
                            intent.putExtra("idCard", identityInfoBean.getIdCard());
                            intent.putExtra("status", identityInfoBean.getStatus());
                            startActivity(intent);
                            break;
                        case 2:
                            Toast.makeText(this, "您的身份正在审核中，请等待...", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            left.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                            center.setTextColor(ContextCompat.getColor(this, R.color.yellow));

                            left.setBackgroundResource(0);
                            center.setBackgroundResource(0);
                            left.setTextColor(ContextCompat.getColor(this, R.color.white));
                            left.setBackgroundResource(R.drawable.tab_checed_yellow_bg);
                            viewPager.setCurrentItem(0);
                            break;
                    }
                } else {
                    Toast.makeText(this, "您尚未开户金三角", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        // This is the same condition that gates the left tab, so identityInfoBean is fetched only
        // when that tab can use it.
        if ("1".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
            NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getVerificationStateParams(MyApplication.account.fid), new JSONDataResult() {
                @Override
                public void success(JSONObject jsonObject) throws Exception {

                    // The reply's bd field is encrypted; it is decrypted with
                    // YellowApi.SESSION_KEY and then parsed as JSON.
                    byte[] bds = EncryptUtil.decryptStr(jsonObject.getString("bd"), YellowApi.SESSION_KEY);
                    JSONObject bd = new JSONObject(new String(bds));

                    String mobile = bd.getString("mobile");
                    // The mobile number from the reply is saved through SPUtils before Gson maps
                    // the whole object onto IdentityInfoBean.
                    SPUtils.putMoblie(mobile);
                    Log.e("getVerificationState", "verification state loaded");
                    identityInfoBean = new Gson().fromJson(bd.toString(), IdentityInfoBean.class);
                }

                @Override
                public void failed(String msg) {
                    // These two messages mean the session is no longer valid, so a LogoutEvent is
                    // posted on the default EventBus; every failure is also logged and shown in a
                    // toast.
                    if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                    Log.e("getVerificationState", msg);
                    Toast.makeText(TerraceWithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                // Nothing happens here, so identityInfoBean keeps its previous value and a left
                // tap can still find it null.
                @Override
                public void onError() {
                }
            });
        }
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
            // Both tabs go through currtPage, which checks the account status before switching.
            case R.id.center:
            case R.id.left:
                currtPage(v.getId());
                break;
        }
    }


}

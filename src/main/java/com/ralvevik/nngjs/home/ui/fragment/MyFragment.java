/*
 * Drives the account page. It inflates and binds its layout once in onCreate and registers for
 * EventBus events. Each time it resumes or becomes visible, it refreshes according to whether
 * MyApplication.account is set. With an account, it fetches the verification state, decrypts the
 * reply into an IdentityInfoBean and fills the status labels; without one, it turns the two asset
 * boxes into login and register prompts. Asset amounts arrive separately through MoneyInfoEvent,
 * and a LogoutEvent resets the labels. All taps go to onViewClicked, which gates most destinations
 * on login and on the stored identity status.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseFragment;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.Utils;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.MoneyInfoEvent;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.bean_new.IdentityInfoBean;
import com.ralvevik.nngjs.home.ui.activity.AccountActivity;
import com.ralvevik.nngjs.home.ui.activity.ChangePasswordActivity;
import com.ralvevik.nngjs.home.ui.activity.GeneralizeActivity;
import com.ralvevik.nngjs.home.ui.activity.LoginActivity;
import com.ralvevik.nngjs.home.ui.activity.NoticesActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeEventActivity;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.home.ui.activity.RegisterActivity;
import com.ralvevik.nngjs.home.ui.activity.VerificationIdentityActivity;
import com.ralvevik.nngjs.home.ui.activity.WithdrawActivity;
import com.ralvevik.nngjs.util.DataUtil;
import com.ralvevik.nngjs.util.DownLoadService;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.CustomRotateAnim;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    @Bind(R.id.tv_account_name)
    TextView tvAccountName;
    @Bind(R.id.tv_identity_verification_status)
    TextView tvIdentityVerificationStatus;
    @Bind(R.id.ll_identity_verification)
    LinearLayout llIdentityVerification;
    @Bind(R.id.tv_phone_status)
    TextView tvPhoneStatus;
    @Bind(R.id.ll_phone_verification)
    LinearLayout llPhoneVerification;
    @Bind(R.id.ll_change_pwd)
    LinearLayout llChangePwd;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.ll_generalize)
    LinearLayout llGeneralize;
    @Bind(R.id.tv_versionname)
    TextView tvVersionName;
    @Bind(R.id.ll_check_version)
    LinearLayout llCheckVersion;
    @Bind(R.id.user_tc)
    Button userTc;


    @Bind(R.id.head_view)
    RelativeLayout headView;
    /**
     * totalProperty and availableProperty are used by child index: child 0 is a label TextView and
     * child 1 shows the amount. initNoLogin and getVerificationState rewrite child 0 and toggle
     * child 1, and moneyChangeEvent casts child 1 to TextView, so the layout must keep that order.
     */
    @Bind(R.id.totalProperty)
    LinearLayout totalProperty;
    @Bind(R.id.availableProperty)
    LinearLayout availableProperty;
    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.remake_icon)
    TextView remakeIcon;
    @Bind(R.id.activity_icon)
    TextView activity_icon;

    @Bind(R.id.redPacket)
    ImageView redPacket;
    @Bind(R.id.tv_download_status)
    TextView tv_download_status;

    /**
     * Holds 0 before any reply and after logout, then 1, 2 or 3 as set by showVerificationData. A
     * status outside 1 to 3 leaves it at its previous value.
     */
    int identityVerificationState = 0;

    /**
     * Last decoded verification reply. It stays null until the first successful request, and the
     * deposit and identity taps do nothing while it is null.
     */
    private IdentityInfoBean identityInfoBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating and binding in onCreate means every bound field exists before onResume first
        // calls initView.
        baseView = View.inflate(activity, R.layout.fragment_my, null);
        // Registration lasts until onDestroy, so money and logout events are still delivered while
        // the fragment is hidden.
        ButterKnife.bind(this, baseView);
        //注册EventBus事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login, registration or another activity shows
        // the current login state.
        initView();
    }

    private void initView() {
        if (MyApplication.account != null) {
            getVerificationState();
            // The spinning red packet is shown only for a logged-in user; initNoLogin hides it.
            startAnimation();
        } else {
            initNoLogin();
        }
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        redPacket.setVisibility(View.VISIBLE);
        // Each rotation cycle lasts 300 ms, repeats without end and turns at constant speed
        // because of the LinearInterpolator.
        CustomRotateAnim rotateAnim = CustomRotateAnim.getCustomRotateAnim();
        rotateAnim.setDuration(300);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        redPacket.startAnimation(rotateAnim);
    }

    /**
     * Resets the asset boxes, avatar, name, version text and the two flag-driven indicators for a
     * logged-out user.
     */
    private void initNoLogin() {
        redPacket.setVisibility(View.GONE);
        //设置第一个textView视图
        ((TextView) totalProperty.getChildAt(0)).setText("立即登陆");
        //隐藏第二个视图
        totalProperty.getChildAt(1).setVisibility(View.GONE);
        //设置第一个textView视图
        ((TextView) availableProperty.getChildAt(0)).setText("马上注册");
        //隐藏第二个视图
        availableProperty.getChildAt(1).setVisibility(View.GONE);
        head.setImageResource(R.drawable.nologin_head);
        tvAccountName.setText("银河智投");
        tvVersionName.setText(Utils.appVersion);
        // The download label and the red dot each follow a flag kept in SPUtils. The red dot's
        // flag is cleared when notices are opened in onViewClicked.
        if (SPUtils.isDownload()) {
            tv_download_status.setVisibility(View.VISIBLE);
        } else {
            tv_download_status.setVisibility(View.GONE);
        }
        if (SPUtils.isPush()) {
            remakeIcon.setVisibility(View.VISIBLE);
        } else {
            remakeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 账户资金变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moneyChangeEvent(MoneyInfoEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so views can be set directly. While
        // logged out, child 1 of each box is GONE, so the amounts are written but stay hidden
        // until getVerificationState shows them.
        Log.e("moneyChangeEvent", "start");
        //可用资金设置
        ((TextView) availableProperty.getChildAt(1)).setText(DataUtil.df.format(event.getAvailableMoney()));
        ((TextView) totalProperty.getChildAt(1)).setText(DataUtil.df.format(event.getAllasset()));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            getVerificationState();
    }

    public void getVerificationState() {
        // The login check is repeated here because onHiddenChanged calls this method without
        // checking first.
        if (MyApplication.account != null) {
            tvVersionName.setText(Utils.appVersion);
            head.setImageResource(R.drawable.head);
            //设置第一个textView视图
            ((TextView) totalProperty.getChildAt(0)).setText("总资产");
            //显示第二个视图
            totalProperty.getChildAt(1).setVisibility(View.VISIBLE);

            //设置第一个textView视图
            ((TextView) availableProperty.getChildAt(0)).setText("可用资产");
            //显示第二个视图
            availableProperty.getChildAt(1).setVisibility(View.VISIBLE);

            // Sends the account fid. The reply is handled later in the callbacks below, which
            // write identityInfoBean and the labels.
            NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getVerificationStateParams(MyApplication.account.fid), new JSONDataResult() {
                @Override
                public void success(JSONObject result) throws Exception {
                    // The reply's bd field is decrypted with YellowApi.SESSION_KEY, turned into a
                    // String with the platform default charset and parsed as JSON. A missing key
                    // or unreadable payload throws, which success is declared to allow.
                    byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                    JSONObject bd = new JSONObject(new String(bds));
                    String mobile = bd.getString("mobile");
                    // The mobile number is saved before the bean is built, so it is stored even if
                    // the Gson mapping below fails.
                    SPUtils.putMoblie(mobile);
                    Log.e("getVerificationState", "success");
                    // Gson maps the same JSON onto IdentityInfoBean by field name, and the new
                    // object replaces the previous one.
                    identityInfoBean = new Gson().fromJson(bd.toString(), IdentityInfoBean.class);

                    showVerificationData();
                }

                @Override
                public void failed(String msg) {
                    // Only these two exact messages, both asking the user to log in again, post a
                    // LogoutEvent. Every failure, these included, is also shown as a toast if the
                    // fragment is still attached to a context.
                    if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                    Log.e("getVerificationState", msg);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void showVerificationData() throws JSONException {
        // Status 1, 2 and 3 map to not verified, under review and verified. Any other value leaves
        // id_state empty, which blanks the label.
        String id_state = "";
        switch (identityInfoBean.getStatus()) {
            case 1:
                id_state = "未认证";
                identityVerificationState = 1;
                break;
            case 2:
                id_state = "审核中";
                identityVerificationState = 2;
                break;
            case 3:
                id_state = "已认证";
                identityVerificationState = 3;
                break;
        }
        // Set to bound whenever a reply arrives; the decoded mobile value is not checked here.
        tvPhoneStatus.setText("已绑定");
        tvIdentityVerificationStatus.setText(id_state);
        tvAccountName.setText(MyApplication.account.username);
        tvVersionName.setText(Utils.appVersion);
    }


    @OnClick({R.id.head, R.id.ll_check_version, R.id.user_tc, R.id.ll_generalize, R.id.rechange, R.id.deposit, R.id.ll_phone_verification,
            R.id.ll_identity_verification, R.id.ll_change_pwd, R.id.ll_activity, R.id.ll_notices, R.id.ll_setting, R.id.totalProperty, R.id.availableProperty, R.id.tv_account_name, R.id.ll_open_account})
    public void onViewClicked(View view) {
        // Checking the version is the only action that works with or without an account.
        if (view.getId() == R.id.ll_check_version) {
            DownLoadService.downloadApk(getActivity(), true);
        } else {
            // Without an account, the availableProperty box, shown as the register prompt, opens
            // registration, and every other id opens login. The return then skips everything
            // below.
            if (MyApplication.account == null) {  //未登录
                if (view.getId()==R.id.availableProperty){
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                return;
            }
            switch (view.getId()) {
                case R.id.rechange:
                    Intent intent13 = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent13);
                    break;
                case R.id.deposit:
                    // Withdrawal depends on the last decoded status. Before the first reply the
                    // tap is ignored; 1 opens identity verification with the current details, 2
                    // only shows a toast, and 3 opens WithdrawActivity.
                    if (identityInfoBean == null) {
                        break;
                    }
                    switch (identityInfoBean.getStatus()) {
                        case 1:
                            Toast.makeText(getContext(), "您的身份尚未验证，请验证", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getContext(), VerificationIdentityActivity.class);
                            intent.putExtra("realName", identityInfoBean.getRealName());
                            intent.putExtra("idCard", identityInfoBean.getIdCard());
                            intent.putExtra("status", identityInfoBean.getStatus());
                            startActivity(intent);

                            break;
                        case 2:
                            Toast.makeText(getContext(), "您的身份正在审核中，请等待...", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Intent intent12 = new Intent(getActivity(), WithdrawActivity.class);
                            startActivity(intent12);
                            break;
                    }
                    break;
                case R.id.ll_notices:
                    //取消红点提示
                    SPUtils.putPush(false);
                    remakeIcon.setVisibility(View.GONE);
                    Intent intent5 = new Intent(getContext(), NoticesActivity.class);
                    startActivity(intent5);
                    break;
                case R.id.head:
                case R.id.tv_account_name:
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    // identityInfoBean can still be null here if no reply has arrived yet, in
                    // which case a null extra is passed.
                    intent.putExtra("accountInfo", identityInfoBean);
                    startActivity(intent);
                    break;
                case R.id.ll_activity: //团队活动
                    Intent intent3 = new Intent(getActivity(), OrganizeEventActivity.class);
                    startActivityForResult(intent3, 1);
                    break;
                case R.id.ll_generalize: //推广
                    Intent intent12 = new Intent(getContext(), GeneralizeActivity.class);
                    startActivity(intent12);
                    break;
                case R.id.ll_identity_verification: //实名认证
                    // Same guard as for deposit: nothing opens until a verification reply has been
                    // decoded.
                    if (identityInfoBean == null) {
                        break;
                    }
                    Intent intent1 = new Intent(getContext(), VerificationIdentityActivity.class);
                    intent1.putExtra("realName", identityInfoBean.getRealName());
                    intent1.putExtra("idCard", identityInfoBean.getIdCard());
                    intent1.putExtra("status", identityInfoBean.getStatus());
                    startActivity(intent1);
                    break;
                case R.id.ll_change_pwd:
                    Intent intent2 = new Intent(getContext(), ChangePasswordActivity.class);
                    startActivity(intent2);
                    break;
            }

        }

    }


    /**
     * 账户退出
     *
     * @param logoutEvent 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent logoutEvent) {
        Log.e("TAG", "cleanAccount");
        // The host must be MainActivity and still attached, because the cast result is used at
        // once to switch its pager to page 0.
        MainActivity activity = (MainActivity) getActivity();
        activity.viewpager.setCurrentItem(0);
        tvPhoneStatus.setText("");
        tvIdentityVerificationStatus.setText("");
        tvAccountName.setText("");
        // Only the three labels and the cached state are reset here; the logged-out prompts are
        // applied by initView on the next resume.
        identityVerificationState = 0;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding and EventBus registration made in onCreate are both released here, at the
        // end of the fragment's life rather than in onDestroyView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}

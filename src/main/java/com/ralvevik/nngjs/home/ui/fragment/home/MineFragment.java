/*
 * Shows the signed-in user's profile page with two exchange account cards and a grid of actions.
 * refresh runs on every resume and reads the global MyApplication.userInfo. For each exchange, it
 * either shows an open-account prompt or starts requests for the balance and verification data.
 * The "nan" balance is polled every 10 seconds through a Handler, only while the fragment is
 * resumed. It is also refetched when a sticky RefreshAccount event arrives over EventBus, and each
 * result is republished as a sticky ProfitAndLossEvent. Clicks from the main view, the service
 * dialog and the exchange-choice dialog all go through one onClick, which routes on the status
 * strings of the current user.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.BaseDialog;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.ProfitAndLossEvent;
import com.ralvevik.nngjs.event.RefreshAccount;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.adapter.MineUserAdapter;
import com.ralvevik.nngjs.home.bean.PriceNanInfo;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.nan.PriceInfo;
import com.ralvevik.nngjs.home.bean_new.IdentityInfoBean;
import com.ralvevik.nngjs.home.listener.OnRecyclerItemClickListener;
import com.ralvevik.nngjs.home.ui.activity.NoticesActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeEventActivity;
import com.ralvevik.nngjs.home.ui.activity.RegisterActivity;
import com.ralvevik.nngjs.home.ui.activity.nan.OpenAccountActivity;
import com.ralvevik.nngjs.home.ui.activity.user.IdeaFeedbackActivity;
import com.ralvevik.nngjs.home.ui.activity.user.LoginExchangeActivity;
import com.ralvevik.nngjs.home.ui.activity.user.SettingActivity;
import com.ralvevik.nngjs.home.ui.activity.user.SignContractBankActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceAccountActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceLoginActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceRechargeActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceRegisterActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceWithdrawActivity;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.bean.FundInfo;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.CircleImageView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.head)
    CircleImageView head;
    @Bind(R.id.icon_jin)
    ImageView icon_jin;
    @Bind(R.id.name_jin)
    TextView name_jin;
    @Bind(R.id.jin_money)
    TextView jin_money;
    @Bind(R.id.jin_blow_icon)
    ImageView jin_blow_icon;
    @Bind(R.id.jin_blow_name)
    TextView jin_blow_name;
    @Bind(R.id.nan_icon)
    ImageView nan_icon;
    @Bind(R.id.nan_name)
    TextView nan_name;
    @Bind(R.id.nan_money)
    TextView nan_money;
    @Bind(R.id.nan_blow_icon)
    ImageView nan_blow_icon;
    @Bind(R.id.nan_blow_name)
    TextView nan_blow_name;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.settings)
    LinearLayout settings;
    @Bind(R.id.options)
    LinearLayout options;
    @Bind(R.id.ll_service)
    LinearLayout ll_service;
    @Bind(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @Bind(R.id.ll_goto)
    LinearLayout ll_goto;

    private MineUserAdapter adapter;

    View v;

    /**
     * Returns the same cached view each time, so inflation, binding, EventBus registration and
     * init happen only once per fragment instance. This matches the single unregister in
     * onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this guard, a recreated view would register with EventBus a second time, and
        // EventBus rejects that, and listeners would be attached again.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_mine_layout, null);
            ButterKnife.bind(this, v);
            EventBus.getDefault().register(this);
            init();
        }
        return v;
    }

    /**
     * Sets up the action grid and the click listeners. It must run after ButterKnife.bind, because
     * it uses the bound recyclerView, username, head, options and ll_service fields.
     */
    private void init() {
        adapter = new MineUserAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Three columns, so positions 0 to 2 form the first row and 3 to 5 the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Every grid action first requires a signed-in user. This check also keeps
                // isOpenJin and isOpenNan, which dereference userInfo, from running when it is
                // null.
                if (MyApplication.userInfo == null) {
                    startActivity(new Intent(getActivity(), TerraceLoginActivity.class));
                } else {
                    // Items are routed by layout position: 0 opens an account, 1 recharges, 2
                    // withdraws, 3 opens events and 5 opens notices. Position 4 and any other
                    // position do nothing.
                    switch (vh.getLayoutPosition()) {
                        case 5:
                            Intent intent13 = new Intent(getContext(), NoticesActivity.class);
                            startActivity(intent13);
                            break;
                        // Position 0 opens an account at whichever exchange is still missing. With
                        // Nan open only, it goes to RegisterActivity, the same screen the
                        // jin_exchange dialog button opens. With Jin open only, it goes to
                        // OpenAccountActivity, and with neither open, the choice dialog is shown.
                        case 0:
                            if (isOpenJin() && isOpenNan()) {
                                Toast.makeText(getContext(), "恭喜您，您已经完成多家交易所开户", Toast.LENGTH_LONG).show();
                            } else if (isOpenNan() && !isOpenJin()) {
                                startActivity(new Intent(getActivity(), RegisterActivity.class));

                            } else if (isOpenJin() && !isOpenNan()) {
                                startActivity(new Intent(getActivity(), OpenAccountActivity.class));

                            } else {
                                showSelectedExchangeDialog();
                            }
                            break;
                        // For recharge, the "type" extra chooses the exchange: 0 for jin and 1 for
                        // nan. When both accounts are open, no extra is sent.
                        case 1:
                            Intent intent6 = new Intent(getActivity(), TerraceRechargeActivity.class);
                            if (isOpenJin() && isOpenNan()) {
                                startActivity(intent6);
                            } else if (isOpenNan() && !isOpenJin()) {
                                // A Csrpmestatus of exactly "1" (opened, since it is not "0")
                                // shows the bank-signing prompt instead of recharge. Any other
                                // non-"0" value goes straight to the nan recharge.
                                if ("1".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage("您尚未与银行进行签约，是否前往？");
                                    builder.setTitle("提示");
                                    builder.setCancelable(true);
                                    builder.setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(getActivity(), SignContractBankActivity.class));
                                                }
                                            });
                                    builder.create().show();
                                } else {
                                    intent6.putExtra("type", 1);
                                    startActivity(intent6);
                                }
                            } else if (isOpenJin() && !isOpenNan()) {
                                intent6.putExtra("type", 0);
                                startActivity(intent6);
                            } else {
                                Toast.makeText(getContext(), "您尚未进行开户，请开户之后再进行操作", Toast.LENGTH_LONG).show();
                            }
                            break;
                        // Withdraw uses the same "type" convention as recharge, but with both
                        // accounts open, the jin-side identity state decides.
                        case 2:
                            Intent intent11 = new Intent(getActivity(), TerraceWithdrawActivity.class);
                            if (isOpenJin() && isOpenNan()) {
                                // identityInfoBean is filled only when loadData's request
                                // succeeds. Until then it is null, and a user with both accounts
                                // is sent to the nan withdraw (type 1). Only status 3 omits the
                                // extra.
                                if (identityInfoBean != null && identityInfoBean.getStatus() == 3) {
                                    startActivity(intent11);

                                } else {
                                    intent11.putExtra("type", 1);
                                    startActivity(intent11);
                                }
                            } else if (isOpenNan() && !isOpenJin()) {
                                intent11.putExtra("type", 1);
                                startActivity(intent11);
                            } else if (isOpenJin() && !isOpenNan()) {
                                intent11.putExtra("type", 0);
                                startActivity(intent11);
                            } else {
                                Toast.makeText(getContext(), "您尚未进行开户或未完成签约", Toast.LENGTH_LONG).show();
                            }
                            // Position 3 opens the events page through startActivityForResult with
                            // request code 1.
                            break; case 3:
                            Intent intent1 = new Intent(getActivity(), OrganizeEventActivity.class);
                            startActivityForResult(intent1, 1);
                            break;
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        // The Nan and Jin card rows, the login and register buttons, and settings all share this
        // fragment's onClick. The row and button ids are looked up on the cached root view and
        // have no bound fields.
        username.setOnClickListener(this);
        head.setOnClickListener(this);
        v.findViewById(R.id.ll_open_nan_account).setOnClickListener(this);
        v.findViewById(R.id.ll_open_jin_account).setOnClickListener(this);
        v.findViewById(R.id.goto_login).setOnClickListener(this);
        v.findViewById(R.id.goto_register).setOnClickListener(this);
        v.findViewById(R.id.settings).setOnClickListener(this);
        options.setOnClickListener(this);
        ll_service.setOnClickListener(this);
    }

    /**
     * Resuming re-renders from the current userInfo, which also restarts the balance polling that
     * onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Dropping the queued REFRESH stops the polling chain. A request already in flight will not
     * reschedule, because getAccountMoney checks isResumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(REFRESH);
    }

    /**
     * Unregistering here pairs with the one-time register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(REFRESH);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, a RefreshAccount posted before registration is still
     * delivered once registration happens. Delivery runs on the main thread, so getAccountMoney
     * can start its UI-updating request directly.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void initData(RefreshAccount event) {
        getAccountMoney();
    }

    /**
     * Chooses between the signed-in layout and the login/register prompt. For each exchange, a
     * status of "0" shows the open-account card, and any other value starts the network loads that
     * fill the card.
     */
    private void refresh() {
        if (MyApplication.userInfo != null) {
            username.setVisibility(View.VISIBLE);
            ll_user_info.setVisibility(View.VISIBLE);
            ll_goto.setVisibility(View.GONE);
            username.setText(MyApplication.userInfo.getUser().getTelphone());
            // An empty head image string keeps whatever image the view already shows. A null value
            // is passed to Glide as is.
            if (!"".equals(MyApplication.userInfo.getUserdetail().getHeadimage()))
                Glide.with(this).load(MyApplication.userInfo.getUserdetail().getHeadimage()).into(head);
            // A non-"0" Nan status fetches the balance, and the card is drawn with setNnaData(1)
            // only when the reply arrives.
            if (!"0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                getAccountMoney();
            } else {
                setNnaData(0);
            }
            // A non-"0" Jin status starts two independent requests: getFundInfo fills the card,
            // and loadData fetches the identity state used by withdraw.
            if (!"0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                getFundInfo();
                loadData();
            } else {
                setJinData(0);

            }

        } else {
            // INVISIBLE keeps the username's space in the layout, while the info block is removed
            // entirely with GONE.
            username.setVisibility(View.INVISIBLE);
            ll_goto.setVisibility(View.VISIBLE);
            ll_user_info.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.icon_head).into(head);
        }

    }

    /**
     * i == 0 draws the "not opened" card, and any other value draws the balance card. The balance
     * branch parses availableMoney, so it must only run after getFundInfo has assigned it.
     */
    private void setJinData(int i) {
        if (i == 0) {
            jin_money.setText("一分钟极速开户");
            jin_money.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
            name_jin.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
            icon_jin.setImageResource(R.drawable.icon_no_jin);
            jin_blow_icon.setImageResource(R.drawable.icon_open_user);
            jin_blow_name.setText("立即开户");
        } else {
            icon_jin.setImageResource(R.drawable.icon_jin);
            name_jin.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            // The pattern groups thousands and keeps at most two decimals with no trailing zeros.
            // For example, "12345.678" shows as ￥12,345.68, and "1250.0" shows as ￥1,250.
            DecimalFormat df = new DecimalFormat("#,###.##");
            String money = "￥" + df.format(Double.parseDouble(availableMoney));
            jin_money.setText(money);
            jin_money.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            jin_blow_icon.setImageResource(R.drawable.icon_rechanger);
            jin_blow_name.setText("充值");
        }
    }

    /**
     * Last enablemoney value from the Nan account reply, shown without any formatting by
     * setNnaData(1).
     */
    private String nanMoney;

    // Polls the account balance while the fragment is alive
    private Handler handler = new Handler() {
        // A REFRESH message triggers a new balance request. That request's reply schedules the
        // next message, so the polling continues only while replies keep arriving.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    getAccountMoney();
                    break;
            }
        }
    };

    /**
     * Message code used only with this fragment's handler, both to post a delayed poll and to
     * cancel it.
     */
    private static final int REFRESH = 9999;

    /**
     * Same two card states as setJinData, but the Nan amount is shown as the raw string from the
     * server, with only the currency sign prepended.
     */
    private void setNnaData(int i) {
        if (i == 0) {
            nan_money.setText("一分钟极速开户");
            nan_money.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
            nan_name.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
            nan_icon.setImageResource(R.drawable.icon_no_nan);
            nan_blow_icon.setImageResource(R.drawable.icon_open_user);
            nan_blow_name.setText("立即开户");
        } else {
            nan_icon.setImageResource(R.drawable.icon_nan);
            nan_name.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            // If no balance has arrived yet, nanMoney is null and the text reads "￥null".
            String money = "￥" + nanMoney;
            nan_money.setText(money);
            nan_money.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            nan_blow_icon.setImageResource(R.drawable.icon_rechanger);
            nan_blow_name.setText("充值");
        }

    }

    /**
     * Fetches the Nan account balance with the exchange login token. It publishes the parsed
     * result, redraws the card and schedules the next poll.
     */
    private void getAccountMoney() {
        UserInfo info = MyApplication.userInfo;
        // Returns without scheduling anything when there is no user or no Nan exchange login,
        // which ends the polling chain.
        if (info == null || info.getCsrpmelogin() == null) return;
        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setToken(info.getCsrpmelogin().getToken());
        priceInfo.setTraderid(info.getCsrpmelogin().getMember());
        RequestUtils.getInstance().getAccountMoney(priceInfo, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("getAccountMoney", o.toString());
                try {
                    // The reply arrives as a generic object, so it is written back to JSON with
                    // Gson and then read with org.json. The balance record is expected as the
                    // first string in msg.DATAS.
                    JSONObject object = new JSONObject(new Gson().toJson(o));
                    JSONObject jsonObject = object.getJSONObject("msg");
                    JSONArray array = jsonObject.getJSONArray("DATAS");
                    // Other subscribers read the profit-and-loss data from this sticky event, so a
                    // subscriber that registers later still receives the latest value.
                    PriceNanInfo nanInfo = PriceNanInfo.getInstance(array.getString(0));
                    EventBus.getDefault().postSticky(new ProfitAndLossEvent(nanInfo));
                    nanMoney = nanInfo.getEnablemoney();
                    // setNnaData(1) reads nanMoney, so nanMoney must be assigned before this call.
                    setNnaData(1);
                    // Schedule the next refresh in 10 seconds, while the page is resumed
                    handler.removeMessages(REFRESH);
                    // Removing any pending REFRESH first keeps at most one poll queued, even when
                    // refresh, the sticky event and the previous poll each start a request.
                    if (isResumed()) handler.sendEmptyMessageDelayed(REFRESH, 10000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Without a Jin exchange account login, this shows a "log in" card and sends no request.
     * Otherwise it asks the server for fund details and derives the available amount.
     */
    public void getFundInfo() {

        if (MyApplication.userInfo.getAccount() == null) {
            jin_money.setText("尚未登录交易所");
            jin_money.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
            name_jin.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            icon_jin.setImageResource(R.drawable.icon_jin);
            jin_blow_icon.setImageResource(R.drawable.icon_open_user);
            jin_blow_name.setText("立即登录");
        } else

            NetUtil.sendPost(  "https://203.0.113.10/apiCall", YellowApi.getFundInfo(), new JSONDataResult() {
                // The useful payload is the encrypted "bd" field. It is decrypted with the session
                // key and parsed as a FundInfoResponse, and only its first fs entry is used.
                @Override
                public void success(JSONObject result) throws Exception {
                    LogUtil.error("getFundInfo", "result:" + result.toString());

                    Gson gson = new Gson();
                    byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);

                    FundInfoResponse fundInfoResponse = gson.fromJson(new String(bds), FundInfoResponse.class);
                    FundInfo fs = fundInfoResponse.fs.get(0);

                    // Worked example: fmg 1000, fzce 200, umg 300, fzmg 50 and sptax 0 give a ttf
                    // of 1550. The available amount is then 1250, stored as "1250.0" and displayed
                    // as ￥1,250.
                    double ttf = fs.fmg + fs.fzce + fs.umg + fs.fzmg + fs.sptax;

                    // Available funds are the total minus the used margin
                    availableMoney = (ttf - fs.umg) + "";

                    // availableMoney must already be assigned before this call, since
                    // setJinData(1) parses it.
                    setJinData(1);

                }

                // The toast appears only while the fragment is still attached to a context, but
                // the message is logged either way.
                @Override
                public void failed(String msg) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    LogUtil.error("getFundInfo", msg);
                }

                @Override
                public void onError() {

                }
            });
    }

    /**
     * String form of a double set by getFundInfo's reply. It is read only by setJinData(1).
     */
    private String availableMoney;

    /**
     * Jin counts as open for any status other than "0", null included. MyApplication.userInfo must
     * be non-null here.
     */
    private boolean isOpenJin() {
        return !"0".equals(MyApplication.userInfo.getUser().getJsjstatus());
    }

    /**
     * Same rule as isOpenJin, applied to the Nan status string.
     */
    private boolean isOpenNan() {
        return !"0".equals(MyApplication.userInfo.getUser().getCsrpmestatus());
    }

    /**
     * Identity verification state from loadData. It is null until that request succeeds and is
     * read only by the withdraw branch.
     */
    private IdentityInfoBean identityInfoBean;

    /**
     * Does nothing without a Jin exchange account. Otherwise it requests the verification state
     * for that account's fid.
     */
    protected void loadData() {

        if (MyApplication.userInfo.getAccount() != null) {
            NetUtil.sendPost(  "https://203.0.113.10/apiCall", YellowApi.getVerificationStateParams(MyApplication.userInfo.getAccount().fid), new JSONDataResult() {
                @Override
                public void success(JSONObject result) throws Exception {
                    // The reply's "bd" field is decrypted and parsed twice: once for the mobile
                    // number, which is stored in SPUtils, and once whole into IdentityInfoBean.
                    byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                    JSONObject bd = new JSONObject(new String(bds));
                    String mobile = bd.getString("mobile");
                    SPUtils.putMoblie(mobile);
                    Log.e("getVerificationState", "success");
                    identityInfoBean = new Gson().fromJson(bd.toString(), IdentityInfoBean.class);
                }

                @Override
                public void failed(String msg) {
                    // Only these two exact server messages post a LogoutEvent. That event is not
                    // sticky, so only subscribers registered at that moment receive it. Other
                    // failures are ignored.
                    if(msg.equals("账号在别处登录，请重新登录")|| msg.equals("登录超时，请重新登录")){
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Handles clicks from the main view, from the service dialog (airlines, call) and from the
     * exchange-choice dialog (jin_exchange, nan_exchange). The ids are distinct, so a single
     * switch serves all three.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.username:
            case R.id.head:
                if (MyApplication.userInfo == null) {
                    startActivity(new Intent(getActivity(), TerraceLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TerraceAccountActivity.class));
                }
                break;
            // airlines and call exist only in the service dialog, so the dialog field is always
            // set by showCallDialog before these cases run.
            case R.id.airlines:
                ((MainActivity) getActivity()).startKFService();
                dialog.dismiss();
                break;
            case R.id.call:
                call();
                dialog.dismiss();
                break;
            case R.id.jin_exchange:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.nan_exchange:
                startActivity(new Intent(getActivity(), OpenAccountActivity.class));
                break;
            case R.id.goto_login:
                startActivity(new Intent(getActivity(), TerraceLoginActivity.class));
                break;
            case R.id.goto_register:
                startActivity(new Intent(getActivity(), TerraceRegisterActivity.class));
                break;
            // The Jin card goes to recharge (type 0) when the account is open and logged in. If it
            // is open but not logged in, it goes to the exchange login with crruteId 1. If it is
            // not opened, it goes to RegisterActivity.
            case R.id.ll_open_jin_account:
                // This reads userInfo without a null check. The card is inside ll_user_info, which
                // refresh hides when no user is signed in.
                if (!"0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                    if (MyApplication.userInfo.getAccount() != null) {
                        Intent intent = new Intent(getActivity(), TerraceRechargeActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                        intent.putExtra("crruteId", 1);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            // The Nan card mirrors the Jin card. It uses the Csrpmelogin session, type 1, crruteId
            // 2 and OpenAccountActivity.
            case R.id.ll_open_nan_account:
                if (!"0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                    if (MyApplication.userInfo.getCsrpmelogin() != null) {
                        Intent intent = new Intent(getActivity(), TerraceRechargeActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                        intent.putExtra("crruteId", 2);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), OpenAccountActivity.class));
                }
                break;
            case R.id.settings:
                if (MyApplication.userInfo == null) {
                    startActivity(new Intent(getActivity(), TerraceLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.options:
                startActivity(new Intent(getActivity(), IdeaFeedbackActivity.class));
                break;
            // Opens the service dialog. Its airlines and call buttons come back to this onClick.
            case R.id.ll_service:
                showCallDialog();
                break;
        }
    }

    /**
     * Holds the service dialog so onClick and the background tap can dismiss it. It is replaced on
     * each showCallDialog.
     */
    private BaseDialog dialog;

    private void showCallDialog() {
        dialog = new BaseDialog(getContext());
        View v = View.inflate(getContext(), R.layout.dialog_airlines_layout, null);
        v.findViewById(R.id.airlines).setOnClickListener(this);
        v.findViewById(R.id.call).setOnClickListener(this);
        // Tapping the dialog's background area closes it without taking any action.
        v.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Exchange-choice dialog created on each showSelectedExchangeDialog. Only its background tap
     * dismisses it.
     */
    private BaseDialog selectedExchange;

    /**
     * Shown from grid position 0 when neither account is open. Its two buttons route through
     * onClick to RegisterActivity and OpenAccountActivity.
     */
    private void showSelectedExchangeDialog() {
        selectedExchange = new BaseDialog(getContext());
        View v = View.inflate(getContext(), R.layout.dialog_seleted_exchange, null);
        v.findViewById(R.id.jin_exchange).setOnClickListener(this);
        v.findViewById(R.id.nan_exchange).setOnClickListener(this);
        v.findViewById(R.id.exchange_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedExchange.dismiss();
            }
        });
        selectedExchange.setContentView(v);
        selectedExchange.show();
    }

    /**
     * Starts a direct phone call with ACTION_CALL, which needs the runtime CALL_PHONE permission
     * from Android M onward.
     */
    private void call() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            // When the permission is missing, this requests it with code 222 and returns without
            // dialing. No call is placed on this invocation.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 222);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }
}

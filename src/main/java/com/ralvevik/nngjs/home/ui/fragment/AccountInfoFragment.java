/*
 * Shows the user's fund account. initData fills the total, available and umg amounts from a
 * FundInfoResponse and then requests the identity status. MoneyInfoEvent posts on the EventBus
 * update the floating profit/loss, colored by its sign. The decrypted identity result is cached in
 * identityInfoBean and decides what the deposit button does, while the other buttons open recharge
 * or the bill center at a chosen tab. EventBus registration and view binding both start in
 * onCreateView and end in onDestroyView.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.MoneyInfoEvent;
import com.ralvevik.nngjs.home.bean_new.IdentityInfoBean;
import com.ralvevik.nngjs.home.ui.activity.BillCenterActivity;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.home.ui.activity.VerificationIdentityActivity;
import com.ralvevik.nngjs.home.ui.activity.WithdrawActivity;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.bean.FundInfo;
import com.ralvevik.nngjs.util.DataUtil;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述:用户资金账户信息
 */
public class AccountInfoFragment extends BaseFragment {

    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_flow_profit_loss)
    TextView tvFlowProfitLoss;
    @Bind(R.id.tv_umg)
    TextView tvUmg;
    @Bind(R.id.tv_available_money)
    TextView tvAvailableMoney;
    @Bind(R.id.tv_money_bill)
    TextView tvMoneyBill;
    @Bind(R.id.tv_in_money_bill)
    TextView tvInMoneyBill;
    @Bind(R.id.tv_out_money_bill)
    TextView tvOutMoneyBill;
    private int green;
    private int red;
    private int defaultColor;

    /**
     * Null until the verification request succeeds; while it is null, a deposit tap triggers the
     * request instead of acting on a status.
     */
    private IdentityInfoBean identityInfoBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events only reach this fragment while
        // its bound text views exist.
        EventBus.getDefault().register(this);
        green = ContextCompat.getColor(getContext(), R.color.green_galaxy);
        red = ContextCompat.getColor(getContext(), R.color.red_galaxy);
        // Read before any event recolors the view, so a zero value restores the layout's own text
        // color.
        defaultColor = tvFlowProfitLoss.getCurrentTextColor();
        return view;
    }

    public void initData(FundInfoResponse fundInfoResponse) {
        // Expects at least one FundInfo in the response and uses only the first; an empty list
        // throws before any text is set.
        FundInfo fundInfo = fundInfoResponse.fs.get(0);

        // Example: fmg 1000, fzce 50, umg 200, fzmg 30 and sptax 20 give a total of 1300 and an
        // available amount of 1100, since available is the total minus umg.
        double allFunds = fundInfo.fmg + fundInfo.fzce + fundInfo.umg + fundInfo.fzmg + fundInfo.sptax;
        double usbleFunds = allFunds - fundInfo.umg;
        tvAllMoney.setText(DataUtil.df.format(allFunds) + "");
        tvAvailableMoney.setText(DataUtil.df.format(usbleFunds) + "");
        // umg is shown as the raw double, not formatted through DataUtil.df like the two amounts
        // above.
        tvUmg.setText(fundInfo.umg + "");

        getVerificationState();

    }

    /**
     * Delivered on the main thread so the TextView can be changed directly: positive values turn
     * red, negative values green and zero the default color.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMoneyInfoEvent(MoneyInfoEvent moneyInfoEvent) {
        double allFloatProfitLoss = moneyInfoEvent.getFloatProfitLoss();
        tvFlowProfitLoss.setText(DataUtil.df.format(allFloatProfitLoss) + "");
        if (allFloatProfitLoss > 0) {
            tvFlowProfitLoss.setTextColor(red);
        } else if (allFloatProfitLoss < 0) {
            tvFlowProfitLoss.setTextColor(green);
        } else {
            tvFlowProfitLoss.setTextColor(defaultColor);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }


    public void getVerificationState() {


        // YellowApi builds the request parameters from MyApplication.account.fid; the callbacks
        // below handle a decrypted success, a server failure message and a network error.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getVerificationStateParams(MyApplication.account.fid), new JSONDataResult() {
            @Override
            public void success(JSONObject jsonObject) throws Exception {

                //解密
                byte[] responseBd = EncryptUtil.decryptStr(jsonObject.getString("bd"), YellowApi.SESSION_KEY);
                //业务数据
                jsonObject = new JSONObject(new String(responseBd));

                // Success only stores the bean and redraws nothing, because the status is read
                // later, when deposit is tapped; the bd field is decrypted with
                // YellowApi.SESSION_KEY before parsing.
                identityInfoBean = new Gson().fromJson(jsonObject.toString(), IdentityInfoBean.class);
            }

            @Override
            public void failed(String msg) {
                // Only the two re-login messages, account logged in elsewhere and login timed out,
                // post a LogoutEvent; every failure is still logged and shown as a toast.
                if (msg.equals("账号在别处登录，请重新登录")||msg.equals("登录超时，请重新登录")) {
                    EventBus.getDefault().post(new LogoutEvent());
                }

                Log.e("getVerificationState", msg);

                // The callback can arrive after the fragment has left its activity, when
                // getContext() returns null, so the toast is skipped in that case.
                if (getContext() != null) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @OnClick({R.id.rechange, R.id.deposit, R.id.tv_money_bill, R.id.tv_in_money_bill, R.id.tv_out_money_bill})
    public void onViewClicked(View view) {
        // Built up front but started only by the three bill entries, which put an index extra of
        // 0, 1 or 2.
        Intent intent = new Intent(getContext(), BillCenterActivity.class);
        switch (view.getId()) {
            case R.id.rechange:

                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.deposit:
                // 身份状态尚未获取到
                if (identityInfoBean == null) {
                    // With no status yet, the tap only starts the request; the user has to tap
                    // again after it has arrived.
                    getVerificationState();
                    break;
                }

                // Status 1 opens verification with the stored real name, ID card and status, 2
                // only shows a waiting toast, and 3 opens withdrawal; any other value does
                // nothing.
                switch (identityInfoBean.getStatus()) {
                    //未验证
                    case 1:

                        Toast.makeText(getContext(), "您的身份尚未验证，请验证", Toast.LENGTH_SHORT).show();

                        Intent intent1 = new Intent(getContext(), VerificationIdentityActivity.class);
                        intent1.putExtra("realName", identityInfoBean.getRealName());
                        intent1.putExtra("idCard", identityInfoBean.getIdCard());
                        intent1.putExtra("status", identityInfoBean.getStatus());
                        startActivity(intent1);

                        break;
                    //审核中
                    case 2:
                        Toast.makeText(getContext(), "您的身份正在审核中，请等待...", Toast.LENGTH_SHORT).show();
                        break;
                    //审核通过
                    case 3:
                        startActivity(new Intent(getActivity(), WithdrawActivity.class));
                        break;
                }


                break;
            case R.id.tv_money_bill:
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.tv_in_money_bill:
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.tv_out_money_bill:
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows a withdrawal form for a bound bank account and submits it. On first view creation it binds
 * the views, wires the ok button and starts two requests. getyibaobank fills accountNanInfo and
 * the bank name, icon and limit text, and getAccountMoney shows the withdrawable amount. Pressing
 * ok checks that the amount is not empty; recharge then checks accountNanInfo and the password and
 * posts a request of type 1. Both lookups answer asynchronously, so recharge depends on
 * getyibaobank having finished.
 */
package com.ralvevik.nngjs.home.ui.fragment.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.AccountInfo;
import com.ralvevik.nngjs.home.bean.AccountNanInfo;
import com.ralvevik.nngjs.home.bean.BankInfo;
import com.ralvevik.nngjs.home.bean.PriceMessageInfo;
import com.ralvevik.nngjs.home.bean.PriceNanInfo;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.nan.PriceInfo;
import com.ralvevik.nngjs.home.bean.nan.TraderIdInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  描述: 农行出金(提现)
 */
public class NWithdrawFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until the getyibaobank response arrives; recharge() shows a toast and sends nothing
     * while it or its account part is missing.
     */
    protected AccountNanInfo accountNanInfo;

    @Bind(R.id.ll_bank)
    LinearLayout ll_bank;

    @Bind(R.id.bankName)
    TextView bankName;   //银行名字

    @Bind(R.id.bankNo)
    TextView bankNo;    //银行限额描述

    @Bind(R.id.bankIcon)
    ImageView bankIcon;

    @Bind(R.id.tv_max_money)
    TextView tv_max_money;   //可转出资金

    @Bind(R.id.et_withdraw_money)
    EditText etInMoney;   //转出资金

    @Bind(R.id.et_password)
    EditText et_password;  //资金密码

    private View v;

    /**
     * Set from the enablemoney field of the balance reply and shown in tv_max_money.
     */
    private String nanMoney;//最大提现金额

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in v, so later calls return it without rebinding or repeating
        // the two requests.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_n_withdraw, null);
            ButterKnife.bind(this, v);
            initLinstener();
            getyibaobank();
            // The balance is requested only when a login object exists, because getAccountMoney
            // reads its token and member.
            if (MyApplication.userInfo.getCsrpmelogin() != null) {
                getAccountMoney();
            }
        }
        return v;
    }

    private void initLinstener() {
        v.findViewById(R.id.ok).setOnClickListener(this);
    }

    /**
     * 获取农行账户资金
     */
    private void getAccountMoney() {
        UserInfo userInfo = MyApplication.userInfo;
        PriceInfo info = new PriceInfo();
        info.setToken(userInfo.getCsrpmelogin().getToken());
        info.setTraderid(userInfo.getCsrpmelogin().getMember());

        RequestUtils.getInstance().getAccountMoney(info, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("getAccountMoney", o.toString());
                JSONObject jo;
                try {
                    // The reply is re-serialised with Gson and reparsed as org.json. The first
                    // entry of msg.DATAS, taken as a string, then goes to
                    // PriceNanInfo.getInstance. A missing key lands in the catch and leaves the
                    // display unchanged.
                    jo = new JSONObject(new Gson().toJson(o));
                    PriceNanInfo priceNanInfo = PriceNanInfo.getInstance(jo.getJSONObject("msg").getJSONArray("DATAS").getString(0));
                    nanMoney = priceNanInfo.getEnablemoney();
                    tv_max_money.setText(nanMoney);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 提现申请
     */
    private void recharge() {
        if (accountNanInfo == null || accountNanInfo.getAccount() == null) {
            Toast.makeText(getContext(), "银行信息获取中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        PriceMessageInfo info = new PriceMessageInfo();
        info.setToken(MyApplication.userInfo.getCsrpmelogin().getToken());
        info.setCustbankacctno(accountNanInfo.getAccount().getBankno());
        info.setCusttradeid(accountNanInfo.getAccount().getTraderid());
        info.setTraderid(accountNanInfo.getAccount().getTraderid());
        info.setChangemoney(etInMoney.getText().toString());
        info.setType("1");
        // The password is accepted only with 1 to 6 characters. An empty or longer entry shows a
        // toast, and nothing is sent.
        if (et_password.getText().toString().length() > 0 && et_password.getText().toString().length() < 7) {
            info.setCustmoneypwd(et_password.getText().toString());
        } else {
            Toast.makeText(getContext(), "请输入正确的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passing the context makes HttpSubscriber show a loading dialog until a reply or an error
        // arrives.
        RequestUtils.getInstance().recharge(info, new HttpSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                // super.onNext dismisses that dialog; without this call the dialog would stay up.
                super.onNext(o);
                Log.e("recharge", o.toString());
                JSONObject jo;
                try {
                    // Unlike the other replies, this one is parsed from toString rather than
                    // through Gson.
                    jo = new JSONObject(o.toString());
                    JSONObject ob = jo.getJSONObject("msg");
                    // A toast with msg.MSG appears whenever status is 1. Only when msg.STATE is
                    // also 22000 are the balance refreshed and the activity finished. Any other
                    // status shows nothing.
                    if (jo.getInt("status") == 1) {
                        if (22000 == ob.getInt("STATE")) {
                            getAccountMoney();
                            getActivity().finish();
                        }
                        Toast.makeText(getContext(),ob.getString("MSG"),Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    public void getyibaobank() {
        TraderIdInfo info = new TraderIdInfo();
        info.setTraderId(MyApplication.userInfo.getUser().getCsrpmeacc());
        RequestUtils.getInstance().getoldaccount(info, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("openAccount", "success");
                JSONObject jo;
                try {
                    jo = new JSONObject(new Gson().toJson(o));
                    Log.e("openAccount", "success");
                    JSONObject msg = jo.getJSONObject("msg");

                    // accountNanInfo is replaced before its parts are parsed. If parsing fails
                    // after this point, it stays set with a null account, and recharge treats that
                    // as not ready.
                    accountNanInfo = new AccountNanInfo();

                    BankInfo bankInfo = new Gson().fromJson(msg.getString("bank"), BankInfo.class);
                    accountNanInfo.setBank(bankInfo);
                    AccountInfo accountInfo = new Gson().fromJson(msg.getString("account"), AccountInfo.class);
                    accountNanInfo.setAccount(accountInfo);
                    Log.e("openAccount", "success");

                    Glide.with(getContext()).load(bankInfo.getBankicon()).into(bankIcon);

                    String bankId = accountNanInfo.getAccount().getBankno();
                    // Keeps the first and last four characters of the card number, so
                    // 6228480012345678 becomes 6228****5678.
                    String bankCode = bankId.substring(0, 4) + "****" + bankId.substring(bankId.length() - 4, bankId.length());
                    bankName.setText(bankInfo.getBankname() + "(" + bankCode + ")");
                    //设置银行限额描述
                    StringBuilder strBankRemark = new StringBuilder();
                    // Each limit is appended only when it is present and non-empty. The text may
                    // hold one phrase, both or neither, and it ends in a comma when only the
                    // single-transfer limit exists.
                    if (bankInfo.getSinglemy()!=null && !"".equals(bankInfo.getSinglemy())){
                        strBankRemark.append("单笔最大可转" + bankInfo.getSinglemy() + ",");
                    }
                    if(bankInfo.getDaymy()!=null && !"".equals(bankInfo.getDaymy())){
                        strBankRemark.append("每日最多" + bankInfo.getDaymy() + "。");
                    }
                    bankNo.setText(strBankRemark);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // Only an empty amount is rejected here; the text is passed to the request as
                // typed.
                if (etInMoney.getText().toString().length() > 0) {
                    recharge();
                } else {
                    Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

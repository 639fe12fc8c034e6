/*
 * Recharge screen for two account kinds: type 0 (jin) and type 1 (nan), taken from the "type"
 * extra and changeable through a picker dialog. loadData shows a loading dialog and starts
 * control.getyibaobank, getFundInfo for the type-0 balance and getAccountMoney for the type-1
 * balance. Each balance is kept in a field and pushed to the RechargeControl only when it matches
 * the current type. The picker shows both stored balances, or a not-opened label where the user's
 * status is "0". Picking a row switches type and passes that balance to the control.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.dialog.searchMarket.BaseNoPardingDialog;
import com.ralvevik.nngjs.home.bean.PriceNanInfo;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.nan.PriceInfo;
import com.ralvevik.nngjs.home.ui.activity.contrellor.IRechargeControl;
import com.ralvevik.nngjs.home.ui.activity.contrellor.RechargeControl;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.bean.FundInfo;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONException;
import org.json.JSONObject;

public class TerraceRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handles the bank data, the charge info display and the recharge button actions delegated
     * from onClick.
     */
    private IRechargeControl control;
    private BaseNoPardingDialog dialog;
    /**
     * Current account kind, compared against jinType (0) and nanType (1).
     */
    private int type;
    private final int jinType = 0;
    private final int nanType = 1;
    private ImageView nan_icon;
    private ImageView jin_icon;
    /**
     * Both balances stay null until their requests succeed; showDialog displays whatever is stored
     * at that moment.
     */
    private String nanMoney;
    private String availableMoney;
    private LoadingDialog loadingDialog;


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_terrace_recharge;
    }

    @Override
    protected void initExtraData() {
    }

    @Override
    protected void initVariables() {
        // Falls back to 0, the jin kind, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViews() {
        setBlackTitle("充值");
        control = new RechargeControl(this, v);

        dialog = new BaseNoPardingDialog(this);
        loadingDialog = new LoadingDialog(TerraceRechargeActivity.this);
    }

    @Override
    protected void loadData() {
        // Shown once; the request callbacks below dismiss it.
        loadingDialog.show();
        control.getyibaobank();
        getFundInfo();
        getAccountMoney();
    }


    private void getAccountMoney() {
        final UserInfo userInfo = MyApplication.userInfo;

        // Sends the request only for users whose csrpmestatus is not "0", using the token and
        // member saved at login as token and trader id.
        if (!"0".equals(userInfo.getUser().getCsrpmestatus())) {
            PriceInfo info = new PriceInfo();
            info.setToken(userInfo.getCsrpmelogin().getToken());
            info.setTraderid(userInfo.getCsrpmelogin().getMember());

            RequestUtils.getInstance().getAccountMoney(info, new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    Log.e("getAccountMoney", o.toString());
                    // Dismissed before parsing, so a malformed reply still closes the loading
                    // dialog.
                    loadingDialog.dismiss();
                    try {
                        JSONObject jo = new JSONObject(new Gson().toJson(o));
                        // The balance is the enablemoney of the first entry of msg.DATAS.
                        nanMoney = PriceNanInfo.getInstance(jo.getJSONObject("msg").getJSONArray("DATAS").getString(0)).getEnablemoney();
                        if (type == nanType) {
                            control.setChargeInfo(type, nanMoney);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                }
            });
        }
    }


    public void getFundInfo() {
        // Without a type-0 account no request is made. The loading dialog is closed here only when
        // the type-1 status is also "0", because getAccountMoney then sends no request either.
        if (MyApplication.account == null) {
            if ("0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                loadingDialog.dismiss();
            }
            return;
        }
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFundInfo(),
                new JSONDataResult() {
                    @Override
                    public void success(JSONObject result) throws Exception {
                        LogUtil.error("getFundInfo", "result:" + result.toString());

                        Gson gson = new Gson();

                        // "bd" is decrypted with the session key set at login, then parsed, and
                        // only the first entry of fs is used.
                        byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                        FundInfoResponse fundInfoResponse = gson.fromJson(new String(bds), FundInfoResponse.class);
                        FundInfo fundInfo = fundInfoResponse.fs.get(0);
                        // umg is added and then subtracted, so available = fmg + fzce + fzmg +
                        // sptax. For example, 100 + 20 + 30 + 5 + 1 = 156, minus 30 gives "126.0".
                        double ttf = fundInfo.fmg + fundInfo.fzce
                                + fundInfo.umg + fundInfo.fzmg + fundInfo.sptax;
                        availableMoney = ttf - fundInfo.umg + "";

                        if (type == jinType) {
                            control.setChargeInfo(type, availableMoney);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void failed(String msg) {
                        // Shows the server's failure message to the user before closing the
                        // loading dialog.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        LogUtil.error("getFundInfo", msg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError() {
                        loadingDialog.dismiss();
                    }
                });
    }


    private void showDialog() {
        // A new view is inflated on every call, so jin_icon and nan_icon always point at the
        // latest dialog, whose rows onClick updates.
        View dialogV = View.inflate(this, R.layout.dialog_terrace_recharge, null);
        TextView money = (TextView) dialogV.findViewById(R.id.money);
        TextView money_nan = (TextView) dialogV.findViewById(R.id.money_nan);
        jin_icon = (ImageView) dialogV.findViewById(R.id.jin_icon);
        nan_icon = (ImageView) dialogV.findViewById(R.id.nan_icon);

        // Ticks the row of the kind currently selected.
        if (type == jinType) {
            jin_icon.setVisibility(View.VISIBLE);
            nan_icon.setVisibility(View.GONE);
        } else {
            jin_icon.setVisibility(View.GONE);
            nan_icon.setVisibility(View.VISIBLE);

        }
        // Shows the not-opened label when the status is "0"; otherwise it shows the stored
        // balance.
        if ("0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
            money_nan.setText("未开户");
        } else {
            money_nan.setText(nanMoney);

        }
        if ("0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
            money.setText("未开户");
        } else {
            money.setText(availableMoney);
        }

        dialogV.findViewById(R.id.rl_jin).setOnClickListener(this);
        dialogV.findViewById(R.id.rl_nan).setOnClickListener(this);

        dialogV.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.setContentView(dialogV);
        dialog.show();
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.QRCode:
                control.clickSevaImg();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.kai_layout:
                control.selectKai();
                break;
            case R.id.rong_layout:
                control.selectRong();
                break;
            case R.id.btn_rechange:
                control.onViewClicked();
                break;
            case R.id.rl_jin:
                // A not-opened account only gets a toast and type stays unchanged; in both
                // branches the dialog closes 500 ms later.
                if ("0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                    Toast.makeText(this, "您尚未开户金三角", Toast.LENGTH_LONG).show();
                } else {
                    type = jinType;
                    jin_icon.setVisibility(View.VISIBLE);
                    nan_icon.setVisibility(View.GONE);
                    control.setChargeInfo(type, availableMoney);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 500);
                break;
            case R.id.rl_nan:
                // Mirror of the jin row for the nan kind, using csrpmestatus and nanMoney.
                if ("0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                    Toast.makeText(this, "您尚未开户南交所", Toast.LENGTH_LONG).show();
                } else {
                    type = nanType;
                    nan_icon.setVisibility(View.VISIBLE);
                    jin_icon.setVisibility(View.GONE);
                    control.setChargeInfo(type, nanMoney);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 500);
                break;
            case R.id.select_user:
                // Rebuilds and shows the picker with the current balances.
                showDialog();
                break;
        }
    }

}

/*
 * Drives a recharge screen: it validates the entered amount, fetches and shows the processing fee,
 * and sends the deposit down one of two paths chosen by type. When type is 0 it posts an encrypted
 * request whose decrypted reply is shown as a QR code or a dialog depending on bizId. Any other
 * type submits a password-checked recharge through RequestUtils and closes the activity on
 * success. Both posted requests decrypt the reply's "bd" field with YellowApi.SESSION_KEY before
 * reading it.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.PriceMessageInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.response.bean.InMoney;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.InMoneyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeControl extends IRechargeControl {

    public RechargeControl(Activity context, View view) {
        super(context, view);

    }

    @Override
    protected void remakeData(String fee) {
        String rm = "入金手续费为0.6%，合计：" + fee + " 元";
        int start = rm.indexOf("为") + 1;
        int end = rm.indexOf("，");
        int lstart = rm.indexOf("：") + 1;
        int lend = rm.indexOf(" ");

        SpannableStringBuilder ssb = new SpannableStringBuilder(rm);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                lstart, lend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvRemind.setText(ssb);
    }

    @Override
    public void onViewClicked() {
        // Empty input is rejected first. Text that does not parse as a number gets the same
        // minimum-amount message as a value below 20.
        if (etInMoney.getText().toString().length() > 0) {
            double m;
            try {
                m = Double.parseDouble(etInMoney.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(context, "充值金额最小为20", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only type 0 enforces the minimum of 20. Any other type goes to recharge() without a
            // numeric range check, and recharge() sends the raw text rather than the parsed value.
            if (type == 0) {
                if (m < 20) {
                    Toast.makeText(context, "充值金额最小为20", Toast.LENGTH_SHORT).show();
                } else {
                    getInMoney(etInMoney.getText().toString());
                }
            } else {
                recharge();
            }
        } else {
            Toast.makeText(context, "充值金额不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void setAvailableMoney(String money) {
        // The display name and icon are fixed here; only the amount comes from the caller.
        name.setText("陕西黄河金三角");
        icon.setImageResource(R.drawable.icon_jin);
        tvMoney.setText(money);

    }

    @Override
    public void getInMoney(String money) {
        NetUtil.sendPost("https://203.0.113.10/apiCall",
                YellowApi.getInMoneyParmas(money
                        , bizId)
                , new JSONDataResult() {


                    @Override
                    public void success(JSONObject result) throws Exception {
                        Gson gson = new Gson();
                        // The reply payload sits encrypted under "bd". It is decrypted once, then
                        // parsed twice: as a JSONObject for logging and by Gson into InMoney.
                        byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                        JSONObject bd = new JSONObject(new String(bds));
                        LogUtil.error("getInMoneyParmas", "bd:" + bd.toString());
                        // Records an analytics event for each successful deposit response before
                        // the result is displayed.
                        MobclickAgent.onEvent(context, "充值");
                        InMoney inMoney = gson.fromJson(new String(bds), InMoney.class);
                            // bizId 47 shows the payment form as a QR code instead of a dialog
                            if (bizId == 47) {
                                ll_code.setVisibility(View.VISIBLE);
                                // Encodes fundHtmlForm into an 800 by 800 bitmap. It is kept in
                                // QrBt as well as shown in QRCode.
                                QrBt = generateBitmap(inMoney.fundHtmlForm, 800, 800);
                                QRCode.setImageBitmap(QrBt);
                            } else {
                                InMoneyDialog inMoneyDialog = new InMoneyDialog(context, inMoney);
                                inMoneyDialog.show();
                            }

                    }

                    @Override
                    public void result(JSONObject result) throws Exception {

                    }

                    @Override
                    public void failed(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void recharge() {
        // The request uses the logged-in user's token, so MyApplication.userInfo must be set, and
        // accountNanInfo must hold an account. The same trader id fills both custtradeid and
        // traderid.
        PriceMessageInfo info = new PriceMessageInfo();
        info.setToken(MyApplication.userInfo.getCsrpmelogin().getToken());
        info.setCustbankacctno(accountNanInfo.getAccount().getBankno());
        info.setCusttradeid(accountNanInfo.getAccount().getTraderid());
        info.setTraderid(accountNanInfo.getAccount().getTraderid());
        info.setChangemoney(etInMoney.getText().toString());
        info.setType("0");
        // The password must be 1 to 6 characters. A 7-character entry reaches the else branch and
        // no request is sent.
        if (et_password.getText().toString().length() > 0 &&
                et_password.getText().toString().length() < 7) {
            info.setCustmoneypwd(et_password.getText().toString());
            RequestUtils.getInstance().recharge(info, new HttpSubscriber(context) {


                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.e("recharge", o.toString());
                    try {
                        JSONObject jo = new JSONObject(o.toString());
                        // Status 1 means the bank request was accepted. The activity then
                        // finishes, while any other status shows the server's msg.
                        if (jo.getInt("status") == 1) {
                            Toast.makeText(context, "提交成功，请"
                                    + "等待银行处理结果", Toast.LENGTH_SHORT).show();
                            context.finish();
                        } else {
                            Toast.makeText(context, jo.getString("msg")
                                    , Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "充值结果未知，请稍后查询"
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(context, "请输入正确的密码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void getProcessingFee(String amount) {
        NetUtil.sendPost("https://203.0.113.10/apiCall",
                        YellowApi.getProcessingFee(amount)
                , new JSONDataResult() {


                    @Override
                    public void success(JSONObject result) throws Exception {
                        Log.e("getProcessingFee", result.toString());
                        byte[] bds = EncryptUtil.decryptStr(result.getString("bd"),
                                YellowApi.SESSION_KEY);
                        JSONObject bd = new JSONObject(new String(bds));
                        LogUtil.error("getProcessingFee", "bd:" + bd.toString());
                        String feeFund = bd.getString("feeFund");
                        remakeData(feeFund);

                    }


                    @Override
                    public void failed(String msg) {
                        Log.e("getProcessingFee", msg);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


}

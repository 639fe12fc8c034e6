/*
 * Shows stop-loss and take-profit orders as rows in item_stop_loss_profit and lets the user cancel
 * a pending one. convert fills each row from a StopLossProfitInfo. The buy or sell label and its
 * colour come from buyorsal, the state decides whether the cancel control (cj_tp) or the status
 * text (cj_type) is shown, and the entrust time is built from fdate and settime. Tapping cj_tp
 * runs an OnClick bound to that row, which sends a PlaceAnOrderInfo to
 * RequestUtils.stopLossProfitOrder. On status 1 the adapter only posts RELOAD to the Handler
 * passed to setHandler, so setHandler must be called before a cancel succeeds; other statuses show
 * the server's msg as a toast.
 */
package com.ralvevik.nngjs.home.adapter;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.PlaceAnOrderInfo;
import com.ralvevik.nngjs.home.bean.StopLossProfitInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.ui.activity.nan.SettingStopProfitAndLossActivity;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NStopLossProfitAdapter extends BaseQuickAdapter<StopLossProfitInfo> {
    /**
     * Receives RELOAD after a successful cancel; it stays null until setHandler is called.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public NStopLossProfitAdapter(List<StopLossProfitInfo> data) {
        super(R.layout.item_stop_loss_profit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StopLossProfitInfo item) {
        // The view ids do not match the fields one to one: tv_condition shows upprice, price shows
        // downprice, entrust shows num and cj_entrust shows serialnum.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.tv_condition, item.getUpprice())
                .setText(R.id.price, item.getDownprice())
                .setText(R.id.entrust, item.getNum())
                .setText(R.id.cj_entrust, item.getSerialnum());
        // Any value other than "S", including null, is shown as a buy.
        if ("S".equals(item.getBuyorsal())) {
            helper.setText(R.id.type, "卖");
            helper.setBackgroundColor(R.id.type,ContextCompat.getColor(mContext,R.color.kline_candle_grad));
        } else {
            helper.setText(R.id.type, "买");
            helper.setBackgroundColor(R.id.type,ContextCompat.getColor(mContext,R.color.kline_candle_red));
        }
        // 是否成交（Y:已成交；N:未成交, C:已撤销）
        if ("Y".equals(item.getState())) {
            helper.getView(R.id.cj_tp).setVisibility(View.GONE);
            helper.getView(R.id.cj_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.cj_type, "已成交");
        } else if ("N".equals(item.getState())) {
            // Only pending orders show the cancel control. A state outside Y, N and C changes
            // neither view, so a recycled row keeps whatever visibility its previous item left.
            helper.getView(R.id.cj_tp).setVisibility(View.VISIBLE);
            helper.getView(R.id.cj_type).setVisibility(View.GONE);
        } else if ("C".equals(item.getState())) {
            helper.getView(R.id.cj_tp).setVisibility(View.GONE);
            helper.getView(R.id.cj_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.cj_type, "已撤销");
        }
        String date = item.getFdate();
        // fdate must have at least four characters. Its last four, written wxyz, become wx-yz.
        date = date.substring(date.length() - 4, date.length());
        date = (date.substring(0, 2) + "-" + date.substring(2, date.length()));
        // settime must have at least four characters. Its first four, hhmm, become hh:mm, so 0930
        // gives 09:30.
        String ti = (item.getSettime().substring(0, 2) + ":" + item.getSettime().substring(2, 4));
        String time = ("委托时间：" + date + " " + ti);

        helper.setText(R.id.time, time);
        // The listener is replaced on every bind, even when cj_tp is hidden, so a recycled view
        // cancels the item it currently shows.
        helper.getView(R.id.cj_tp).setOnClickListener(new OnClick(item));
    }

    /**
     * Each instance holds one row's item, so the cancel request targets the bill that row was
     * bound to.
     */
    class OnClick implements View.OnClickListener {

        private StopLossProfitInfo info;


        public OnClick(StopLossProfitInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Without a logged-in csrpmelogin user the click does nothing and no request is sent.
            UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
            if (userNanInfo != null) {
                PlaceAnOrderInfo finfo = new PlaceAnOrderInfo();
                finfo.setTraderid(userNanInfo.getMember());
                finfo.setToken(userNanInfo.getToken());
                finfo.setWareid(info.getWareid());
                finfo.setIpaddress(Utils.getLocalIpAddress());
                finfo.setFdate(info.getFdate());
                // The order is identified by the item's billno, sent as serialno, together with
                // wareid and fdate.
                finfo.setSerialno(info.getBillno());
                RequestUtils.getInstance().stopLossProfitOrder(finfo, new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        try {
                            // The response object is serialised with Gson and read back as JSON so
                            // status and msg can be read without a typed bean. A missing key
                            // throws JSONException, which is only printed.
                            JSONObject jo = new JSONObject(new Gson().toJson(o));
                            int status = jo.getInt("status");
                            if (1 == status) {
                                // The adapter does not change its own data. Reloading after a
                                // cancel is left to whoever handles SettingStopProfitAndLossActivity.RELOAD.
                                handler.sendEmptyMessage(SettingStopProfitAndLossActivity.RELOAD);
                            }else {
                                Toast.makeText(mContext,jo.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}

/*
 * Binds NEntrustOrderInfo entries that carry a trigger condition into item_condition rows through
 * BaseQuickAdapter. convert formats the side, fill state, validity date, order date and time, and
 * turns the condition string into a readable price trigger. The cancel button builds a
 * CancelOrderInfo from the logged-in session and the row's order and sends it through
 * RequestUtils.conditionCancleOrder, handing the reply to the Handler set by setHandler.
 */
package com.ralvevik.nngjs.home.adapter;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.NEntrustOrderInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.nan.CancelOrderInfo;
import com.ralvevik.nngjs.home.ui.fragment.n.NConditionFragment;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NConditionAdapter extends BaseQuickAdapter<NEntrustOrderInfo> {

    private Handler handler;

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public NConditionAdapter(List<NEntrustOrderInfo> data) {
        super(R.layout.item_condition, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final NEntrustOrderInfo info) {

        // Only "B" gives the buy label and red. Any other value, including null, gives the sell
        // label and the other colour. Calling equals on the literal avoids a null dereference.
        if ("B".equals(info.getBuyorsal())) {
            holder.setText(R.id.type, "买");
            holder.getView(R.id.type).setBackgroundColor(ContextCompat.getColor(mContext,R.color.kline_candle_red));
        } else {
            holder.setText(R.id.type, "卖");
            holder.getView(R.id.type).setBackgroundColor(ContextCompat.getColor(mContext,R.color.kline_candle_grad));

        }
        // State "Y" shows the filled label and hides the cancel button and validity date. State
        // "N" shows the button and the date. Any other state changes none of the three, so a
        // reused row keeps its last visibility.
        if ("Y".equals(info.getState())) {
            holder.setText(R.id.cj_type, "全部成交");
            holder.getView(R.id.cj_tp).setVisibility(View.GONE);
            holder.getView(R.id.cj_type).setVisibility(View.VISIBLE);
            holder.getView(R.id.cancel_time).setVisibility(View.GONE);
        } else if ("N".equals(info.getState())) {
            holder.getView(R.id.cj_tp).setVisibility(View.VISIBLE);
            holder.getView(R.id.cj_type).setVisibility(View.GONE);
            holder.getView(R.id.cancel_time).setVisibility(View.VISIBLE);
            // validdate needs at least 6 characters and is split 4-2-rest, so 12345678 becomes
            // 1234-56-78.
            String ct = info.getValiddate().substring(0, 4) + "-" + info.getValiddate().substring(4, 6) + "-" +
                    info.getValiddate().substring(6, info.getValiddate().length());
            String cTime = "有效时间：" + ct;
            holder.setText(R.id.cancel_time, cTime);
        }
        if ("A".equals(info.getCstatus())) {
        }
        if ("A".equals(info.getCstatus())) {
        }
        if ("A".equals(info.getCstatus())) {
        }
        if (!"A".equals(info.getCstatus())) {
        }
        // Only the last four characters of the date are kept, split 2+2, and the first four of the
        // time form hh:mm. For example, a date ending 1234 and time 123456 give "12-34 12:34".
        // Shorter strings throw StringIndexOutOfBoundsException.
        String str = info.getDate();
        str = str.substring(str.length() - 4, str.length());
        str = str.substring(0, 2) + "-" + str.substring(2, str.length());
        String ti = info.getTime().substring(0, 2) + ":" + info.getTime().substring(2, 4);
        String time = "委托时间：" + str + " " + ti;

        holder.setText(R.id.time, time);
        // Numeric fields are turned into text by concatenating with "".
        holder.setText(R.id.name, info.getWareid()).setText(R.id.price, info.getPrice() + "")
                .setText(R.id.entrust, info.getNum() + "").setText(R.id.cj_entrust, info.getContnum() + "");

        // "<=" is checked before ">=". Everything after the operator becomes the price, so
        // "P<=12.5" shows as "当市价≤\n12.5时". A condition with neither operator is shown unchanged.
        String condition = info.getCondition();
        if(condition.contains("<=")){
            condition= "当市价≤\n" + condition.substring(condition.indexOf("<=")+2,condition.length())+"时";
        }else if(condition.contains(">=")){
            condition= "当市价≥\n" + condition.substring(condition.indexOf(">=")+2,condition.length())+"时";
        }

        holder.setText(R.id.tv_condition,condition);

        // The listener is replaced on every bind, so a recycled row cancels the order it currently
        // shows, captured through the final info.
        holder.getView(R.id.cj_tp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelOrderInfo orderInfo = new CancelOrderInfo();
                // Needs a logged-in MyApplication.userInfo: the session's token and member id
                // identify the trader. This request also sends the order date as fdate.
                UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
                orderInfo.setToken(userNanInfo.getToken());
                orderInfo.setTraderid(userNanInfo.getMember());
                orderInfo.setIpaddress(Utils.getLocalIpAddress());
                orderInfo.setSerialno(info.getSerialno());
                orderInfo.setWareid(info.getWareid());
                orderInfo.setFdate(info.getDate());

                RequestUtils.getInstance().conditionCancleOrder(orderInfo, new HttpSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        Log.e("cancleOrder", o.toString());
                        JSONObject jo = null;
                        try {
                            // The reply object is serialized by Gson and reparsed with org.json so
                            // that its status and msg fields can be read. A missing field throws
                            // JSONException, which is only printed.
                            jo = new JSONObject(new Gson().toJson(o));
                            // Any non-zero status sends empty message NConditionFragment.REFRESH to the handler, so
                            // setHandler must have been called first. Status 0 shows the server's
                            // msg as a toast.
                            if (jo.getInt("status") != 0) {
                                handler.sendEmptyMessage(NConditionFragment.REFRESH);
                            }else {
                                Toast.makeText(mContext, jo.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}

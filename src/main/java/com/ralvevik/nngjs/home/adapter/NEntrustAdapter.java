/*
 * Binds NEntrustOrderInfo entries into item_entrust rows. convert sets the side and colour, a
 * status label from cstatus, the order time, and any cancel time. The cancel button sends a
 * CancelOrderInfo, built from the logged-in session and the row's order, through
 * RequestUtils.cancleOrder, and the reply reaches the Handler set by setHandler.
 */
package com.ralvevik.nngjs.home.adapter;

import android.os.Handler;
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
import com.ralvevik.nngjs.home.ui.fragment.n.NEntrustFragment;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NEntrustAdapter extends BaseQuickAdapter<NEntrustOrderInfo> {

    private Handler handler;

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public NEntrustAdapter(List<NEntrustOrderInfo> data) {
        super(R.layout.item_entrust, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final NEntrustOrderInfo info) {

        if ("B".equals(info.getBuyorsal())) {
            holder.setText(R.id.type, "买");
            holder.getView(R.id.type).setBackgroundColor(mContext.getResources().getColor(R.color.kline_candle_red));
        } else {
            holder.setText(R.id.type, "卖");
            holder.getView(R.id.type).setBackgroundColor(mContext.getResources().getColor(R.color.kline_candle_grad));

        }
        // "C" shows the filled label and "D" the cancelled label, and both hide the cancel button.
        // Any other status, including null, shows the button. Every branch sets both views, so
        // recycled rows are reset.
        if ("C".equals(info.getCstatus())) {
            holder.setText(R.id.cj_type, "全部成交");
            holder.getView(R.id.cj_tp).setVisibility(View.GONE);
            holder.getView(R.id.cj_type).setVisibility(View.VISIBLE);
        } else if ("D".equals(info.getCstatus())) {
            holder.setText(R.id.cj_type, "已撤单");
            holder.getView(R.id.cj_tp).setVisibility(View.GONE);
            holder.getView(R.id.cj_type).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.cj_tp).setVisibility(View.VISIBLE);
            holder.getView(R.id.cj_type).setVisibility(View.GONE);
        }

        // Only the last four characters of the date are kept, split 2+2, for example "12-34". The
        // same str is reused below as the date part of the cancel time.
        String str = info.getDate();
        str = str.substring(str.length() - 4, str.length());
        str = str.substring(0, 2) + "-" + str.substring(2, str.length());
        String ti = info.getTime().substring(0, 2) + ":" + info.getTime().substring(2, 4);
        String time = "委托时间：" + str + " " + ti;

        holder.setText(R.id.time, time);
        // A non-empty scancletime, which must be non-null, shows the order's date with the cancel
        // hh:mm. An empty one hides the line with INVISIBLE, which keeps its space in the layout.
        if (!"".equals(info.getScancletime())){
            holder.getView(R.id.cancel_time).setVisibility(View.VISIBLE);
            String ct = info.getScancletime().substring(0, 2) + ":" + info.getScancletime().substring(2, 4);
            String cTime = "撤单时间：" + str + " " + ct;
            holder.setText(R.id.cancel_time, cTime);
        }else {
            holder.getView(R.id.cancel_time).setVisibility(View.INVISIBLE);
        }
        // Numeric fields are turned into text by concatenating with "".
        holder.setText(R.id.name, info.getWareid()).setText(R.id.price, info.getPrice() + "").
                setText(R.id.entrust, info.getNum() + "").setText(R.id.cj_entrust, info.getContnum() + "");

        // The listener is replaced on every bind, so the captured final info is always the order
        // the row currently shows.
        holder.getView(R.id.cj_tp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelOrderInfo orderInfo = new CancelOrderInfo();
                // Needs a logged-in MyApplication.userInfo, whose token and member id identify the
                // trader. Unlike the condition cancel, no fdate is sent.
                UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
                orderInfo.setToken(userNanInfo.getToken());
                orderInfo.setTraderid(userNanInfo.getMember());
                orderInfo.setIpaddress(Utils.getLocalIpAddress());
                orderInfo.setSerialno(info.getSerialno());
                orderInfo.setWareid(info.getWareid());
                RequestUtils.getInstance().cancleOrder(orderInfo, new HttpSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        Log.e("cancleOrder", o.toString());
                        JSONObject jo = null;
                        try {
                            // The reply is serialized by Gson and reparsed with org.json to read
                            // its status and msg fields. A missing field throws JSONException,
                            // which is only printed.
                            jo = new JSONObject(new Gson().toJson(o));
                            // Any non-zero status sends empty message NEntrustFragment.REFRESH to the handler, so
                            // setHandler must have been called. Status 0 shows the server's msg as
                            // a toast.
                            if (jo.getInt("status") != 0) {
                                handler.sendEmptyMessage(NEntrustFragment.REFRESH);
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

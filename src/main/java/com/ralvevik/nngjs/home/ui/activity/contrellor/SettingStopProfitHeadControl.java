/*
 * Drives a screen for setting take-profit and stop-loss prices on one product, identified by code.
 * The constructor binds the views and starts two requests: the market list, which fills bean and
 * the allowed price band tall/low, and the position list, which fills the header through
 * setShowDate. The plus and minus buttons step the quantity and the two prices, keeping the prices
 * inside the band and relative to the current price. The confirm button sends the order. The
 * Handler passed in from the activity receives the REFRESH and RELOAD messages.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.NOrderInfo;
import com.ralvevik.nngjs.home.bean.PlaceAnOrderInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.nan.PositionListInfo;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.ui.activity.nan.SettingStopProfitAndLossActivity;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置止损止赢控制类
 */

public class SettingStopProfitHeadControl implements View.OnClickListener {

    /**
     * These views are assigned by ButterKnife.bind in the constructor. They are null before that
     * call and after the binder's unbind.
     */
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.end_point)
    TextView end_point;
    @Bind(R.id.rate)
    TextView rate;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.btn_close_out)
    TextView btn_close_out;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.num)
    EditText num;
    @Bind(R.id.price_subtract)
    ImageView price_subtract;
    @Bind(R.id.price_plus)
    ImageView price_plus;
    @Bind(R.id.num_subtract)
    ImageView num_subtract;
    @Bind(R.id.num_plus)
    ImageView num_plus;
    @Bind(R.id.price_loss_subtract)
    ImageView price_loss_subtract;
    @Bind(R.id.price_loss_plus)
    ImageView price_loss_plus;
    @Bind(R.id.price_loss)
    EditText price_loss;
    @Bind(R.id.option_num)
    TextView option_num;
    @Bind(R.id.option_price)
    TextView option_price;
    @Bind(R.id.option_price_b)
    TextView option_price_b;
    @Bind(R.id.loss_icon)
    ImageView loss_icon;
    @Bind(R.id.icon)
    ImageView icon;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Has to be set through setHandler before a successful position-list or order response
     * arrives, because both callbacks send messages on it without a null check.
     */
    private Handler handler;
    /**
     * Holds the positions from the latest successful position-list response. Each success clears
     * the list and fills it again.
     */
    private List<NOrderInfo> dateList;
    private List<ProductBriefInfoBean> productBriefInfoList;
    private Context context;
    /**
     * This product code is matched against ProductBriefInfoBean.getCode and NOrderInfo.getWareid,
     * and it is sent as the order's wareid.
     */
    private String code;

    /**
     * Stays null until the market list arrives and contains an entry whose code matches. The price
     * buttons and getName read it.
     */
    private ProductBriefInfoBean bean = null;
    /**
     * The price band computed in setProductListSelect. Both values stay 0 until then, so the upper
     * limit for take-profit and the lower limit for stop-loss are not in force before the market
     * list arrives.
     */
    private double tall = 0;
    private double low = 0;

    public SettingStopProfitHeadControl(Context context, View v, String code) {
        // Binding comes first because initListener and the request callbacks use the bound views.
        ButterKnife.bind(this,v);
        initListener();
        this.context = context;
        this.code = code;
        dateList = new ArrayList<>();
        productBriefInfoList = new ArrayList<>();
        // Both calls return at once. Their results arrive later in HttpSubscriber.onNext, so bean,
        // tall, low and dateList are still empty when the constructor finishes.
        getNanData();
        getPositionList();
    }

    /**
     * 各种点击监听器
     */
    private void initListener() {
        price_subtract.setOnClickListener(this);
        price_plus.setOnClickListener(this);
        num_subtract.setOnClickListener(this);
        num_plus.setOnClickListener(this);
        price_loss_subtract.setOnClickListener(this);
        price_loss_plus.setOnClickListener(this);
        btn_close_out.setOnClickListener(this);
    }

    public void setRefreshing(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 持仓列表数据
     */
    public void getPositionList() {
        // Without a logged-in user, or without the nested login info, no request is sent and the
        // screen keeps what it last showed.
        if (MyApplication.userInfo == null){
            return;
        }
        UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
        if(userNanInfo == null){
            return;
        }

        PositionListInfo info = new PositionListInfo();
        info.setTraderid(userNanInfo.getMember());
        info.setToken(userNanInfo.getToken());

        RequestUtils.getInstance().getPositionList(info, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);

                Log.e("getPositionList", o.toString());
                try {
                    // The response object is serialized back to JSON with Gson so it can be read
                    // with org.json.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));

                    if (jo.getInt("status") == 1) {
                        // Expects a body shaped like {"status":1,"msg":{"DATAS":[...]}}. Each
                        // array element is parsed by NOrderInfo.getInstance from its string form.
                        JSONArray ja = jo.getJSONObject("msg").getJSONArray("DATAS");
                        dateList.clear();
                        for (int i = 0; i < ja.length(); i++) {
                            NOrderInfo orderInfo = NOrderInfo.getInstance(ja.getString(i));
                            dateList.add(orderInfo);
                        }
                        setShowDate();

                        // Removing any pending REFRESH first keeps a single refresh queued, scheduled
                        // 30000 ms, or 30 s, after this response.
                        handler.removeMessages(SettingStopProfitAndLossActivity.REFRESH);
                        handler.sendEmptyMessageDelayed(SettingStopProfitAndLossActivity.REFRESH, 30000);
                    } else {
                        // When status is not 1, msg is read as a plain string and shown as the
                        // error text.
                        Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getNanData() {

        RequestUtils.getInstance().getMarketList(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("RequestService", o.toString());

                try {
                    // Parses the string form of the response directly. msg is expected to be an
                    // array of product entries.
                    JSONObject jo = new JSONObject(o.toString());
                    JSONArray ja = jo.getJSONArray("msg");
                    // Entries are appended without clearing the list. The constructor is the only
                    // caller of this method.
                    for (int i = 0; i < ja.length(); i++) {
                        ProductBriefInfoBean bean = ProductBriefInfoBean.getInstance(ja.getString(i));
                        productBriefInfoList.add(bean);
                    }
                    setProductListSelect();

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送止损止赢订单
     */
    private void sendStopLossProfitOrder() {
        if (MyApplication.userInfo == null){
            return;
        }
        UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
        if(userNanInfo == null){
            return;
        }

        // The order carries the trader id, token, product code and local IP, followed by the three
        // user-entered values checked below.
        PlaceAnOrderInfo info = new PlaceAnOrderInfo();
        info.setTraderid(userNanInfo.getMember());
        info.setToken(userNanInfo.getToken());
        info.setWareid(code);
        info.setIpaddress(Utils.getLocalIpAddress());

        // The fields are checked in order: quantity, then take-profit, then stop-loss. The first
        // empty one gets a toast and the focus, and no request is sent. Only an empty string is
        // rejected here; other text is passed through unchanged.
        if ("".equals(num.getText().toString())){
            Toast.makeText(context, "请输入数量", Toast.LENGTH_LONG).show();
            num.requestFocus();
            return;
        }else {
            info.setNum(num.getText().toString());
        }

        if ("".equals(price.getText().toString())){
            Toast.makeText(context, "请输入止盈价格", Toast.LENGTH_LONG).show();
            price.requestFocus();
            return;
        }else {
            info.setUpprice(price.getText().toString());
        }

        if ("".equals(price_loss.getText().toString())){
            Toast.makeText(context, "请输入止损价格", Toast.LENGTH_LONG).show();
            price_loss.requestFocus();
            return;
        }else {
            info.setDownprice(price_loss.getText().toString());
        }

        // This subscriber is built with the context, unlike the one used for the position list.
        RequestUtils.getInstance().sendStopLossProfitOrder(info, new HttpSubscriber(context) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);

                Log.e("sendStopLossProfit", o.toString());
                try {
                    JSONObject jo = new JSONObject(new Gson().toJson(o));

                    if (1 == (jo.getInt("status"))){
                        Toast.makeText(context, "设置成功", Toast.LENGTH_LONG).show();
                        // Message RELOAD is sent to handler only after the server returns status 1.
                        handler.sendEmptyMessage(SettingStopProfitAndLossActivity.RELOAD);
                    } else {

                        Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取首页商品列表中当前商品
     */
    private void setProductListSelect() {

        if (productBriefInfoList.size() == 0){
            return;
        }
        // The loop does not stop at the first match, so the last entry with a matching code wins.
        for (int i = 0; i < productBriefInfoList.size(); i++) {
            if (code.equals(productBriefInfoList.get(i).getCode())) {
                bean = productBriefInfoList.get(i);
            }
        }

        if (bean == null){
            return;
        }
        // The band is ycp ±7%, rounded half-up to two decimals. For example, ycp = 10.00 gives
        // 10.00 + 0.70 = 10.70 for tall and 10.00 − 0.70 = 9.30 for low.
        double ycp = bean.ycp;
        BigDecimal btall = new BigDecimal(ycp + (((7 * ycp) / 100)));
        BigDecimal blow = new BigDecimal(ycp - (((7 * ycp) / 100)));

        tall = btall.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        low = blow.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // The hints are formatted from the unrounded BigDecimals. With ycp = 10.00 both inputs
        // show the hint "9.30~10.70".
        price.setHint(String.format("%.2f", blow) + "~" + String.format("%.2f", btall));
        price_loss.setHint(String.format("%.2f", blow) + "~" + String.format("%.2f", btall));
    }

    /**
     * 返回当前商品名称
     * @return
     */
    public String getName(){
        // Only valid once setProductListSelect has found a matching product. Before that, bean is
        // null.
        return bean.getProductName();
    }

    /**
     * 显示持仓详情
     */
    private void setShowDate() {
        // As with products, the last position whose wareid matches code is the one displayed.
        if (dateList.size() == 0) {
            return;
        }

        NOrderInfo info = null;
        for (int i = 0; i < dateList.size(); i++) {
            if (code.equals(dateList.get(i).getWareid())) {
                info = dateList.get(i);
            }
        }

        if (info == null) {
            return;
        }

        // The buy and sell blocks are checked one after the other. If both counts are nonzero, the
        // sell block runs second and its text and colour replace the buy values.
        if (info.getGoodsnum() != 0) {
            // 买
            type.setText("买");
            type.setBackgroundColor(ContextCompat.getColor(context, R.color.kline_candle_red));

            String str = "持仓数量：" + info.getGoodsnum() + "手";
            option_num.setText(str);
            option_price_b.setText("保本价：" + info.getBavgprice());
            option_price.setText("持仓均价：" + info.getBavgprice());

        }
        if (info.getRhnumber() != 0) {
            //卖
            type.setText("卖");
            type.setBackgroundColor(ContextCompat.getColor(context, R.color.kline_candle_grad));

            String str = "持仓数量：" + info.getRhnumber() + "手";
            option_num.setText(str);
            option_price_b.setText("保本价：" + info.getSavgprice());
            option_price.setText("持仓均价：" + info.getSavgprice());
        }

        name.setText("[南]" + info.getSwarename());
        end_point.setText("" + info.getNewprice());
        rate.setText(info.getConsultflat() + "(" + info.getFlatscale() + "%)");

        setTextColor(info.getConsultflat(), end_point);
        setTextColor(info.getConsultflat(), rate);

        // Only the part after the full-width colon "：", the price itself, is coloured with
        // kline_candle_red. The label keeps its default colour.
        String t = "最新价：" + info.getNewprice();
        SpannableStringBuilder styletext = new SpannableStringBuilder(t);
        int startColor = t.indexOf("：") + 1;
        int endcolor = t.length();
        styletext.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.kline_candle_red)), startColor, endcolor, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_num.setText(styletext);
    }

    /**
     * 设置字体颜色，根据涨跌
     */
    public void setTextColor(double consultflat, TextView tv) {

        // Chooses the text colour from the sign of consultflat: kline_candle_red when above 0,
        // gray_969696 when exactly 0, and kline_candle_grad when below 0.
        int color = ContextCompat.getColor(context, R.color.kline_candle_grad);
        int color1 = ContextCompat.getColor(context, R.color.kline_candle_red);
        int color2 = ContextCompat.getColor(context, R.color.gray_969696);

        if (consultflat > 0) {
            tv.setTextColor(color1);
        } else if (consultflat == 0) {
            tv.setTextColor(color2);
        } else {
            tv.setTextColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_subtract://数量减
                // An empty quantity becomes "1" on either button. Otherwise the integer is stepped
                // by one. Integer.parseInt throws NumberFormatException if the text is not an
                // integer.
                if ("".equals(num.getText().toString())){
                    num.setText("1");
                }else {
                    int n = Integer.parseInt(num.getText().toString());
                    n--;
                    num.setText(n + "");
                }
                // Moves the cursor to the end of the new text.
                num.setSelection(num.getText().toString().length());
                break;
            case R.id.num_plus://数量加
                if ("".equals(num.getText().toString())){
                    num.setText("1");
                }else {
                    int n = Integer.parseInt(num.getText().toString());
                    n++;
                    num.setText(n + "");
                }
                num.setSelection(num.getText().toString().length());
                break;
            case R.id.price_subtract://止盈减
                if (bean == null){
                    return;
                }
                if ("".equals(price.getText().toString())){
                    // An empty take-profit field is first filled with the current price, to two
                    // decimals, instead of being stepped.
                    price.setText(String.format("%.2f", bean.getNowPrice()));
                }else{
                    double d = Double.parseDouble(price.getText().toString());
                    // Take-profit stepping down stops once the value is at or below the current
                    // price.
                    if (d <= bean.getNowPrice()){
                        return;
                    }
                    d = d - 0.01;
                    price.setText(String.format("%.2f", d));
                }

                // Marks the take-profit icon as selected whenever the price is filled or stepped.
                icon.setSelected(true);
                price.setSelection(price.getText().toString().length());
                break;
            case R.id.price_plus://止盈加
                if ("".equals(price.getText().toString())){
                    price.setText(String.format("%.2f", bean.getNowPrice()));
                }else{
                    double d = Double.parseDouble(price.getText().toString());
                    // Take-profit rises in 0.01 steps until it reaches tall. With tall = 10.70, a
                    // value of 10.69 becomes 10.70, and a further press returns without changing
                    // it.
                    if (d >= tall){
                        return;
                    }
                    d = d + 0.01;
                    price.setText(String.format("%.2f", d));
                }
                icon.setSelected(true);
                price.setSelection(price.getText().toString().length());
                break;
            case R.id.price_loss_subtract://止损减
                if ("".equals(price_loss.getText().toString())){
                    price_loss.setText(String.format("%.2f", bean.getNowPrice()));
                }else{
                    double d = Double.parseDouble(price_loss.getText().toString());
                    // Stop-loss falls in 0.01 steps until it reaches low. With low = 9.30, a value
                    // of 9.31 becomes 9.30, and a further press leaves it there.
                    if (d <= low){
                        return;
                    }
                    d = d - 0.01;
                    price_loss.setText(String.format("%.2f", d));
                }
                loss_icon.setSelected(true);
                price_loss.setSelection(price_loss.getText().toString().length());
                break;
            case R.id.price_loss_plus://止损加
                if ("".equals(price_loss.getText().toString())){
                    price_loss.setText(String.format("%.2f", bean.getNowPrice()));
                }else{
                    double d = Double.parseDouble(price_loss.getText().toString());
                    // Stop-loss rises only while it is below the current price, so it stays within
                    // low up to the current price.
                    if (d >= bean.getNowPrice()){
                        return;
                    }
                    d = d + 0.01;
                    price_loss.setText(String.format("%.2f", d));
                }
                loss_icon.setSelected(true);
                price_loss.setSelection(price_loss.getText().toString().length());
                break;
            case R.id.btn_close_out://确认
                // Sends the order. The validation inside may return early with a toast.
                sendStopLossProfitOrder();

                break;
            default:
                break;
        }
    }
}

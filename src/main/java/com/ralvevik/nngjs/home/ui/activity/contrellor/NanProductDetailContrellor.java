/*
 * Drives a product detail screen: getProductList fetches the market list, replaces dataList and,
 * unless stopped, schedules a refetch every 30 seconds through the handler. upDataChart then takes
 * the entry at currentID, fills the price header through showProductDetails and requests the chart
 * data matching chartType. currentID, dataList, currentBean and code are shared state, so
 * currentID must index into the freshly loaded list before upDataChart runs. The left and right
 * arrows step currentID and reload, unRegisterEventbus stops the polling, and showOrderDialog
 * either routes to a login screen or returns currentID to the caller with a buy or sell result
 * code.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.chart.DataParseMinutes;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.ui.activity.user.LoginExchangeActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceLoginActivity;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.http.RetrofitUtils;
import com.ralvevik.nngjs.util.TimeUtils;

import framework.L;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NanProductDetailContrellor extends IProductContrellor {
    private String code;
    /**
     * Index into dataList of the shown product; it is -1 until getProductList stores the requested
     * index.
     */
    private int currentID = -1;
    /**
     * Set by unRegisterEventbus so a response arriving later does not restart polling; every
     * getProductList call clears it again.
     */
    private boolean stopped;
    /**
     * Entry of dataList at currentID, reassigned in upDataChart; the header and the minutes
     * request read their prices from it.
     */
    private ProductBriefInfoBean currentBean;
    /**
     * Message id for the periodic refresh; at most one stays queued because each scheduling step
     * removes earlier ones first.
     */
    private final int UPDATE_MINUTES = 9999998;
    /**
     * Bound to the looper of the thread that builds the controller; each refresh message re-arms
     * itself 30 000 ms later before refetching, so polling goes on until unRegisterEventbus
     * removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case UPDATE_MINUTES://重新获取更新数据
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 30 * 1000);
                    getProductList(currentID);
                    break;
            }
        }
    };
    /**
     * Latest market list, replaced as a whole on each successful fetch; its size decides whether
     * the right arrow is enabled.
     */
    private List<ProductBriefInfoBean> dataList = new ArrayList<>();

    /**
     * The superclass supplies the views, and this subclass only sets the buy and sell labels.
     */
    public NanProductDetailContrellor(View v, Activity context) {
        super(v, context);
        tv_buy.setText("买入");
        tv_sell.setText("卖出");
    }

    @Override
    public void getProductList(int currentID) {
        loadingDialog.show();
        this.currentID = currentID;
        stopped = false;
        RequestUtils.getInstance().getMarketList(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                loadingDialog.dismiss();
                Log.e("RequestService", o.toString());
                try {
                    // The response's msg array holds one product per element, each read as a
                    // string and turned into a bean by ProductBriefInfoBean.getInstance.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    JSONArray ja = jsonObject.getJSONArray("msg");
                    List<ProductBriefInfoBean> list = new ArrayList<>();
                    ProductBriefInfoBean bean;
                    for (int i = 0; i < ja.length(); i++) {
                        bean = ProductBriefInfoBean.getInstance(ja.getString(i));
                        // When the old list had an entry at the same index with isShow set, the
                        // new bean's parsed isShow value is inverted.
                        if(dataList.size()>i&&dataList.get(i).isShow)bean.isShow=!bean.isShow;
                        list.add(bean);
                    }
                    // The new list is built aside and swapped in only after the whole array
                    // parsed, so a JSONException leaves the previous dataList untouched.
                    dataList.clear();
                    dataList.addAll(list);
                    // Removing first keeps a single pending refresh even when this fetch came from
                    // the handler, which has already queued one.
                    handler.removeMessages(UPDATE_MINUTES);
                    if (!stopped) handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 30 * 1000);
                    // upDataChart indexes dataList with currentID, so the stored index must fall
                    // within the new list.
                    upDataChart();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests minute data for code and parses it against currentBean's now price, so upDataChart
     * must have set currentBean first; the parse then feeds minutesHelper's data and its limit.
     */
    private void getMinSec() {
        String url = RetrofitUtils.getUrl + "kline?market=" + "CSRPME" + "&code=" + code;
        Log.e("goodsdetail", "url:" + url);
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    // Only a code of 200 updates the chart and dismisses the loading dialog.
                    if ("200".equals(jo.getString("code"))) {
                        JSONArray j = jo.getJSONArray("result");
                        L.e("分时数据:" + msg.toString());
                        if (jo.getInt("code") != 0) {
                            mMinutesParse.parseMinutes(j, currentBean.getNowPrice());
                            minutesHelper.setData2(mMinutesParse);
                            minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentBean.getNowPrice()));
                        }
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches five-day minute data; the first element's high is given to parseMinutes2 together
     * with 0.
     */
    private void getFiveDay() {
        String url = "http://v3.api.cavacn.com/api/app/" + "CSRPME" + "/" + "METALS" + "/" + code + "/kline?step=5dm";
        Log.e("goodsdetail", "url:" + url);
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    if (!jo.getString("code").equals("200")) {
                        Toast.makeText(context, "数据请求失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // result is read as a string and parsed again as an array; an empty array
                    // makes getJSONObject(0) throw, which ends in the catch.
                    JSONArray jsonArray = new JSONArray(jo.getString("result"));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    mFiveDayParse.parseMinutes2(jsonArray, jsonObject.getDouble("high"), 0);
                    fiveDayLine.setData(mFiveDayParse);
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Daily, weekly or monthly candles: type becomes the path segment and 30 entries are
     * requested; the dialog is dismissed for both the 200 and the failure case.
     */
    private void getKline(String type) {
        String url = RetrofitUtils.getUrl + type + "?market=" + "CSRPME" + "&code=" + code + "&num=" + 30;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    if (!jo.getString("code").equals("200")) {
                        Toast.makeText(context, "数据请求失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        mKlinePase.parseKLine2(jo);
                        klineHelper.setData(mKlinePase);
                    }
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Minute candles of the given step from 09:00 today: the current time is formatted by
     * TimeUtils.stampToDate2, " 09:00:00" is appended, and dateToStamp turns the result back into
     * the begin value.
     */
    private void getMinKline(String type) {
        try {
            String time = TimeUtils.stampToDate2(System.currentTimeMillis());
            long open = TimeUtils.dateToStamp(time + " 09:00:00");
            String url = "http://v3.api.cavacn.com/api/app/" + "CSRPME" + "/" + "METALS" + "/" + code + "/kline?step="+type+"&begin=" + open;
            NetUtil.sendGet(url, new NetResult() {
                @Override
                public void result(String msg) {
                    try {
                        JSONObject jo = new JSONObject(msg);
                        if (!jo.getString("code").equals("200")) {
                            Toast.makeText(context, "数据请求失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            mKlinePase.parseKLine3(jo);
                            klineHelper.setData(mKlinePase);
                        }
                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from currentBean, refreshing the arrow state first because it depends on
     * currentID and the dataList size.
     */
    public void showProductDetails() {
        setImageClick();
        title.setText(currentBean.getProductName());
        tvNowPrice.setText(String.valueOf(currentBean.getNowPrice()));

        // Change is measured against yesterday's close ycp. With ycp 0 the ratio and the amount
        // are taken as 0.
        double percentage = currentBean.ycp == 0 ? 0 : (currentBean.getNowPrice() - currentBean.ycp) / currentBean.ycp;
        BigDecimal zdf = new BigDecimal(100f * percentage);
        // The amount is nowPrice minus ycp. For example, now 105 and ycp 100 give 5.00% and
        // 105 - 100 = 5.00.
        double floatPrice = new BigDecimal(currentBean.ycp == 0 ? 0 : currentBean.getNowPrice() - currentBean.ycp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // A zero change counts as not rising, so it gets no plus sign and setPriceColor with
        // false; ycp 100 and now 100 show 0.0 and 0.0%.
        if(percentage<=0) {
            tvPriceChange.setText("" + floatPrice);
            tvPriceChangeRatio.setText(floatPercentage + "%");
            setPriceColor(tvPriceChange, false);
            setPriceColor(tvPriceChangeRatio, false);
            setPriceColor(tvNowPrice, false);
        }else{
            tvPriceChange.setText("+" + floatPrice);
            tvPriceChangeRatio.setText("+" + floatPercentage + "%");
            setPriceColor(tvPriceChange, true);
            setPriceColor(tvPriceChangeRatio, true);
            setPriceColor(tvNowPrice, true);
        }
        tvOpenPrice.setText(String.valueOf(currentBean.openPrice));
        tvYesterClosePrice.setText(String.valueOf(currentBean.ycp));
        tvHightPrice.setText(String.valueOf(currentBean.highestPrice));
        // A nonzero minutes low below 20000 is preferred for the low field; otherwise the bean's
        // lowestPrice is shown.
        if(mMinutesParse.getMinY()!=0&&mMinutesParse.getMinY()<20000){
            tvMinimumPrice.setText(""+mMinutesParse.getMinY());
        }else{
            tvMinimumPrice.setText(String.valueOf(currentBean.lowestPrice));
        }
        // Open, high and low are coloured by comparison with yrp, not with ycp.
        setPriceColor(tvOpenPrice, currentBean.openPrice > currentBean.yrp);
        setPriceColor(tvHightPrice, currentBean.highestPrice > currentBean.yrp);
        setPriceColor(tvMinimumPrice, currentBean.lowestPrice > currentBean.yrp);

    }

    /**
     * Disables the left arrow at index 0 and the right arrow at the last index of dataList,
     * enabling each one otherwise.
     */
    private void setImageClick() {
        if (currentID == 0) {
            product_left_img.setSelected(false);
            product_left_img.setClickable(false);
        } else {
            product_left_img.setSelected(true);
            product_left_img.setClickable(true);
        }

        if (currentID == dataList.size() - 1) {
            product_right_img.setSelected(false);
            product_right_img.setClickable(false);
        } else {
            product_right_img.setSelected(true);
            product_right_img.setClickable(true);
        }
    }

    @Override
    public void unRegisterEventbus() {
        stopped = true;
        handler.removeMessages(UPDATE_MINUTES);
    }

    @Override
    public void showOrderDialog(int bsFlag) {
        if (MyApplication.userInfo==null){
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, TerraceLoginActivity.class));
        } else if ("0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
            Toast.makeText(context, "请先开户再进行操作", Toast.LENGTH_LONG).show();
        }else if(MyApplication.userInfo.getCsrpmelogin()==null){
            Toast.makeText(context, "请先登录交易所", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginExchangeActivity.class);
            intent.putExtra("crruteId", 2);
            context.startActivity(intent);
        }else if(bsFlag==1){
            Intent intent = new Intent();
            intent.putExtra("currentID", currentID);
            context.setResult(0, intent);
            context.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("currentID", currentID);
            context.setResult(1, intent);
            context.finish();
        }
    }

    @Override
    public void setProductListSelect(int viewId) {
        switch (viewId) {
            case R.id.product_left_img:
                currentID--;
                break;
            case R.id.product_right_img:
                currentID++;
                break;
        }
        // The header prefers the minutes' low, so the previous product's minutes go.
        mMinutesParse = new DataParseMinutes();
        // The arrows match the new index before the reload completes.
        setImageClick();
        getProductList(currentID);
    }

    @Override
    public void onItemClick(View view, int i) {
        //列表item点击
    }

    @Override
    public void upDataChart() {
        currentBean = dataList.get(currentID);
        code = currentBean.codeStr;
        showProductDetails();
        switch (chartType) {
            case 0:
                //显示分时图
                getMinSec();
                break;
            case 1:
                //显示1分钟K线
                getMinKline("1m");
                break;
            case 2:
                //显示5分钟K线
                getMinKline("5m");
                break;
            case 3:
                //显示15分钟K线
                getMinKline("15m");
                break;
            case 4:
                //显示30分钟K线
                getMinKline("30m");
                break;
            case 7:
                //5日线
                getFiveDay();
                break;
            case 8:
                //显示日K线
                getKline("days");
                break;
            case 9:
                //显示周K线
                getKline("weeks");
                break;
            case 10:
                //显示月K线
                getKline("months");
                break;
        }
    }
}

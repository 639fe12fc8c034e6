/*
 * Runs a product detail page: it loads the product list, sorts it by id, then fetches the quote
 * for the product at index currentID and shows its price, change, open, close, high and low. It
 * then loads the chart that chartType selects. Market pushes and K-line touches arrive over
 * EventBus and patch the held quote or fill the detail strip; the order dialog uses trade info
 * fetched once on first use. getProductList must fill productInfolist before the index-based
 * methods run, and unRegisterEventbus stops the minute timer and the event delivery.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.qh.common.listener.Complete;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.landalio.bean.KLineBean;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.KlineTouchEvent;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.ProductBriefInfoEvent;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.LoginActivity;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.ProductTradeInfoResponse;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.util.ZipUtils;
import com.ralvevik.nngjs.view.OrderDialog;
import com.ralvevik.nngjs.view.Toast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailsContrellor extends IProductContrellor {
    //当前商品在列表中的位置
    public int currentID = -1;
    /**
     * Set by unRegisterEventbus and cleared by getProductList; upDataChart only starts the
     * one-minute refresh while it is false.
     */
    private boolean stopped;

    /**
     * Taken from productInfolist at currentID on each render and handed to the order dialog with
     * the quote.
     */
    private ProductInfo currentProductInfo;
    /**
     * Created on the first order request and then reused; market pushes call updateOrderInfo on it
     * so an open dialog follows the price.
     */
    private OrderDialog mOrderDialog;
    /**
     * Latest quote: replaced by each getPrudctMarketData reply and patched in place by pushes;
     * while it is null, pushes and order requests return early.
     */
    private ProductMarket currentProductMarket;
    //商品id
    private int id = -1;
    //productList
    private List<ProductInfo> productInfolist = new ArrayList<>();
    //商品交易信息列表
    private HashMap<Integer, ProductTradeInfo> productTradeMap = new HashMap<>();

    /**
     * Moving-average entries taken from klineHelper after each K-line load; refreshKLineData reads
     * them at the touched bar index.
     */
    private ArrayList<Entry> line5Entries;
    private ArrayList<Entry> line10Entries;
    private ArrayList<Entry> line30Entries;


    public ProductDetailsContrellor(View v, Activity context) {
        super(v, context);
        EventBus.getDefault().register(this);
    }

    /**
     * Renders with the quote still held, fixes the arrows, then fetches the quote for the new
     * index; the reply renders again with fresh data.
     */
    public void showProductDetails(int c) {
        currentID = c;
        showProductDetails();
        setImageClick();
        getPrudctMarketData();
    }

    /**
     * An empty list means nothing is loaded yet; past this check currentProductMarket must already
     * hold a quote.
     */
    public void showProductDetails(){
        if (productInfolist.size() == 0) {
            return;
        }
        //商品信息
        currentProductInfo = productInfolist.get(currentID);
        String name = currentProductInfo.getName();
        //商品实时信息
        double nowPrice = currentProductMarket.getN();
        double yrp = currentProductMarket.getYrp();
        double openPrice = currentProductMarket.getO();
        double ycp = currentProductMarket.getYcp();
        double highestPrice = currentProductMarket.getH();
        double lowestPrice = currentProductMarket.getL();
        //设置标题
        title.setText(name);
        //设置商品实时价格
        tvNowPrice.setText(String.valueOf(nowPrice));
        //设置商品涨跌
        double percentage = (nowPrice - yrp) / yrp;
        BigDecimal zdf = new BigDecimal(100 * percentage);
        double floatPrice = new BigDecimal(nowPrice - yrp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // A negative value already carries its minus sign, so only the rising branch adds "+";
        // zero change takes the falling color.
        if (percentage <= 0) {
            tvPriceChange.setText(floatPrice + "");
            tvPriceChangeRatio.setText(floatPercentage + "%");
            setPriceColor(tvPriceChange, false);
            setPriceColor(tvPriceChangeRatio, false);
            setPriceColor(tvNowPrice, false);
        } else {
            tvPriceChange.setText("+" + floatPrice);
            tvPriceChangeRatio.setText("+" + floatPercentage + "%");

            setPriceColor(tvPriceChange, true);
            setPriceColor(tvPriceChangeRatio, true);
            setPriceColor(tvNowPrice, true);
        }
        //设置商品交易信息
        tvOpenPrice.setText(String.valueOf(openPrice));
        tvYesterClosePrice.setText(String.valueOf(ycp));
        tvHightPrice.setText(String.valueOf(highestPrice));
        if (mMinutesParse.getMinY() != 0 && mMinutesParse.getMinY() < 20000) {
            tvMinimumPrice.setText("" + mMinutesParse.getMinY());
        } else {
            tvMinimumPrice.setText(String.valueOf(lowestPrice));
        }
        setPriceColor(tvOpenPrice, openPrice > yrp);
        setPriceColor(tvHightPrice, highestPrice > yrp);
        setPriceColor(tvMinimumPrice, (mMinutesParse.getMinY() != 0 && mMinutesParse.getMinY() < 20000 ? mMinutesParse.getMinY() : lowestPrice) > yrp);

        //构造eventBus事件，传递参数，与商品列表刷新价格
        // Only the product whose quote is held here (id) gets the price and change.
        List<ProductBriefInfoBean> productBriefInfoBeanList = new ArrayList<>();
        // Every product gets a bean with its name, but only the one matching id carries prices;
        // the others keep the bean's default values.
        for (ProductInfo p : productInfolist) {
            ProductBriefInfoBean productBriefInfoBean = new ProductBriefInfoBean();
            productBriefInfoBean.setProductName(p.getName());
            if (p.getId() == id) {
                productBriefInfoBean.setFloatPercentage(floatPercentage);
                productBriefInfoBean.setFloatPrice(floatPrice);
                productBriefInfoBean.setNowPrice(nowPrice);
            }
            productBriefInfoBeanList.add(productBriefInfoBean);
        }
        // Lets the product list refresh its price rows from this page's quote.
        EventBus.getDefault().post(new ProductBriefInfoEvent(productBriefInfoBeanList));
    }

    @Override
    public void setProductListSelect(int viewId) {
        // Any other view id leaves the index as it is but still refetches; staying in range
        // depends on setImageClick disabling the arrow at each end.
        switch (viewId) {
            case R.id.product_left_img:
                currentID--;
                break;
            case R.id.product_right_img:
                currentID++;
                break;
        }
        //设置箭头状态
        setImageClick();
        //获取商品实时行情
        getPrudctMarketData();
    }

    /**
     * 设置商品列表箭头点击状态
     */
    private void setImageClick() {
        // Index 0 disables the left arrow and the last index disables the right; with a single
        // product both are disabled.
        if (currentID == 0) {
            product_left_img.setSelected(false);
            product_left_img.setClickable(false);
        } else {
            product_left_img.setSelected(true);
            product_left_img.setClickable(true);
        }
        if (currentID == (productInfolist.size() - 1)) {
            product_right_img.setSelected(false);
            product_right_img.setClickable(false);
        } else {
            product_right_img.setSelected(true);
            product_right_img.setClickable(true);
        }
    }

    /**
     * 展示下单dialog
     * 交易信息尚未加载时，先获取所有的商品交易特征，包括手续费保证金等信息
     */
    @Override
    public void showOrderDialog(final int bsFlag) {
        // Without a logged-in account, the user is sent to the login page and no dialog is opened.
        if (MyApplication.account == null) {
            Toast.show(context, "请先登录", 0);
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // No quote has arrived yet, so the dialog would have no price to show.
        if (currentProductMarket == null) {
            return;
        }
        if (mOrderDialog == null){
            mOrderDialog = new OrderDialog(context);
        }
        //商品交易信息
        if (productTradeMap.size() > 0) {
            ProductTradeInfo tradeInfo = productTradeMap.get(id);
            if (tradeInfo != null) {
                mOrderDialog.setData(tradeInfo, currentProductMarket, currentProductInfo)
                        .setBsFlat(bsFlag)
                        .show();
            }
        } else {
            getAllProductTradeInfo(new Complete() {
                @Override
                public void complete() {
                    ProductTradeInfo tradeInfo = productTradeMap.get(id);
                    if (tradeInfo != null) {
                        mOrderDialog.setData(tradeInfo, currentProductMarket, currentProductInfo)
                                .setBsFlat(bsFlag)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * 监听推送事件，刷新当前商品的价格变动
     *
     * @param event 当前商品实时信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProductMarket(PushProductMarketEvent event) {
        // Pushes that arrive before the first quote has been fetched are dropped.
        if (currentProductMarket == null) {
            return;
        }
        // Only high, low, now, Cv and Hv are copied; open, yrp and ycp keep the values from the
        // last full fetch. The page re-renders even when this push has no entry for id.
        Map<Integer, ProductMarket> update = event.getProductMarketList();
        if (update.containsKey(id)) {
            ProductMarket updatePm = update.get(id);
            currentProductMarket.setH(updatePm.getH());
            currentProductMarket.setL(updatePm.getL());
            currentProductMarket.setN(updatePm.getN());
            currentProductMarket.setCv(updatePm.getCv());
            currentProductMarket.setHv(updatePm.getHv());
        }
        //刷详情
        showProductDetails();
        //刷交易
        if (mOrderDialog != null){
            mOrderDialog.updateOrderInfo();
        }
        //刷分时图
        if (!linechartMinutes.isEmpty()) {
            minutesHelper.setLimint(mMinutesParse.getNowPercent((float) currentProductMarket.getN()));
            mMinutesParse.refreshNowPrice(currentProductMarket.getN());
            linechartMinutes.invalidate();
        }
    }

    //刷新K线图指定数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshKLineData(KlineTouchEvent event) {
        // Every K-line chart's touch comes here: without K-lines of its own this page shows none.
        if (event.kLineBean == -1 || klineHelper.mData == null) {
            remake.setVisibility(View.GONE);
            Kremake.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            KLineBean kLineBean = klineHelper.mData.getDatas().get(event.kLineBean);
            int open, sStart, high, low, oStart, hStart, lStart, zStart, fl;
            //显示详情
            remake.setVisibility(View.VISIBLE);
            Kremake.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            //设置文字信息
            float percentage = (kLineBean.close - kLineBean.open) / kLineBean.open;
            double floatPercentage = new BigDecimal(100 * percentage).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String t = kLineBean.date + "开：" + kLineBean.open + "收：" + kLineBean.close + "高：" + kLineBean.high + "低：" + kLineBean.low + "涨跌：" + floatPercentage;
            // getColor(true) gives red, so each value is colored by how it compares with the close
            // and the change by its sign.
            open = getColor(kLineBean.open > kLineBean.close);
            high = getColor(kLineBean.high > kLineBean.close);
            low = getColor(kLineBean.low > kLineBean.close);
            fl = getColor(floatPercentage > 0);
            // Each span starts after its label (2 characters, or 3 for the change label) and ends
            // where the next label starts, so only the numbers are colored.
            oStart = t.indexOf("开：") + 2;
            sStart = t.indexOf("收：");
            hStart = t.indexOf("高：");
            lStart = t.indexOf("低：");
            zStart = t.indexOf("涨跌：");

            SpannableStringBuilder tSsb = new SpannableStringBuilder(t);
            tSsb.setSpan(new ForegroundColorSpan(open), oStart, sStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tSsb.setSpan(new ForegroundColorSpan(high), hStart + 2, lStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tSsb.setSpan(new ForegroundColorSpan(low), lStart + 2, zStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tSsb.setSpan(new ForegroundColorSpan(fl), zStart + 3, t.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            remake.setText(tSsb);
            int k5Index, k10Index, k30Index;
            // The average lists can be shorter than the bar list, so the index is clamped to each
            // list's last entry: index 110 on a list of 100 reads entry 99.
            k5Index = (event.kLineBean < line5Entries.size() ? event.kLineBean : (line5Entries.size() - 1));
            k10Index = (event.kLineBean < line10Entries.size() ? event.kLineBean : (line10Entries.size() - 1));
            k30Index = (event.kLineBean < line30Entries.size() ? event.kLineBean : (line30Entries.size() - 1));
            String remakeKline = "MA5:" + line5Entries.get(k5Index).getVal() + "，MA10:" + line10Entries.get(k10Index).getVal() + "，MA30:" + line30Entries.get(k30Index).getVal();
            // Offsets 4 and 5 skip the "MA5:" and "MA10:"/"MA30:" labels so only the values take
            // the line colors.
            int start1 = remakeKline.indexOf("MA5:") + 4;
            int start2 = remakeKline.indexOf("MA10:");
            int start3 = remakeKline.indexOf("MA30:");
            SpannableStringBuilder ssb = new SpannableStringBuilder(remakeKline);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.kline_5min)), start1, start2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.kline_10min)), start2 + 5, start3,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.kline_30min)), start3 + 5, remakeKline.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            Kremake.setText(ssb);
        }
    }

    /**
     * Red for true and green for false; it is used only for the K-line detail strip.
     */
    private int getColor(boolean b) {
        return b ? ContextCompat.getColor(context, R.color.red_galaxy) : ContextCompat.getColor(context, R.color.green_galaxy);
    }

    /**
     * 获取所有商品列表
     */
    @Override
    public void getProductList(int currentID) {
        // Stores the start index and clears stopped before the request; the reply uses the index
        // to pick the first quote.
        this.currentID = currentID;
        stopped = false;
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getAllProductParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                //解析商品列表

                String bd = new String(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                JSONObject object = new JSONObject(bd);
                JSONArray ct = object.getJSONArray("ct");
                for (int i = 0; i < ct.length(); i++) {
                    JSONObject jsonObject = ct.getJSONObject(i);
                    ProductInfo productInfo = new Gson().fromJson(jsonObject.toString(), ProductInfo.class);
                    Log.e("TAG", productInfo.toString());
                    productInfolist.add(productInfo);
                }
                // Sorting by ascending id gives currentID a fixed order; the quote fetch and the
                // arrow states both depend on the list being filled first.
                Collections.sort(productInfolist, new Comparator<ProductInfo>() {
                    @Override
                    public int compare(ProductInfo arg0, ProductInfo arg1) {
                        return arg0.getId() < arg1.getId() ? -1 : (arg0.getId() > arg1.getId() ? 1 : 0);
                    }
                });
                getPrudctMarketData();
                setImageClick();

            }

            @Override
            public void result(JSONObject result) throws Exception {
                Log.e("getProductList", result.toString());
            }

            @Override
            public void onError() {

            }

            @Override
            public void failed(String msg) {
                Log.e("getProductList", msg);
            }
        });
    }

    /**
     * 获取商品实时行情
     */
    private void getPrudctMarketData() {
        // Needs a non-empty list and currentID in range; the resolved id then keys the quote,
        // push, chart and trade lookups.
        id = productInfolist.get(currentID).getId();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getProductMarket(id), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                //商品行情解析
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject object = new JSONObject(new String(bds));
                JSONArray qn = object.getJSONArray("qn");
                // Each entry in "qn" replaces the held quote, so the last one wins; rendering and
                // the chart load follow the parse.
                for (int i = 0; i < qn.length(); i++) {
                    JSONObject jsonObject = qn.getJSONObject(i);
                    currentProductMarket = new Gson().fromJson(jsonObject.toString(), ProductMarket.class);
                    Log.i("getPrudctMarketData", "商品详情页-" + currentProductMarket.toString());
                }
                showProductDetails();
                upDataChart();
            }

            @Override
            public void failed(String msg) {
                Log.e("getPrudctMarketData", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getKline(String klineType) {
        // Asks for 120 bars of the given type for the current product, with the current time from
        // getCurrentTime.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getKlineMarketParams(id, klineType, getCurrentTime(), 120, "N"), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // An empty "bd" skips the update, so the chart keeps its earlier data.
                if (!"".equals(result.getString("bd"))) {
                    String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                    Log.e("getKline", "bd=" + bd_str);
                    mKlinePase.pareData(bd_str, 0);
                    klineHelper.setData(mKlinePase);
                    //获取均线Entries
                    if (line5Entries != null){
                        line5Entries.clear();
                    }
                    if (line10Entries != null){
                        line10Entries.clear();
                    }
                    if (line30Entries != null){
                        line30Entries.clear();
                    }
                    line5Entries = klineHelper.getLine5Entries();
                    line10Entries = klineHelper.getLine10Entries();
                    line30Entries = klineHelper.getLine30Entries();
                }
            }

            @Override
            public void failed(String msg) {
                Log.e("getKline", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    //分时
    private void getMinutesData() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getMinutesParams(id), new JSONDataResult() {

            @Override
            public void success(JSONObject result) throws Exception {
                // The reply is decrypted and then gunzipped; parsing also needs the current price,
                // so it is skipped while no quote is held.
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                Log.e("success", "bd_str === " + bd_str);
                if (currentProductMarket != null){
                    boolean b = mMinutesParse.pareData(bd_str, currentProductMarket.getN());
                    // A false parse result means the reply had no usable points, and the user gets
                    // a no-data toast.
                    if (b) {
                        minutesHelper.setData(mMinutesParse);
                        minutesHelper.setLimint(mMinutesParse.getNowPercent((float)currentProductMarket.getN()));
                    } else {
                        Toast.show(context, "暂时没有数据", 0);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                // Either of the two session-loss messages posts a LogoutEvent; every failure still
                // logs and shows the no-data toast.
                if ("账号在别处登录，请重新登录".equals(msg) || "登录超时，请重新登录".equals(msg) ) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Log.e("getMinutesData", msg);
                Toast.show(context, "暂时没有数据", 0);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getFiveDayMinutes() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFiveDayMinutesParams(id, 4), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                String bd_str = ZipUtils.gunzip(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY));
                // The five-day chart is parsed against yesterday's close from the held quote.
                mFiveDayParse.pareData(bd_str, currentProductMarket.getYcp());
                fiveDayLine.setData(mFiveDayParse);
            }

            @Override
            public void failed(String msg) {
                Log.e("getFiveDayMinutes", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取所有的商品特征
     */
    private void getAllProductTradeInfo(Complete... completes) {

        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getAllProductTradeInfoParams(), new JSONDataResult() {

            @Override
            public void success(JSONObject result) throws Exception {
                //解析交易信息
                Gson gson = new Gson();
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                LogUtil.error("getAllProductTradeInfo", "bd:" + bd);
                // The same decrypted text is parsed twice: once as a JSONObject for the log and
                // once by Gson into the response whose "ct" list is used.
                ProductTradeInfoResponse response = gson.fromJson(new String(bds), ProductTradeInfoResponse.class);
                LogUtil.error("getAllProductTradeInfo", "produce name:" + response.ct.get(0).gpname);
                List<ProductTradeInfo> list = response.ct;
                //解析后的数据放在productTradeMap里
                for (int k = 0; k < list.size(); k++) {
                    productTradeMap.put(list.get(k).id, list.get(k));
                }
                if (completes.length > 0) {
                    completes[0].complete();
                }
            }

            @Override
            public void failed(String msg) {
                // Session-loss messages post a LogoutEvent; every failure message is shown raw in
                // a toast.
                if ("账号在别处登录，请重新登录".equals(msg) || "登录超时，请重新登录".equals(msg) ) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
                LogUtil.error("getAllProductTradeInfo", "failed result:" + msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void upDataChart() {
        // Each chart load resets the menu selection to the first item.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).checked = i == 0;
        }
        // Case 0 loads the minute chart and starts its timer, case 7 the five-day chart, and the
        // rest each load K-lines of one type; any other value loads nothing.
        switch (chartType) {
            case 0:
                // Pending refreshes are removed before a new one is queued, so repeated loads
                // never stack timers.
                mHandler.removeMessages(UPDATE_MINUTES);
                if (!stopped) mHandler.sendEmptyMessageDelayed(UPDATE_MINUTES, 1000*60);
                getMinutesData();
                break;
            case 1:
                getKline("M");
                break;
            case 2:
                getKline("M5");
                break;
            case 3:
                getKline("Q");
                break;
            case 4:
                getKline("M30");
                break;
            case 5:
                getKline("H");
                break;
            case 6:
                getKline("H4");
                break;
            case 7:
                getFiveDayMinutes();
                break;
            case 8:
                getKline("d");
                break;
            case 9:
                getKline("w");
                break;
            case 10:
                getKline("m");
                break;


        }
    }

    //刷新分时和k线图指定的菜单数据
    @Override
    public void onItemClick(View view, int i) {
        // Passes the tapped index to the K-line helper and marks only that menu item as checked.
        klineHelper.updateView(i);
        for (int j = 0; j < adapter.getData().size(); j++) {
            adapter.getData().get(j).checked = j == i;
        }
        adapter.notifyDataSetChanged();
    }

    public Context getContext(){
        return context;
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" for the K-line request.
     */
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    @Override
    public void unRegisterEventbus() {
        // Sets stopped, stops event delivery and drops the queued minute refresh; the controller
        // is not re-registered afterwards.
        stopped = true;
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(UPDATE_MINUTES);
    }

    /**
     * The message code that tags the minute-chart refresh in mHandler.
     */
    private final int UPDATE_MINUTES = 9999998;
    // 分时定时刷新
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MINUTES:
                    mHandler.removeMessages(UPDATE_MINUTES);
                    getMinutesData();
                    mHandler.sendEmptyMessageDelayed(UPDATE_MINUTES,1000*60);
                    break;
            }
        }
    };
}

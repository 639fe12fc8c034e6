/*
 * Shows one of three market lists in a single ListView and switches between them: the products of
 * 黄河金三角, the 南交所 list and a personal watchlist. onCreateView builds the view once, then loads the
 * product catalogue, which chains into a price request that fills the route-0 rows; EventBus
 * pushes later refresh those prices. Routes 1 and 2 are polled instead: a Handler reschedules
 * itself every 10 seconds and refetches whichever route crruteId names, and the same Handler
 * applies the ITEM route choices. A first tap on a row expands it, and a second tap opens its
 * detail screen.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.dialog.SearchMarketDialog;
import com.ralvevik.nngjs.event.ProductBriefInfoEvent;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.OptionMarketDetailActivity;
import com.ralvevik.nngjs.home.ui.activity.OptionalMarketEditActivity;
import com.ralvevik.nngjs.home.ui.activity.ProductDetailsActivity;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceLoginActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.MarketInformationAdapter;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情信息
 */
public class MarketInformationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These fields are filled by the ViewBinder when ButterKnife.bind runs in onCreateView, so
     * every id must exist in the inflated layout.
     */
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll_designation)
    LinearLayout ll_designation;
    @Bind(R.id.ll_price)
    LinearLayout ll_price;
    @Bind(R.id.ll_change)
    LinearLayout ll_change;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.im_designation)
    ImageView im_designation;
    @Bind(R.id.im_price)
    ImageView im_price;
    @Bind(R.id.im_change)
    ImageView im_change;
    @Bind(R.id.massage)
    TextView massage;
    /**
     * Message code for a route switch; the Handler expects msg.obj to hold the Integer route 0, 1
     * or 2.
     */
    public static final int ITEM = 9999;
    /**
     * Message code for the 10-second poll; senders usually call removeMessages first so that polls
     * do not stack up.
     */
    private final int UPDATE_MINUTES = 9999998;
    private MarketInformationAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Latest price snapshots for the route-0 products, sorted by id after each full fetch and
     * patched in place by pushes.
     */
    private List<ProductMarket> productMarketList;
    /**
     * Route-0 rows; the beans are reused across refreshes so that their expansion flags survive.
     */
    private List<ProductBriefInfoBean> productList;
    /**
     * Product catalogue keyed by product id; a market's id joins its prices to a product name.
     */
    private HashMap<Integer, ProductInfo> productInfoList = new HashMap<>();
    /**
     * Root view kept when the view is recreated, so setup runs only once per fragment instance.
     */
    private View baseV;
    private ProductInfo currentProductInfo;
    private ProductMarket currentProductMarket;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing baseV also avoids a second EventBus.register call, which EventBus rejects for a
        // subscriber that is already registered.
        if (baseV == null) {
            baseV = inflater.inflate(R.layout.frament_market_information, null);
            ButterKnife.bind(this, baseV);
            EventBus.getDefault().register(this);
            productMarketList = new ArrayList<>();
            productList = new ArrayList<>();
            // dataList is created only here, so the Handler and click paths that read it depend on
            // onCreateView having run.
            dataList = new ArrayList<>();
            initListener();
            // initData must follow ButterKnife.bind because it writes to titleName and listview.
            initData();
        }
        return baseV;
    }

    private void initListener() {
        baseV.findViewById(R.id.show_dialog).setOnClickListener(this);
        baseV.findViewById(R.id.massage).setOnClickListener(this);
        baseV.findViewById(R.id.ll_designation).setOnClickListener(this);
        baseV.findViewById(R.id.ll_price).setOnClickListener(this);
        baseV.findViewById(R.id.ll_change).setOnClickListener(this);
    }

    /**
     * Order matters: loadingDialog, the adapter and searchMarketDialog must exist before the
     * requests start, because the callbacks dismiss the dialog, fill the adapter and pass the
     * option count to searchMarketDialog.
     */
    private void initData() {
        titleName.setText("黄河金三角");
        loadingDialog = new LoadingDialog(getContext());
        adapter = new MarketInformationAdapter(getContext());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        showSearchDialog();
        // getProductList chains into getPrudctMarketData, so route-0 prices arrive only after the
        // catalogue has loaded.
        getProductList();
        getOptionList();
    }

    /**
     * Index into the id-sorted productMarketList that picks currentProductMarket; nothing here
     * changes it, so the market with the lowest id is chosen.
     */
    private int checked = 0;

    /**
     * Rebuilds the route-0 rows from productMarketList and productInfoList, and posts a summary
     * list over EventBus for the product detail page. It needs currentProductMarket, so it runs
     * only after a market fetch.
     */
    private void initProductListData() {

        //计算涨跌幅，，公式 = (最新价格 - 原开盘价格) / 原开盘价格 * 100，原开盘价格为0时用昨收价格
        double basePrice = currentProductMarket.getYrp() == 0 ? currentProductMarket.getYcp() : currentProductMarket.getYrp();
        // Example: yrp 0, ycp 50.00 and N 51.00 give a base of 50 and a percentage of 0.02, so zdf
        // is 2 and zdj is 1, each then rounded half-up to two decimals.
        double percentage = (currentProductMarket.getN() - basePrice) / basePrice;
        BigDecimal zdf = new BigDecimal(100 * percentage);
        //计算涨跌额
        //涨跌额 = 当前价格 - 原开盘价格（原开盘价格为0时用昨收价格）
        BigDecimal zdj = new BigDecimal(currentProductMarket.getN() - basePrice);
        double floatPrice = zdj.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        //涨跌百分比保留两位小数
        double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        List<ProductBriefInfoBean> productBriefInfoBeanList = new ArrayList<>();
        // Every summary bean gets the change and price of currentProductMarket, and only the
        // product name differs between beans; their order follows HashMap iteration, not product
        // id.
        for (ProductInfo p : productInfoList.values()) {
            ProductBriefInfoBean productBriefInfoBean = new ProductBriefInfoBean();
            productBriefInfoBean.setProductName(p.getName());
            productBriefInfoBean.setFloatPercentage(floatPercentage);
            productBriefInfoBean.setFloatPrice(floatPrice);
            productBriefInfoBean.setNowPrice(currentProductMarket.getN());
            productBriefInfoBeanList.add(productBriefInfoBean);
        }
        EventBus.getDefault().post(new ProductBriefInfoEvent(productBriefInfoBeanList));//商品详情页发送消息

        // The list holds the first three products (the drawer's "黄河金三角(3)"); later ones would read past it.
        for (int i = 0; i < productMarketList.size() && i < 3; i++) {
            // Markets are matched to rows by position in the id-sorted list, so row i describes
            // the market with the i-th lowest id.
            ProductMarket market = productMarketList.get(i);
            ProductBriefInfoBean infoBean = null;
            // Existing rows are updated in place, which keeps their isShow flag; a fresh bean is
            // made only when the list is shorter, and it is appended at the end of the loop body.
            if (i >= productList.size()) {
                infoBean = new ProductBriefInfoBean();
            } else {
                infoBean = productList.get(i);
            }
            // The market's id must be present in productInfoList, because info is used below
            // without a null check.
            ProductInfo info = productInfoList.get(market.getId());
            // Only these exact full names map to short codes; any other name leaves the bean's
            // code unchanged.
            if ("AG40银制品".equals(info.getName())) {
                infoBean.setCode("AG40");
            }
            if ("AG200银制品".equals(info.getName())) {
                infoBean.setCode("AG200");
            }
            if ("AG3000银制品".equals(info.getName())) {
                infoBean.setCode("AG3000");
            }
            infoBean.id = market.getId();
            infoBean.yrp = market.getYrp();
            infoBean.openPrice = market.getO();
            infoBean.ycp = market.getYcp();
            infoBean.highestPrice = market.getH();
            infoBean.lowestPrice = market.getL();
            // Volume is narrowed to an int by the cast.
            infoBean.volume = (int) market.getV();
            infoBean.setProductName(info.getName());
            // The same base rule as above, applied per market: yrp when it is non-zero, otherwise
            // ycp.
            double marketBase = market.getYrp() == 0 ? market.getYcp() : market.getYrp();
            double pct = (market.getN() - marketBase) / marketBase;
            infoBean.setFloatPercentage(new BigDecimal(100 * pct).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            infoBean.setFloatPrice(new BigDecimal(market.getN() - marketBase).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            infoBean.setNowPrice(market.getN());
            if (i >= productList.size()) {
                productList.add(infoBean);
            }
        }
        adapter.setList(productList, crruteId);
    }

    /**
     * Watchlist rows (route 2), filled by getOptionList.
     */
    private List<ProductBriefInfoBean> date = new ArrayList<>();

    /**
     * Fetches the watchlist for the logged-in user's phone number, or with an empty number when
     * nobody is logged in, and merges two arrays into date. Success always restarts the 10-second
     * poll; an error restarts it only while route 2 is shown.
     */
    private void getOptionList() {
        String moblie = "";
        if (MyApplication.userInfo != null) { //如果登录
            moblie = MyApplication.userInfo.getUser().getTelphone();
            // Only the logged-in path clears date before the request, so in that case the isShow
            // carry-over below has no old rows to copy from.
            date.clear(); //登录的情况各种清空数据
        }
        NetUtil.sendPost("https://203.0.113.204/apiCall2_0", YellowApi.getOptionDetailList(moblie), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {

                Log.e("getOOptionList", result.toString());

                loadingDialog.dismiss();
                // Response shape: yj.jxj is an array of beans parsed with Gson and tagged type 0.
                // yj.hh is re-serialized and re-parsed to reach its values array, and each of
                // those entries is built by ProductBriefInfoBean.getInstance and tagged type 1.
                JSONObject jo = result.getJSONObject("yj");
                JSONArray jxj = jo.getJSONArray("jxj");
                JSONArray ja = new JSONObject(new Gson().toJson(jo.get("hh"))).getJSONArray("values");

                List<ProductBriefInfoBean> sdate = new ArrayList<>();
                for (int i = 0; i < jxj.length(); i++) {
                    ProductBriefInfoBean info = new Gson().fromJson(jxj.getString(i), ProductBriefInfoBean.class);
                    info.type = 0; //区分期货金供
                    sdate.add(info);
                }
                for (int i = 0; i < ja.length(); i++) {
                    ProductBriefInfoBean info = ProductBriefInfoBean.getInstance(ja.getString(i));
                    info.type = 1; //区分期货金供
                    sdate.add(info);
                }
                // Rows are sorted by orderId, highest first: orderIds 3, 7, 5 become 7, 5, 3.
                // Equal ids keep their order because Collections.sort is stable.
                Collections.sort(sdate, new Comparator<ProductBriefInfoBean>() {
                    @Override
                    public int compare(ProductBriefInfoBean arg0, ProductBriefInfoBean arg1) {
                        return arg0.orderId > arg1.orderId ? -1 : (arg0.orderId < arg1.orderId ? 1 : 0);
                    }
                });
                // Keeps the expanded row at the same index across refreshes: if the old row at
                // position i was expanded, the new bean's isShow is inverted, which turns a parsed
                // false into true.
                for (int i = 0; i < sdate.size(); i++) {
                    ProductBriefInfoBean bean = sdate.get(i);
                    if (i < date.size() && date.get(i).isShow) {
                        bean.isShow = !bean.isShow;
                    }
                }
                date.clear();
                date.addAll(sdate);
                // date is always refreshed, but it is handed to the adapter only while the
                // watchlist is on screen.
                if (crruteId == 2) {
                    adapter.setList(date, crruteId);
                }

                handler.removeMessages(UPDATE_MINUTES);
                handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 10000);

                // Passes the watchlist size to the search dialog, which initData created before
                // this request.
                searchMarketDialog.setOptionNum(date.size());
                loadingDialog.dismiss();
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                if (crruteId == 2) {
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 10000);
                }
            }

            @Override
            public void failed(String msg) {
                loadingDialog.dismiss();
                if (crruteId == 2) {
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 10000);
                }
            }
        });
    }

    /**
     * Receives price pushes on the main thread; they are ignored until the catalogue has loaded
     * and set currentProductInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProductMarket(PushProductMarketEvent event) {
        if (currentProductInfo != null) {
            // Pushes are keyed by product id, and markets missing from the map keep their old
            // values. Only high, low, now, Cv and Hv are copied; open and previous prices stay
            // from the last full fetch.
            Map<Integer, ProductMarket> update = event.getProductMarketList();
            for (int i = 0; i < productMarketList.size(); i++) {
                ProductMarket updatePm = update.get(productMarketList.get(i).getId());
                if (updatePm == null) {
                    continue;
                }
                productMarketList.get(i).setH(updatePm.getH());
                productMarketList.get(i).setL(updatePm.getL());
                productMarketList.get(i).setN(updatePm.getN());//现价
                productMarketList.get(i).setCv(updatePm.getCv());
                productMarketList.get(i).setHv(updatePm.getHv());
            }
            // Rows are rebuilt only while route 0 is on screen; the patched prices stay in
            // productMarketList for the next rebuild.
            if (crruteId == 0)
                initProductListData();
        }
    }

    /**
     * Loads the product catalogue: the bd field is decrypted with the session key and its ct array
     * is parsed into ProductInfo objects. The price request follows only on success, and nothing
     * in this class retries a failure.
     */
    public void getProductList() {
        NetUtil.sendPost("https://203.0.113.206/apiCall", YellowApi.getAllProductParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bytes = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONArray ct = new JSONObject(new String(bytes)).getJSONArray("ct");
                for (int i = 0; i < ct.length(); i++) {
                    JSONObject jsonObject = ct.getJSONObject(i);
                    ProductInfo productInfo = new Gson().fromJson(jsonObject.toString(), ProductInfo.class);
                    // The first catalogue entry becomes currentProductInfo, which also lets
                    // updateProductMarket start applying pushes.
                    if (i == 0) {
                        currentProductInfo = productInfo;
                    }
                    Log.e("TAG", productInfo.toString());
                    // A repeated id replaces the earlier entry in the map.
                    productInfoList.put(productInfo.getId(), productInfo);
                }
                getPrudctMarketData();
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
     * Fetches price snapshots for all products, decrypting bd the same way and reading its qn
     * array, then rebuilds the route-0 rows.
     */
    public void getPrudctMarketData() {
        NetUtil.sendPost("https://203.0.113.206/apiCall", YellowApi.getProductMarket(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONArray qn = new JSONObject(new String(bds)).getJSONArray("qn");
                // Clearing happens only after the qn array has been read, so a response without
                // that array leaves the old snapshots in place.
                productMarketList.clear();
                for (int i = 0; i < qn.length(); i++) {
                    JSONObject jsonObject = qn.getJSONObject(i);
                    ProductMarket productMarket = new Gson().fromJson(jsonObject.toString(), ProductMarket.class);
                    Log.i("getPrudctMarketData", "商品详情页-" + productMarket.toString());
                    productMarketList.add(productMarket);
                }
                // Sorts ascending by id, so ids 3, 1, 2 become 1, 2, 3; this is the row order
                // initProductListData relies on.
                Collections.sort(productMarketList, new Comparator<ProductMarket>() {
                    @Override
                    public int compare(ProductMarket arg0, ProductMarket arg1) {
                        return arg0.getId() < arg1.getId() ? -1 : (arg0.getId() > arg1.getId() ? 1 : 0);
                    }
                });
                // With an empty qn array there is no element at index checked, so get throws here
                // and no rows are built.
                currentProductMarket = productMarketList.get(checked);
                initProductListData();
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

    private int crruteId = 0;       //当前显示的行情 0=黄河金三角 1=南交所 2=自选行情

    /**
     * Loads the 南交所 list. routeId is applied to crruteId only when the data arrives, so the
     * previous route stays active while the request runs.
     */
    private void getNanData(final int routeId) {
        RequestUtils.getInstance().getMarketList(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                loadingDialog.dismiss();
                titleName.setText("南交所");
                crruteId = routeId;
                Log.e("RequestService", o.toString());
                try {
                    JSONArray ja = new JSONObject(o.toString()).getJSONArray("msg");
                    List<ProductBriefInfoBean> list = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        ProductBriefInfoBean bean = ProductBriefInfoBean.getInstance(ja.getString(i));
                        // Uses the same expansion carry-over as getOptionList: a row expanded
                        // before the refresh stays expanded at its index.
                        if (i < dataList.size() && dataList.get(i).isShow) {
                            bean.isShow = !bean.isShow;
                        }
                        list.add(bean);
                    }
                    dataList.clear();
                    dataList.addAll(list);
                    adapter.setList(dataList, crruteId);
                    // Each successful load restarts the 10-second poll, which calls this method
                    // again while route 1 is shown.
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 10000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog is built with the Handler, which is where ITEM route choices are handled.
     */
    private void showSearchDialog() {
        searchMarketDialog = new SearchMarketDialog(getActivity(), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_dialog:
                searchMarketDialog.show();
                break;
            case R.id.massage:
                // The watchlist editor needs a logged-in user; without one, the login screen opens
                // instead.
                if (MyApplication.userInfo == null) {
                    startActivity(new Intent(getActivity(), TerraceLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OptionalMarketEditActivity.class));
                }
                break;
        }
    }

    private SearchMarketDialog searchMarketDialog;

    /**
     * Uses the Looper of the thread that creates the fragment, so the view updates below run on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ITEM://切换行情类型
                    searchMarketDialog.dismiss();
                    // The cast expects an Integer in obj; any value other than 0, 1 or 2 only
                    // dismisses the dialog.
                    switch ((int) msg.obj) {
                        case 0:
                            crruteId = 0;
                            massage.setVisibility(View.GONE);
                            // Route 0 stops polling because its prices come from EventBus pushes.
                            handler.removeMessages(UPDATE_MINUTES);
                            adapter.setList(productList, crruteId);
                            titleName.setText("黄河金三角");
                            break;
                        case 1:
                            massage.setVisibility(View.GONE);
                            // Route 1 reuses a list that is already loaded and restarts polling;
                            // if nothing is loaded yet it fetches first, and crruteId changes when
                            // the data arrives.
                            if (dataList.size() > 0) {
                                crruteId = 1;
                                adapter.setList(dataList, crruteId);
                                titleName.setText("南交所");
                                handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 10000);
                            } else {
                                getNanData(1);
                                loadingDialog.show();
                            }
                            break;
                        case 2:
                            crruteId = 2;
                            massage.setVisibility(View.VISIBLE);
                            titleName.setText("自选行情");
                            // Route 2 always refetches, and its success callback restarts polling.
                            getOptionList();
                            loadingDialog.show();
                            break;
                    }
                    break;
                case UPDATE_MINUTES:
                    // Rescheduling before the fetch keeps polling alive even when a fetch fails;
                    // under route 0 the message only reschedules itself and fetches nothing.
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 10000);
                    if (crruteId == 1) {
                        getNanData(1);
                    } else if (crruteId == 2) {
                        getOptionList();
                    }
                    break;
            }
        }
    };

    /**
     * 南交所 rows (route 1), replaced as a whole by getNanData.
     */
    private List<ProductBriefInfoBean> dataList;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the one-time register in onCreateView, and removing pending
        // polls stops further fetches.
        EventBus.getDefault().unregister(this);
        handler.removeMessages(UPDATE_MINUTES);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (crruteId == 0) {
            if (!productList.get(position).isShow) {
                for (int i = 0; i < productList.size(); i++) {
                    productList.get(i).isShow = i == position;
                }
                adapter.notifyDataSetChanged();
            } else {
                // Route 0 starts the detail page from the fragment and expects no result back.
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("currentID", position);
                intent.putExtra("type", crruteId);
                startActivity(intent);
            }
        } else if (crruteId == 1) {
            if (!dataList.get(position).isShow) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isShow = i == position;
                }
                adapter.notifyDataSetChanged();
            } else {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("currentID", position);
                intent.putExtra("type", crruteId);
                // Started through the activity with request code 2000, so the result goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 2000);
            }
        } else {
            if (!date.get(position).isShow) {
                for (int i = 0; i < date.size(); i++) {
                    date.get(i).isShow = i == position;
                }
                adapter.notifyDataSetChanged();
            } else {
                // Watchlist rows open OptionMarketDetailActivity and pass no type extra.
                Intent intent = new Intent(getActivity(), OptionMarketDetailActivity.class);
                intent.putExtra("currentID", position);
                getActivity().startActivityForResult(intent, 2000);
            }
        }
    }


}

/*
 * Shows the user's open positions with their total floating profit or loss, total assets and
 * available funds. The host hands in quote and trade maps plus fund data through initData, which
 * attaches the list adapter, fetches positions and computes the fund totals; a swipe refresh
 * fetches positions again. Each fetch decrypts and parses the body, refills keepOrderList in
 * place, and then getFlowProfitLoss sums per-order profit or loss from the shared maps, refreshes
 * the list and posts a MoneyInfoEvent on EventBus. onCreate must run before initData, because it
 * inflates baseView and binds the views that initData uses.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseFragment;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.MoneyInfoEvent;
import com.ralvevik.nngjs.home.adapter.KeepOrderAdapter;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.KeepOrderInfoResponse;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.bean.FundInfo;
import com.ralvevik.nngjs.response.bean.KeepOrder;
import com.ralvevik.nngjs.util.DataUtil;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PositionFragment extends BaseFragment{

    @Bind(R.id.lv_order)
    ListView lvOrder;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.nodate_view)
    LinearLayout nodateV;
    public KeepOrderAdapter adapter;
    /**
     * The adapter holds this same list instance, so responses clear and refill it rather than
     * replacing it.
     */
    List<KeepOrder> keepOrderList = new ArrayList<>();

    private FundInfoResponse fundInfoResponse;


    /**
     * Replaced by initData; the adapter and getFlowProfitLoss both read the maps passed in there.
     */
    HashMap<Integer,ProductMarket> productMarketMap = new HashMap<>();
    HashMap<Integer,ProductTradeInfo> productTradeMap = new HashMap<>();

    /**
     * Colours for the profit text, loaded in onCreate: red for a gain, green for a loss, gray for
     * zero.
     */
    private int red;
    private int green;
    int gray = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated in onCreate, so the bound fields exist as soon as the fragment is
        // created.
        baseView = View.inflate(getContext(), R.layout.fragment_position, null);
        ButterKnife.bind(this, baseView);
        // The listener is set here, so a swipe can start a fetch even before initData has created
        // the adapter.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getKeepOrderInfo();
            }
        });

        red = getResources().getColor(R.color.red3);
        green = getResources().getColor(R.color.green_01);
        gray = getResources().getColor(R.color.gray_969696);
    }

    /**
     * Requires fundInfoResponse to hold at least one fs entry, because getTotalMoney reads the
     * first one.
     */
    public void initData(HashMap<Integer,ProductMarket> productMarketMap,HashMap<Integer,ProductTradeInfo> productTradeMap,FundInfoResponse fundInfoResponse){
        this.productTradeMap = productTradeMap;
        this.productMarketMap = productMarketMap;
        this.fundInfoResponse = fundInfoResponse;
        adapter = new KeepOrderAdapter(getContext(),keepOrderList,productTradeMap,productMarketMap);
        lvOrder.setAdapter(adapter);
        getKeepOrderInfo();
        getTotalMoney();
    }

    public void getKeepOrderInfo(){
        NetUtil.sendPost("https://203.0.113.1/apiCall", YellowApi.getKeepOrderInfo(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // unbind in onDestroy nulls the views, so a response that arrives after
                // destruction is dropped here.
                if(refreshLayout==null){
                    return;
                }
                LogUtil.error("getKeepOrderInfo", "result:" +  result.toString());
                // Only the bd field carries data; it is decrypted with the session key, parsed
                // into a JSONObject for logging and into the response bean by Gson.
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                KeepOrderInfoResponse response = new Gson().fromJson(new String(bds),KeepOrderInfoResponse.class);
                refreshLayout.setRefreshing(false);
                keepOrderList.clear();
                // Requires the decrypted body to contain an hr list.
                keepOrderList.addAll(response.hr);
                int[] ids = new int[response.hr.size()];
                for(int k=0;k<response.hr.size();k++){
                    ids[k]=response.hr.get(k).ctid;
                }
                // An empty result shows the empty-state view and hides the whole refresh layout.
                if(keepOrderList.size()==0){
                    nodateV.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    nodateV.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // Totals are recomputed only after the list has been refilled, so they match what
                // the list shows.
                getFlowProfitLoss();
                LogUtil.error("getKeepOrderInfo", "bd:" + bd);
            }
            @Override
            public void failed(String msg) {
                // These two server messages mean the session has ended; the logout event is posted
                // before the view check, so it is sent even after destruction.
                if(msg.equals("账号在别处登录，请重新登录")||msg.equals("登录超时，请重新登录")){
                    EventBus.getDefault().post(new LogoutEvent());
                }
                if(refreshLayout==null){
                    return;
                }
                Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                LogUtil.error("getKeepOrderInfo", "failed result:" +  msg);
                refreshLayout.setRefreshing(false);
            }
            @Override
            public void onError() {
                if(refreshLayout==null){
                    return;
                }
                refreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getFlowProfitLoss(){
        // Orders whose product id is missing from either map are skipped and add nothing to the
        // total.
        double totalFlowProfitLoss = 0d;
        for (int i=0;i<keepOrderList.size();i++){
            KeepOrder order = keepOrderList.get(i);
            ProductMarket market = productMarketMap.get(order.ctid);
            ProductTradeInfo tradeInfo = productTradeMap.get(order.ctid);
            if(market==null||tradeInfo==null){
                continue;
            }
            // Current quote minus the spread; for example, a quote of 105 with sellpoint 1 gives
            // 104.
            double price = market.getN()-tradeInfo.sellpoint;
            // Continuing the example, hdprice 100, qty 2 and aeunit 10 give (104 - 100) * 2 * 10 =
            // 80.
            double flowProtifLoss = (price-order.hdprice)*order.qty*tradeInfo.aeunit;
            // An order with bsflag 2 counts the opposite way, so the same numbers give -80.
            if(order.bsflag==2){
                flowProtifLoss = -flowProtifLoss;
            }
            totalFlowProfitLoss+=flowProtifLoss;
        }
        // The adapter is null if a swipe refresh finished before initData.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        /**
         * 发送浮动盈亏、可用资金、总资产
         */
        ((TextView)baseView.findViewById(R.id.tv_flow_profit_loss)).setText(""+DataUtil.df.format(totalFlowProfitLoss));
        if(totalFlowProfitLoss>0){
            ((TextView)baseView.findViewById(R.id.tv_flow_profit_loss)).setTextColor(red);
        }else if(totalFlowProfitLoss<0){
            ((TextView)baseView.findViewById(R.id.tv_flow_profit_loss)).setTextColor(green);
        }else{
            ((TextView)baseView.findViewById(R.id.tv_flow_profit_loss)).setTextColor(gray);
        }

        // The event carries availableFund and ttf as last set by getTotalMoney, which stay 0 until
        // it runs.
        MoneyInfoEvent moneyInfoEvent = new MoneyInfoEvent();
        moneyInfoEvent.setFloatProfitLoss(totalFlowProfitLoss);
        moneyInfoEvent.setAvailableMoney(availableFund);
        moneyInfoEvent.setAllasset(ttf);
        EventBus.getDefault().post(moneyInfoEvent);
    }

    private double availableFund;
    private double ttf;
    public void getTotalMoney(){
        // Only the first fund entry is used.
        FundInfo fundInfo = fundInfoResponse.fs.get(0);
        // For example, fmg 1000, fzce 50, umg 200, fzmg 0 and sptax 0 give ttf 1250 and
        // availableFund 1050.
        ttf = fundInfo.fmg + fundInfo.fzce + fundInfo.umg + fundInfo.fzmg + fundInfo.sptax;
        availableFund =  ttf - fundInfo.umg;
        ((TextView)baseView.findViewById(R.id.tv_ttf)).setText(""+DataUtil.df.format(ttf));
        ((TextView)baseView.findViewById(R.id.tv_available)).setText(""+DataUtil.df.format(availableFund));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the view fields are null, which the callbacks of getKeepOrderInfo check for.
        ButterKnife.unbind(this);
    }
}

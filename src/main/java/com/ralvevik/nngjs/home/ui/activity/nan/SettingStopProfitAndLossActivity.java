/*
 * Shows one product's position header and its stop-loss and take-profit orders. The product code
 * arrives as the "code" extra and is shared with the header control, which also receives the
 * activity's handler and refresh layout. A pull, REFRESH and RELOAD all end in handleMsg, which
 * makes the header reload its position list and then fetches the orders again. The orders are
 * requested with the user's trading member and token, and only this code's rows are kept for the
 * adapter.
 */
package com.ralvevik.nngjs.home.ui.activity.nan;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.adapter.NStopLossProfitAdapter;
import com.ralvevik.nngjs.home.bean.StopLossProfitInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.nan.PositionListInfo;
import com.ralvevik.nngjs.home.ui.activity.contrellor.SettingStopProfitHeadControl;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置止损止盈: 头部为该商品的持仓与设置 (SettingStopProfitHeadControl), 下面是该商品的止损止盈委托单,
 * 可撤销未成交的。消息 REFRESH (持仓 30 秒轮询) 与 RELOAD (设置或撤销成功) 都重新加载。
 */
public class SettingStopProfitAndLossActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Message codes for the handler. Both take the same path in handleMsg, so which one a sender
     * posts makes no difference here.
     */
    public static final int REFRESH = 999;
    public static final int RELOAD = 1998;

    private SwipeRefreshLayout refreshLayout;
    private SettingStopProfitHeadControl headControl;
    private NStopLossProfitAdapter adapter;
    /**
     * The activity owns this one list and hands it to the adapter; each successful reply clears
     * and refills it in place before setNewData.
     */
    private List<StopLossProfitInfo> data;
    private String code;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_setting_stop_profit;
    }

    @Override
    protected void initExtraData() {
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void initVariables() {
        // The list must exist before initViews builds the adapter around it.
        data = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        setWhiteTitle("设置止损止盈");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.stop_refresh);
        refreshLayout.setOnRefreshListener(this);

        headControl = new SettingStopProfitHeadControl(this, findViewById(R.id.stop_profit_head), code);
        headControl.setHandler(handler);
        headControl.setRefreshing(refreshLayout);

        adapter = new NStopLossProfitAdapter(data);
        adapter.setHandler(handler);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.stop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        getStopLossProfitOrder();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case REFRESH:
            case RELOAD:
                headControl.getPositionList();
                getStopLossProfitOrder();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull goes through the handler rather than calling the loads directly, so it follows
        // the same path as a RELOAD message.
        handler.sendEmptyMessage(RELOAD);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here closes the screen, whichever view sent it.
        finish();
    }

    /**
     * 该商品的止损止盈委托单
     */
    private void getStopLossProfitOrder() {
        // Without a logged-in user or a trading login, no request is sent and the refresh spinner
        // is left in its current state.
        if (MyApplication.userInfo == null) return;
        UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
        if (userNanInfo == null) return;
        PositionListInfo info = new PositionListInfo();
        info.setTraderid(userNanInfo.getMember());
        info.setToken(userNanInfo.getToken());

        // The reply holds orders for every product; the loop below keeps only this code's rows.
        RequestUtils.getInstance().getStopLossProfitOrder(info, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The spinner stops on any reply, before parsing, so a parse failure or an error
                // status still ends the refresh.
                refreshLayout.setRefreshing(false);
                Log.e("getStopLossProfitOrder", o.toString());
                try {
                    // The reply object is turned back into JSON text through Gson so org.json can
                    // read it. Status 1 means msg holds DATAS; otherwise msg is the error text
                    // shown in the toast.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    if (jo.getInt("status") == 1) {
                        JSONArray ja = jo.getJSONObject("msg").getJSONArray("DATAS");
                        // The list is cleared only after DATAS has been read, so a reply without
                        // it throws JSONException first and the old rows stay.
                        data.clear();
                        for (int i = 0; i < ja.length(); i++) {
                            StopLossProfitInfo stopInfo = StopLossProfitInfo.getInstance(ja.getString(i));
                            // Rows for other products are dropped; for example, with three rows
                            // whose wareids are this code, another code, and this code, two
                            // remain.
                            if (code.equals(stopInfo.getWareid())) {
                                // Each kept row is named from the header, or by the code while the
                                // header has no name yet.
                                stopInfo.setName(productName());
                                data.add(stopInfo);
                            }
                        }
                        adapter.setNewData(data);
                    } else {
                        Toast.makeText(SettingStopProfitAndLossActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a failed request only the spinner stops; the list keeps its previous rows.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 商品名称; 商品列表尚未返回时为代码
     */
    private String productName() {
        try {
            return headControl.getName();
        } catch (NullPointerException e) {
            return code;
        }
    }
}

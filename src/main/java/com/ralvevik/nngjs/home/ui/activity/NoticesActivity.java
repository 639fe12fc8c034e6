/*
 * Shows the notice list. initViews attaches an adapter, starts the refresh spinner and routes
 * pull-to-refresh to loadData. loadData posts a notice request, decrypts the "bd" field with
 * YellowApi.SESSION_KEY, and rebuilds the adapter from the "ns" array while toggling the empty
 * view. Each callback path turns the spinner off.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.adapter.NoticeAdapter;
import com.ralvevik.nngjs.home.bean_new.NoticeBean;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticesActivity extends BaseActivity implements View.OnClickListener {
    
    private NoticeAdapter adapter;
    @Bind(R.id.rv_notice_list)
    EasyRecyclerView rvNoticeList;
    @Bind(R.id.ll_no_bill_data)
    LinearLayout nodate;


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_notices;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setBlackTitle("消息公告");
        rvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(this);
        rvNoticeList.setAdapter(adapter);
        // The spinner is turned on before the first load; only loadData's callbacks clear it.
        rvNoticeList.setRefreshing(true);
        rvNoticeList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getNoticeParams(0,100), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("Notice",result.toString());
                // "bd" is encrypted: it is decrypted with the current YellowApi.SESSION_KEY,
                // turned into a string and parsed for the "ns" array.
                JSONArray ns = new JSONObject(new String(EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY))).getJSONArray("ns");
                // Clearing first makes each refresh replace the list rather than append to it.
                adapter.clear();
                // The empty-state layout is shown only when the array has no entries.
                if (ns.length()!=0){
                    nodate.setVisibility(View.GONE);
                } else {
                    nodate.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < ns.length(); i++) {
                    // Each entry is turned back into a string so Gson can map it onto a
                    // NoticeBean.
                    NoticeBean noticeBean=new Gson().fromJson(ns.getJSONObject(i).toString(),NoticeBean.class);
                    adapter.add(noticeBean);
                }
                adapter.notifyDataSetChanged();
                rvNoticeList.setRefreshing(false);
            }

            @Override
            public void failed(String msg) {
                Log.e("Notice",msg);
                // On failure the old list stays and only the spinner stops.
                rvNoticeList.setRefreshing(false);
            }

            @Override
            public void onError() {
                rvNoticeList.setRefreshing(false);
            }
        });
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

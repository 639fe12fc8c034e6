/*
 * Shows a refreshable list of events and opens the share screen for events that are currently
 * running. The list is reloaded from the server on every onResume and on each pull-to-refresh, and
 * each load replaces the previous contents. Tapping an item checks its start and end times and
 * either opens OrganizeShareActivity or only shows a message. Result codes 1 and 2 that come back
 * from that screen are passed on to this screen's caller, and this screen then closes.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.adapter.OrganizeEventAdapter;
import com.ralvevik.nngjs.home.bean.MobileInformation;
import com.ralvevik.nngjs.home.bean.OrganizeEventInfo;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizeEventActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , AdapterView.OnItemClickListener {

    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private OrganizeEventAdapter adapter;
    /**
     * Latest event list; each load clears it, refills it and hands it to the adapter.
     */
    private List<OrganizeEventInfo> list;


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_organize_event;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {
        list = new ArrayList<>();

    }

    @Override
    protected void initViews() {
        setWhiteTitle("我的红包");
        adapter = new OrganizeEventAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * Loading here, and not once in loadData, refreshes the list each time the user comes back to
     * this screen, for example from the share screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadEventList();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onRefresh() {
        loadEventList();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Only codes 1 and 2 are forwarded, each with an empty Intent and followed by finish. Any
     * other result, such as the platform's cancel code after a back press, leaves this list open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            Intent mIntent = new Intent();
            setResult(1, mIntent);
            finish();
        } else if (resultCode == 2) {
            Intent mIntent = new Intent();
            setResult(2, mIntent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrganizeEventInfo info = (OrganizeEventInfo) adapter.getItem(position);
        // An end time of 0 means the event has no end. The three cases are: not yet started;
        // started and not ended, which opens the share screen with request code 1; and ended. A
        // start time equal to the current millisecond matches none of them, so the tap does
        // nothing.
        if (info.getStartTime() > System.currentTimeMillis()) {
            Toast.makeText(this, "该活动未开始，敬请期待~！", Toast.LENGTH_LONG).show();
        } else if (info.getStartTime() < System.currentTimeMillis() && (info.getEndTime() == 0 || System.currentTimeMillis() < info.getEndTime())) {
            Intent intent = new Intent(this, OrganizeShareActivity.class);
            intent.putExtra("type", "share");
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            startActivityForResult(intent,1);
        } else if (info.getEndTime() != 0 && System.currentTimeMillis() > info.getEndTime()) {
            Toast.makeText(this, "该活动已结束", Toast.LENGTH_LONG).show();
        }
    }

    private void loadEventList() {
        NetUtil.sendPost("https://203.0.113.10/activityCall", YellowApi.getEventList(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("loadEventList", result.toString());
                // refreshLayout is checked first because unbind sets it to null, and a response
                // can arrive after that.
                if(refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
                list.clear();
                // Everything in the response sits under "bd". "activity" holds one
                // MobileInformation that is shared by every item whose action type is 1, and
                // "info" holds the items.
                JSONObject bd = result.getJSONObject("bd");
                MobileInformation information = new Gson().fromJson(bd.getString("activity"),MobileInformation.class);
                JSONArray ja = bd.getJSONArray("info");
                for (int i = 0; i < ja.length(); i++) {
                    OrganizeEventInfo info = new Gson().fromJson(ja.getString(i), OrganizeEventInfo.class);
                    if(info.getActionType()==1){
                        info.setInformation(information);
                    }
                    list.add(info);
                }
                adapter.setList(list);

            }

            @Override
            public void failed(String msg) {
                if(refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
                Log.d("loadEventList", msg);
            }

            @Override
            public void onError() {
                if(refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
                Log.d("loadEventList", "error");
            }
        });
    }

}

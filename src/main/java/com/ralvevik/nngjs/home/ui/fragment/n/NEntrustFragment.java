/*
 * Shows the logged-in user's entrusted orders, refreshed by a pull gesture and by a 30-second
 * timer. onCreateView inflates the layout only once and keeps it, and init builds the adapter over
 * the shared data list and starts the first load. getOrderList requests the orders and reads the
 * reply as JSON. On success it refills data and schedules the next REFRESH message. onRefresh
 * sends REFRESH through the same handler, and onDestroy drops any pending one.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.adapter.NEntrustAdapter;
import com.ralvevik.nngjs.home.bean.NEntrustOrderInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.nan.PositionListInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NEntrustFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private NEntrustAdapter adapter;
    /**
     * One list instance is passed to the adapter's constructor and to setNewData. Each successful
     * reply clears it and refills it in place.
     */
    List<NEntrustOrderInfo> data;
    /**
     * Message code read by handler; only REFRESH is acted on, other codes fall through the switch.
     */
    public static final int REFRESH = 999;
    private View rootView;
    /**
     * Built with no explicit Looper, so it runs getOrderList on the looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    getOrderList();
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root means inflation, binding and init happen once per fragment instance;
        // when the view is recreated, the same tree and list state are returned.
        if(rootView == null) {
            // With a null parent, the layout parameters that the XML sets on the root view are not
            // applied.
            rootView = inflater.inflate(R.layout.no_title_recyclerview,null);
            ButterKnife.bind(this,rootView);
            init();
        }
        return rootView;
    }

    private void init() {
        data = new ArrayList<>();
        adapter = new NEntrustAdapter(data);
        adapter.setHandler(handler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // init runs only once, so after this first load, reloads come only from the timer or a
        // pull.
        getOrderList();
    }

    /**
     * Quietly does nothing without a login. Then the spinner is stopped and no poll is
     * scheduled.
     */
    private void getOrderList() {
        if(MyApplication.userInfo == null){
            refreshLayout.setRefreshing(false);
            return;
        }
        UserNanInfo to = MyApplication.userInfo.getCsrpmelogin();
        if(to == null){
            refreshLayout.setRefreshing(false);
            return;
        }
        // The request carries the login record's member id and token, plus a fixed type value.
        PositionListInfo info = new PositionListInfo();
        info.setTraderid(to.getMember());
        info.setToken(to.getToken());
        info.setType("3");
        RequestUtils.getInstance().getOrderL(info,new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // A reply can arrive after the fragment has left its activity. getActivity is null
                // then, and the views and context are not touched.
                if (getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                Log.e("getOrderList",o.toString());
                try {
                    // Gson writes the reply back out as JSON so fields can be read by name:
                    // status, then msg.DATAS. Each entry of DATAS is read as a string for
                    // NEntrustOrderInfo.getInstance.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    if(jo.getInt("status") == 1){
                        JSONArray ja = jo.getJSONObject("msg").getJSONArray("DATAS");
                        // Clearing first replaces the old rows instead of appending to them; an
                        // empty DATAS leaves the list empty.
                        data.clear();
                        for(int i=0;i< ja.length() ;i++){
                            NEntrustOrderInfo orderInfo = NEntrustOrderInfo.getInstance(ja.getString(i));
                            data.add(orderInfo);
                        }
                        adapter.setNewData(data);
                        // Removing first leaves at most one delayed REFRESH after each success, so
                        // every success restarts the 30000 ms wait. The chain continues until
                        // onDestroy.
                        handler.removeMessages(REFRESH);
                        handler.sendEmptyMessageDelayed(REFRESH,30000);
                    }else{
                        // On any status other than 1, msg is read as a string for the toast, and
                        // this path schedules no new REFRESH.
                        Toast.makeText(getContext(),jo.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Routed through the handler, so a pull takes the same path as a timer tick.
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onDestroy() {
        // Breaks the 30 s poll chain by dropping its pending message.
        handler.removeMessages(REFRESH);
        super.onDestroy();
    }
}

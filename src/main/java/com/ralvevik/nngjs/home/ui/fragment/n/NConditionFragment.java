/*
 * Lists entrust orders of type "4" for the logged-in user and polls for them every 30 seconds
 * while responses succeed. All loads go through the private handler. A swipe, the adapter (which
 * is given the handler) and the poll timer each post REFRESH, which calls getOrderList. A response
 * with status 1 refills data from msg.DATAS, updates the adapter and schedules one poll 30 seconds
 * later. Any other status shows the msg text and schedules nothing, so polling stops. onDestroy
 * empties the handler's queue.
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
import com.ralvevik.nngjs.home.adapter.NConditionAdapter;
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

public class NConditionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * NContractNoteFragment uses the same value, but each fragment has its own private handler, so
     * the codes never meet.
     */
    public static final int REFRESH = 999;
    private View rootView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private NConditionAdapter adapter;
    List<NEntrustOrderInfo> data;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and initialised only once; the cached view comes back on
        // later calls, so init and the first request don't repeat.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.no_title_recyclerview, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so
     * getOrderList and its view updates run there.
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

    private void init() {
        data = new ArrayList<>();
        adapter = new NConditionAdapter(data);
        // The adapter gets the handler so it can post REFRESH itself and trigger a reload.
        adapter.setHandler(handler);


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // The first load starts as soon as the view is set up, with no spinner shown.
        getOrderList();
    }


    private void getOrderList() {
        // With no user or no csrpmelogin, no request is sent. The spinner is stopped and no
        // next poll is scheduled.
        if (MyApplication.userInfo == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
        if (userNanInfo == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        PositionListInfo info = new PositionListInfo();
        info.setTraderid(userNanInfo.getMember());
        info.setToken(userNanInfo.getToken());
        info.setType("4");

        RequestUtils.getInstance().getOrderL(info, new HttpSubscriber() {
            @Override
            public void onNext(Object response) {
                super.onNext(response);
                // After detachment the response is dropped before any view is touched; no next
                // poll is scheduled, so polling ends.
                if (getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                Log.e("NConditionFragment", response.toString());
                try {
                    // The response is re-serialised with Gson and parsed with org.json so that
                    // status, msg and DATAS can be read by name whatever the response's type.
                    JSONObject jo = new JSONObject(new Gson().toJson(response));
                    if (jo.getInt("status") == 1) {
                        JSONObject obj = jo.getJSONObject("msg");
                        JSONArray ja = obj.getJSONArray("DATAS");
                        // data is refilled in place, so the adapter keeps getting the same list
                        // instance it was built with.
                        data.clear();
                        for (int i = 0; i < ja.length(); i++) {
                            NEntrustOrderInfo orderInfo = NEntrustOrderInfo.getInstance(ja.getString(i));
                            data.add(orderInfo);
                        }
                        adapter.setNewData(data);
                        // Removing any pending REFRESH first keeps at most one poll queued. After
                        // a swipe 10 seconds into the wait, the next poll comes 30 seconds after
                        // this response, not 20.
                        handler.removeMessages(REFRESH);
                        handler.sendEmptyMessageDelayed(REFRESH, 30000);

                    } else {
                        Toast.makeText(getContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // On malformed JSON the spinner is already stopped but no poll is scheduled,
                    // so polling stops.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Posted with no delay; the timer set by the last success is only replaced once this load
        // succeeds.
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onDestroy() {
        // The null token removes every pending REFRESH. A request already in flight may still
        // answer, and the getActivity check covers that.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

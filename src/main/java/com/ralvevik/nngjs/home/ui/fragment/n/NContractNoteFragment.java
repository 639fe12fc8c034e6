/*
 * Lists deal orders of type "1" for the logged-in user and polls for them every 30 seconds while
 * responses succeed. The private handler is the one entry point for loads. Swipes, the adapter
 * holding the handler and the delayed poll each post REFRESH, which calls getOrderList. On status
 * 1 the msg array is parsed into DealOrderInfo rows, shown, and the next poll is queued. Any other
 * status shows msg as a toast and ends polling. onDestroy clears everything still queued.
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
import com.ralvevik.nngjs.home.adapter.NContractNoteAdapter;
import com.ralvevik.nngjs.home.bean.DealOrderInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.nan.PositionListInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NContractNoteFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shares its value with NConditionFragment's code, which is harmless because only this
     * fragment's handler receives it.
     */
    public static final int REFRESH = 999;
    private View rootView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private NContractNoteAdapter adapter;

    List<DealOrderInfo> data;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and init happen only for the first view, so a recreated view does not
        // start a second load or a second adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.no_title_recyclerview, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    /**
     * The handler uses the looper of the thread that constructs the fragment; loads and view
     * updates run there.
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
        adapter = new NContractNoteAdapter(data);
        // Giving the adapter the handler lets it request a reload by posting REFRESH.
        adapter.setHandler(handler);


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // The first request goes out as soon as the views are ready, without the spinner showing.
        getOrderList();
    }


    private void getOrderList() {
        // Without a user or csrpmelogin, nothing is requested. The spinner is stopped and no
        // poll is scheduled.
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
        info.setType("1");
        // Unlike NConditionFragment, this uses getOrderList, and its success payload is a bare
        // array under msg rather than msg.DATAS.
        RequestUtils.getInstance().getOrderList(info, new HttpSubscriber() {
            @Override
            public void onNext(Object response) {
                super.onNext(response);
                // Once the fragment is detached, the answer is ignored and nothing is rescheduled,
                // so polling stops.
                if (getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                Log.e("NContractNoteFragment", response.toString());
                try {
                    // Gson turns the response back into JSON text so that org.json can read status
                    // and msg by name.
                    JSONObject jo = new JSONObject(new Gson().toJson(response));
                    if (jo.getInt("status") == 1) {
                        JSONArray date = jo.getJSONArray("msg");
                        // The list is cleared and refilled in place, so the adapter's list
                        // instance stays the same.
                        data.clear();
                        for (int i = 0; i < date.length(); i++) {
                            // Each element's JSON text is mapped to DealOrderInfo by Gson; an
                            // array of three entries yields three rows in this order.
                            DealOrderInfo orderInfo = new Gson().fromJson(date.getString(i), DealOrderInfo.class);
                            data.add(orderInfo);
                        }
                        adapter.setNewData(data);
                        // Dropping any queued REFRESH before the delayed send keeps at most one
                        // poll pending, measured from this response.
                        handler.removeMessages(REFRESH);
                        handler.sendEmptyMessageDelayed(REFRESH, 30000);
                    } else {
                        Toast.makeText(getContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse failure leaves the spinner stopped and queues no poll, so polling
                    // ends until the next swipe or adapter request.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Sent at once; the older timed poll stays queued until this load succeeds and replaces
        // it.
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onDestroy() {
        // The null token removes all pending REFRESH messages; a request still in flight is
        // covered by the getActivity check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

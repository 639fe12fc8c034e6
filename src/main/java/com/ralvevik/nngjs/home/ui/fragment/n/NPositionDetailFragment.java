/*
 * Shows the user's open positions with summary figures. Total assets and available balance come
 * from a sticky ProfitAndLossEvent, and the rate is the sum over the position list. The view is
 * inflated, bound and registered with EventBus once per instance; init wires the adapter and the
 * pull listener but loads nothing. Loading starts in onResume through getPositionList, which
 * rebuilds dateList and sums getConsultflat into rateDouble. It then shows that sum, posts it as a
 * sticky PorfitEvent and schedules the next REFRESH. onPause cancels the poll; onDestroy clears
 * the handler and unregisters from EventBus.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.PorfitEvent;
import com.ralvevik.nngjs.event.ProfitAndLossEvent;
import com.ralvevik.nngjs.home.bean.NOrderInfo;
import com.ralvevik.nngjs.home.bean.PriceNanInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.nan.PositionListInfo;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.NPositionDetailAdapter;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NPositionDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Same value as in NEntrustFragment, but each fragment has its own handler, so the codes do
     * not collide.
     */
    public static final int REFRESH = 999;
    @Bind(R.id.all_money)
    TextView all_money;
    @Bind(R.id.rate)
    TextView rate;
    @Bind(R.id.usable_money)
    TextView usable_money;
    @Bind(R.id.ll_goto_recharge)
    LinearLayout ll_goto_recharge;
    @Bind(R.id.lv_order)
    ListView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Reused across loads: it is cleared, refilled and then handed to adapter.setList.
     */
    private List<NOrderInfo> dateList;
    private NPositionDetailAdapter adapter;
    /**
     * Sum of getConsultflat over the last load, reset to 0 before each sum. For example, entries
     * of 1.5 and -0.25 give 1.25.
     */
    private double rateDouble;

    private View rootView;

    /**
     * Runs getPositionList on the looper of the thread that built the fragment whenever REFRESH
     * arrives, whether from a pull or the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    getPositionList();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_n_position_detail, null);
            ButterKnife.bind(this, rootView);
            // Registration comes after binding because the sticky subscriber may get the last
            // ProfitAndLossEvent right away, and it writes to the bound text views.
            EventBus.getDefault().register(this);
            init();
        }
        return rootView;
    }

    private void init() {
        dateList = new ArrayList<>();
        adapter = new NPositionDetailAdapter(getContext());
        adapter.setHandler(handler);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Because the subscription is sticky, an event posted before registration still arrives. MAIN
     * delivers it on the main thread, where setText is allowed. event.info must be non-null.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void initData(ProfitAndLossEvent event) {
        PriceNanInfo priceNanInfo = event.info;
        all_money.setText(priceNanInfo.getAssettotalvalue());
        usable_money.setText(priceNanInfo.getBalancemoney());
    }

    /**
     * Rounds to two decimals in the default locale, so 1.256 shows as 1.26. The unrounded sum is
     * posted as a sticky event, so later subscribers also get the latest value.
     */
    private void setRate() {
        rate.setText(String.format("%.2f",rateDouble));
        EventBus.getDefault().postSticky(new PorfitEvent(rateDouble));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume loads at once. Together with the removal in onPause, this keeps the poll
        // running only while the page is resumed.
        getPositionList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only the delayed poll. A reply still in flight cannot reschedule it, because of
        // the isResumed check.
        handler.removeMessages(REFRESH);
    }

    @Override
    public void onDestroy() {
        // A null token removes every callback and message on this handler, not only REFRESH.
        handler.removeCallbacksAndMessages(null);
        // The guard skips unregister when onCreateView never ran, since registration happens
        // there.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void getPositionList() {
        if (MyApplication.userInfo == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        UserNanInfo to = MyApplication.userInfo.getCsrpmelogin();
        if (to == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        PositionListInfo info = new PositionListInfo();
        info.setTraderid(to.getMember());
        info.setToken(to.getToken());
        RequestUtils.getInstance().getPositionList(info, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Skips replies that arrive after the fragment has left its activity.
                if (getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                Log.e("getPositionList", o.toString());
                try {
                    // Gson writes the reply back out as JSON so status and msg.DATAS can be read
                    // by name.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    if (jo.getInt("status") == 1) {
                        JSONArray ja = jo.getJSONObject("msg").getJSONArray("DATAS");
                        // The reset makes the sum cover only this reply; an empty DATAS gives 0
                        // and shows 0.00.
                        rateDouble = 0;
                        dateList.clear();
                        for (int i = 0; i < ja.length(); i++) {
                            NOrderInfo orderInfo = NOrderInfo.getInstance(ja.getString(i));
                            rateDouble += orderInfo.getConsultflat();
                            dateList.add(orderInfo);
                        }
                        // The rate label and the sticky event are updated before the list is
                        // handed to the adapter.
                        setRate();
                        adapter.setList(dateList);
                        // Keeps one pending REFRESH while the page is resumed. Resumes, pulls and
                        // timer ticks each restart the 30 s wait.
                        handler.removeMessages(REFRESH);
                        if (isResumed()) handler.sendEmptyMessageDelayed(REFRESH, 30000);
                    } else {
                        // On any status other than 1, the toast shows msg as a string, and the
                        // list, rate and any pending REFRESH stay as they were.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.goto_recharge)
    public void OnClickView(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // Goes through the handler, so a pull and a timer tick take the same path; the 30 s wait
        // restarts once that load succeeds.
        handler.sendEmptyMessage(REFRESH);
    }
}

/*
 * Shows a pull-to-refresh list of FundHistoryInfo rows whose loading is done by the owner of the
 * Handler passed in. A swipe sends FinancialDetailsActivity.REFRESH to that handler. The owner
 * fetches data and calls setRefreshData, which stops the spinner and hands the list to the
 * adapter. The view is inflated and bound once and cached in rootView, so a recreated view keeps
 * the same adapter and list.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.adapter.FundHistoryAdapter;
import com.ralvevik.nngjs.home.bean.nan.FundHistoryInfo;
import com.ralvevik.nngjs.home.ui.activity.nan.FinancialDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class FinancialDetailsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Null when the no-argument constructor was used; onRefresh then only stops the spinner.
     */
    private Handler handler;

    private FundHistoryAdapter adapter;
    private List<FundHistoryInfo> list;

    private View rootView;

    public FinancialDetailsFragment() {
    }

    public FinancialDetailsFragment(Handler handler) {
        this.handler = handler;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and init run only on the first call; later calls return the cached
        // view with its fields already bound.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.refresh_listview, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    private void init() {
        list = new ArrayList<>();
        // The adapter starts over an empty list and shows nothing until setRefreshData supplies
        // rows.
        adapter = new FundHistoryAdapter(list);
        // Swipes call onRefresh, which relies on handler to start the reload.
        refresh.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Called by the handler's owner after a reload. It stops the spinner and hands the new list to
     * the adapter.
     */
    public void setRefreshData(List<FundHistoryInfo> list) {
        if (refresh == null || adapter == null) return; // page never shown (replaced by a restored one)
        refresh.setRefreshing(false);
        adapter.setNewData(list);
    }

    @Override
    public void onRefresh() {
        // FinancialDetailsActivity.REFRESH is the message code the handler's owner must react to. It should reload and then
        // call setRefreshData.
        if (handler == null) {
            refresh.setRefreshing(false);
            return;
        }
        handler.sendEmptyMessage(FinancialDetailsActivity.REFRESH);
    }
}

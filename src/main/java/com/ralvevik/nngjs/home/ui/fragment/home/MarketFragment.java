/*
 * Shows a list of market quotes that is refreshed by polling a quotes url with GET requests and
 * merged with product summaries received over EventBus. onResume posts message 1 to handler, which
 * fetches and parses the "result" array into ja, then rebuilds the list. A successful parse queues
 * the next fetch, and onPause cancels any queued one. refreshData always places the EventBus
 * products before the polled quotes, and onItemClick relies on that order. Taps on the first three
 * rows, when they show known silver products, send an index to a handler supplied through
 * setHandler.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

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
import android.widget.ListView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.event.ProductBriefInfoEvent;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.MarketAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View v;
    private MarketAdapter adapter;
    private ListView listView;
    private String url = "http://quotes.example/api/app/CSRPME/METALS/raf?pn=1&ps=200&sort=1";
    /**
     * Last parsed quote array, kept so an EventBus update arriving between polls can rebuild the
     * list without a new request.
     */
    private JSONArray ja;
    /**
     * The adapter's backing list; refreshData clears and refills this same object so
     * notifyDataSetChanged shows the new rows.
     */
    private List<ProductBriefInfoBean> dataList = new ArrayList<>();
    private List<ProductBriefInfoBean> productBriefInfoBeanList;
    /**
     * Used by onItemClick without a null check, so setHandler must be called before a matching row
     * can be tapped.
     */
    private Handler dealHandler;
    // reloads the quotes whenever a message arrives
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getNanData();
        }
    };
    public void setHandler(Handler dealHandler){
        this.dealHandler = dealHandler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflation is cached: initView and EventBus registration run on every onCreateView,
        // and each initView creates a new adapter and list and starts a fetch.
        if (v == null){
            v = inflater.inflate(R.layout.fragment_market,null);
        }
        initView();
        EventBus.getDefault().register(this);
        return v;
    }

    private void initView() {
        dataList = new ArrayList<>();
        listView = (ListView) v.findViewById(R.id.listView);
        adapter = new MarketAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(dataList);
        listView.setOnItemClickListener(this);
        // onResume also triggers a fetch through handler, so the first showing can start two
        // requests.
        getNanData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onupda(ProductBriefInfoEvent event){
        productBriefInfoBeanList = event.getProductBriefInfoBeanList();
        //给贵金属封装编号
        for (int i = 0; i < productBriefInfoBeanList.size(); i++){
            if ("AG40银制品".equals(productBriefInfoBeanList.get(i).getProductName())){
                productBriefInfoBeanList.get(i).setCode("AG40");
            }
            if ("AG200银制品".equals(productBriefInfoBeanList.get(i).getProductName())){
                productBriefInfoBeanList.get(i).setCode("AG200");
            }
            if ("AG3000银制品".equals(productBriefInfoBeanList.get(i).getProductName())){
                productBriefInfoBeanList.get(i).setCode("AG300");
            }
        }
        refreshData();

    }
    /**
     * Rebuilds the rows as the event products followed by the polled quotes; for example, 3 event
     * products and 10 quotes give 13 rows, with the event products at rows 0 to 2.
     */
    public void refreshData(){
        try {
            dataList.clear();
            List<ProductBriefInfoBean> list = new ArrayList<>();
            // Before the first successful poll ja is null, so only the event products appear.
            if (ja != null){
                for (int i = 0; i < ja.length(); i++){
                    String jo = ja.getString(i);
                    ProductBriefInfoBean bean = ProductBriefInfoBean.getInstance(jo);
                    list.add(bean);
                }
            }
            if (productBriefInfoBeanList != null){
                dataList.addAll(productBriefInfoBeanList);
            }
            dataList.addAll(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG","onResumeon");
        // Removing first keeps at most one poll pending, so repeated resumes do not stack fetches.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }
    @Override
    public void onPause() {
        super.onPause();
        // A request already running still completes, but its isResumed check stops it from queuing
        // another poll.
        handler.removeMessages(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView registers again when the view comes back
        EventBus.getDefault().unregister(this);
    }

    private void getNanData(){
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg);
                    ja = jo.getJSONArray("result");
                    refreshData();
                    // The next poll is scheduled 5000 ms after each successful parse while the
                    // fragment is resumed. A failed parse or a pause schedules none, so polling
                    // stops until the next onResume.
                    handler.removeMessages(1);
                    if (isResumed()) {
                        handler.sendEmptyMessageDelayed(1,5000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because refreshData puts event products first, rows 0 to 2 map to the same indexes in
        // productBriefInfoBeanList; for example, tapping row 1 named AG200银制品 sends what 1 with
        // obj 1.
        if (position <= 2 && productBriefInfoBeanList != null && position < productBriefInfoBeanList.size()){
            if ("AG40银制品".equals(productBriefInfoBeanList.get(position).getProductName())){
                dealHandler.sendMessage(dealHandler.obtainMessage(1,0));
            }
            if ("AG200银制品".equals(productBriefInfoBeanList.get(position).getProductName())){
                dealHandler.sendMessage(dealHandler.obtainMessage(1,1));
            }
            if ("AG3000银制品".equals(productBriefInfoBeanList.get(position).getProductName())){
                dealHandler.sendMessage(dealHandler.obtainMessage(1,2));
            }
        }
    }
}

/*
 * Shows a list of live items loaded once from a remote endpoint. onCreateView inflates and binds
 * the layout, builds the adapter on the shared list, sets up the RecyclerView, and starts the
 * request. The callback parses the reply, refills list, and hands it to the adapter.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean_new.LiveBean;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.TabLiveAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabLiveFragment extends Fragment {

    View v;
    TabLiveAdapter adapter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same list object is given to the adapter and refilled by each reply.
     */
    private List<LiveBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // v is kept across view recreation, so binding, setup and the fetch happen once per
        // fragment instance.
        if (v == null) {
            v = inflater.inflate(R.layout.news_listview, null);
            ButterKnife.bind(this, v);
            adapter = new TabLiveAdapter(list);
            adapter.openLoadAnimation(4);
            init();
            getNewsTop();
        }
        return v;
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取直播数据
     */
    public void getNewsTop() {
        String url = "http://content.example/QhWebNewsServer/api/live/top";
        // The callback expects joData.news to be an array of objects, each with id, title and time
        // strings.
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Log.e("LiveFragment", msg);
                try {
                    JSONObject object = new JSONObject(msg);
                    JSONObject jObject = object.getJSONObject("joData");
                    // Without a news key nothing changes and the list keeps its previous entries.
                    if (jObject.has("news")) {
                        JSONArray ja = jObject.getJSONArray("news");
                        if (list != null) {
                            list.clear();
                        }
                        for (int i = 0; i < ja.length(); i++) {
                            LiveBean liveBean = new LiveBean();
                            // A non-object element or a missing key throws JSONException. This
                            // ends the loop after list was cleared and before setNewData, so list
                            // holds only the entries parsed up to that point.
                            JSONObject object1 = ja.getJSONObject(i);
                            liveBean.setId(object1.getString("id"));
                            // The item's title is stored as the bean's content.
                            liveBean.setContent(object1.getString("title"));
                            liveBean.setTime(object1.getString("time"));
                            list.add(liveBean);
                        }
                        adapter.setNewData(list);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, MyApplication.getContext());
    }
}

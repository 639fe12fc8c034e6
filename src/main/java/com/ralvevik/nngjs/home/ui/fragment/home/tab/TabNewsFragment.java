/*
 * Shows a list of news items fetched once when the view is created, and opens a detail screen for
 * a tapped item. onCreateView binds the layout, builds the adapter on newsBeanList, registers this
 * fragment as the item click listener, and sends the request. The callback replaces the list
 * contents with parsed beans. onItemClick builds a detail request address from the tapped bean's
 * time and id and passes it to NewsDetailActivity.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.NewsBean;
import com.ralvevik.nngjs.home.ui.activity.NewsDetailActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.TabNewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabNewsFragment extends Fragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    View v;
    private TabNewsAdapter adapter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list object is given to the adapter and refilled by each reply.
     */
    List<NewsBean> newsBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // v is kept across view recreation, so the adapter is built and the news fetched once per
        // fragment instance.
        if (v == null) {
            v = inflater.inflate(R.layout.news_listview, null);
            ButterKnife.bind(this, v);
            adapter = new TabNewsAdapter(newsBeanList);
            adapter.openLoadAnimation(4);
            init();
            getNews();
        }
        return v;

    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Registering here routes taps on list items to onItemClick.
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    public void getNews() {

        String requestUrl = "http://content.example/QhWebNewsServer/api/main/new?species=r&version=9";

        NetUtil.sendGet(requestUrl, new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONObject object = new JSONObject(msg);
                    JSONObject jObject = object.getJSONObject("joData");
                    // A missing news key or an empty array leaves the current list unchanged, so
                    // earlier items stay on screen.
                    if (jObject.has("news")) {
                        JSONArray ja = jObject.getJSONArray("news");
                        if (ja.length() != 0) {
                            if (newsBeanList != null) {
                                newsBeanList.clear();
                            }
                            for (int i = 0; i < ja.length(); i++) {

                                // org.json's getString returns a nested object as its JSON text,
                                // and that text is handed to NewsBean.getInstance.
                                NewsBean bean = NewsBean.getInstance(ja.getString(i));

                                newsBeanList.add(bean);
                            }
                            adapter.setNewData(newsBeanList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {
        // i is used as an index into the adapter's data list.
        NewsBean bean = adapter.getData().get(i);
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // Time and id are appended without encoding, so they must already be valid in a query
        // string.
        String url = "http://content.example/QhWebNewsServer/api/detail?time=" + bean.getTime() + "&id=" + bean.getId() + "&species=r&version=9";
        intent.putExtra("url", url);
        // The type extra carries the same value as the species parameter in the address.
        intent.putExtra("type", "r");
        startActivity(intent);
    }
}

/*
 * Loads one category of news from a news server into a list that supports pull-down refresh and
 * push-up loading of older items. The first load, the retry text, refresh and load more all go
 * through getNews and differ only in the requestUrl and isRefresh they set beforehand. Each
 * response stores newest and last id and time cursors that later refresh and load-more URLs are
 * built from, and hands parsed items to the adapter. An empty response replaces the list with a
 * tap-to-retry text, and tapping an item opens a detail screen with a URL built from that item.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.adapter.NewsAdapter;
import com.ralvevik.nngjs.home.bean.NewsBean;
import com.ralvevik.nngjs.home.ui.activity.NewsDetailActivity;
import com.ralvevik.nngjs.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按类别加载新闻列表的fragment
 */

public class TopNewsFragment extends Fragment implements
         View.OnClickListener ,
        SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        AdapterView.OnItemClickListener {

    private View view;
    private ListView loadList;
    private NewsAdapter adapter;
    private String type;
    private SuperSwipeRefreshLayout refreshLayout;
    private TextView clickRefresh;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    /**
     * Base URLs for newer and older items, set in initData.
     */
    private String oldUrl = "";
    private String newUrl = "";
    private String requestUrl;
    /**
     * Cursors from the last response: newest id and time feed refresh, last id and time feed load
     * more.
     */
    private String newsId = "";
    private String newestTime = "";
    private String newsLastId = "";
    private String lastTime = "";
    /**
     * Set to true by refresh and false by load more, then passed to the adapter with each batch.
     */
    private boolean isRefresh = false;


    /**
     * The system needs a no-argument constructor to re-create the fragment.
     */
    public TopNewsFragment() {
    }

    // The arguments keep type for a copy that the system makes again.
    public TopNewsFragment(String type){
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so returning to this fragment reuses it and skips setup and the
        // first request.
        if(view==null){
            // type is read back from the arguments, so a re-created instance still knows its
            // category.
            type = getArguments().getString("type");
            view = inflater.inflate(R.layout.fragment_nwes,null);
            // findById must run first, because the later setup steps use the fields it fills.
            findById();
            initView();
            initListener();
            initData();
        }
        return view;
    }

    private void findById(){
        loadList = (ListView) view.findViewById(R.id.loadList);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        clickRefresh = (TextView) view.findViewById(R.id.click_refresh);
    }

    private void initView(){
        View child = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.refresh_head, null);
        refreshLayout.setHeaderView(child);
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);
        adapter = new NewsAdapter(getActivity());
        loadList.setAdapter(adapter);
    }

    private void initData(){
        // With an empty or null type no request is sent and the list stays empty.
        if(!"".equals(type)&&type!=null){
            newUrl = "http://news.example/WebNewsServer/api/main/new";
            oldUrl = "http://news.example/WebNewsServer/api/main/old";
            // The first request has no id or time, so it fetches the latest page.
            requestUrl = newUrl+"?species="+type+"&version=9";
            getNews();
        }else {
            Log.e("TopNewsFragment","type is null");
        }
    }

    private void initListener(){
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        clickRefresh.setOnClickListener(this);

        loadList.setOnItemClickListener(this);
    }

    /**
     * Fills the footer fields that getNews, onLoadMore and onPushEnable later change; initView
     * calls it before any of them can run.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    private void getNews(){
        Log.e("TopNewsFragment",requestUrl);

        NetUtil.sendGet(requestUrl, new NetResult() {
            @Override
            public void result(String msg) {
                Log.e("TopNewsFragment",msg);
                // All loading indicators are reset before the body is checked, so they stop on
                // failure as well.
                refreshLayout.setRefreshing(false);
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                refreshLayout.setLoadMore(false);
                // An empty body counts as a failed request.
                if("".equals(msg)){
                    clickRefresh.setText("请求失败！\n点击重新加载");
                    loadList.setVisibility(View.GONE);
                    clickRefresh.setVisibility(View.VISIBLE);
                }else{
                    loadList.setVisibility(View.VISIBLE);
                    clickRefresh.setVisibility(View.GONE);
                    try {
                        JSONObject jObject = new JSONObject(msg);
                        JSONObject jo = jObject.getJSONObject("joData");
                        // Each cursor is updated only when its key is present, so a missing key
                        // keeps the previous value.
                        if(jo.has("newestId")){
                            newsId = jo.getString("newestId");
                        }
                        if(jo.has("lastId")){
                            newsLastId = jo.getString("lastId");
                        }
                        if(jo.has("newestTime")){
                            newestTime = jo.getString("newestTime");
                        }
                        if(jo.has("lastTime")){
                            lastTime = jo.getString("lastTime");
                        }
                        if(jo.has("news")){
                            JSONArray ja = jo.getJSONArray("news");
                            // An empty news array leaves the adapter unchanged.
                            if(ja.length()==0){
                            }else{
                                List<NewsBean> list = new ArrayList<NewsBean>();
                                for(int i = 0;i<ja.length();i++){
                                    // Each array entry is passed as a string to
                                    // NewsBean.getInstance.
                                    NewsBean bean = NewsBean.getInstance(ja.getString(i));
                                    list.add(bean);
                                }
                                adapter.setList(list,isRefresh);
                            }
                        }
                    }catch(JSONException e){
                        // A malformed body is only logged; the list keeps its earlier contents.
                        e.printStackTrace();
                    }
                }
            }
        },MyApplication.getContext());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.click_refresh:
                // Retry rebuilds the first-load URL without cursors.
                requestUrl = newUrl+"?species="+type+"&version=9";
                getNews();
                break;
        }
    }

    /*-------------------------- 下拉刷新   -------------------------------*/
    @Override
    public void onRefresh() {
        isRefresh = true;
        // For example, type a, newsId 42 and newestTime 1000 give
        // newUrl?species=a&version=9&id=42&time=1000.
        requestUrl = newUrl+"?species="+type+"&version=9&id="+newsId+"&time="+newestTime;
        getNews();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    /*-------------------------- 上拉加载   -------------------------------*/
    @Override
    public void onLoadMore() {
        // The footer shows a spinner while loading; getNews restores the arrow when the response
        // arrives.
        footerTextView.setText("正在加载...");
        footerImageView.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.VISIBLE);
        isRefresh = false;
        // Older items come from oldUrl, starting after the last id and time seen.
        requestUrl = oldUrl+"?species="+type+"&version=9&id="+newsLastId+"&time="+lastTime;
        getNews();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // enable is true once the push has gone far enough to load; the arrow turns 180 degrees
        // when it has not.
        footerTextView.setText(enable ? "松开加载" : "上拉加载");
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setRotation(enable ? 0 : 180);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so position indexes the adapter directly.
        NewsBean bean = (NewsBean) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // The detail URL carries the item's time and id along with this fragment's type.
        String url = "http://news.example/WebNewsServer/api/detail?time="+bean.getTime()+"&id="+bean.getId()+"&species="+type+"&version=9";
        intent.putExtra("url",url);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}

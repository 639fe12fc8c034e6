/*
 * Shows a live news list that polls for newer items every five seconds, refreshes on pull, pages
 * older items on push, and offers a retry text when a reply is empty. Every request goes through
 * getNewsTop, which reads the url and isRefresh fields that its caller sets just before the call.
 * Each reply updates two cursors: newest id and time for polls and refreshes, and last id and time
 * for load-more. The parsed items then go to the adapter with the refresh flag. A Timer thread
 * only sends a message to handler, which builds the poll url on the handler's thread, and onStop
 * and onStart pause and resume polling.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.adapter.LiveAdapter;
import com.ralvevik.nngjs.home.bean_new.LiveBean;
import com.ralvevik.nngjs.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends Fragment implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Cached across calls, so when the fragment's view is recreated the same inflated tree is
     * returned and setup runs only once.
     */
    private View view;

    private ListView loadList;
    private SuperSwipeRefreshLayout refreshLayout;
    private TextView clickRefresh;
    private LiveAdapter adapter;

    /**
     * The newest cursors start empty, so a poll or pull before the first reply sends "?id=&time=".
     */
    private String newsId = "";
    private String newestTime = "";
    /**
     * Set by each caller just before getNewsTop, which reads it at call time.
     */
    private String url;
    private String topUrl;
    private String oldUrl;
    /**
     * Cursor for older items. It stays null until a reply carries lastId or lastTime, and
     * load-more sends no request while either is null.
     */
    private String newsLastId;
    private String lastTime;
    /**
     * Passed to adapter.setList. It is true for polls, pull-refresh and the retry click, false for
     * load-more.
     */
    private boolean isRefresh = false;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live, null);
            findById();
            initView();
            initListener();
            initData();
        }
        return view;
    }

    private void findById() {
        loadList = (ListView) view.findViewById(R.id.loadList);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        clickRefresh = (TextView) view.findViewById(R.id.click_refresh);
    }

    private void initView() {
        adapter = new LiveAdapter(getActivity());
        loadList.setAdapter(adapter);
        View headerView = LayoutInflater.from(refreshLayout.getContext())
                .inflate(R.layout.refresh_head, null);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);
    }

    /**
     * The first load uses topUrl with no cursors and isRefresh is still false, so the adapter
     * receives these items with refresh false.
     */
    private void initData() {
        topUrl = "http://news.example/QhWebNewsServer/api/live/top";
        oldUrl = "http://news.example/QhWebNewsServer/api/live/old";
        url = topUrl;
        getNewsTop();
        // Schedules the first poll five seconds from now.
        startTask();
    }

    private void initListener() {
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        clickRefresh.setOnClickListener(this);
    }

    private View createFooterView() {
        View footerView = LayoutInflater.from(refreshLayout.getContext())
                .inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        //正在加载的时候，不显示图片，现实progressbar
        //默认状态下显示图片，隐藏progressbar
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        //默认状态显示上拉加载更多...
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_refresh:
                // Retry uses topUrl without cursors, like the first load, but passes refresh true.
                url = topUrl;
                isRefresh = true;
                getNewsTop();
                break;
        }
    }

    /**
     * Created once, together with the fragment, and cancelled in onDestroy. onStop cancels the
     * current task and onStart schedules a new one, so polling resumes when the fragment returns.
     */
    private final Timer timer = new Timer();
    /**
     * Null while polling is stopped. onStart checks it, so the task that initData scheduled during
     * the first onCreateView is not scheduled a second time.
     */
    private TimerTask task;

    private void startTask() {
        Log.e("LiveFragment", "startTask");
        // A cancelled TimerTask cannot be scheduled again, so each start creates a fresh task.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // The task runs on the Timer's thread and only sends a message. handleMessage
                // ignores what and does the network call and view updates on the handler's thread.
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 5000, 5000);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Asks for items newer than the newest cursor, e.g. newestId 120 gives "?id=120&time="
            // followed by newestTime.
            url = topUrl + "?id=" + newsId + "&time=" + newestTime;
            isRefresh = true;
            getNewsTop();
            super.handleMessage(msg);
        }
    };

    private void getNewsTop() {
        // Copied now, so a caller that changes isRefresh before this reply arrives does not change
        // how these items are added.
        final boolean refresh = isRefresh;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Log.e("LiveFragment", msg);
                // The pull spinner and the load-more footer are both reset, whatever the reply
                // holds.
                refreshLayout.setRefreshing(false);
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                refreshLayout.setLoadMore(false);
                // An empty reply is treated as a failure: the list is hidden and the retry text is
                // shown in its place.
                if ("".equals(msg)) {
                    clickRefresh.setText("请求失败！\n点击重新加载");
                    loadList.setVisibility(View.GONE);
                    clickRefresh.setVisibility(View.VISIBLE);
                } else {
                    loadList.setVisibility(View.VISIBLE);
                    clickRefresh.setVisibility(View.GONE);
                    try {
                        JSONObject jObject = new JSONObject(msg).getJSONObject("joData");
                        // Each cursor changes only when its key is present, so a reply without
                        // lastId keeps the previous lastId.
                        if (jObject.has("newestId")) {
                            newsId = jObject.getString("newestId");
                        }
                        if (jObject.has("lastId")) {
                            newsLastId = jObject.getString("lastId");
                        }
                        if (jObject.has("newestTime")) {
                            newestTime = jObject.getString("newestTime");
                        }
                        if (jObject.has("lastTime")) {
                            lastTime = jObject.getString("lastTime");
                        }
                        if (jObject.has("news")) {
                            JSONArray ja = jObject.getJSONArray("news");
                            // An empty news array leaves the adapter untouched.
                            if (ja.length() != 0) {
                                List<LiveBean> list = new ArrayList<>();
                                for (int i = 0; i < ja.length(); i++) {
                                    LiveBean liveBean = new LiveBean();
                                    JSONObject object = ja.getJSONObject(i);
                                    liveBean.setId(object.getString("id"));
                                    liveBean.setContent(object.getString("title"));
                                    liveBean.setTime(object.getString("time"));
                                    list.add(liveBean);
                                }
                                adapter.setList(list, refresh);
                                list.clear();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, MyApplication.getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (task != null) {
            // Only the task is cancelled; the timer stays usable, so onStart can schedule a new
            // task on it.
            task.cancel();
            task = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (task == null) {
            startTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Timer refuses new tasks, so polling cannot resume on this fragment instance.
        timer.cancel();
    }

    @Override
    public void onRefresh() {
        // Pull-refresh sends the same newest-cursor request as a poll.
        url = topUrl + "?id=" + newsId + "&time=" + newestTime;
        isRefresh = true;
        getNewsTop();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        if (newsLastId == null || lastTime == null) {
            refreshLayout.setLoadMore(false);
            return;
        }
        // The footer swaps its arrow for the progress bar until the reply resets it. The request
        // uses the oldest cursors with refresh false, so the adapter receives these items with
        // refresh false.
        footerTextView.setText("正在加载...");
        footerImageView.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.VISIBLE);
        url = oldUrl + "?id=" + newsLastId + "&time=" + lastTime;
        isRefresh = false;
        getNewsTop();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // Sets the footer text and turns the arrow: it is drawn unrotated when letting go would
        // load, and turned 180 degrees otherwise.
        footerTextView.setText(enable ? "松开加载" : "上拉加载");
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setRotation(enable ? 0 : 180);
    }

}

/*
 * Shows yesterday's earnings ranking as a list. initVariables creates the backing list before
 * initViews adds the header, adapter and footer. loadData then posts one request, decrypts the
 * "bd" payload into a JSON array, turns each element into a YesterDayBean and hands the list to
 * the adapter. Failure and error replies are ignored, so the list keeps its previous contents.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.YesterDayBean;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.YestDayAdapter;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YestDayActivty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.listview)
    ListView listView;

    private YestDayAdapter adapter;
    /**
     * Created in initVariables and reused for every load; the adapter receives this same instance.
     */
    private List<YesterDayBean> yesterDayBeans;

    @Override
    protected int getContentViewLayout() {
        return R.layout.listview_layout;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {
        yesterDayBeans = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        setBlackTitle("昨日收益排行榜");
        adapter = new YestDayAdapter(this);
        View headV = LayoutInflater.from(this).inflate(R.layout.head_yestday_layout, null);
        // The header is added before setAdapter, which older Android versions require for header
        // views. Passing false makes the header and footer non-selectable, so they do not act as
        // list items.
        listView.addHeaderView(headV, null, false);
        listView.setAdapter(adapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_yestday_layout, null);
        listView.addFooterView(footer, null, false);
    }

    @Override
    protected void loadData() {
        getYesterDayList();
    }

    public void getYesterDayList() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getYesterDayList(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("getBannerData", "result = " + result.length() + "");
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONArray bd = new JSONArray(new String(bds));
                Log.e("getBannerData", "YesterDayBean size = " + bd.length());
                // Clearing and refilling the same list means each reload replaces the previous
                // ranking instead of appending to it.
                if (yesterDayBeans != null) {
                    yesterDayBeans.clear();
                }
                for (int i = 0; i < bd.length(); i++) {
                    // Each array element is read as a string and parsed by
                    // YesterDayBean.getInstance.
                    YesterDayBean bean = YesterDayBean.getInstance(bd.getString(i));
                    yesterDayBeans.add(bean);
                }

                adapter.setList(yesterDayBeans);
            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Any view that uses this activity as its click listener closes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}

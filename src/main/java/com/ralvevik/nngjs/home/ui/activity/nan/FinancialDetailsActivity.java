/*
 * Shows fund change entries on three ViewPager pages: page 0 shows all entries, page 1 shows
 * entries of type "A" and page 2 shows entries of type "B". Three tab labels both drive the pager
 * and follow it. Loading runs as a chain: a money query appends its DATAS entries to allList, then
 * a history request appends more entries, then a HISTORY message hands allList to the first page
 * and splits it for the other two. The handler is also given to every fragment, and a REFRESH
 * message on it clears allList and reruns the whole chain.
 */
package com.ralvevik.nngjs.home.ui.activity.nan;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.adapter.MyFragmentPagerAdapter;
import com.ralvevik.nngjs.home.bean.nan.FundHistoryInfo;
import com.ralvevik.nngjs.home.bean.nan.PriceInfo;
import com.ralvevik.nngjs.home.ui.fragment.n.FinancialDetailsFragment;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.view.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金变化
 */

public class FinancialDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.left)
    TextView left;
    /**
     * Fragments in pager order: all is page 0, recharge is page 1 and withdraw is page 2, matching
     * the left, center and right tabs.
     */
    private FinancialDetailsFragment all, recharge, withdraw;
    public static final int REFRESH = 8888;
    /**
     * HISTORY tells the handler that the requests have finished appending, so the pages can be
     * filled from allList.
     */
    private static final int HISTORY = 888;
    private static final int LIST = 88888;
    /**
     * Collects the entries of both requests; it is created in loadData, so it must exist before
     * any callback or REFRESH uses it.
     */
    private List<FundHistoryInfo> allList;
    /**
     * Page to open first, taken from the "index" extra and 0 when the extra is absent.
     */
    private int pagePosition;
    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_bill_center;
    }

    @Override
    protected void initExtraData() {
        pagePosition = getIntent().getIntExtra("index",0);
    }

    @Override
    protected void initVariables() {
        goneTitle();
    }

    private MyFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected void initViews() {
        // All three fragments are built with the same handler, which is already assigned by field
        // initialisation at this point.
        all = new FinancialDetailsFragment(handler);
        recharge = new FinancialDetailsFragment(handler);
        withdraw = new FinancialDetailsFragment(handler);
        fragments = new ArrayList<Fragment>();
        fragments.add(all);
        fragments.add(recharge);
        fragments.add(withdraw);
        center.setOnClickListener(this);
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps all three fragments alive instead of letting
        // off-screen ones be destroyed.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setCurrentItem(pagePosition);
    }

    /**
     * Resets all three tabs to the title colour with no background, then highlights the clicked
     * one and moves the pager (left to 0, center to 1, right to 2); the page change then also runs
     * onPageSelected, which applies the same highlight.
     */
    private void checkedPage(int id) {
        left.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        center.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        right.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        right.setBackgroundResource(0);
        switch (id) {
            case R.id.center:
                center.setTextColor(ContextCompat.getColor(this,R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(1);
                break;
            case R.id.left:
                left.setTextColor(ContextCompat.getColor(this,R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(0);
                break;
            case R.id.right:
                right.setTextColor(ContextCompat.getColor(this,R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * The list is cleared first because both requests append to it, so otherwise every refresh
     * would duplicate all earlier entries.
     */
    private void refresh(){
        allList.clear();
        getMoneyQuery();
    }

    @Override
    protected void loadData() {
        allList = new ArrayList<>();
        getMoneyQuery();
    }

    /**
     * 查询资金信息，之后获取资金变更历史
     */
    private void getMoneyQuery(){
        // Only this request carries the token; the history request sends the trader id alone.
        final PriceInfo priceInfo = new PriceInfo();
        priceInfo.setTraderid(MyApplication.userInfo.getCsrpmelogin().getMember());
        priceInfo.setToken(MyApplication.userInfo.getCsrpmelogin().getToken());
        RequestUtils.getInstance().getMoneyQuery(priceInfo,new HttpSubscriber() {
            @Override
            public void onNext(Object reuslt) {
                super.onNext(reuslt);
                Log.e("getMoneyQuery",reuslt.toString());
                try {
                    // The result is serialised with Gson and parsed again with org.json, so status
                    // and msg can be read by key whatever object type the subscriber delivers.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(reuslt));
                    int status = jsonObject.getInt("status");
                    // With status 1, msg is an object whose DATAS array is converted element by
                    // element through FundHistoryInfo.getInstance; otherwise msg is read as text
                    // and shown in a toast.
                    if (1 == status) {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        JSONArray array = msg.getJSONArray("DATAS");
                        for (int i = 0; i<array.length();i++){
                            allList.add(FundHistoryInfo.getInstance(array.getJSONObject(i)));
                        }
                    }else {
                        Toast.show(FinancialDetailsActivity.this,jsonObject.getString("msg"), 1);
                    }
                    // The history request goes out even when the status was not 1. It also goes out
                    // after a JSONException, so the pages are still filled.
                    getFundHistoryList();
                } catch (JSONException e) {
                    e.printStackTrace();
                    getFundHistoryList();
                }
            }
        });
    }

    /**
     * 获取资金变更历史
     */
    private void getFundHistoryList(){
        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setTraderid(MyApplication.userInfo.getCsrpmelogin().getMember());
        RequestUtils.getInstance().getFundHistoryList(priceInfo,new HttpSubscriber(this) {
            @Override
            public void onNext(final Object result) {
                super.onNext(result);
                Log.e("getFundHistoryList",result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(result));
                    int status = jsonObject.getInt("status");
                    if (1 == status) {
                        // Here msg is itself the array, and each element is mapped by Gson onto
                        // FundHistoryInfo fields. When status is not 1, only the toast shows and
                        // no HISTORY is sent, so setData does not run.
                        JSONArray array = jsonObject.getJSONArray("msg");
                        for (int i = 0; i<array.length();i++){
                            allList.add(new Gson().fromJson(array.getString(i),FundHistoryInfo.class));
                        }
                        // The pages are filled only after both lists have been appended, on success
                        // or when the answer cannot be parsed.
                        handler.sendEmptyMessage(HISTORY);
                    }else {
                        Toast.show(FinancialDetailsActivity.this,jsonObject.getString("msg"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(HISTORY);
                }
            }
        });
    }

    /**
     * Splits allList by change type. For example, types A, B, C, A give the recharge page 2
     * entries and the withdraw page 1 entry, while the C entry appears only on the all page.
     */
    private void setData() {
        List<FundHistoryInfo> rechargeList = new ArrayList<>();
        List<FundHistoryInfo> withdrawList = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++){
            // The literal is compared first, so an entry with a null change type is skipped
            // instead of throwing.
            if ("A".equals(allList.get(i).getChangetype()))
                rechargeList.add(allList.get(i));
            else if("B".equals(allList.get(i).getChangetype()))
                withdrawList.add(allList.get(i));
        }
        recharge.setRefreshData(rechargeList);
        withdraw.setRefreshData(withdrawList);
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    /**
     * A Handler made with the no-argument constructor uses the looper of the thread that creates
     * the activity, so these messages are handled on that thread where the views are touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HISTORY:
                    // The first page gets allList itself, the same list object that refresh later
                    // clears and refills.
                    all.setRefreshData(allList);
                    setData();
                    break;
                case REFRESH:
                    refresh();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each of the three tabs goes through checkedPage, while the back id closes the screen.
        switch (v.getId()) {
            case R.id.left:
            case R.id.center:
            case R.id.right:
                checkedPage(v.getId());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Scroll progress and scroll state are not used; only the final page selection updates the
     * tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        left.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        center.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        right.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        right.setBackgroundResource(0);
        switch (position) {
            case 0:
                left.setTextColor(ContextCompat.getColor(this,R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(0);
                break;
            case 1:
                center.setTextColor(ContextCompat.getColor(this,R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(1);
                break;
            case 2:
                right.setTextColor(ContextCompat.getColor(this,R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

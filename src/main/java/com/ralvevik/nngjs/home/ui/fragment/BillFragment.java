/*
 * Lists fund transaction records for one currentType over a chosen time range: today, this week,
 * this month or last month, picked from a popup. getBillData sends either the today request or the
 * history request with bndate and eddate. Each response is decrypted and its array parsed into
 * BillBean items that replace the adapter's contents, after which isNoData switches between the
 * list and the empty panel. isQureyToday, bndate and eddate are the shared state that onClick sets
 * before reloading and that retries reuse.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseFragment;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.adapter.MoneyBillAdapter;
import com.ralvevik.nngjs.response.bean.BillBean;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.TimeUtils;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:资金流水
 */
public class BillFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.topView)
    LinearLayout topView;
    private PopupWindow mPop_time;//选择交易时间类型
    private int width;
    private TextView tv_today, today, tv_week, week, tv_current_month, current_month, tv_last_month, last_month;
    private String bndate;
    private String eddate;
    //当前选中的类型
    private int currentType;
    @Bind(R.id.tv_time_type)
    TextView tvTimeType;
    @Bind(R.id.tv_time_bucket)
    TextView tvTimeBucket;//时间区间
    @Bind(R.id.rv_bill_list)
    EasyRecyclerView rvBillList;
    private MoneyBillAdapter adapter;
    @Bind(R.id.ll_no_bill_data)
    LinearLayout llNoBillData;
    /**
     * True selects the today request; false selects the history request with bndate and eddate,
     * which onClick always sets at the same time.
     */
    private boolean isQureyToday;
    private int popupWidth;
    private int popupHeight;

    /**
     * Used when the system recreates the fragment; onCreate then relies on the arguments saved by
     * the other constructor, since otherwise getArguments() would be null.
     */
    public BillFragment() {
    }

    // The arguments keep currentType for a copy that the system makes again.
    @SuppressLint("ValidFragment")
    public BillFragment(int currentType) {
        this.currentType = currentType;
        Bundle args = new Bundle();
        args.putInt("currentType", currentType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentType = getArguments().getInt("currentType");

        // The layout is inflated and bound here, before onViewCreated, so rvBillList and the
        // labels already exist when onViewCreated configures them.
        baseView = View.inflate(activity, R.layout.fragment_bill, null);
        ButterKnife.bind(this, baseView);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used to size the popup at 80 percent and to offset it by 10
        // percent in onViewClicked.
        width = wm.getDefaultDisplay().getWidth();


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here because it needs both a context and the width measured in onCreate.
        initTimePopupWindow();
        adapter = new MoneyBillAdapter(getContext());
        rvBillList.setAdapter(adapter);
        rvBillList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts on today's records, with the same label, flag and request as choosing the
        // ll_today row.
        tvTimeType.setText("本日记录");
        isQureyToday = true;
        getBillData();
    }


    public void getTodayBillData() {

        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFundTodayJournalInfo(currentType), new JSONDataResult() {
            @Override
            public void success(JSONObject jsonObject1) throws Exception {

                byte[] bds = EncryptUtil.decryptStr(jsonObject1.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject responseJson = new JSONObject(new String(bds));

                // Today's records come under fw and history under fwh; getJSONArray throws if the
                // key is absent.
                JSONArray jsonArray = responseJson.getJSONArray("fw");
                Log.e("Bill", jsonArray.toString());
                // Clearing first makes each response replace the list instead of appending to it;
                // an empty array leaves the list empty, and isNoData then shows the empty panel.
                adapter.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BillBean billBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), BillBean.class);
                    adapter.add(billBean);
                }
                isNoData();


            }

            // Failures are only logged and network errors are ignored, so the list keeps whatever
            // the last successful response loaded.
            @Override
            public void failed(String s) {

                Log.e("Bill", s);

            }

            @Override
            public void onError() {

            }

        });
    }


    public void getHistoryBillData() {

        // Uses the bndate and eddate that onClick last set for the week or month ranges.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFundHistoryJournalInfo(currentType, bndate, eddate), new JSONDataResult() {
            @Override
            public void success(JSONObject jsonObject1) throws Exception {

                byte[] bds = EncryptUtil.decryptStr(jsonObject1.getString("bd"), YellowApi.SESSION_KEY);

                Log.e("Bill", new String(bds));

                JSONObject responseJson = new JSONObject(new String(bds));

                JSONArray jsonArray = responseJson.getJSONArray("fwh");
                Log.e("Bill", jsonArray.toString());
                adapter.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BillBean billBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), BillBean.class);
                    adapter.add(billBean);
                }
                isNoData();

            }

            @Override
            public void failed(String s) {

                Log.e("Bill", s);

            }

            @Override
            public void onError() {

            }

        });
    }

    /**
     * Example: three records hide llNoBillData and show the list, and zero records do the reverse;
     * notifyDataSetChanged then redraws after the adds made before this call.
     */
    public void isNoData() {
        Log.e("TAG", "");
        if (adapter.getAllData().size() > 0) {

            llNoBillData.setVisibility(View.GONE);
            rvBillList.setVisibility(View.VISIBLE);
        } else {
            llNoBillData.setVisibility(View.VISIBLE);
            rvBillList.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 交易时间弹窗
     */
    private void initTimePopupWindow() {
        View contentView1 = LayoutInflater.from(getContext()).inflate(R.layout.popup_select_bill_type, null);
        tv_today = (TextView) contentView1.findViewById(R.id.tv_today);
        today = (TextView) contentView1.findViewById(R.id.today);
        tv_week = (TextView) contentView1.findViewById(R.id.tv_week);
        week = (TextView) contentView1.findViewById(R.id.week);
        tv_current_month = (TextView) contentView1.findViewById(R.id.tv_current_month);
        current_month = (TextView) contentView1.findViewById(R.id.current_month);
        tv_last_month = (TextView) contentView1.findViewById(R.id.tv_last_month);
        last_month = (TextView) contentView1.findViewById(R.id.last_month);
        // Each range label wraps the TimeUtils dates in parentheses with hyphens turned into
        // slashes, matching the tvTimeBucket text that getBillData sets for the same choice.
        week.setText("(" + TimeUtils.getFirstDayThisWeek().replace("-", "/") + "-" + TimeUtils.getLastDayThisWeek().replace("-", "/") + ")");
        current_month.setText("(" + TimeUtils.getFirstDayOfThisMonth().replace("-", "/") + "-" + TimeUtils.getLastDayOfThisMonth().replace("-", "/") + ")");
        last_month.setText("(" + TimeUtils.getFirstDayOfLastMonth().replace("-", "/") + "-" + TimeUtils.getLastDayOfLastMonth().replace("-", "/") + ")");
        today.setText("(" + TimeUtils.stampToDate2(String.valueOf(System.currentTimeMillis())).replace("-", "/") + ")");

        // All four row containers share this fragment as their listener, and onClick separates
        // them by id.
        contentView1.findViewById(R.id.ll_today).setOnClickListener(this);
        contentView1.findViewById(R.id.ll_week).setOnClickListener(this);
        contentView1.findViewById(R.id.ll_current_month).setOnClickListener(this);
        contentView1.findViewById(R.id.ll_last_month).setOnClickListener(this);
        // Alpha 150 out of 255 makes the popup's backdrop partly see-through.
        contentView1.findViewById(R.id.bg).getBackground().setAlpha(150);

        // 创建PopupWindow实例,宽度为屏幕宽度的0.8,高度为210dp
        mPop_time = new PopupWindow(contentView1, (int) (width * 0.8), Utils.dip2px(getContext(), 210), true);
        mPop_time.setContentView(contentView1);
        mPop_time.setBackgroundDrawable(new BitmapDrawable());

        // 通过下面方法可获取宽度和高度
        contentView1.measure(0, 0);
        // measure(0, 0) passes unspecified size specs, so these values are the content's natural
        // size, not the popup's fixed 80 percent by 210dp.
        popupWidth = contentView1.getMeasuredWidth();//获取测量后的宽度
        popupHeight = contentView1.getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        // Every row sets the label and isQureyToday, sets the date range for the non-today
        // choices, dismisses the popup and reloads; the range has to be set before getBillData
        // reads it.
        switch (v.getId()) {
            case R.id.ll_today://本日

                tvTimeType.setText("本日记录");
                isQureyToday = true;

                mPop_time.dismiss();
                getBillData();
                break;
            case R.id.ll_week://本周
                tvTimeType.setText("本周记录");

                isQureyToday = false;
                bndate = TimeUtils.getFirstDayThisWeek();
                eddate = TimeUtils.getLastDayThisWeek();
                mPop_time.dismiss();
                getBillData();
                break;
            case R.id.ll_current_month://本月

                tvTimeType.setText("本月记录");
                isQureyToday = false;
                bndate = TimeUtils.getFirstDayOfThisMonth();
                eddate = TimeUtils.getLastDayOfThisMonth();

                mPop_time.dismiss();
                getBillData();
                break;
            case R.id.ll_last_month://上月
                tvTimeType.setText("上月记录");
                isQureyToday = false;
                bndate = TimeUtils.getFirstDayOfLastMonth();
                eddate = TimeUtils.getLastDayOfLastMonth();

                mPop_time.dismiss();
                getBillData();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the request first and updates the range label straight away; the list itself only
     * changes when the asynchronous response arrives.
     */
    public void getBillData(){
        if (isQureyToday) {
            getTodayBillData();
            String s = TimeUtils.stampToDate2(String.valueOf(System.currentTimeMillis()));
            tvTimeBucket.setText("(" + s.replaceAll("-","/") +")");
        } else {
            getHistoryBillData();
            tvTimeBucket.setText("(" + bndate.replaceAll("-","/")  + "-" + eddate.replaceAll("-","/")  + ")");
        }
    }


    @OnClick({R.id.topView, R.id.ll_no_bill_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Example: on a 1080-pixel-wide screen the popup is 864 pixels wide and is shifted 108
            // pixels right of topView's left edge.
            case R.id.topView:
                int[] locations = new int[2];
                tvTimeType.getLocationOnScreen(locations);

                //以topView为参照物弹出
                mPop_time.showAsDropDown(topView, (int) (width * 0.1), 0);


            // Tapping the empty panel repeats the current query with the same flag and dates.
            case R.id.ll_no_bill_data:
                if(isQureyToday){
                    getTodayBillData();
                }else {

                    getHistoryBillData();
                }
                break;
        }
    }
}

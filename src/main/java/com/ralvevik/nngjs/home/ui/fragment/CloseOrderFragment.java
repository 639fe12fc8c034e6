/*
 * Shows the user's closed orders for a chosen period in a list, fetching them from the server and
 * decrypting the reply. onCreate inflates the layout, binds the views and builds a popup listing
 * today, this week, this month and last month with their date spans. initData then supplies the
 * product maps, builds the adapter and makes the first request. Picking a popup row sets the
 * label, the today flag and the begin and end dates, then requests again. Each reply clears and
 * refills the one closeOrderList handed to the adapter, and cleanParams empties it so the next
 * initData starts from today.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseFragment;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.adapter.CloseOrderAdapter;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.response.CloseOrderResponse;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.bean.CloseOrder;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.TimeUtils;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.PickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CloseOrderFragment extends BaseFragment implements View.OnClickListener {

    public static final String LAST_MONTH = "上月交易";
    public static final String MONTH = "本月交易";
    public static final String TODAY = "当日交易";

    @Bind(R.id.tv_time_bucket)
    TextView tvTimeBucket;
    @Bind(R.id.tv_no_data)
    LinearLayout tvNoData;
    PickerDialog pickerDialog;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.tv_time_type)
    TextView tvTimeType;

    /**
     * Request body for the current query. initData treats null as not yet loaded and only then
     * resets the query to today, so cleanParams nulls it to force that reset.
     */
    JSONObject jsonObject;
    HashMap<Integer, ProductMarket> productMarketMap = new HashMap<>();
    HashMap<Integer, ProductTradeInfo> productTradeMap = new HashMap<>();
    public CloseOrderAdapter adapter;
    List<CloseOrder> closeOrderList = new ArrayList<>();

    private PopupWindow mPop_time;
    private int width;
    private TextView tv_today, today, tv_week, week, tv_current_month, current_month, tv_last_month, last_month;
    /**
     * Begin and end of the chosen range. Only the week, month and last-month rows set them, and
     * they are read only when isQureyToday is false.
     */
    private String bndate, eddate;
    private boolean isQureyToday;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound here, so the bound views already exist once onCreate
        // returns, which initData relies on.
        baseView = View.inflate(activity,R.layout.activity_close_order,null);
        ButterKnife.bind(this, baseView);

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // width must be set before initTimePopupWindow, which sizes the popup from it; on a 1080
        // px wide screen the popup is 864 px wide.
        width = wm.getDefaultDisplay().getWidth();

        initTimePopupWindow();
    }

    /**
     * Must run after onCreate because it touches the bound views. The passed maps replace the
     * empty ones set at construction, and each call builds a new adapter over them and
     * closeOrderList.
     */
    public void initData(HashMap<Integer, ProductMarket> productMarketMap,
                         HashMap<Integer, ProductTradeInfo> productTradeMap) {
        this.productMarketMap = productMarketMap;
        this.productTradeMap = productTradeMap;
        if(jsonObject==null){
            jsonObject = YellowApi.getEveningUpInfo();
            tvTimeType.setText("本日记录");
            isQureyToday=true;
        }

        adapter = new CloseOrderAdapter(activity, productTradeMap, productMarketMap, closeOrderList);
        listview.setAdapter(adapter);
        getEveningUpInfo();
    }

    private void initTimePopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_select_bill_type, null);

        tv_today = (TextView) contentView.findViewById(R.id.tv_today);
        today = (TextView) contentView.findViewById(R.id.today);
        tv_week = (TextView) contentView.findViewById(R.id.tv_week);
        week = (TextView) contentView.findViewById(R.id.week);
        tv_current_month = (TextView) contentView.findViewById(R.id.tv_current_month);
        current_month = (TextView) contentView.findViewById(R.id.current_month);
        tv_last_month = (TextView) contentView.findViewById(R.id.tv_last_month);
        last_month = (TextView) contentView.findViewById(R.id.last_month);

        // Each label shows its span in parentheses with every dash turned into a slash. The spans
        // are computed once, when the popup is built.
        week.setText("(" + TimeUtils.getFirstDayThisWeek().replace("-", "/") + "-" + TimeUtils.getLastDayThisWeek().replace("-", "/") + ")");
        current_month.setText("(" + TimeUtils.getFirstDayOfThisMonth().replace("-", "/") + "-" + TimeUtils.getLastDayOfThisMonth().replace("-", "/") + ")");
        last_month.setText("(" + TimeUtils.getFirstDayOfLastMonth().replace("-", "/") + "-" + TimeUtils.getLastDayOfLastMonth().replace("-", "/") + ")");
        today.setText("(" + TimeUtils.stampToDate2(String.valueOf(System.currentTimeMillis())).replace("-", "/") + ")");

        contentView.findViewById(R.id.ll_today).setOnClickListener(this);
        contentView.findViewById(R.id.ll_week).setOnClickListener(this);
        contentView.findViewById(R.id.ll_current_month).setOnClickListener(this);
        contentView.findViewById(R.id.ll_last_month).setOnClickListener(this);
        // An alpha of 150 out of 255 makes the popup's backdrop partly see-through.
        contentView.findViewById(R.id.bg).getBackground().setAlpha(150);
        // The popup is 80% of the screen width and 210 dp tall, converted to pixels; the true flag
        // makes it focusable.
        mPop_time = new PopupWindow(contentView, (int) (width * 0.80), Utils.dip2px(getContext(), 210), true);
        mPop_time.setContentView(contentView);
        mPop_time.setBackgroundDrawable(new BitmapDrawable());
        contentView.measure(0, 0);
    }

    public void getEveningUpInfo() {
        // When the flag is false, bndate and eddate must already be set, since both are
        // dereferenced below; only the three non-today rows in onClick set them.
        if (isQureyToday) {
            jsonObject = YellowApi.getEveningUpInfo();
            String s = TimeUtils.stampToDate2(String.valueOf(System.currentTimeMillis()));
            tvTimeBucket.setText("(" + s.replaceAll("-", "/") + ")");
        } else {
            jsonObject = YellowApi.getEveningUpInfoHistory(bndate, eddate);
            tvTimeBucket.setText("(" + bndate.replaceAll("-", "/") + "-" + eddate.replaceAll("-", "/") + ")");
        }
        NetUtil.sendPost("https://203.0.113.10/apiCall", jsonObject, new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // the response body arrives encrypted with the session key
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                // The decrypted bytes are parsed twice: once as a JSONObject only for the log
                // line, and again by Gson into the typed response.
                JSONObject bd = new JSONObject(new String(bds));
                LogUtil.error("getEveningUpInfo", "bd:" + bd.toString());
                CloseOrderResponse response = new Gson().fromJson(new String(bds), CloseOrderResponse.class);
                // Clearing before refilling makes the list show only the latest range. An empty cr
                // shows the no-data view instead.
                closeOrderList.clear();
                if (response.cr.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    closeOrderList.addAll(response.cr);
                    LogUtil.error("getEveningUpInfo", "*********size:" + response.cr.size());
                    int[] ids = new int[response.cr.size()];
                    for (int k = 0; k < response.cr.size(); k++) {
                        ids[k] = response.cr.get(k).ctid;
                    }
                } else tvNoData.setVisibility(View.VISIBLE);
                // Runs on both branches so the adapter redraws even when the list has just become
                // empty.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(String msg) {
                // Only these two exact server messages post a LogoutEvent. Every failure still
                // shows its message as a toast and is logged.
                if(msg.equals("账号在别处登录，请重新登录")||msg.equals("登录超时，请重新登录")){
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                LogUtil.error("getEveningUpInfo", "failed result:" + msg);
            }

            // Transport errors do nothing, so the list keeps whatever it showed before.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Returns the fragment to the not-loaded state: the next initData sees a null jsonObject and
     * goes back to today's records.
     */
    public void cleanParams(){
        jsonObject=null;closeOrderList.clear();adapter.notifyDataSetChanged();
    }
    private void initTimeWindow() {
        tv_today.setTextColor(R.color.white);
        today.setTextColor(R.color.white);
        tv_week.setTextColor(R.color.white);
        week.setTextColor(R.color.white);
        tv_current_month.setTextColor(R.color.white);
        current_month.setTextColor(R.color.white);
        tv_last_month.setTextColor(R.color.white);
        last_month.setTextColor(R.color.white);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_today:
                tvTimeType.setText("本日记录");
                isQureyToday=true;
                break;
            case R.id.ll_week:
                tvTimeType.setText("本周记录");
                isQureyToday=false;
                bndate=TimeUtils.getFirstDayThisWeek();
                eddate=TimeUtils.getLastDayThisWeek();
                break;
            case R.id.ll_current_month:
                tvTimeType.setText("本月记录");
                isQureyToday=false;
                bndate=TimeUtils.getFirstDayOfThisMonth();
                eddate=TimeUtils.getLastDayOfThisMonth();
                break;
            case R.id.ll_last_month:
                tvTimeType.setText("上月记录");
                isQureyToday=false;
                bndate=TimeUtils.getFirstDayOfLastMonth();
                eddate=TimeUtils.getLastDayOfLastMonth();
                break;
        }
        getEveningUpInfo();
        mPop_time.dismiss();
    }

    @OnClick(R.id.ll_type)
    public void onViewClicked() {
        int[] location = new int[2];
        tvTimeType.getLocationOnScreen(location);
        // The popup drops below the type row, shifted right by 8% of the screen width, which is 86
        // px on a 1080 px screen.
        mPop_time.showAsDropDown(llType, (int) (width * 0.08), 0);
    }
}

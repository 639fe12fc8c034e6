/*
 * Shows a trading screen for one selected product: a header with its price and change, the
 * account's asset total, three paged detail screens and a dialog for switching product. getNanData
 * fetches the product list into dataList and rebuilds the dialog entries when the count changes.
 * setProductListSelect then pushes the product at index currentID to the header and to all three
 * detail screens. A handler message repeats the fetch every 30 seconds and pull-to-refresh runs it
 * at once. A sticky event supplies the available money, from which the quantity passed to the
 * detail screens is computed.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.dialog.MarketDialog;
import com.ralvevik.nngjs.event.ProfitAndLossEvent;
import com.ralvevik.nngjs.home.adapter.NBuyAdapter;
import com.ralvevik.nngjs.home.bean.GoodsPopInfo;
import com.ralvevik.nngjs.home.bean.PriceNanInfo;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.ui.activity.ProductDetailsActivity;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.PopWindowAdapter;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for dialog item clicks, header clicks and pull-to-refresh, all of which
 * init registers.
 */
public class NPostionBuildingFragment extends Fragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.exchangeMoney)
    TextView exchangeMoney;
    @Bind(R.id.change)
    TextView change;
    @Bind(R.id.goodsName)
    TextView goodsName;
    @Bind(R.id.goodsImg)
    ImageView goodsImg;
    @Bind(R.id.productImg)
    ImageView productImg;
    @Bind(R.id.tx_money)
    TextView tx_money;
    @Bind(R.id.change_img)
    ImageView change_img;
    @Bind(R.id.tx_change)
    TextView tx_change;
    @Bind(R.id.tx_float)
    TextView tx_float;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created on the first dialog open and then reused; the cancel button and item clicks dismiss
     * it.
     */
    private MarketDialog mPop_time;
    private View rootView;

    private List<ProductBriefInfoBean> dataList;          // 商品列表数据
    private List<Fragment> fragmentList;          //页面数据
    private List<GoodsPopInfo> goodsPopInfos;  //商品列表
    private PopWindowAdapter popWindowAdapter;

    /**
     * Message code for the polling loop; its value only needs to be distinct among this handler's
     * messages.
     */
    private final int UPDATE_MINUTES = 9999998;
    private ProductBriefInfoBean infoBean; //当前产品信息
    private GoodsPopInfo productInfo;
    /**
     * Index into both dataList and goodsPopInfos, not a product code; it starts at the first
     * product.
     */
    private int currentID = 0;    //商品编号
    private NBuyDetailFragment fragment1;
    private NBuyDetailFragment fragment2;
    private NBuyDetailFragment fragment3;

    /**
     * Available money from the latest profit-and-loss event; it stays 0 until one arrives, which
     * makes the computed quantity 0.
     */
    public double money;

    public String inputType;

    public final static String SELL = "S";
    public final static String BUY = "B";

    /**
     * Each UPDATE_MINUTES message schedules the next one 30000 ms later before fetching, so
     * polling continues even when a request fails. Removing pending copies first leaves a single
     * loop running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MINUTES:
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 30000);
                    getNanData();
                    break;

            }
        }
    };

    public NPostionBuildingFragment() {
    }

    // The arguments keep inputType for a copy that the system makes again.
    public NPostionBuildingFragment(String inputType) {
        this.inputType = inputType;
        Bundle args = new Bundle();
        args.putString("inputType", inputType);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so binding, event registration and init run
        // once per instance, and later calls return the same view.
        if (rootView == null) {
            inputType = getArguments().getString("inputType");
            rootView = inflater.inflate(R.layout.fragment_n_buy, null);
            ButterKnife.bind(this, rootView);
            // Registration comes after binding because a sticky event is delivered at once and
            // initData writes exchangeMoney. infoBean is still null then, so the detail screens
            // are not touched before init creates them.
            EventBus.getDefault().register(this);
            init();
        }
        return rootView;
    }

    // 收益，亏损的刷新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initData(ProfitAndLossEvent event) {
        PriceNanInfo priceNanInfo = event.info;
        // parseDouble throws on a null or non-numeric value.
        money = Double.parseDouble(priceNanInfo.getEnablemoney());
        exchangeMoney.setText(priceNanInfo.getAssettotalvalue());
        if (infoBean != null) {
            // Quantity is money over a tenth of the price, truncated: money 5000 with getNowPrice
            // 3000 gives 5000 / 300.0 = 16.67, so num is 16.
            double nowPrice = infoBean.getNowPrice() / 10.0;
            int num = (int) (money / nowPrice);
            fragment1.setNum(num);
            fragment2.setNum(num);
            fragment3.setNum(num);
        }
    }


    private void init() {

        fragmentList = new ArrayList<>();
        goodsPopInfos = new ArrayList<>();
        NBuyAdapter adapter = new NBuyAdapter(getChildFragmentManager());
        // The three pages get the same inputType and differ only by their first argument.
        fragment1 = new NBuyDetailFragment(9999, inputType);
        fragment2 = new NBuyDetailFragment(19998, inputType);
        fragment3 = new NBuyDetailFragment(29997, inputType);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        adapter.setList(fragmentList);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.addTab(tabLayout.newTab().setText("限价交易"));
        tabLayout.addTab(tabLayout.newTab().setText("市价交易"));
        tabLayout.addTab(tabLayout.newTab().setText("计划交易"));
        tabLayout.setupWithViewPager(viewPager);

        dataList = new ArrayList<>();
        popWindowAdapter = new PopWindowAdapter(goodsPopInfos);
        popWindowAdapter.setOnRecyclerViewItemClickListener(this);

        change.setOnClickListener(this);
        goodsName.setOnClickListener(this);
        goodsImg.setOnClickListener(this);
        productImg.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // The first fetch; the 30-second polling only starts once a response arrives.
        getNanData();
    }


    //头部商品价格change数据
    public void showProductDetails() {
        // The header shows the raw price, while the quantity calculations divide it by ten.
        double nowPrice = infoBean.getNowPrice();
        tx_money.setText(String.valueOf(nowPrice));

        double floatPrice = infoBean.getFloatPrice();  // 涨幅价格
        double floatPercentage = infoBean.getFloatPercentage();  //  涨幅百分比
        // Zero or negative change shows no sign and uses green; positive change gets a "+" prefix
        // and red. For example, 1.5 and 0.3 show "+1.5" and "+0.3%", and change_img is selected.
        if (floatPercentage <= 0) {
            tx_change.setText("" + floatPrice);
            tx_float.setText(floatPercentage + "%");
            setPriceColor(tx_change, false);
            setPriceColor(tx_float, false);
            setPriceColor(tx_money, false);
            change_img.setSelected(false);
        } else {
            tx_change.setText("+" + floatPrice);
            tx_float.setText("+" + floatPercentage + "%");
            setPriceColor(tx_change, true);
            setPriceColor(tx_float, true);
            setPriceColor(tx_money, true);
            change_img.setSelected(true);
        }
    }


    /**
     * The dialog is reused but its content is inflated again on each call. Nothing opens until a
     * load has set productInfo.
     */
    private void showPopWindow() {
        if (productInfo == null) return;
        if (mPop_time == null) {
            mPop_time = new MarketDialog(getContext());
        }
        View contentView = View.inflate(getContext(), R.layout.dialog_select_market, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        TextView name = (TextView) contentView.findViewById(R.id.name);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The dialog shares one adapter, so the checked flags carry over between openings.
        recyclerView.setAdapter(popWindowAdapter);
        name.setText(productInfo.getName());
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop_time.dismiss();
            }
        });
        mPop_time.setContentView(contentView);
        mPop_time.show();
    }


    private void getNanData() {
        RequestUtils.getInstance().getMarketList(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("RequestService", o.toString());
                // Returns before touching views once the fragment is detached. The spinner is
                // stopped before parsing, so a JSON error still clears it.
                if (getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject js = new JSONObject(o.toString());
                    JSONArray ja = js.getJSONArray("msg");
                    dataList.clear();
                    for (int i = 0; i < ja.length(); i++) {
                        // Each element of the "msg" array is read as a string and parsed into a
                        // bean.
                        ProductBriefInfoBean bean = ProductBriefInfoBean.getInstance(ja.getString(i));
                        dataList.add(bean);
                    }
                    // Rescheduling here restarts the 30-second wait after every response,
                    // including pull-to-refresh ones.
                    handler.removeMessages(UPDATE_MINUTES);
                    handler.sendEmptyMessageDelayed(UPDATE_MINUTES, 30000);
                    // The popup list is built again only when the number of products changes, and
                    // the first product is selected when the selected index is gone. Other
                    // responses update dataList but not the popup names or prices. Index i must
                    // mean the same product in both lists.
                    if (goodsPopInfos.size() != dataList.size()) {
                        if (currentID >= dataList.size()) {
                            currentID = 0;
                        }
                        goodsPopInfos.clear();
                        setGoodsDate();
                    }
                    //商品更新后 当前选中的商品
                    setProductListSelect();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * currentID is the list index, and the item at currentID is checked.
     */
    private void setGoodsDate() {
        // Entries are built in dataList order, so the entry at index i describes the product at
        // index i.
        for (int i = 0; i < dataList.size(); i++) {
            GoodsPopInfo info = new GoodsPopInfo();
            // The list index, not a product code, is stored as the entry's id.
            info.setCurrentID(i);
            info.setName(dataList.get(i).getProductName());
            info.setCode(dataList.get(i).getCode());
            info.setMoney(dataList.get(i).getNowPrice() + "");
            info.setCheck(i == currentID ? true : false);
            goodsPopInfos.add(info);
        }
        popWindowAdapter.setNewData(goodsPopInfos);
    }

    // 产品列表选中后回调
    public void selectedGoods(int position) {
        // Unlike onItemClick, this leaves the checked flags in the dialog entries unchanged.
        currentID = position;
        setProductListSelect();
    }

    /***
     *@describe 商品列表被选中后的通知
     */
    public void setProductListSelect() {

        // currentID must be a valid index into both dataList and goodsPopInfos. An empty "msg"
        // array leaves dataList empty, and the header keeps the product it shows.
        if (dataList.isEmpty()) return;
        infoBean = dataList.get(currentID);
        productInfo = goodsPopInfos.get(currentID);
        goodsName.setText(productInfo.getName());
        // Uses the same quantity formula as initData, so a product change and a money update give
        // the same num.
        double nowPrice = infoBean.getNowPrice() / 10.0;
        int num = (int) (money / nowPrice);
        // Every detail screen receives the same bean and quantity, so all tabs show the same
        // product.
        fragment1.refresh(infoBean);
        fragment2.refresh(infoBean);
        fragment3.refresh(infoBean);
        fragment1.setNum(num);
        fragment2.setNum(num);
        fragment3.setNum(num);
        // Redraws the header last, after infoBean has been replaced.
        showProductDetails();
    }

    /**
     * 弹框选择商品
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Unchecks every entry and then checks only the clicked one, so exactly one entry is
        // checked afterwards.
        for (int j = 0; j < popWindowAdapter.getData().size(); j++) {
            GoodsPopInfo bean = popWindowAdapter.getData().get(j);
            bean.setCheck(false);
            if (position == j) {
                bean.setCheck(true);
            }
        }
        popWindowAdapter.notifyDataSetChanged();
        // Dismisses before reloading, since selecting fills the header and detail screens rather
        // than the dialog.
        mPop_time.dismiss();
        currentID = position;
        setProductListSelect();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change:
                // 充值
                gotoRecharge();
                break;
            case R.id.productImg:
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                // Passes the list index, not a product code, along with a type of 1.
                intent.putExtra("currentID", currentID);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.goodsName:
            case R.id.goodsImg:
                // 商品列表
                showPopWindow();
                break;

        }
    }


    private void gotoRecharge() {
        startActivity(new Intent(getActivity(), RechargeActivity.class));
    }


    /**
     * true gives red and false gives green; showProductDetails uses red for a rise.
     */
    public void setPriceColor(TextView textView, boolean isRed) {
        if (isRed) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_galaxy));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_galaxy));
        }
    }

    @Override
    public void onRefresh() {
        getNanData();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message, which ends the polling loop.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}

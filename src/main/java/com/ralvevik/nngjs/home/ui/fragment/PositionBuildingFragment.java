/*
 * Runs a screen for opening a position. It shows the funds still available, the chosen product
 * with its price change, and passes trade and market data to a PositionBuildingContrellor. The
 * host calls initData after the view exists. That call fetches the product list, selects the first
 * product, builds the product picker, and then fetches market data, which is finally rendered by
 * showProductDetails. Market updates pushed through EventBus change the stored ProductMarket
 * entries in place and render again. Picking an item in the picker dialog reselects the product
 * and fetches its market data again.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.MarketDialog;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.bean.GoodsPopInfo;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.ProductDetailsActivity;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.home.ui.contrellor.tab.PositionBuildingContrellor;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.PopWindowAdapter;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.bean.FundInfo;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 建仓界面
 */

public class PositionBuildingFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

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
    @Bind(R.id.rl_name)
    RelativeLayout topView;

    /**
     * The inflated view is kept in this field, so a recreated fragment view reuses it instead of
     * inflating a new one.
     */
    private View v;
    private MarketDialog mPop_time;
    private ProductMarket productMarket;
    private ProductTradeInfo productTrade;
    private List<ProductInfo>productInfolist = new ArrayList<>();
    private ProductInfo productInfo;
    /**
     * After initData these fields refer to the caller's maps, so entries written here are also
     * seen by the caller.
     */
    HashMap<Integer, ProductMarket> productMarketMap = new HashMap<>();
    HashMap<Integer, ProductTradeInfo> productTradeMap = new HashMap<>();
    /**
     * Stays -1 until the product list response selects the first product.
     */
    private int currentID = -1;
    private List<GoodsPopInfo> goodsPopInfos;
    private FundInfoResponse fundInfoResponse;
    private PositionBuildingContrellor contrellor;
    private PopWindowAdapter adapter;
    /**
     * Index of the item last picked in the picker; it stays 0 until a pick is made.
     */
    private int posstion=0;//跳转用

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering on every onCreateView is balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // On the first creation it inflates the view and sets click listeners. On later creations
        // it only rebinds the fields, because the kept view already has its listeners.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_position_building, null);
            ButterKnife.bind(this, v);
            goodsPopInfos = new ArrayList<>();
            initListener();
        } else {
            ButterKnife.bind(this, v);
        }
        return v;
    }

    private void initListener() {
        change.setOnClickListener(this);
        goodsName.setOnClickListener(this);
        goodsImg.setOnClickListener(this);
        productImg.setOnClickListener(this);
    }

    /**
     * Must run after onCreateView, because it uses v and exchangeMoney and builds the controller
     * on the view.
     */
    public void initData(HashMap<Integer, ProductMarket> productMarketMap,HashMap<Integer, ProductTradeInfo> productTradeMap,FundInfoResponse fundInfoResponse) {
        this.productTradeMap = productTradeMap;
        this.productMarketMap = productMarketMap;
        this.fundInfoResponse = fundInfoResponse;
        contrellor = new PositionBuildingContrellor(getActivity(), v);
        // fs must hold at least one entry, or get(0) throws.
        FundInfo fundInfo = fundInfoResponse.fs.get(0);
        // umg is added and then taken away, so remaining equals fmg+fzce+fzmg+sptax. For example,
        // fmg 1000, fzce 50, umg 200, fzmg 0 and sptax 10 give ttf 1260 and remaining 1060, shown
        // as "1060.00".
        double ttf = fundInfo.fmg + fundInfo.fzce + fundInfo.umg + fundInfo.fzmg + fundInfo.sptax;
        double remaining = ttf - fundInfo.umg;
        exchangeMoney.setText(String.format("%.2f", remaining));
        getProductList();

    }


    /**
     * 选中指定位置的商品
     */
    public void setProductListSelect(int position) {
        // position must be a valid index into productInfolist. productTrade becomes null when the
        // trade map has no entry for the id.
        currentID = productInfolist.get(position).getId();
        productTrade = productTradeMap.get(currentID);
        productInfo = productInfolist.get(position);
        goodsName.setText(productInfo.getName());
    }

    public void getPrudctMarketData() {
        NetUtil.sendPost("https://203.0.113.1/apiCall", YellowApi.getProductMarket(currentID), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // The "bd" field is decrypted with the session key and parsed as JSON, and its
                // "qn" array holds one ProductMarket per element.
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                String data = new String(bds);
                JSONArray qn = new JSONObject(data).getJSONArray("qn");
                for (int i = 0; i < qn.length(); i++) {
                    JSONObject jsonObject = qn.getJSONObject(i);
                    productMarket = new Gson().fromJson(jsonObject.toString(), ProductMarket.class);
                    // An entry with an id already in the map replaces the earlier one.
                    productMarketMap.put(productMarket.getId(), productMarket);
                }
                // If the fragment's view is gone by the time the response arrives, nothing is
                // rendered.
                if (getView() == null) return;
                showProductDetails();
            }

            @Override
            public void onError() {

            }

            @Override
            public void failed(String msg) {
                Log.e("getPrudctMarketData", msg);
            }
        });
    }

    /**
     * 市场向上刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateProductMarketEvent(PushProductMarketEvent event) {
        // Pushes are ignored while no account is logged in.
        if (MyApplication.account == null) return;
        // Nothing is merged until initData or a fetch has put something in one of the maps.
        if (productMarketMap.size() != 0 || productTradeMap.size() != 0) {
            Map<Integer, ProductMarket> productMarketList = event.getProductMarketList();
            Collection<ProductMarket> productMarkets = productMarketList.values();
            for (ProductMarket productMarket1 : productMarkets) {
                // Only products already in the map are updated, and pushed entries for other ids
                // are dropped. Only h, l, n, cv and hv are copied, so yrp and ycp keep the values
                // from the last fetch.
                if (productMarketMap.containsKey(productMarket1.getId())){
                    ProductMarket productMarket = productMarketMap.get(productMarket1.getId());
                    productMarket.setH(productMarket1.getH());
                    productMarket.setL(productMarket1.getL());
                    productMarket.setN(productMarket1.getN());
                    productMarket.setCv(productMarket1.getCv());
                    productMarket.setHv(productMarket1.getHv());
                }
            }
            showProductDetails();
        }
    }

    /**
     * 当前选中产品的市场信息
     */
    public void showProductDetails() {
        // Returns without drawing until market data for the current id has arrived.
        productMarket = productMarketMap.get(currentID);
        if (productMarket == null) return;
        double nowPrice = productMarket.getN();
        double yrp = productMarket.getYrp();
        double ycp = productMarket.getYcp();
        tx_money.setText((String.valueOf(nowPrice)));
        // The base price is yrp, or ycp when yrp is zero. For example, n 105, yrp 0 and ycp 100
        // give base 100 and percentage 0.05. That shows a change of 5.0 and 5.0%, all in red.
        double basePrice = yrp == 0 ? ycp : yrp;
        double percentage = (nowPrice - basePrice) / basePrice;
        BigDecimal zdf = new BigDecimal(100 * percentage);
        // Both the price difference and the percentage are rounded half-up to two decimals before
        // they are displayed.
        double floatPrice = new BigDecimal(nowPrice - basePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tx_change.setText("" + floatPrice);
        tx_float.setText(floatPercentage + "%");
        // Red means the price is above the base; an unchanged or lower price is shown in green.
        setPriceColor(tx_change, percentage > 0);
        setPriceColor(tx_float, percentage > 0);
        setPriceColor(tx_money, percentage > 0);
        change_img.setSelected(percentage > 0);
        // contrellor is created in initData, so this line depends on initData having run first.
        contrellor.setData(productTrade, productMarket, productInfo);
    }

    /**
     * Rebuilds the picker entries from productInfolist in the same order, so picker indexes match
     * list indexes. Only the first entry is pre-checked. A new adapter is created on each call,
     * with this fragment as its item listener.
     */
    private void setPopDate() {
        goodsPopInfos.clear();
        for (int i = 0; i < productInfolist.size(); i++) {
            GoodsPopInfo goodsPopInfo = new GoodsPopInfo();
            ProductInfo productInfo = productInfolist.get(i);
            if ("AG40银制品".equals(productInfo.getName())) {
                goodsPopInfo.setCode("AG40");
            }
            if ("AG200银制品".equals(productInfo.getName())) {
                goodsPopInfo.setCode("AG200");
            }
            if ("AG3000银制品".equals(productInfo.getName())) {
                goodsPopInfo.setCode("AG300");
            }
            goodsPopInfo.setName(productInfo.getName());
            goodsPopInfo.setCurrentID(productInfo.getId());
            if (i == 0) {
                goodsPopInfo.setCheck(true);
            }
            goodsPopInfos.add(goodsPopInfo);
        }
        adapter = new PopWindowAdapter(goodsPopInfos);
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    /**
     * 获取全部商品
     */
    public void getProductList() {
        // Each successful response is appended to productInfolist without clearing it first.
        NetUtil.sendPost("https://203.0.113.1/apiCall", YellowApi.getAllProductParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("getProductList",result.toString() );
                Log.e("getProductList","bd==="+result.getString("bd"));
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                String data = new String(bds);
                JSONObject jsonObject1 = new JSONObject(data);
                JSONArray ct = jsonObject1.getJSONArray("ct");
                for (int i = 0; i < ct.length(); i++) {
                    JSONObject jsonObject = ct.getJSONObject(i);
                    ProductInfo productInfo = new Gson().fromJson(jsonObject.toString(), ProductInfo.class);
                    Log.e("TAG", productInfo.toString());
                    productInfolist.add(productInfo);
                }
                // An empty "ct" array makes get(0) throw here.
                currentID = productInfolist.get(0).getId();
                // Selecting, building the picker and then fetching market data follow this order
                // because the fetch uses currentID and the picker needs the filled list.
                setProductListSelect(0);
                //初始化pop
                setPopDate();
                getPrudctMarketData();
            }


            @Override
            public void result(JSONObject result) throws Exception {
                Log.e("getProductList",result.toString() );
            }

            @Override
            public void onError() {

            }

            @Override
            public void failed(String msg) {
                Log.e("getProductList", msg);
            }
        });
    }


    /**
     * 更新价格和涨幅颜色
     */
    public void setPriceColor(TextView textView, boolean isRed) {
        // Colours are read from resources, so the fragment must be attached when this is called.
        if (isRed) {
            textView.setTextColor(getResources().getColor(R.color.red_galaxy));
        } else {
            textView.setTextColor(getResources().getColor(R.color.green_galaxy));
        }
    }

    /**
     * 出入金
     */
    private void gotoRecharge() {
        startActivity(new Intent(getActivity(), RechargeActivity.class));
    }

    /**
     * 商品选择
     */
    private void showPopWindow() {
        // Does nothing until a product has been selected. The dialog object is reused, but its
        // content is inflated again each time, and the adapter from setPopDate is shown as a
        // two-column grid.
        if (productInfo == null) return;
        if (mPop_time == null) {
            mPop_time = new MarketDialog(getContext());
        }
        View contentView = View.inflate(getContext(), R.layout.dialog_select_market, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        TextView name = (TextView) contentView.findViewById(R.id.name);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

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

    /**
     * 设置买卖方向并更新下单信息
     */
    public void cuurent(int bsFlat) {
        // The buy/sell flag is set before the order info is refreshed, so the refresh uses the new
        // direction.
        contrellor.setBsFlat(bsFlat);
        contrellor.updateOrderInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, and unregistering stops event pushes from reaching a
        // fragment that has no view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change:
                gotoRecharge();
                break;
            case R.id.goodsName:
            case R.id.goodsImg:
                showPopWindow();
                break;
            case R.id.productImg:
                Intent intent = new Intent(getActivity(),ProductDetailsActivity.class);
                intent.putExtra("currentID",posstion);
                intent.putExtra("type",0);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Unchecks every entry and checks only the clicked one, so exactly one item stays checked.
        for (int j = 0; j < adapter.getData().size(); j++){
            GoodsPopInfo bean = adapter.getData().get(j);
            bean.setCheck(false);
            if (position == j) {
                posstion = position;
                bean.setCheck(true);
            }
        }
        adapter.notifyDataSetChanged();
        mPop_time.dismiss();
        // The same index selects the product, because setPopDate built the picker in
        // productInfolist order.
        setProductListSelect(position);
        getPrudctMarketData();
    }
}

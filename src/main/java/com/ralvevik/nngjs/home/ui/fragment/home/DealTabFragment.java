/*
 * Hosts two trading panels on one screen and switches between them: an upper panel (tablayout plus
 * viewPager, four pages) and a lower panel ll_below (belowTablayout plus belowViewpager, four
 * pages). onCreateView inflates and wires everything once, and when MyApplication.account is set
 * it starts a chain of three POST requests: getProductMarket, then getFundInfo, then
 * getAllProductTradeInfo. Their decrypted results fill productMarketMap, fundInfoResponse and
 * productTradeMap, which are then handed to the upper pages. EventBus events rerun the chain,
 * clear the maps on logout or patch prices in place. onResume and the ll_jin and ll_nan clicks
 * choose the visible panel, opening LoginExchangeActivity when the matching login is missing.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.BaseDialog;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.adapter.TabDealAdapter;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.NoticesActivity;
import com.ralvevik.nngjs.home.ui.activity.user.LoginExchangeActivity;
import com.ralvevik.nngjs.home.ui.fragment.AccountInfoFragment;
import com.ralvevik.nngjs.home.ui.fragment.CloseOrderFragment;
import com.ralvevik.nngjs.home.ui.fragment.PositionBuildingFragment;
import com.ralvevik.nngjs.home.ui.fragment.PositionFragment;
import com.ralvevik.nngjs.home.ui.fragment.n.AccountDetailFragment;
import com.ralvevik.nngjs.home.ui.fragment.n.NPositionFragment;
import com.ralvevik.nngjs.home.ui.fragment.n.NPostionBuildingFragment;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.ProductTradeInfoResponse;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易管理
 */
public class DealTabFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    /**
     * tablayout's first four children must be tab1 to tab4 in pager order, because onPageSelected
     * reaches them by index.
     */
    @Bind(R.id.tablayout)
    LinearLayout tablayout;
    /**
     * checked is the panel chooser and starts hidden; cancel's selected state always mirrors
     * whether it is visible.
     */
    @Bind(R.id.ll_checked)
    LinearLayout checked;
    /**
     * Each tab is a LinearLayout whose child 0 is cast to TextView for the label and whose child 1
     * is the marker shown only under the selected tab.
     */
    @Bind(R.id.tab1)
    LinearLayout tab;
    @Bind(R.id.tab2)
    LinearLayout tab2;
    @Bind(R.id.tab3)
    LinearLayout tab3;
    @Bind(R.id.tab4)
    LinearLayout tab4;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.cancel)
    ImageView cancel;

    /**
     * These are the lower panel's counterparts: belowTab1 to belowTab4 must be belowTablayout's
     * first four children and drive belowViewpager the same way.
     */
    @Bind(R.id.belowTablayout)
    LinearLayout belowTablayout;
    @Bind(R.id.belowTab1)
    LinearLayout belowTab1;
    @Bind(R.id.belowTab2)
    LinearLayout belowTab2;
    @Bind(R.id.belowTab3)
    LinearLayout belowTab3;
    @Bind(R.id.belowTab4)
    LinearLayout belowTab4;
    @Bind(R.id.belowViewpager)
    ViewPager belowViewpager;

    /**
     * ll_below wraps the whole lower panel, and onResume reads its visibility to tell which panel
     * is showing.
     */
    @Bind(R.id.ll_below)
    LinearLayout ll_below;


    /**
     * A new dialog is created by each showCallDialog and dismissed from onClick after the call
     * button is pressed.
     */
    private BaseDialog baseDialog;

    /**
     * The inflated root is cached, so a recreated view returns the same tree without binding or
     * building the pagers again.
     */
    private View v;
    /**
     * isShowPosition lets the first block of onResume run once per instance, and isLogin does the
     * same for the second block.
     */
    private boolean isShowPosition = false;
    private boolean isLogin = false;

    /**
     * The page fragments are created with this fragment and reused. The upper pager shows
     * positionBuildingFragment, positionFragment, closeOrderFragment and accountInfoFragment in
     * that order, and the request chain feeds these fragments directly.
     */
    PositionFragment positionFragment = new PositionFragment();
    CloseOrderFragment closeOrderFragment = new CloseOrderFragment();
    AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
    PositionBuildingFragment positionBuildingFragment = new PositionBuildingFragment();
    AccountDetailFragment detailFragment = new AccountDetailFragment();

    /**
     * The lower pager's pages are the "B" and "S" instances, then sale1 and detailFragment;
     * currentNan(flag, index) relies on buy being page 0 and sale page 1.
     */
    NPostionBuildingFragment buy = new NPostionBuildingFragment("B");
    NPostionBuildingFragment sale = new NPostionBuildingFragment("S");
    NPositionFragment sale1 = new NPositionFragment();


    /**
     * Both maps are keyed by product id. productMarketMap is filled by getProductMarket and
     * patched by push events; productTradeMap is filled by getAllProductTradeInfo.
     */
    private HashMap<Integer, ProductTradeInfo> productTradeMap;
    private HashMap<Integer, ProductMarket> productMarketMap;
    private List<Fragment> fragmentList;
    private List<Fragment> belowfragmentList;

    /**
     * getFundInfo sets this and then calls getAllProductTradeInfo, so within that chain it is
     * filled before being passed to the pages.
     */
    private FundInfoResponse fundInfoResponse;

    /**
     * The maps are built here, so they exist, empty, for the size check in
     * upDateProductMarketEvent and for clearData even before any request completes.
     */
    public DealTabFragment() {
        productTradeMap = new HashMap<>();
        productMarketMap = new HashMap<>();
    }


    /**
     * Later calls return the cached root. Registration happens on every view creation because
     * onDestroyView unregisters.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            // Inflating with a null parent means the root gets no layout params from the
            // container.
            v = inflater.inflate(R.layout.fragment_deal_layout, null);
            // Binding must come before initData and initListener, because both dereference the
            // bound fields.
            ButterKnife.bind(this, v);
            initData();
            initListener();
        }
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }


    /**
     * Every clickable view is routed to onClick. assistant, ll_jin and ll_nan are looked up by id
     * because they have no bound field, and the dialog's buttons are wired in showCallDialog
     * instead.
     */
    private void initListener() {
        v.findViewById(R.id.assistant).setOnClickListener(this);
        v.findViewById(R.id.ll_jin).setOnClickListener(this);
        v.findViewById(R.id.ll_nan).setOnClickListener(this);
        checked.setOnClickListener(this);
        tab.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        icon.setOnClickListener(this);
        name.setOnClickListener(this);
        cancel.setOnClickListener(this);

        belowTab1.setOnClickListener(this);
        belowTab2.setOnClickListener(this);
        belowTab3.setOnClickListener(this);
        belowTab4.setOnClickListener(this);


    }

    /**
     * Builds both pagers on the child fragment manager, and starts the data chain only when an
     * account is present.
     */
    private void initData() {
        // An alpha of 100 out of 255 leaves the chooser background about 39% opaque.
        checked.getBackground().setAlpha(100);
        cancel.setSelected(false);
        //金

        fragmentList = new ArrayList<>();
        // The adapter receives its page list after construction, and the list order becomes tab
        // order 0 to 3.
        TabDealAdapter adapter = new TabDealAdapter(getChildFragmentManager());
        fragmentList.add(positionBuildingFragment);
        fragmentList.add(positionFragment);
        fragmentList.add(closeOrderFragment);
        fragmentList.add(accountInfoFragment);
        adapter.setList(fragmentList);
        viewPager.setAdapter(adapter);
        // With an offscreen limit of 4 and four pages, none of the upper pages is destroyed while
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(4);
        // Page changes in the upper pager are handled by this fragment's own onPageSelected.
        viewPager.addOnPageChangeListener(this);

        //南
        belowfragmentList = new ArrayList<>();
        belowfragmentList.add(buy);
        belowfragmentList.add(sale);
        belowfragmentList.add(sale1);
        belowfragmentList.add(detailFragment);
        // This second adapter shares the child fragment manager with the first one.
        TabDealAdapter below = new TabDealAdapter(getChildFragmentManager());
        below.setList(belowfragmentList);
        belowViewpager.setAdapter(below);
        belowViewpager.setOffscreenPageLimit(4);
        // Swiping the lower pager updates its tab highlight here, the same way onPageSelected does
        // for the upper strip.
        belowViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes belowTablayout has four children. For position 2, child 2 gets yellow
                // text and a visible marker, while children 0, 1 and 3 turn black with their
                // markers INVISIBLE, so they keep their space.
                for (int i = 0; i < 4; i++) {
                    LinearLayout ll = (LinearLayout) belowTablayout.getChildAt(i);
                    if (i == position) {
                        ((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                        ll.getChildAt(1).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        ll.getChildAt(1).setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Without an account the chain is skipped; a later ExchangeRefreshEvent still runs
        // getProductMarket without this check.
        if (MyApplication.account != null) {
            getProductMarket();
        } else {
            Log.d("ExchangeFragment", "account is null");
        }

    }

    /**
     * Chooses the panel on resume. The first block looks at the open-account flags; the second
     * block looks at which panel is already visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.userInfo != null) {
            if (!isShowPosition) {
                isShowPosition = true;
                // Only the exact string "0" reaches the lower-panel branch. null or any other
                // value goes to the upper panel, which opens the login screen with crruteId 1 when
                // getAccount is null.
                if (!"0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                    if (MyApplication.userInfo.getAccount() == null) {
                        Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                        intent.putExtra("crruteId", 1);
                        startActivity(intent);
                        // Returning here skips the second block, so isLogin stays false and that
                        // block runs on a later resume.
                        return;
                    } else {
                        //金
                        currentJin();
                    }
                } else if ("0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                    // If csrpmestatus is also "0", no panel is switched and the layout keeps
                    // whatever is visible.
                    if (!"0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                        if (MyApplication.userInfo.getCsrpmelogin() == null) {
                            Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                            intent.putExtra("crruteId", 2);
                            startActivity(intent);
                            return;
                        } else {
                            currentNan();
                        }
                    }


                }
            }
        }

        // Runs once, on the first resume that has user info and did not return early. With the
        // lower panel visible and no getCsrpmelogin, it opens login with crruteId 2 and switches
        // to the upper panel. With the upper panel visible and no getAccount, it opens login with
        // crruteId 1 and switches to the lower panel.
        if (!isLogin && MyApplication.userInfo != null) {
            isLogin = true;
            if (ll_below.getVisibility() == View.VISIBLE) {
                if (MyApplication.userInfo.getCsrpmelogin() == null) {
                    Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                    intent.putExtra("crruteId", 2);
                    startActivity(intent);
                    //金
                    currentJin();
                }
            } else {
                if (MyApplication.userInfo.getAccount() == null) {
                    Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                    intent.putExtra("crruteId", 1);
                    startActivity(intent);
                    //南
                    currentNan();
                }
            }
        }
    }

    /**
     * Resets all four upper tabs to black text with hidden markers, then highlights the tab
     * matching id. An id that is not one of the four only clears the highlight.
     */
    private void initTab(int id) {
        tab.getChildAt(1).setVisibility(View.INVISIBLE);
        tab2.getChildAt(1).setVisibility(View.INVISIBLE);
        tab3.getChildAt(1).setVisibility(View.INVISIBLE);
        tab4.getChildAt(1).setVisibility(View.INVISIBLE);
        ((TextView) tab.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        ((TextView) tab2.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        ((TextView) tab3.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        ((TextView) tab4.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        // Mapping: tab1 to page 0 through tab4 to page 3. When setCurrentItem changes the page it
        // also fires onPageSelected, which applies the same highlight again by index.
        switch (id) {
            case R.id.tab1:
                ((TextView) tab.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                tab.getChildAt(1).setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                ((TextView) tab2.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                tab2.getChildAt(1).setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab3:
                ((TextView) tab3.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                tab3.getChildAt(1).setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab4:
                ((TextView) tab4.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                tab4.getChildAt(1).setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * 切换到金三角的第二页
     */
    public void currentBuilding() {
        // currentJin runs first so the upper pager is visible before it moves to page 1,
        // positionFragment.
        currentJin();
        viewPager.setCurrentItem(1);
    }

    /**
     * 切换到金三角的第一页，并把 flag 交给建仓页
     */
    public void currentJin(int flag) {
        // Shows the upper panel, selects page 0 (positionBuildingFragment) and passes flag on
        // through cuurent, which decides what it means.
        currentJin();
        viewPager.setCurrentItem(0);
        positionBuildingFragment.cuurent(flag);
    }

    /**
     * 切换到南交所，flag 为 1 时显示买入页，否则显示卖出页
     *
     * @param index 买卖两页中要选中的品种
     */
    public void currentNan(int flag, int index) {
        // Any flag other than 1 selects page 1, the sale page. index goes to both buy and sale, so
        // they match whichever page is shown.
        currentNan();
        if (flag == 1) {
            belowViewpager.setCurrentItem(0);
        } else {
            belowViewpager.setCurrentItem(1);
        }
        buy.selectedGoods(index);
        sale.selectedGoods(index);

    }

    /**
     * Sets the header icon and title for the upper panel, closes the chooser, and shows the upper
     * pager and tabs while hiding ll_below. cancel is recomputed after checked is hidden, so it
     * always ends unselected here.
     */
    private void currentJin() {
        icon.setImageResource(R.drawable.icon_jin);
        name.setText("陕西黄河金三角");
        checked.setVisibility(View.GONE);
        cancel.setSelected(checked.getVisibility() == View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        tablayout.setVisibility(View.VISIBLE);//金
        ll_below.setVisibility(View.GONE);//南


    }

    /**
     * Same as currentJin with visibilities reversed; clearData uses this to fall back to the lower
     * panel on logout.
     */
    private void currentNan() {
        icon.setImageResource(R.drawable.icon_nan);
        name.setText("南交所");
        checked.setVisibility(View.GONE);
        cancel.setSelected(checked.getVisibility() == View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tablayout.setVisibility(View.GONE);//金
        ll_below.setVisibility(View.VISIBLE);//南

    }

    /**
     * Same pattern as initTab for the lower strip: belowTab1 to belowTab4 map to belowViewpager
     * pages 0 to 3.
     */
    private void initBelowTab(int id) {
        belowTab1.getChildAt(1).setVisibility(View.INVISIBLE);
        belowTab2.getChildAt(1).setVisibility(View.INVISIBLE);
        belowTab3.getChildAt(1).setVisibility(View.INVISIBLE);
        belowTab4.getChildAt(1).setVisibility(View.INVISIBLE);
        ((TextView) belowTab1.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        ((TextView) belowTab2.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        ((TextView) belowTab3.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        ((TextView) belowTab4.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        switch (id) {
            case R.id.belowTab1:
                ((TextView) belowTab1.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                belowTab1.getChildAt(1).setVisibility(View.VISIBLE);
                belowViewpager.setCurrentItem(0);
                break;
            case R.id.belowTab2:
                ((TextView) belowTab2.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                belowTab2.getChildAt(1).setVisibility(View.VISIBLE);
                belowViewpager.setCurrentItem(1);

                break;
            case R.id.belowTab3:
                ((TextView) belowTab3.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                belowTab3.getChildAt(1).setVisibility(View.VISIBLE);
                belowViewpager.setCurrentItem(2);
                break;
            case R.id.belowTab4:
                ((TextView) belowTab4.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                belowTab4.getChildAt(1).setVisibility(View.VISIBLE);
                belowViewpager.setCurrentItem(3);
                break;
        }
    }


    /**
     * 查询品种逐笔信息
     */
    public void getProductMarket(int... ids) {
        // First step of the chain; initData and refreshData call it with no ids. The response's
        // "bd" field is decrypted with YellowApi.SESSION_KEY and parsed as JSON.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getProductMarket(ids), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject ob = new JSONObject(new String(bds));
                JSONArray products = ob.getJSONArray("qn");
                // The map is cleared only after decrypting and reading "qn" succeed, so a failure
                // before that leaves the old prices. Each element becomes a ProductMarket keyed by
                // its id, and a repeated id keeps the last one.
                productMarketMap.clear();
                for (int i = 0, l = products.length(); i < l; i++) {
                    JSONObject jsonObject = products.getJSONObject(i);
                    ProductMarket productMarket = new Gson().fromJson(jsonObject.toString(), ProductMarket.class);
                    productMarketMap.put(productMarket.getId(), productMarket);
                }
                // The next request starts only on success; a failure ends the chain with a log
                // entry, and an error ends it silently.
                getFundInfo();
            }

            @Override
            public void failed(String msg) {
                Log.e("getProductMarket", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 实时资金
     */
    public void getFundInfo() {
        // Second step: decrypts "bd" the same way, deserializes the whole body into
        // FundInfoResponse, then starts the third request.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFundInfo(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Gson gson = new Gson();
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                fundInfoResponse = gson.fromJson(new String(bds), FundInfoResponse.class);
                getAllProductTradeInfo();
            }

            @Override
            public void failed(String msg) {
                // Unlike the other two steps, a failure here is shown to the user as a short
                // toast.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 查询所有品种头寸
     */
    public void getAllProductTradeInfo() {
        // Third step: fills productTradeMap from the ct list, then hands the data to the four
        // upper pages. closeOrderFragment gets no fund info, and accountInfoFragment gets only
        // fund info.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getAllProductTradeInfoParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                Gson gson = new Gson();
                ProductTradeInfoResponse allTradeInfo = gson.fromJson(new String(bds), ProductTradeInfoResponse.class);
                List<ProductTradeInfo> list = allTradeInfo.ct;
                // Cleared only after parsing succeeds; if two entries share an id, the later one
                // wins.
                productTradeMap.clear();
                for (int k = 0; k < list.size(); k++) {
                    productTradeMap.put(list.get(k).id, list.get(k));
                }
                positionBuildingFragment.initData(productMarketMap, productTradeMap, fundInfoResponse);
                positionFragment.initData(productMarketMap, productTradeMap, fundInfoResponse);
                closeOrderFragment.initData(productMarketMap, productTradeMap);
                accountInfoFragment.initData(fundInfoResponse);
            }

            @Override
            public void failed(String msg) {
                // These two exact server messages signal that the session ended, so a LogoutEvent
                // is posted, which clearData here also receives.
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                    EventBus.getDefault().post(new LogoutEvent());

                }
                Log.e("getAllProductTradeInfo", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 接收刷新事件，重新查询行情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(ExchangeRefreshEvent event) {
        // Reruns the whole three-step chain, without the account check that initData makes.
        getProductMarket();
    }

    /**
     * 清理数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearData(LogoutEvent event) {
        // Empties the maps in place instead of replacing them, then shows the lower panel.
        closeOrderFragment.cleanParams();
        productMarketMap.clear();
        productTradeMap.clear();
        currentNan();
    }

    /**
     * 推送更新品种逐笔
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateProductMarketEvent(PushProductMarketEvent event) {
        // Pushes are ignored without an account, or while both maps are empty, which happens
        // before any chain completes or after a logout.
        if (MyApplication.account == null) {
            return;
        }
        if (productMarketMap.size() == 0 && productTradeMap.size() == 0) {
            return;
        }
        Map<Integer, ProductMarket> update = event.getProductMarketList();
        // Only products already in productMarketMap are updated, and only h, l, n, cv and hv are
        // copied onto the stored object, so other fields keep their values from the last full
        // query. Ids not yet known are dropped.
        for (ProductMarket p : update.values()) {
            if (productMarketMap.containsKey(p.getId())) {
                ProductMarket productMarket = productMarketMap.get(p.getId());
                productMarket.setH(p.getH());
                productMarket.setL(p.getL());
                productMarket.setN(p.getN());
                productMarket.setCv(p.getCv());
                productMarket.setHv(p.getHv());
            }
        }

        // The two adapters are null-checked before refreshing; getFlowProfitLoss runs either way.
        if (positionFragment.adapter != null) {
            positionFragment.adapter.notifyDataSetChanged();
        }
        if (closeOrderFragment.adapter != null) {
            closeOrderFragment.adapter.notifyDataSetChanged();
        }
        positionFragment.getFlowProfitLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView; the cached v survives,
        // so the next onCreateView reuses it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * On API 23 and above, the call needs the runtime permission. If it is not granted, the
     * request goes out with code 222 and the call is placed later by onRequestPermissionsResult on
     * grant.
     */
    private void call() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 222);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
        startActivity(intent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An empty grantResults, as with an interrupted request, is treated the same as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "很遗憾你把拨打电话权限禁用了。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other request code goes to the base Fragment handler.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 显示电话对话款
     */
    private void showCallDialog() {
        // Each call replaces the field with a new dialog. The call and airlines views route to
        // this fragment's onClick, while bg dismisses the dialog directly.
        baseDialog = new BaseDialog(getContext());
        View v = View.inflate(getContext(), R.layout.dialog_airlines_layout, null);
        v.findViewById(R.id.airlines).setOnClickListener(this);
        v.findViewById(R.id.call).setOnClickListener(this);
        v.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setContentView(v);
        baseDialog.show();
    }

    @Override
    public void onClick(View v) {
        // icon, cancel and name all toggle the chooser, and cancel's selected state follows its
        // new visibility.
        switch (v.getId()) {
            case R.id.icon:
            case R.id.cancel:
            case R.id.name:
                if (checked.getVisibility() == View.VISIBLE) {
                    checked.setVisibility(View.GONE);
                } else {
                    checked.setVisibility(View.VISIBLE);
                }
                cancel.setSelected(checked.getVisibility() == View.VISIBLE);
                break;
            case R.id.tab1:
            case R.id.tab2:
            case R.id.tab3:
            case R.id.tab4:
                initTab(v.getId());
                break;
            // call runs before dismiss. If the permission is still pending, the dialog closes
            // anyway and the call is placed later from onRequestPermissionsResult.
            case R.id.call:
                call();
                baseDialog.dismiss();
                break;
            case R.id.assistant:
                showCallDialog();
                break;

            case R.id.belowTab1:
            case R.id.belowTab2:
            case R.id.belowTab3:
            case R.id.belowTab4:
                initBelowTab(v.getId());
                break;
            // Tapping the chooser's own background closes it.
            case R.id.ll_checked:
                checked.setVisibility(View.GONE);
                cancel.setSelected(checked.getVisibility() == View.VISIBLE);
                break;
            // Without user info nothing happens. A jsjstatus of "0" shows a toast; otherwise a
            // null getAccount opens login with crruteId 1, and if the account exists the upper
            // panel is shown.
            case R.id.ll_jin:
                if (MyApplication.userInfo == null) {
                    break;
                }
                if (!"0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                    if (MyApplication.userInfo.getAccount() == null) {
                        Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                        intent.putExtra("crruteId", 1);
                        startActivity(intent);
                        return;
                    } else {
                        //金
                        currentJin();
                    }
                } else {
                    Toast.makeText(getContext(), "请先开户金三角再进行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            // Mirrors ll_jin using csrpmestatus, getCsrpmelogin and crruteId 2, and switches to
            // the lower panel.
            case R.id.ll_nan:
                if (MyApplication.userInfo == null) {
                    break;
                }
                if (!"0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                    if (MyApplication.userInfo.getCsrpmelogin() == null) {
                        Intent intent = new Intent(getActivity(), LoginExchangeActivity.class);
                        intent.putExtra("crruteId", 2);
                        startActivity(intent);
                    } else {
                        currentNan();
                    }
                }else {
                    Toast.makeText(getContext(), "请先开户南交所再进行操作", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.massege:
                startActivity(new Intent(getContext(), NoticesActivity.class));
                baseDialog.dismiss();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the upper tab strip in step with swipes. It expects tablayout to have four
     * LinearLayout children, each with a TextView first and a marker second.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < 4; i++) {
            LinearLayout ll = (LinearLayout) tablayout.getChildAt(i);
            if (i == position) {
                ((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                ll.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                ((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                ll.getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

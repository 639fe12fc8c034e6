/*
 * Shows three pages (positions, closed orders, account info) in a ViewPager, with three tab labels
 * kept in step with the current page. Loading is a chain of three requests: product markets, then
 * fund info, then all product trade info. Each request starts only from the previous one's
 * success. The loading dialog shown at the start closes on any failure or error, or at the end of
 * the chain, where the results are handed to the three pages. EventBus events rerun the chain,
 * clear the cached maps on logout and merge pushed market prices into cached entries. A call icon
 * opens the same call-or-service dialog used elsewhere.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.BaseDialog;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.adapter.MyFragmentPagerAdapter;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.NoticesActivity;
import com.ralvevik.nngjs.home.ui.fragment.AccountInfoFragment;
import com.ralvevik.nngjs.home.ui.fragment.CloseOrderFragment;
import com.ralvevik.nngjs.home.ui.fragment.PositionFragment;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.ProductTradeInfoResponse;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.JiazaiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeFragment extends Fragment implements ViewPager.OnPageChangeListener,  View.OnClickListener{

    private View view;
    private TextView center;
    private TextView right;
    private TextView left;
    private ArrayList<Fragment> listFragmentsa;
    private MyFragmentPagerAdapter adapter;
    public ViewPager viewPager;
    /**
     * The pages are created with this fragment, not in onCreateView, so the same instances keep
     * receiving initData and push updates across reloads.
     */
    PositionFragment positionFragment = new PositionFragment();
    CloseOrderFragment closeOrderFragment = new CloseOrderFragment();
    AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
    /**
     * Trade info by its id. It is rebuilt on each full load and cleared on logout.
     */
    private HashMap<Integer,ProductTradeInfo> productTradeMap = new HashMap<>();
    /**
     * Market entries by getId(). They are rebuilt on each full load, updated in place by pushed
     * prices and cleared on logout.
     */
    private HashMap<Integer, ProductMarket> productMarketMap = new HashMap<>();
    private JiazaiDialog dialog;
    private FundInfoResponse fundInfoResponse;

    private int currentItem = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before initView, which may start loading, and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_exchange, null);
        initView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        center = (TextView) view.findViewById(R.id.center);
        right = (TextView) view.findViewById(R.id.right);
        left = (TextView) view.findViewById(R.id.left);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        dialog = new JiazaiDialog(getContext(), "正在加载");

        center.setOnClickListener(this);
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        view.findViewById(R.id.call_icon).setOnClickListener(this);


        //将数据填充到适配器
        listFragmentsa = new ArrayList<Fragment>();
        listFragmentsa.add(positionFragment);
        listFragmentsa.add(closeOrderFragment);
        listFragmentsa.add(accountInfoFragment);
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragmentsa);
        viewPager.setAdapter(adapter);
        // With three pages the farthest page is two away, so a limit of 3 keeps every page alive
        // instead of destroying pages that are off screen.
        viewPager.setOffscreenPageLimit(listFragmentsa.size());

        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);

        // Loading needs a logged-in account. Without one the pages stay empty until an
        // ExchangeRefreshEvent reruns the chain.
        if(MyApplication.account!=null){
            getProductMarket();
        }else{
            Log.d("ExchangeFragment","account is null");
        }
    }

    /**
     * First step of the load chain. The ids vararg is passed on to build the request; initView and
     * refreshData call it with none. The response's bd field is decrypted with the session key
     * into JSON whose qn array holds one market entry per element. On success the dialog stays up
     * because getFundInfo continues the chain.
     */
    public void getProductMarket(int... ids){
        dialog.show();
        NetUtil.sendPost("https://203.0.113.10/apiCall",YellowApi.getProductMarket(ids),new JSONDataResult(){
            @Override
            public void success(JSONObject result) throws Exception {
                String bdStr = result.getString("bd");
                byte[] bds = EncryptUtil.decryptStr(bdStr,YellowApi.SESSION_KEY);
                JSONArray qn = new JSONObject(new String(bds)).getJSONArray("qn");
                // The map is cleared only after decryption and parsing of qn succeed, so a failed
                // request leaves the previous entries in place. A repeated id keeps the later
                // element.
                productMarketMap.clear();
                for(int i=0;i<qn.length();i++){
                    JSONObject jsonObject = qn.getJSONObject(i);
                    ProductMarket productMarket = new Gson().fromJson(jsonObject.toString(),ProductMarket.class);
                    productMarketMap.put(productMarket.getId(),productMarket);
                }
                // The market map must be filled before the chain goes on, since the last step
                // hands it to the pages.
                getFundInfo();
            }

            @Override
            public void failed(String msg) {
                Log.e("getProductMarket",msg);
                dialog.dismiss();
            }

            @Override
            public void onError() {
                dialog.dismiss();

            }
        });
    }

    /**
     * Second step. It decodes the fund info the same way, keeps it for the last step, then starts
     * the trade info request. On failure it closes the dialog and shows the message as a toast,
     * which ends the chain.
     */
    public void getFundInfo(){
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getFundInfo(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                LogUtil.error("getFundInfo","result:"+result.toString());
                Gson gson = new Gson();
                // new String uses the platform default charset to turn the decrypted bytes back
                // into JSON text.
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"),YellowApi.SESSION_KEY);
                fundInfoResponse = gson.fromJson(new String(bds), FundInfoResponse.class);

                getAllProductTradeInfo();
            }

            @Override
            public void failed(String msg) {
                dialog.dismiss();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                LogUtil.error("getFundInfo",msg);
            }

            @Override
            public void onError() {
                dialog.dismiss();

            }
        });
    }

    /**
     * Last step. It rebuilds productTradeMap from the ct list, closes the dialog, then hands the
     * collected results to the pages. The pages get new data only when all three requests succeed.
     */
    public void getAllProductTradeInfo() {
        NetUtil.sendPost("https://203.0.113.10/apiCall",YellowApi.getAllProductTradeInfoParams(),new JSONDataResult(){

            @Override
            public void success(JSONObject result) throws Exception {
                LogUtil.error("getAllProductTradeInfo","result:"+result.toString());
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"),YellowApi.SESSION_KEY);

                ProductTradeInfoResponse allTradeInfo = new Gson().fromJson(new String(bds),ProductTradeInfoResponse.class);
                List<ProductTradeInfo> list = allTradeInfo.ct;

                // Cleared only after the response decodes. A repeated id keeps the later element
                // of ct.
                productTradeMap.clear();
                for(int k=0;k<list.size();k++){
                    productTradeMap.put(list.get(k).id,list.get(k));
                }

                dialog.dismiss();

                // Positions get markets, trades and funds; closed orders get markets and trades;
                // account info gets funds only.
                positionFragment.initData(productMarketMap,productTradeMap,fundInfoResponse);
                closeOrderFragment.initData(productMarketMap,productTradeMap);
                accountInfoFragment.initData(fundInfoResponse);
            }

            @Override
            public void failed(String msg) {
                dialog.dismiss();
                // Two fixed failure texts mean the session is no longer valid. Posting LogoutEvent
                // reaches clearData in this fragment and any other subscriber.
                if(msg.equals("账号在别处登录，请重新登录")||msg.equals("登录超时，请重新登录")){
                    EventBus.getDefault().post(new LogoutEvent());
                }
                LogUtil.error("getAllProductTradeInfo",msg);
            }

            @Override
            public void onError() {
                dialog.dismiss();

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(ExchangeRefreshEvent event){
        Log.e("refreshData","ExchangeRefreshEvent");
        getProductMarket();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearData(LogoutEvent event){
        closeOrderFragment.cleanParams();
        productMarketMap.clear();
        productTradeMap.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateProductMarketEvent(PushProductMarketEvent event){

        if(MyApplication.account==null) return;
        // Both maps empty means nothing is loaded yet or the user logged out, so there is nothing
        // to update.
        if(productMarketMap.size()==0 && productTradeMap.size()==0)return ;
        Map<Integer, ProductMarket> productMarketList = event.getProductMarketList();
        for (ProductMarket productMarket:
             productMarketList.values()) {
            // Only ids already cached are updated, and ids missing from the map are dropped. The
            // five fields are copied onto the existing object instead of replacing it, so anything
            // holding that object sees the new values.
            if(productMarketMap.containsKey(productMarket.getId())){
                ProductMarket market = productMarketMap.get(productMarket.getId());
                market.setH(productMarket.getH());
                market.setL(productMarket.getL());
                market.setN(productMarket.getN());
                market.setCv(productMarket.getCv());
                market.setHv(productMarket.getHv());
            }
        }
        // The adapters exist only once those pages have built their lists, hence the null checks.
        // The position page then recomputes via getFlowProfitLoss.
        if(positionFragment.adapter!=null)positionFragment.adapter.notifyDataSetChanged();
        if(closeOrderFragment.adapter!=null)closeOrderFragment.adapter.notifyDataSetChanged();
        positionFragment.getFlowProfitLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears all three tabs and highlights the clicked one, showing page 0, 1 or 2 for left,
     * center or right. A page change also fires onPageSelected, which applies the same styling.
     */
    private void currtPage(int viewId) {
        left.setTextColor(getResources().getColor(R.color.title_color));
        center.setTextColor(getResources().getColor(R.color.title_color));
        right.setTextColor(getResources().getColor(R.color.title_color));

        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        right.setBackgroundResource(0);
        switch (viewId) {
            case R.id.left:
                left.setTextColor(getResources().getColor(R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(0);
                break;
            case R.id.center:
                center.setTextColor(getResources().getColor(R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(1);
                break;
            case R.id.right:
                right.setTextColor(getResources().getColor(R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        left.setTextColor(getResources().getColor(R.color.title_color));
        center.setTextColor(getResources().getColor(R.color.title_color));
        right.setTextColor(getResources().getColor(R.color.title_color));

        left.setBackgroundResource(0);
        center.setBackgroundResource(0);
        right.setBackgroundResource(0);
        switch (position) {
            case 0:
                left.setTextColor(getResources().getColor(R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                center.setTextColor(getResources().getColor(R.color.white));
                center.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(1);
                break;
            case 2:
                right.setTextColor(getResources().getColor(R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 拨打电话
     */
    private void call() {
        // On API 23 and above, CALL_PHONE is checked at run time. When it is missing, the request
        // uses code 222 and returns without dialling; onRequestPermissionsResult dials once the
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前系统的SDK版本是否大于等于23
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {//判断是否有拨打电话权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 222);//没有权限, 申请一下
                return;
            }
        }
        // Reached with the permission held, or below API 23 where it is granted at install.
        // ACTION_CALL dials at once without a confirmation screen.
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4000000000"));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "很遗憾你把拨打电话权限禁用了。", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * The call dialog currently shown, replaced on each showCallDialog, so onClick can dismiss it
     * after a row is chosen.
     */
    private BaseDialog baseDialog;
    /**
     * Builds a new dialog on each tap. Its airlines and call rows send clicks to this fragment's
     * onClick, and tapping the bg view only dismisses it.
     */
    private void showCallDialog(){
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


    /**
     * One listener serves the three tabs, the call icon and the dialog rows, dispatching on view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.center:
            case R.id.left:
            case R.id.right:
                currtPage(v.getId());
                break;
            // These ids get this listener only inside the dialog, so baseDialog is set when they
            // arrive. The cast requires the host activity to be MainActivity; any other host
            // throws ClassCastException.
            case R.id.airlines:
                ((MainActivity)getActivity()).startKFService();
                baseDialog.dismiss();
                break;
            case R.id.call:
                // call() may only request the permission and return, and the dialog is dismissed
                // in both cases.
                call();
                baseDialog.dismiss();
                break;
            case R.id.call_icon:
                showCallDialog();
                break;
            case R.id.massege:
                startActivity(new Intent(getContext(), NoticesActivity.class));
                break;
            default:break;
        }
    }
}

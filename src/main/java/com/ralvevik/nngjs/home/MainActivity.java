/*
 * Hosts the main screen: a ViewPager of eight fragments whose bottom title bar is kept in step
 * through the adapter's page listener. The base-activity hooks split setup: initVariables picks
 * the refresh interval, initViews builds the pages and requests permissions, and loadData
 * registers with EventBus and may show the activity dialog. An ExchangeRefreshEvent for a
 * logged-in user starts a two-request chain that fetches the user's mobile, then the activity
 * data, and chooses between the plain activity dialog and the share-list dialog. It also opens
 * customer-service chat, initialising the chat SDK once and then choosing a peer group.
 */
package com.ralvevik.nngjs.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.Utils;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.ActivityDialog;
import com.ralvevik.nngjs.dialog.searchMarket.NiuActivityDialog;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.home.base.BaseFragmentActivity;
import com.ralvevik.nngjs.home.bean.NiuInfo;
import com.ralvevik.nngjs.home.ui.fragment.MyFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.DealTabFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.ExchangeFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.HomeFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.MarketInformationFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.MineFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.ProductFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.tab.MarketDetailFragment;
import com.ralvevik.nngjs.m7.chat.ChatActivity;
import com.ralvevik.nngjs.m7.chat.LoadingFragmentDialog;
import com.ralvevik.nngjs.m7.chat.PeerDialog;
import com.ralvevik.nngjs.util.DownLoadService;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.FragmentViewPagerAdapter;
import com.ralvevik.nngjs.view.MainTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity {

    public FragmentViewPagerAdapter adapter;
    public ViewPager viewpager;
    MainTitleBar mainTitleBar;
    private HomeFragment homeFragment = null;
    private MyFragment myFragment = null;

    public MarketInformationFragment informationFragment;
    public DealTabFragment dealTabFragment;
    public MineFragment mineFragment;

    public List<Fragment> list = null;
    public MarketDetailFragment detailsFragment;
    public ProductFragment productFragment;
    public ExchangeFragment exchangeFragment;
    public static final int MARKET_RUSULT = 2000;
    private LoadingFragmentDialog loadingDialog;
    private NiuActivityDialog niuDialog;
    /**
     * Shared polling interval in milliseconds. It is static so other classes can read it, and
     * initVariables overwrites the 5000 default from stored settings based on network type.
     */
    public static int RefreshTime = 5000;
    /**
     * Mobile number sent with the activity-data request. getIdentityStatus replaces it with the
     * decrypted reply, and onResume clears it when no one is logged in.
     */
    private String mobile = "360000000000";

    @Override
    protected void initExtraData() {
    }

    /**
     * 各个变量初始化
     */
    @Override
    protected void initVariables() {
        // Wi-Fi reads refreshTimeByWifi, defaulting to 1000 ms, and any other network type reads
        // refreshTimeByMobile, defaulting to 5000 ms. Utils.netType must be non-null here, or
        // equals throws.
        if (Utils.netType.equals("WIFI")) {
            RefreshTime = SPUtils.getInt("refreshTimeByWifi", 1000);
        } else {
            RefreshTime = SPUtils.getInt("refreshTimeByMobile", 5000);
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    protected void initViews() {
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        // The title bar receives the pager and the bottom tab layout so its tabs can switch pages;
        // the listener set below reports page changes back to it.
        mainTitleBar = new MainTitleBar(getSupportFragmentManager(), viewpager, (LinearLayout) findViewById(R.id.tljr_grp_bottom));
        // Page indices follow add order: 0 home, 1 market detail, 2 exchange, 3 my, 4 product, 5
        // information, 6 deal tab, 7 mine. currtPage, crrutePage and onActivityResult all depend
        // on these indices.
        list = new ArrayList<Fragment>();

        homeFragment = new HomeFragment();
        exchangeFragment = new ExchangeFragment();
        detailsFragment = new MarketDetailFragment();
        myFragment = new MyFragment();
        productFragment = new ProductFragment();
        list.add(homeFragment);
        list.add(detailsFragment);
        list.add(exchangeFragment);
        list.add(myFragment);
        informationFragment = new MarketInformationFragment();
        dealTabFragment = new DealTabFragment();
        mineFragment = new MineFragment();
        list.add(productFragment);
        list.add(informationFragment);
        list.add(dealTabFragment);
        list.add(mineFragment);

        // Asks the pager to retain three pages on each side of the current one.
        viewpager.setOffscreenPageLimit(3);
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), viewpager, list);
        // The product and market list pages post their quotes to the home page's strip, so they
        // live only while in the pager's reach, never beside the home page.
        adapter.renewOnLeave(4, 5);
        // Forwards every page selection, swipes included, to the title bar so its highlighted tab
        // follows the pager.
        adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
                mainTitleBar.onPageSelected(i);

            }
        });
        //动态获取权限
        getPermissionByDynamic();
        // Stored globally on NetUtil, where request code elsewhere can read it.
        NetUtil.deviceID = Utils.getCombinedDeviceID(this);
        //默认显示0位置的fragment.
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void loadData() {
        // Registration is what lets refreshData receive ExchangeRefreshEvent.
        EventBus.getDefault().register(this);
        DownLoadService.downloadApk(this, false);
        // Both dialogs are created here, so startKFService and getShowDialogData must not run
        // before loadData.
        loadingDialog = new LoadingFragmentDialog();
        niuDialog = new NiuActivityDialog(this);
        try {
            // Encrypts a fixed string with the current session key and only logs the result; any
            // failure is printed and ignored.
            String push = EncryptUtil.encrypt2Str("12121", YellowApi.SESSION_KEY);
            Log.e("EncryptUtil", push);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity dialog shows at startup only while the stored show-dialog flag is set.
        if (SPUtils.isShowDialog()) {
            showActivityDialog();
        }
    }

    /**
     * If the chat SDK is already initialised, this goes straight to the peer lookup. Otherwise it
     * shows the loading dialog and initialises on a background thread, and the success callback
     * sets the shared flag so later calls skip initialisation.
     */
    public void startKFService() {
        if (MyApplication.isKFSDK) {
            getPeers();
        } else {
            loadingDialog.show(getFragmentManager(), "");
            new Thread() {
                @Override
                public void run() {
                    IMChatManager manager = IMChatManager.getInstance();
                    // The listener is attached before init so the result callback has a receiver.
                    manager.setOnInitListener(new InitListener() {
                        @Override
                        public void oninitSuccess() {
                            MyApplication.isKFSDK = true;
                            loadingDialog.dismiss();
                            getPeers();
                            Log.d(getClass().getSimpleName(), "sdk初始化成功");
                        }

                        @Override
                        public void onInitFailed() {
                            // Failure resets the flag, so the next call retries initialisation.
                            MyApplication.isKFSDK = false;
                            loadingDialog.dismiss();
                            Toast.makeText(MainActivity.this, "客服初始化失败", Toast.LENGTH_SHORT).show();
                            Log.d(getClass().getSimpleName(), "sdk初始化失败, 请填写正确的accessid");
                        }
                    });
                    // Logged-in users register with their account name and username; everyone else
                    // uses fixed guest values.
                    if (MyApplication.account != null) {
                        manager.init(MyApplication.getContext(), "action", "YOUR_ACCESS_ID", MyApplication.account.name, MyApplication.account.username);
                    } else {
                        manager.init(MyApplication.getContext(), "action", "YOUR_ACCESS_ID", "未登录用户", "360000000000");
                    }
                }
            }.start();
        }
    }

    /**
     * 获取技能组
     */
    private void getPeers() {
        // Chooses by peer count. More than one peer opens PeerDialog with the list in its
        // arguments so the user picks; exactly one opens chat with that peer's id; zero opens chat
        // with an empty id. For example, two peers show the picker, while one peer skips it.
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                Log.e(getClass().getSimpleName(), "获取成功");
                if (peers.size() > 1) {
                    PeerDialog dialog = new PeerDialog();
                    Bundle b = new Bundle();
                    // Bundle stores the list as Serializable, so the list object returned must
                    // implement it or the cast throws.
                    b.putSerializable("Peers", (Serializable) peers);
                    b.putString("type", "init");
                    dialog.setArguments(b);
                    dialog.show(getFragmentManager(), "");
                }else if(peers.size()==1){
                    startChatActivity(peers.get(0).getId());
                } else {
                    //没有技能组时不指定技能组Id
                    startChatActivity("");
                }

            }

            @Override
            public void onFailed() {
                System.out.println("获取技能组失败了");
            }
        });
    }

    private void startChatActivity(String peerId) {
        // An empty PeerId extra means chat starts without a peer group.
        Intent chatIntent = new Intent(MainActivity.this, ChatActivity.class);
        chatIntent.putExtra("PeerId", peerId);
        startActivity(chatIntent);
    }


    @Override
    protected String getActivityName() {
        // Returns the simple class name, MainActivity.
        return this.getClass().getSimpleName();
    }

    public void currtPage(int index) {
        // The index is a position in list, following its add order.
        viewpager.setCurrentItem(index);
    }

    public void crrutePage() {
        // Always jumps to index 2, the exchange page.
        viewpager.setCurrentItem(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 返回布局文件
     */
    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back press, with repeat count 0, is consumed and opens the exit prompt.
        // Held-down repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getRepeatCount() == 0) {
            showNoticeDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 询问对话框
     */
    public void showNoticeDialog() {
        // Skips the dialog while the activity is finishing, since showing a dialog on a finishing
        // activity can fail.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定退出银河智投？");
            builder.setTitle("提示");
            // There is only a positive button, so pressing back dismisses the dialog without
            // exiting.
            builder.setCancelable(true);
            builder.setPositiveButton("退出",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process, not only this activity.
                            System.exit(0);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        Log.e("requestCode", requestCode + "");
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 both return to page 1, the market detail page; the request code is
        // only logged.
        if (resultCode == 1) {
            currtPage(1);
        } else if (resultCode == 2) {
            currtPage(1);
        }
    }


    /**
     * 展示[活动弹窗]
     */

    private void showActivityDialog() {
        ActivityDialog dialog = new ActivityDialog(this);
        dialog.show();
    }

    //获取是否展示[活动弹窗]
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(ExchangeRefreshEvent event) {
        // Fires at most once per set flag. The flag is cleared before the request, so later events
        // do nothing until something sets it true again, as LogoutEvent does.
        if (SPUtils.isShow() && MyApplication.account != null) {
            SPUtils.putShow(false);
            getIdentityStatus();
        }
    }

    //获取牛牛券
    public void getIdentityStatus() {
        // The method is public, so it repeats the login check rather than relying on
        // refreshData's.
        if (MyApplication.account == null) {
            return;
        }
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getVerificationStateParams(
                MyApplication.account.fid), new JSONDataResult() {

            @Override
            public void success(JSONObject jsonObject) throws Exception {
                // The reply's bd field is decrypted with the current session key and parsed as
                // JSON. Its mobile is stored before the chained getShowDialogData call, so that
                // request sends the freshly fetched number.
                byte[] bds = EncryptUtil.decryptStr(jsonObject.getString("bd"),
                        YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                mobile = bd.getString("mobile");
                getShowDialogData();
            }

            // Failure and error end the chain here, so no dialog appears.
            @Override
            public void failed(String msg) {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getShowDialogData() {
        // Request body: yj holds a fixed pi value, and bd holds the mobile number from the earlier
        // lookup.
        JSONObject headerBody = new JSONObject();
        try {
            JSONObject bd = new JSONObject();
            bd.put("pi", "222222");
            headerBody.put("yj", bd);
            JSONObject mobileInfo = new JSONObject();
            mobileInfo.put("mobile", mobile);
            headerBody.put("bd", mobileInfo);
            NetUtil.sendPost("https://203.0.113.11/activityCall", headerBody,
                    new JSONDataResult() {
                        @Override
                        public void success(JSONObject jsonObject) throws Exception {
                            //有数据则展示红包弹窗
                            Log.e("getShowDialogData", jsonObject.toString());
                            // yj.shares and url are both read before branching, so a reply missing
                            // either throws out of success before any dialog shows.
                            JSONObject jo = jsonObject.getJSONObject("yj");
                            String url = jsonObject.getString("url");
                            JSONArray ja = jo.getJSONArray("shares");
                            // An empty share list falls back to the plain activity dialog.
                            // Otherwise each entry is parsed into NiuInfo with Gson, and the list
                            // plus url go to niuDialog; for example, two entries give a two-item
                            // list.
                            if (ja.length() == 0) {
                                showActivityDialog();
                            } else {
                                List<NiuInfo> niuInfos = new ArrayList<NiuInfo>();
                                for (int i = 0; i < ja.length(); i++) {
                                    NiuInfo info = new Gson().fromJson(ja.getString(i),
                                            NiuInfo.class);
                                    niuInfos.add(info);
                                }
                                niuDialog.show(niuInfos, url);
                            }

                        }

                        @Override
                        public void failed(String msg) {
                            Log.e("getShowDialogData", msg);
                        }

                        @Override
                        public void onError() {
                            Log.e("getShowDialogData", "error");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 动态申请权限的请求码
     */
    private int GET_YOUMENG_PERMISSON = 11;


    /**
     * 动态申请权限
     */
    private void getPermissionByDynamic() {

        // Runtime permission checks apply from API 23; below that nothing is requested here.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only permissions not yet granted are collected, so no request is made when the list
            // ends up empty.
            ArrayList<String> list = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_SETTINGS);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_CONTACTS);
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }

            int size = list.size();
            if (size > 0) {
                String[] array = list.toArray(new String[size]);
                ActivityCompat.requestPermissions(this, array, GET_YOUMENG_PERMISSON);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // Any non-empty result triggers the check, but the IMEI is read only if
                // phone-state access is now granted, since getDeviceId needs it.
                if (grantResults.length > 0) {
                    TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        NetUtil.IMEI = TelephonyMgr.getDeviceId();
                    }

                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // registerXinGe has an empty body, so this call does nothing.
        registerXinGe();
        // With no account, mobile is cleared so a later activity-data request does not send the
        // number of a user who has logged out.
        if (MyApplication.account == null) {
            mobile = "";
        }

    }

    private void registerXinGe() {
    }

}

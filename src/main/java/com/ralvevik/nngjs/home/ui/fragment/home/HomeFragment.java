/*
 * Builds the home screen: a header driven by a controller, and three tab pages in a ViewPager
 * linked to a TabLayout. The view is inflated once and cached, so view binding, EventBus
 * registration and setup happen once per fragment instance, and the EventBus registration is
 * undone in onDestroy. Product summaries arriving over EventBus are passed to the header
 * controller. A single onClick switch handles the fragment's icons, the controller's clicks and
 * the buttons of the contact dialog. The phone-call path asks for the CALL_PHONE permission at
 * runtime and finishes in onRequestPermissionsResult.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.BaseDialog;
import com.ralvevik.nngjs.event.ProductBriefInfoEvent;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.adapter.TabInformationAdapter;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.home.ui.activity.InformationActivity;
import com.ralvevik.nngjs.home.ui.activity.InstructionNewbiesActivity;
import com.ralvevik.nngjs.home.ui.activity.NoticesActivity;
import com.ralvevik.nngjs.home.ui.activity.OptionalMarketEditActivity;
import com.ralvevik.nngjs.home.ui.activity.RegisterActivity;
import com.ralvevik.nngjs.home.ui.activity.YestDayActivty;
import com.ralvevik.nngjs.home.ui.activity.user.TerraceLoginActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.controller.HomeHeadController;
import com.ralvevik.nngjs.home.ui.fragment.home.tab.TabFinanceFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.tab.TabLiveFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.tab.TabNewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view cached across onCreateView calls, so a re-created view returns the same tree with
     * its bindings still in place.
     */
    private View v;
    @Bind(R.id.massege)
    ImageView message;
    @Bind(R.id.call_icon)
    ImageView call;
    @Bind(R.id.head_view)
    View headV;
    private HomeHeadController controller;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private List<Fragment> fragmentList;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    private List<ProductBriefInfoBean> productBriefInfoBeanList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null){
            v = inflater.inflate(R.layout.fragment_home_layout,null);
            // Binding must come before initData, which reads message, call, headV, tabLayout and
            // viewPager right away.
            ButterKnife.bind(this,v);
            EventBus.getDefault().register(this);
            initData();
        }
        return v;
    }

    private void initData() {
        message.setOnClickListener(this);
        call.setOnClickListener(this);
        // The controller gets the header view and this fragment as its click listener, so header
        // ids such as image or openAccount can reach onClick below.
        controller = new HomeHeadController(getActivity(),headV);
        controller.setOnClickListener(this);
        fragmentList = new ArrayList<>();
        TabInformationAdapter tabAdapter = new TabInformationAdapter(getChildFragmentManager());
        // The tab fragments are also kept in fields so onRefresh can call them directly.
        tabFinanceFragment = new TabFinanceFragment();
        tabLiveFragment = new TabLiveFragment();
        tabNewsFragment = new TabNewsFragment();
        // The order added gives the page order: finance at 0, live at 1, news at 2.
        fragmentList.add(tabFinanceFragment);
        fragmentList.add(tabLiveFragment);
        fragmentList.add(tabNewsFragment);
        tabAdapter.setList(fragmentList);
        viewPager.setAdapter(tabAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown; from page
        // 0, pages 1 and 2 are both within reach.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.addTab(tabLayout.newTab().setText("财经日历"));
        tabLayout.addTab(tabLayout.newTab().setText("财经直播"));
        tabLayout.addTab(tabLayout.newTab().setText("财经新闻"));
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the header and message icon reflect login changes made in other
        // screens.
        controller.setOpenAccount();
        if (MyApplication.account == null){
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is created in initData, so this relies on onCreateView having run.
        controller.stopTimer();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so the controller can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductBriefInfoEvent(ProductBriefInfoEvent event){
        productBriefInfoBeanList = event.getProductBriefInfoBeanList();
        controller.setViewpagerData(productBriefInfoBeanList);
    }
    /**
     * Holds the most recently shown contact dialog; the airlines and call cases in onClick dismiss
     * it.
     */
    private BaseDialog dialog;
    private void showCallDialog(){
        dialog = new BaseDialog(getContext());
        // The dialog content is inflated fresh each time. Its airlines and call buttons report to
        // this fragment's onClick, and its bg view closes the dialog.
        View v = View.inflate(getContext(), R.layout.dialog_airlines_layout,null);
        v.findViewById(R.id.airlines).setOnClickListener(this);
        v.findViewById(R.id.call).setOnClickListener(this);
        v.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image:
            case R.id.bandViewPager:
                // Banner clicks only log the controller's banner url.
                Log.e("HomeFragment",controller.getBannerUrl());
            break;
            case R.id.airlines:
                //启动客服
                ((MainActivity)getActivity()).startKFService();
                dialog.dismiss();
                break;
            case R.id.call:
                // If the permission is missing, call() only requests it and returns, so the dialog
                // is still dismissed and the call is placed later from onRequestPermissionsResult.
                call();
                dialog.dismiss();
                break;
            case R.id.call_icon:
            case R.id.heatRay:
                showCallDialog();
                break;
            case R.id.massege:
                startActivity(new Intent(getContext(), NoticesActivity.class));
                break;
            case R.id.im_market_add:
                if (MyApplication.userInfo == null){
                    startActivity(new Intent(getActivity(), TerraceLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OptionalMarketEditActivity.class));
                }
                break;
            case R.id.ad_layout:
            case R.id.ad:
                startActivity(new Intent(getActivity(),YestDayActivty.class));
                break;
            case R.id.beginnerGuide:
                startActivity(new Intent(getActivity(), InstructionNewbiesActivity.class));
                break;
            case R.id.openAccount:
                // A missing account opens registration; otherwise the host activity switches to
                // its page 1.
                if (MyApplication.account == null){
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                } else {
                    ((MainActivity)getActivity()).currtPage(1);
                }
                break;
            case R.id.newsInfomation:
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
        }
    }
    /**
     * Request code that matches the permission result back to call().
     */
    private  final int  CALL = 222;
    private void call(){
        //6,0以上
        if (Build.VERSION.SDK_INT >= 23){
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                // The fragment's own requestPermissions routes the answer back to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},CALL);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:4001234567"));
        startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case CALL:
                // An empty grantResults (an interrupted request) or a denial places no call and
                // shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:4001234567"));
                    startActivity(intent);
                }
                break;
            // Other request codes are left to the base Fragment.
            default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    TabFinanceFragment tabFinanceFragment;
    TabLiveFragment tabLiveFragment;
    TabNewsFragment tabNewsFragment;
    @Override
    public void onRefresh() {
        controller.onRefresh();
        tabFinanceFragment.getNanData();
        tabLiveFragment.getNewsTop();
        tabNewsFragment.getNews();
    }
}

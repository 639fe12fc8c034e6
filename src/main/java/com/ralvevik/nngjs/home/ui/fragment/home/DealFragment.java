/*
 * Hosts a two-page ViewPager, the product details page and a MarketFragment, switched by two tab
 * labels, plus a call icon and a refresh icon. Tab clicks restyle both labels and change the page.
 * MarketFragment gets a Handler whose messages jump back to page 0 and select an entry in the
 * product list. A refresh tap spins the refresh icon without end and asks the details page to
 * reload; the spin stops when a PruduceRefreshEvent arrives over EventBus, which stays registered
 * from onCreateView to onDestroyView. The call icon opens a dialog that either starts
 * MainActivity's service or places a phone call, asking for CALL_PHONE first when needed.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.dialog.BaseDialog;
import com.ralvevik.nngjs.event.PruduceRefreshEvent;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.adapter.TabInformationAdapter;
import com.ralvevik.nngjs.home.ui.fragment.ProductDetailsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.fragment)
    ViewPager viewPager;
    @Bind(R.id.left)
    TextView left;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.call_icon)
    ImageView call;
    @Bind(R.id.refresh_icon)
    ImageView refresh_icon;


    /**
     * The list order fixes the page indexes: 0 is the product details page and 1 is the market
     * page. currtPage, the handler and setProductListSelect rely on these indexes.
     */
    private List<Fragment> fragmentList;
    private TabInformationAdapter adapter;
    /**
     * Kept in a field because refresh taps, the handler and setProductListSelect all call into
     * this page.
     */
    private ProductDetailsFragment productDetailsFragment;
    private ObjectAnimator mCircleAnimator;
    /**
     * The rotation currently running on refresh_icon; each refresh tap replaces it.
     */
    private Animation an;
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_deal, null);
        // Binding must come before initView, which uses the bound fields straight away.
        ButterKnife.bind(this, v);
        // Paired with unregister in onDestroyView so each view lifetime registers once. EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        initView();
        return v;
    }

    /**
     * Ends the endless spin that startPropertyAnim started. It is delivered on the main thread
     * because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PruduceRefreshEvent event){
        refresh_icon.clearAnimation();
    }

    /**
     * Spins refresh_icon about its own centre (pivot at 0.5 of its width and height), one full
     * turn per 1000 ms at constant speed, restarting forever until refresh clears it. Then it asks
     * the details page to reload.
     */
    private void startPropertyAnim(){
         an = new RotateAnimation(0,360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        an.setInterpolator(new LinearInterpolator());
        an.setDuration(1000);
        an.setRepeatMode(Animation.RESTART);
        an.setRepeatCount(Animation.INFINITE);
        refresh_icon.startAnimation(an);
        productDetailsFragment.refresh();


    }
    /**
     * Handed to MarketFragment so that fragment can drive this one. Each message shows page 0 and
     * selects the product list entry at msg.obj, so msg.obj must be an Integer. Built without a
     * Looper argument, it delivers on the Looper of the thread that constructs this fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(0);
            setProductListSelect((int) msg.obj);
        }
    };

    private void initView() {
        fragmentList = new ArrayList<>();
        adapter = new TabInformationAdapter(getChildFragmentManager());
        productDetailsFragment = new ProductDetailsFragment(0);
        MarketFragment marketFragment = new MarketFragment();
        marketFragment.setHandler(handler);
        fragmentList.add(productDetailsFragment);
        fragmentList.add(marketFragment);

        // The adapter gets the list before the pager gets the adapter, so the pager's first layout
        // finds both pages.
        adapter.setList(fragmentList);
        viewPager.setAdapter(adapter);
        right.setOnClickListener(this);
        left.setOnClickListener(this);

        call.setOnClickListener(this);
        refresh_icon.setOnClickListener(this);
    }

    /**
     * Marks the left tab as selected and the right as unselected, shows page 0, then passes the
     * selection index to the details page. Both the handler and the no-argument overload (with 0)
     * come through here.
     */
    public void setProductListSelect(int select) {
        right.setTextColor(getResources().getColor(R.color.title_color));
        right.setBackgroundResource(0);
        left.setTextColor(getResources().getColor(R.color.white));
        left.setBackgroundResource(R.drawable.tab_checed_bg);
        viewPager.setCurrentItem(0);
        productDetailsFragment.setProductListSelect(select);

    }

    /**
     * Clears both tabs first and then highlights only the clicked one, showing page 0 for left or
     * 1 for right. Any other id leaves both tabs cleared and the page unchanged.
     */
    private void currtPage(int viewId) {
        left.setTextColor(getResources().getColor(R.color.title_color));
        right.setTextColor(getResources().getColor(R.color.title_color));
        left.setBackgroundResource(0);
        right.setBackgroundResource(0);
        switch (viewId) {
            case R.id.left:
                left.setTextColor(getResources().getColor(R.color.white));
                left.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(0);
                break;
            case R.id.right:
                right.setTextColor(getResources().getColor(R.color.white));
                right.setBackgroundResource(R.drawable.tab_checed_bg);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // After this, PruduceRefreshEvent no longer reaches refresh. A new view registers again in
        // onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void setProductListSelect() {
        setProductListSelect(0);
    }

    /**
     * 拨打电话
     */
    private void call() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前系统的SDK版本是否大于等于23
            // On API 23 and above, CALL_PHONE must be granted at run time. When it is missing, the
            // request below uses code 222 and returns, and the call is placed later by
            // onRequestPermissionsResult.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {//判断是否有拨打电话权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 222);//没有权限, 申请一下
                return;
            }
        }
        // Reached only when the permission is already held, or below API 23 where it is granted at
        // install. ACTION_CALL dials at once without a confirmation screen.
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4000000000"));
        startActivity(intent);
    }

    /**
     * Finishes a call that call() put off. Code 222 matches its request. An empty grantResults (a
     * cancelled request) or a denial shows a toast instead. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
     * The dialog currently shown, kept so onClick can dismiss it after the airlines or call row is
     * tapped. Each showCallDialog replaces it.
     */
    private BaseDialog dialog;
    /**
     * Builds a new dialog on each tap. Its two rows send clicks to this fragment's onClick, and
     * tapping the bg view only dismisses it.
     */
    private void showCallDialog(){
        dialog = new BaseDialog(getContext());
        View v = View.inflate(getContext(), R.layout.dialog_airlines_layout, null);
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

    private String phone = "13800000000";

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left:
            case R.id.right:
                currtPage(v.getId());
                break;
            // The airlines and call ids get this listener only inside the dialog, so dialog is set
            // whenever they arrive. The cast requires the host activity to be MainActivity; any
            // other host throws ClassCastException.
            case R.id.airlines:
                ((MainActivity)getActivity()).startKFService();
                dialog.dismiss();
                break;
            case R.id.call:
                // call() may only request the permission and return; the dialog is dismissed
                // either way.
                call();
                dialog.dismiss();
                break;
            case R.id.call_icon:
                showCallDialog();
                break;
            case R.id.refresh_icon:
                // Each tap starts a new spin on the icon and another reload of the details page.
                startPropertyAnim();
                break;
            default:break;
        }
    }

}

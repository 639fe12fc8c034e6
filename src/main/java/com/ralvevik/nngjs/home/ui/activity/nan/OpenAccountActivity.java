/*
 * Runs a three-page account-opening form in a view pager. Page 0 takes a name and ID card number,
 * page 1 takes a password and its confirmation, and page 2 takes a bank picked from a
 * server-loaded grid, a card number, a mobile number and an SMS code. The step indicators inside
 * days turn yellow as the user moves forward and gray as the user goes back. Tapping send_code
 * checks the form, starts a 60-second countdown and sends the open-account request. On success it
 * builds contractInfo, calls bindAccount with status 1, and calls contract() with sign state "2".
 * next_two then sets sign state "0" with the entered code and calls contract() again; if that
 * succeeds, it binds with status 2 and closes the activity.
 */
package com.ralvevik.nngjs.home.ui.activity.nan;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.BankInfo;
import com.ralvevik.nngjs.home.bean.nan.BindAccountInfo;
import com.ralvevik.nngjs.home.bean.nan.ContractInfo;
import com.ralvevik.nngjs.home.bean.nan.OpenAccountInfo;
import com.ralvevik.nngjs.home.ui.activity.nan.adapter.BankAdapter;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.ViewPagerAdapter;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.view.FragementViewPager;
import com.ralvevik.nngjs.view.RecyclerSpace;
import com.ralvevik.nngjs.view.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAccountActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnRecyclerViewItemClickListener {

    ViewPagerAdapter adapter;
    /**
     * The pages are kept in pager order, and that order is set in initExtraData.
     */
    List<View> views;
    @Bind(R.id.viewPager)
    FragementViewPager viewPager;
    @Bind(R.id.days)
    LinearLayout days;

    /**
     * Shows the chosen bank while the bank grid is hidden. show_bank_list, getOpenInfo and
     * onItemClick swap it with recyclerView.
     */
    LinearLayout ll_bank_detail;

    /**
     * Holds the name shown on the bank page, copied from et_name when next_one passes its checks.
     */
    TextView tv_name;
    TextView tv_bank_name;
    ImageView checkRedImg;
    ImageView bank_icon;
    ImageView check_arrow;
    RelativeLayout rl_bank;
    RecyclerView recyclerView;
    private BankAdapter bankAdapter;
    EditText et_bank_id;
    EditText et_mobile;
    Button next_one;
    Button next_two;
    Button next_there;
    TextView send_code;
    EditText et_code;

    EditText et_id_card;
    EditText et_name;
    EditText et_password;
    EditText et_affirm_password;

    /**
     * Filled by getBankList and given to bankAdapter, so it backs the bank grid.
     */
    private List<BankInfo> bankInfoList;

    /**
     * Null until an openAccount response has status 1, and next_two does nothing while it is null.
     * Its sign state is "2" for the first contract call and "0" for the confirming call.
     */
    private ContractInfo contractInfo;
    /**
     * The number of the bank picked in onItemClick, sent as banksubid. It stays empty until a bank
     * is picked.
     */
    private String bankNo="";
    /**
     * Drives the send_code countdown. onDestroy cancels it, and so does a failed openAccount
     * response.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_nan_open_account;
    }

    @Override
    protected void initExtraData() {
        setBlackTitle("南交所开户");
        // The list and adapter must exist before the pages are built, because twoStation attaches
        // bankAdapter to the grid.
        bankInfoList = new ArrayList<>();
        bankAdapter = new BankAdapter(bankInfoList);

        views = new ArrayList<>();
        // Pager index 0 is the name/ID page, index 1 is the password page from threeStation, and
        // index 2 is the bank page from twoStation. The back, next_one and next_there cases in
        // onClick depend on this order.
        views.add(oneStation());
        views.add(threeStation());
        views.add(twoStation());
        adapter = new ViewPagerAdapter(views);
        // Once the adapter is set, the first indicator is lit; each indicator is the first child
        // of a LinearLayout inside days.
        viewPager.setAdapter(adapter);
        ((LinearLayout)days.getChildAt(0)).getChildAt(0).setBackgroundResource(R.drawable.circle_yellow_bg);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        // Loads the bank grid's contents from the server.
        getBankList();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps tick and finish callbacks from changing send_code after the
        // activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Builds page 0 and keeps its name and ID card fields for the next_one check and for
     * getOpenInfo.
     */
    private View oneStation() {
        View view=View.inflate(this,R.layout.nan_open_account_one_station,null);
        et_id_card = (EditText) view.findViewById(R.id.et_id_card);
        et_name = (EditText) view.findViewById(R.id.et_name);
        // Each field's underline view turns yellow while the field has focus.
        editGetFocus(et_name,view.findViewById(R.id.name_view));
        editGetFocus(et_id_card,view.findViewById(R.id.idcard_view));
        next_one = (Button) view.findViewById(R.id.next_one);
        return view;
    }

    /**
     * Builds the bank page: a three-column bank grid, the selected-bank row, card and mobile
     * fields, the agreement tick and the SMS code row.
     */
    private View twoStation() {
        View view=View.inflate(this,R.layout.nan_open_account_two_station,null);
        tv_name = (TextView) view.findViewById(R.id.et_name);
        rl_bank = (RelativeLayout) view.findViewById(R.id.rl_bank);
        bank_icon = (ImageView) view.findViewById(R.id.bank_icon);
        tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
        check_arrow = (ImageView) view.findViewById(R.id.check_arrow);
        recyclerView  = (RecyclerView) view.findViewById(R.id.recyclerView);
        et_bank_id = (EditText) view.findViewById(R.id.et_bank_id);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        ll_bank_detail = (LinearLayout) view.findViewById(R.id.ll_bank_detail);
        checkRedImg = (ImageView) view.findViewById(R.id.checkRedImg);
        next_two = (Button) view.findViewById(R.id.next_two);
        et_code = (EditText) view.findViewById(R.id.et_code);
        send_code = (TextView) view.findViewById(R.id.send_code);
        editGetFocus(et_mobile,view.findViewById(R.id.view_mobile));
        editGetFocus(et_bank_id,view.findViewById(R.id.view_bank_id));
        editGetFocus(et_code,view.findViewById(R.id.view_code));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(bankAdapter);
        recyclerView.addItemDecoration(new RecyclerSpace(this,3));
        bankAdapter.setOnRecyclerViewItemClickListener(this);

        // The page opens with the grid shown, the open arrow and the agreement already ticked.
        check_arrow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.open));
        checkRedImg.setSelected(true);

        // The bank row, the agreement icon and send_code are all handled by onClick.
        view.findViewById(R.id.show_bank_list).setOnClickListener(this);
        checkRedImg.setOnClickListener(this);
        send_code.setOnClickListener(this);
        return view;
    }

    /**
     * Builds the password page, which sits at pager index 1 even though the method is named for
     * the third station.
     */
    private View threeStation() {
        View view=View.inflate(this,R.layout.nan_open_account_there_station,null);
        et_password = (EditText) view.findViewById(R.id.et_password);
        et_affirm_password = (EditText) view.findViewById(R.id.et_affirm_password);
        editGetFocus(et_affirm_password,view.findViewById(R.id.view_affirm_password));
        editGetFocus(et_password,view.findViewById(R.id.view_password));
        next_there = (Button) view.findViewById(R.id.next_there);
        return view;
    }

    private void startTimer() {
        // Counts down 60 s in 1 s steps. onTick shows whole seconds by integer division, so 59400
        // ms left shows "59秒".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (send_code != null) {
                    send_code.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_gray));
                    String time = millisUntilFinished / 1000 + "秒";
                    send_code.setText(time);
                }
            }

            @Override
            public void onFinish() {
                // onFinish makes send_code clickable again. openAccount also calls it directly
                // when a request fails.
                if (send_code != null) {
                    send_code.setClickable(true);
                    send_code.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow));
                    send_code.setText("重新发送");
                }
            }
        }.start();
    }


    private void getBankList(){
        // Unlike openAccount, the subscriber here is not given the activity.
        RequestUtils.getInstance().getBankList(new HttpSubscriber(){
            @Override
            public void onNext(Object o) {
                Log.e("getBankList",o.toString());
                try {
                    // The response object is turned back into JSON text with Gson; each element of
                    // its msg array is one bank.
                    JSONObject jo=new JSONObject(new Gson().toJson(o));
                    JSONArray ja=jo.getJSONArray("msg");
                    for (int i=0;i<ja.length();i++){
                        BankInfo bankInfo= new Gson().fromJson(ja.getString(i),BankInfo.class);
                        // Entries are added to the end of the list, so a repeated call adds the
                        // banks again.
                        bankInfoList.add(bankInfo);
                    }
                    Log.e("getBankList","bankInfoList.size======"+bankInfoList.size());
                    bankAdapter.setNewData(bankInfoList);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void openAccount(){
        // getOpenInfo returns null after showing a toast, and then nothing more happens.
        OpenAccountInfo openAccountInfo=getOpenInfo();
        if(openAccountInfo!=null){
            // send_code is disabled and the countdown started before the request goes out. It
            // stays disabled for 60 s unless the response reports a failure.
            send_code.setClickable(false);
            startTimer();
            RequestUtils.getInstance().openAccount(openAccountInfo,new HttpSubscriber(this){
                @Override
                public void onNext(Object o) {
                    Log.e("openAccount","onNext");
                    try {
                        // This response is parsed from o.toString(), not from a Gson
                        // re-serialisation as in the other two requests.
                        JSONObject jo=new JSONObject(o.toString());
                        if(1==jo.getInt("status")){
                            JSONObject date=jo.getJSONObject("msg");
                            contractInfo=new ContractInfo();
                            contractInfo.setAccbankname(date.getString("SIGNBANKNAME"));
                            // banksubid comes from the bank picked in the grid, not from the
                            // response.
                            contractInfo.setBanksubid(bankNo);
                            contractInfo.setCustbankacctno(date.getString("BANKNO"));
                            contractInfo.setCusttradeid(date.getString("TRADERID"));
                            contractInfo.setFirmname(date.getString("FULLNAME"));
                            contractInfo.setCardid(date.getString("FIRMCARDNO"));
                            contractInfo.setMovetel(date.getString("TELNO"));
                            contractInfo.setReqip(Utils.getLocalIpAddress());
                            // The request id is "75" followed by the current epoch milliseconds,
                            // so 1234 ms would give "751234".
                            contractInfo.setReqid("75"+System.currentTimeMillis());
                            // Sign state "2" makes contract() store BINDCARDREQID instead of
                            // finishing.
                            contractInfo.setSignstate("2");

                            BindAccountInfo bindAccountInfo=new BindAccountInfo();
                            bindAccountInfo.setAccount(contractInfo.getCusttradeid());
                            // The password comes from whatever et_password holds at response
                            // time.
                            bindAccountInfo.setPwd(et_password.getText().toString());
                            // This bind uses status 1, and contract's success path repeats it with
                            // status 2. bindAccount gets no subscriber, so its result is not
                            // checked here.
                            bindAccountInfo.setExctype(2);
                            bindAccountInfo.setStatus(1);
                            bindAccountInfo.setTelphone(MyApplication.userInfo.getUser().getTelphone());
                            RequestUtils.getInstance().bindAccount(bindAccountInfo);

                            // This first contract call runs with sign state "2".
                            contract();
                        }else{
                            Toast.show(OpenAccountActivity.this,jo.getString("msg"),1);
                            // Cancelling and then calling onFinish directly makes send_code
                            // clickable again right away.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private void contract(){
        // No request is sent while contractInfo is null.
        if(contractInfo!=null) {
            RequestUtils.getInstance().contract(contractInfo, new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    Log.e("contract",o.toString());
                    try {
                        JSONObject jo=new JSONObject(new Gson().toJson(o));
                        // The branch depends on the response status and the sign state set before
                        // the call. Status 1 with "0" is the confirming call from next_two, status
                        // 1 with "2" is the first call from openAccount, and any other case shows
                        // msg.
                        if(1==jo.getInt("status")&& "0".equals(contractInfo.getSignstate())){
                            Toast.show(OpenAccountActivity.this,"开户成功",0);
                            BindAccountInfo bindAccountInfo=new BindAccountInfo();
                            bindAccountInfo.setAccount(contractInfo.getCusttradeid());
                            bindAccountInfo.setPwd(et_password.getText().toString());
                            bindAccountInfo.setExctype(2);
                            bindAccountInfo.setStatus(2);
                            bindAccountInfo.setTelphone(MyApplication.userInfo.getUser().getTelphone());
                            RequestUtils.getInstance().bindAccount(bindAccountInfo);
                            finish();
                        }else if(1==jo.getInt("status")&& "2".equals(contractInfo.getSignstate())){
                            // The id is stored on contractInfo, so the later "0" call sends it
                            // along.
                            JSONObject ob=jo.getJSONObject("msg");
                            contractInfo.setBindcardreqid(ob.getString("BINDCARDREQID"));
                        }else{
                            Toast.show(OpenAccountActivity.this,jo.getString("msg"),0);
                            // A failed confirming call closes the activity, but a failed first
                            // call leaves the form open.
                            if("0".equals(contractInfo.getSignstate())) finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Returns null after showing a toast when a page 2 field fails its check. Fields are checked
     * in order: bank, then card number, then mobile number, then the agreement box. Name and ID
     * card are not checked again here.
     */
    private OpenAccountInfo getOpenInfo(){
        OpenAccountInfo info=new OpenAccountInfo();
        // An empty bank name means no bank was picked, so the grid is shown again for a choice.
        if(TextUtils.isEmpty(tv_bank_name.getText().toString())){
            Toast.show(this,"请选择银行", 0);
            recyclerView.setVisibility(View.VISIBLE);
            ll_bank_detail.setVisibility(View.GONE);
            check_arrow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.open));
            info=null;
        }else if(TextUtils.isEmpty(et_bank_id.getText().toString())){
            Toast.show(this,"请输入银行卡号", 0);
            info=null;
        }else if(et_mobile.getText().toString().length()<11){
            Toast.show(this,"请输入正确的手机号码", 0);
            info=null;
        }else if(!checkRedImg.isSelected()){
            Toast.show(this,"请阅读并同意开户协议", 0);
            info=null;
        }else{
            // Name and ID card come from page 0 and the password from page 1; next_one and
            // next_there have checked these before page 2 can be reached. The same password fills
            // both tradepwd and bankpwd.
            info.setFullname(et_name.getText().toString());
            info.setFirmcardno(et_id_card.getText().toString());
            info.setSignbankname(tv_bank_name.getText().toString());
            info.setBankno(et_bank_id.getText().toString());
            info.setTelno(et_mobile.getText().toString());
            info.setTradepwd(et_password.getText().toString());
            info.setBankpwd(et_password.getText().toString());
        }
        return info;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Back steps through the pages in reverse and closes the activity only on page 0.
                switch (viewPager.getCurrentItem()){
                    case 0:
                        finish();
                        break;
                    case 1:
                        ((LinearLayout)days.getChildAt(1)).getChildAt(0).setBackgroundResource(R.drawable.circle_gray_bg);
                        // Indicator 1 has just been grayed before the pager returns to page 0.
                        viewPager.setCurrentItem(0);
                        break;
                    case 2:
                        ((LinearLayout)days.getChildAt(2)).getChildAt(0).setBackgroundResource(R.drawable.circle_gray_bg);
                        // Indicator 2 has just been grayed before the pager returns to the
                        // password page.
                        viewPager.setCurrentItem(1);
                        break;
                }
                break;
            case R.id.next_one:
                // The checks are only that the name is not empty and the ID card has at least 18
                // characters.
                if(TextUtils.isEmpty(et_name.getText().toString())){
                    Toast.show(this,"请输入真实姓名",0);
                }else if(et_id_card.getText().toString().length()<18){
                    Toast.show(this,"请输入正确的身份证号码",0);
                }else{
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard of the focused view before the page changes.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Copies the name onto the bank page, where it is shown but not edited.
                    tv_name.setText(et_name.getText().toString());
                    ((LinearLayout)days.getChildAt(1)).getChildAt(0).setBackgroundResource(R.drawable.circle_yellow_bg);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.show_bank_list:
                // Toggles between the bank grid and the selected-bank row, and the arrow icon
                // changes to match.
                if(ll_bank_detail.getVisibility()==View.VISIBLE){
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_bank_detail.setVisibility(View.GONE);
                    check_arrow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.open));
                }else{
                    recyclerView.setVisibility(View.GONE);
                    ll_bank_detail.setVisibility(View.VISIBLE);
                    check_arrow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.cancel));
                }

                break;
            // Each tap that passes the form check starts a new countdown and a new openAccount
            // request, and so a new contractInfo and request id.
            case R.id.send_code:
                openAccount();
                break;
            case R.id.checkRedImg:
            case R.id.checkRedText:
                checkRedImg.setSelected(!checkRedImg.isSelected());
                break;
            case R.id.next_two:
                // Taps do nothing until an openAccount request has succeeded and set contractInfo.
                if(contractInfo!=null){
                    if(!checkRedImg.isSelected()){
                        Toast.show(this,"请阅读并同意开户协议",0);
                    }else if(TextUtils.isEmpty(et_code.getText().toString())){
                        Toast.show(this,"请输入短信验证码",0);
                    }else {
                        // Setting sign state "0" together with the code sends contract() down its
                        // confirming branch.
                        contractInfo.setSignstate("0");
                        contractInfo.setVerifycode(et_code.getText().toString());
                        contract();
                    }
                }

                break;
            case R.id.next_there:
                // The password must be non-empty and match its confirmation exactly before the
                // pager moves on.
                if(TextUtils.isEmpty(et_password.getText().toString())){
                    Toast.show(this,"请输入密码",0);
                }else if(TextUtils.isEmpty(et_affirm_password.getText().toString())){
                    Toast.show(this,"请确认密码",0);
                }else if(!et_affirm_password.getText().toString().equals(et_password.getText().toString())){
                    Toast.show(this,"两次密码不一致",0);
                }else{
                    ((LinearLayout)days.getChildAt(2)).getChildAt(0).setBackgroundResource(R.drawable.circle_yellow_bg);
                    // Indicator 2 has just been lit, and this moves to pager index 2, the bank
                    // page.
                    viewPager.setCurrentItem(2);
                }

                break;
        }
    }

    /**
     * Gives a field a focus highlight by recolouring a separate underline view, yellow on focus
     * and gray02 otherwise.
     */
    private void editGetFocus(EditText editText,final View view){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    view.setBackgroundResource(R.color.yellow);
                }else{
                    view.setBackgroundResource(R.color.gray02);
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int i) {
        // The position indexes the adapter's current data, which getBankList filled through
        // setNewData.
        BankInfo bankInfo=bankAdapter.getData().get(i);
        bank_icon.setVisibility(View.VISIBLE);
        Glide.with(this).load(bankInfo.getBankicon()).into(bank_icon);
        tv_bank_name.setText(bankInfo.getBankname());
        // Stored here and later sent as banksubid in contractInfo.
        bankNo=bankInfo.getBankno();
        // Picking a bank collapses the grid and shows the selected-bank row with the cancel arrow.
        check_arrow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.cancel));
        recyclerView.setVisibility(View.GONE);
        ll_bank_detail.setVisibility(View.VISIBLE);
    }
}

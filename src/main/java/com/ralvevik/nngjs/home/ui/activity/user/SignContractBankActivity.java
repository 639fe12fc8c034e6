/*
 * Signs a bank contract for a Nan account that is already open. loadData fills a bank grid, and
 * tapping a bank sets the bank row and bankNo. send_code validates the form in getContractInfo,
 * keeps the result in contractInfo, starts a 60-second countdown and calls contract() with
 * signstate "2". A successful reply stores BINDCARDREQID on that same object. next_two then
 * switches it to signstate "0" with the typed code and calls contract() again. On success that
 * call registers the account with bindAccount and closes the screen.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.BankInfo;
import com.ralvevik.nngjs.home.bean.UserSettingInfo;
import com.ralvevik.nngjs.home.bean.nan.BindAccountInfo;
import com.ralvevik.nngjs.home.bean.nan.ContractInfo;
import com.ralvevik.nngjs.home.ui.activity.nan.adapter.BankAdapter;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.view.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 南交所已开户 (csrpmestatus 1) 未签约时与银行签约: 用南交所开户页的姓名身份证页与银行短信页,
 * 走开户第三步的签约流程: contract(signstate "2") 发短信, contract(signstate "0", 验证码) 签约,
 * 成功后 bindAccount(status 2)。
 */
public class SignContractBankActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private EditText et_name;
    private EditText et_id_card;
    private TextView tv_bank_name;
    private ImageView bank_icon;
    private ImageView check_arrow;
    private ImageView checkRedImg;
    private RecyclerView recyclerView;
    private LinearLayout ll_bank_detail;
    private EditText et_bank_id;
    private EditText et_mobile;
    private EditText et_code;
    private TextView send_code;

    private BankAdapter bankAdapter;
    private List<BankInfo> bankInfoList;
    /**
     * The request built by the last valid send_code click, and null until then, which keeps
     * next_two inert. The later steps change it in place: contract() adds BINDCARDREQID, and
     * next_two sets signstate and verifycode.
     */
    private ContractInfo contractInfo;
    /**
     * The bank number of the grid item tapped last, sent as banksubid. It stays empty until a bank
     * is picked.
     */
    private String bankNo = "";
    /**
     * The resend countdown. onDestroy cancels it so its callbacks do not touch views after the
     * activity is finished.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_sign_contract_bank;
    }

    @Override
    protected void initExtraData() {
    }

    @Override
    protected void initVariables() {
        bankInfoList = new ArrayList<>();
        bankAdapter = new BankAdapter(bankInfoList);
    }

    @Override
    protected void initViews() {
        setBlackTitle("银行签约");
        LinearLayout content = (LinearLayout) findViewById(R.id.sign_contract_content);

        // The identity page and the bank page of the Nan account-opening flow are reused as they
        // are. The first page's own next button is hidden because this screen submits from the
        // second page.
        View one = View.inflate(this, R.layout.nan_open_account_one_station, null);
        et_name = (EditText) one.findViewById(R.id.et_name);
        et_id_card = (EditText) one.findViewById(R.id.et_id_card);
        one.findViewById(R.id.next_one).setVisibility(View.GONE);
        content.addView(one);

        View two = View.inflate(this, R.layout.nan_open_account_two_station, null);
        bank_icon = (ImageView) two.findViewById(R.id.bank_icon);
        tv_bank_name = (TextView) two.findViewById(R.id.tv_bank_name);
        check_arrow = (ImageView) two.findViewById(R.id.check_arrow);
        recyclerView = (RecyclerView) two.findViewById(R.id.recyclerView);
        ll_bank_detail = (LinearLayout) two.findViewById(R.id.ll_bank_detail);
        et_bank_id = (EditText) two.findViewById(R.id.et_bank_id);
        et_mobile = (EditText) two.findViewById(R.id.et_mobile);
        et_code = (EditText) two.findViewById(R.id.et_code);
        send_code = (TextView) two.findViewById(R.id.send_code);
        checkRedImg = (ImageView) two.findViewById(R.id.checkRedImg);
        // Banks appear in a three-column grid. Picking one fills the bank row through onItemClick
        // and swaps the grid back to the card details.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(bankAdapter);
        recyclerView.addItemDecoration(new RecyclerSpace(this, 3));
        bankAdapter.setOnRecyclerViewItemClickListener(this);
        check_arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.open));
        // The agreement box starts ticked, so the agreement checks in getContractInfo and next_two
        // pass unless the user unticks it.
        checkRedImg.setSelected(true);
        two.findViewById(R.id.show_bank_list).setOnClickListener(this);
        checkRedImg.setOnClickListener(this);
        send_code.setOnClickListener(this);
        two.findViewById(R.id.next_two).setOnClickListener(this);
        content.addView(two);
    }

    @Override
    protected void loadData() {
        // The reply object is turned into JSON text with Gson and read with org.json. Each element
        // of its "msg" array is parsed into a BankInfo and appended to the shared list. A reply
        // without a "msg" array only prints the JSONException and leaves the grid empty.
        RequestUtils.getInstance().getBankList(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("getBankList", o.toString());
                try {
                    JSONArray ja = new JSONObject(new Gson().toJson(o)).getJSONArray("msg");
                    for (int i = 0; i < ja.length(); i++) {
                        bankInfoList.add(new Gson().fromJson(ja.getString(i), BankInfo.class));
                    }
                    bankAdapter.setNewData(bankInfoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    /**
     * 由表单与南交所账号组成签约信息 (signstate "2": 请求短信验证码); 表单不全时提示并返回 null
     */
    private ContractInfo getContractInfo() {
        String msg = null;
        // The checks run in order and only the first one that fails is shown. The lengths are
        // minimums: a 17-character ID or a 10-digit phone number is rejected, while longer text of
        // any kind passes.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            msg = "请输入真实姓名";
        } else if (et_id_card.getText().toString().length() < 18) {
            msg = "请输入正确的身份证号码";
        } else if (TextUtils.isEmpty(tv_bank_name.getText().toString())) {
            msg = "请选择银行";
        } else if (TextUtils.isEmpty(et_bank_id.getText().toString())) {
            msg = "请输入银行卡号";
        } else if (et_mobile.getText().toString().length() < 11) {
            msg = "请输入正确的手机号码";
        } else if (!checkRedImg.isSelected()) {
            msg = "请阅读并同意相关协议";
        }
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return null;
        }
        ContractInfo info = new ContractInfo();
        info.setAccbankname(tv_bank_name.getText().toString());
        info.setBanksubid(bankNo);
        info.setCustbankacctno(et_bank_id.getText().toString());
        // The Nan trading account is taken from the logged-in user, so MyApplication.userInfo must
        // already be loaded.
        info.setCusttradeid(MyApplication.userInfo.getUser().getCsrpmeacc());
        info.setFirmname(et_name.getText().toString());
        info.setCardid(et_id_card.getText().toString());
        info.setMovetel(et_mobile.getText().toString());
        info.setReqip(Utils.getLocalIpAddress());
        // The request id is "75" followed by the current epoch milliseconds, so two requests built
        // within the same millisecond get the same id.
        info.setReqid("75" + System.currentTimeMillis());
        info.setSignstate("2");
        return info;
    }

    /**
     * signstate "2": 成功时记下 BINDCARDREQID; signstate "0": 成功即签约完成
     */
    private void contract() {
        RequestUtils.getInstance().contract(contractInfo, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("contract", o.toString());
                try {
                    // To read "status" and "msg", the subscriber's object is converted back into
                    // JSON. On success with signstate "2", msg is an object that holds
                    // BINDCARDREQID. On any other failing reply, msg is read as text for the
                    // toast.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    if (1 == jo.getInt("status") && "0".equals(contractInfo.getSignstate())) {
                        Toast.makeText(SignContractBankActivity.this, "签约成功", Toast.LENGTH_SHORT).show();
                        // After a successful signing, the Nan account is registered on the
                        // platform with bindAccount (exctype 2, status 2), and no subscriber is
                        // passed to that call. The cached user is then marked csrpmestatus "2" in
                        // memory, and the screen closes.
                        UserSettingInfo user = MyApplication.userInfo.getUser();
                        BindAccountInfo bindAccountInfo = new BindAccountInfo();
                        bindAccountInfo.setAccount(user.getCsrpmeacc());
                        bindAccountInfo.setPwd(user.getCsrpmepwd());
                        bindAccountInfo.setExctype(2);
                        bindAccountInfo.setStatus(2);
                        bindAccountInfo.setTelphone(user.getTelphone());
                        RequestUtils.getInstance().bindAccount(bindAccountInfo);
                        user.setCsrpmestatus("2");
                        finish();
                    } else if (1 == jo.getInt("status") && "2".equals(contractInfo.getSignstate())) {
                        // The id is kept on the same request object, so the later signstate "0"
                        // call sends it together with the verification code.
                        contractInfo.setBindcardreqid(jo.getJSONObject("msg").getString("BINDCARDREQID"));
                    } else {
                        Toast.makeText(SignContractBankActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply, or a success that has no msg.BINDCARDREQID, only prints
                    // the stack trace and shows the user nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Locks send_code for 60 seconds and shows the whole seconds left by integer division, so
     * 59999 ms shows 59. When the time runs out, send_code is enabled again as a resend link.
     */
    private void startTimer() {
        send_code.setClickable(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send_code.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_gray));
                send_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                send_code.setClickable(true);
                send_code.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow));
                send_code.setText("重新发送");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.show_bank_list:
                // Toggles between the bank grid and the card details. While the details are
                // showing, a tap opens the grid with the "open" arrow; otherwise the details come
                // back with the "cancel" arrow.
                boolean showList = ll_bank_detail.getVisibility() == View.VISIBLE;
                recyclerView.setVisibility(showList ? View.VISIBLE : View.GONE);
                ll_bank_detail.setVisibility(showList ? View.GONE : View.VISIBLE);
                check_arrow.setImageDrawable(ContextCompat.getDrawable(this, showList ? R.drawable.open : R.drawable.cancel));
                break;
            case R.id.checkRedImg:
                checkRedImg.setSelected(!checkRedImg.isSelected());
                break;
            case R.id.send_code:
                // Each send builds a fresh request with signstate "2" and replaces the earlier
                // one, along with any BINDCARDREQID that one held. contractInfo is set and the
                // countdown starts before the reply arrives.
                ContractInfo info = getContractInfo();
                if (info != null) {
                    contractInfo = info;
                    startTimer();
                    contract();
                }
                break;
            case R.id.next_two:
                // Ignored until send_code has produced a request. The form is not checked again
                // here, so the signing call uses the details captured at send time even if fields
                // were edited since.
                if (contractInfo != null) {
                    if (!checkRedImg.isSelected()) {
                        Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                        Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Switching the same request to signstate "0" with the typed code sends
                        // contract() down its signing branch.
                        contractInfo.setSignstate("0");
                        contractInfo.setVerifycode(et_code.getText().toString());
                        contract();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // The tapped position indexes the adapter's current data.
        BankInfo bankInfo = bankAdapter.getData().get(i);
        bank_icon.setVisibility(View.VISIBLE);
        Glide.with(this).load(bankInfo.getBankicon()).into(bank_icon);
        tv_bank_name.setText(bankInfo.getBankname());
        bankNo = bankInfo.getBankno();
        check_arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cancel));
        recyclerView.setVisibility(View.GONE);
        ll_bank_detail.setVisibility(View.VISIBLE);
    }
}

/*
 * Runs a bank withdrawal screen. It loads the withdrawal limit, the user's signing status and any
 * saved payout account from the server, checks the form, and submits a withdrawal. onCreateView
 * builds the view once and starts two request chains. getMaxMoney fills in the limit and the notes
 * text. querySignInfo sets hasOrder and then calls getWithdrawMoneyAccount, which prefills the
 * bank fields and sets isHasBankAccount. On the withdraw button, checkBankInfo must pass; then an
 * account already on file goes straight to requestWithdrawMoney, a signed user without one is
 * bound first, and anyone else must accept the agreement dialog before binding.
 */
package com.ralvevik.nngjs.home.ui.fragment.withdraw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONObject;

public class JWithdrawFragment extends Fragment
{
    @Bind(R.id.tv_max_money)
    TextView tvMaxMoney;
    @Bind(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_bank_account)
    EditText etBankAccount;
    @Bind(R.id.et_bank_name)
    EditText etBankName;
    @Bind(R.id.iv_select_bank)
    ImageView ivSelectBank;
    @Bind(R.id.et_bank_branch)
    EditText etBankBranch;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_withdraw)
    Button btnWithdraw;
    @Bind(R.id.remake)
    TextView remake;
    @Bind(R.id.remake_layout)
    LinearLayout remakeLayout;
    /**
     * The view is inflated once and kept. When the fragment's view is recreated, the same tree is
     * returned and the startup requests are not sent again.
     */
    private View rootView;
    /**
     * This is the upper limit for one withdrawal, set by getMaxMoney. It stays 0.00 until that
     * reply arrives, so until then checkBankInfo rejects any positive amount.
     */
    private double maxAmountOut = 0.00;
    private LoadingDialog loadDialog;
    /**
     * True only while the bank fields show an account the server already has on file.
     * getWithdrawMoneyAccount sets it, and any edit to the bank fields clears it, so a changed
     * account is bound again before money is requested.
     */
    private boolean isHasBankAccount = false;
    /**
     * Signing status from querySignInfo. When it is false and no account is on file, the withdraw
     * button first shows the agreement dialog.
     */
    private boolean hasOrder = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The null check keeps binding, listener setup and the three startup requests to the first
        // call only.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.activity_withdraw,null);
            ButterKnife.bind(this,rootView);
            initViews();
            getMaxMoney();
            querySignInfo();
        }



        return rootView;
    }

    /**
     * Each of the three bank fields gets its own watcher instance, and all of them write to this
     * fragment's single isHasBankAccount flag.
     */
    protected void initViews(){
        loadDialog = new LoadingDialog(getActivity());
        etBankName.addTextChangedListener(new ChangeBankInfoTextWatcher());
        etBankBranch.addTextChangedListener(new ChangeBankInfoTextWatcher());
        etBankAccount.addTextChangedListener(new ChangeBankInfoTextWatcher());
    }
    /**
     * A shared click target for the bank picker icon and the withdraw button, told apart by view
     * ID.
     */
    @OnClick({R.id.iv_select_bank, R.id.btn_withdraw})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_select_bank:
                selectBank();
                break;
            case R.id.btn_withdraw:
                if(checkBankInfo()){
                    // Example: an account loaded from the server and left unchanged goes straight
                    // to the request. If the user then picks another bank, the watcher has already
                    // cleared the flag, so the binding path is taken instead.
                    if(isHasBankAccount){
                        loadDialog.show();
                        requestWithdrawMoney();
                    }else{
                        if(hasOrder){
                            loadDialog.show();
                            bindUnicomWithdrawAccount();
                        }else{
                            // The agreement dialog's continue button starts the binding request on
                            // its own, and that request then leads to requestWithdrawMoney.
                            loadDialog.dismiss();
                            showRiskAgreement();
                        }
                        }

                    }
                break;
        }
    }

    /**
     * Builds the notes shown under the form and colours three spans red: the minimum amount with
     * its unit, the fee, and the daily count. Each span starts just after one marker substring and
     * ends one character past the start of another, so the unit character is included.
     */
    private void setRemakeText(double minOutMoney){
        final String remakeStr = "*提现金额每笔"+minOutMoney+"元起（每笔收取2元手续费）" +
                "\n*每日最大可提现10次" +
                "\n*可提现时间为交易日09:00-23：50" +
                "\n*当日入金资金/盈利资金 T+1（交易日）可申请出金。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(remakeStr);
        // Example: with minOutMoney 100.0 the text contains 每笔100.0元起, so this span runs from just
        // after 每笔 to just past 元 and covers 100.0元. The fee span covers 2元 the same way.
        int startPrice = remakeStr.indexOf("每笔")+2;
        int endPrice = remakeStr.indexOf("元起")+1;
        int startAccount = remakeStr.indexOf("收取")+2;

        int endAccount = remakeStr.indexOf("元手")+1;

        // The first occurrence of this marker is in the daily-limit line, and the first 次 comes
        // after it, so this span covers 10次. If a marker is removed from the text, indexOf returns
        // -1 and the offsets no longer land on the intended characters.
        int startCount = remakeStr.indexOf("可提现")+3;
        int endCount = remakeStr.indexOf("次")+1;
         //10次

        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),startPrice,endPrice,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),startAccount,endAccount,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),startCount,endCount,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        remake.setText(ssb);
    }

    /**
     * Fetches the withdrawal limit and minimum. It is also called again after a successful
     * withdrawal to refresh the limit. Network errors are ignored, and a server failure only shows
     * its message in a toast.
     */
    public void getMaxMoney(){
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.queryMaxMoneyParams(), new JSONDataResult() {
            @Override
            public void onError() {

            }

            @Override
            public void success(JSONObject result)throws Exception {
                // The reply carries its payload in bd. The code passes bd through
                // EncryptUtil.decryptStr with the session key and parses the result as JSON, and
                // the other requests read their replies the same way.
                byte []bds = EncryptUtil.decryptStr(result.getString("bd"),YellowApi.SESSION_KEY);
                Log.e("Withdraw","getMaxMoney ="+new String(bds));
                JSONObject bd = new JSONObject(new String(bds));
                // Besides being shown, this value is the limit checkBankInfo compares the typed
                // amount against.
                maxAmountOut = bd.getDouble("maxAmountOut");
                tvMaxMoney.setText(maxAmountOut+"");

                etRealName.setText(MyApplication.account.name);
                etWithdrawMoney.setHint("请输入转账金额(元起)");
                // The minimum is used only in the notes text; checkBankInfo does not check amounts
                // against it.
                setRemakeText(bd.getDouble("minOutAmount"));
            }

            @Override
            public void failed(String msg) {
                Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                Log.e("Withdraw","msg"+msg);

            }
        });
    }

    /**
     * First step of a two-step chain: the account lookup runs only after this reply succeeds. On a
     * failure or network error, neither hasOrder nor isHasBankAccount is updated, and both stay
     * false.
     */
    public void querySignInfo(){
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getSignInfoParams(), new JSONDataResult() {
            @Override
            public void onError() {

            }

            @Override
            public void success(JSONObject result)throws Exception {
                byte [] bds = EncryptUtil.decryptStr(result.getString("bd"),YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                // Stored for onViewClicked, which uses it to decide between binding directly and
                // showing the agreement first.
                hasOrder = bd.getBoolean("hasOrder");
                //true有协议，false没有
                Log.e("Withdraw","querySignInfo="+bd.toString());
                getWithdrawMoneyAccount();
            }

            @Override
            public void failed(String msg) {
                Log.e("Withdraw","querySignInfo"+msg);
            }
        });
    }
    /**
     * Looks up the payout account on file. A reply without bd means there is none, which sends the
     * next withdrawal through binding.
     */
    public void getWithdrawMoneyAccount(){
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getUnicomWithdrawAccountParams(), new JSONDataResult() {
            @Override
            public void onError() {

            }

            @Override
            public void success(JSONObject result)throws Exception {
                if(result.has("bd")){
                    String bd_str = result.getString("bd");
                    byte [] bds = EncryptUtil.decryptStr(bd_str,YellowApi.SESSION_KEY);
                    JSONObject bd = new JSONObject(new String(bds));
                    Log.e("Withdraw","getWithdrawMoneyAccount"+bd);
                    // Setting these fields fires ChangeBankInfoTextWatcher, which clears
                    // isHasBankAccount.
                    etBankAccount.setText(bd.getString("bankAccount"));
                    etBankName.setText(bd.getString("bankName"));
                    etBankBranch.setText(bd.getString("bankSubBranch"));
                    etRealName.setText(MyApplication.account.name);
                    // This must come after the setText calls above. If it were set earlier, the
                    // watchers would reset it to false.
                    isHasBankAccount = true;
                }else{
                    isHasBankAccount = false;
                }



            }

            @Override
            public void failed(String msg) {
                Log.e("Withdraw","getWithdrawMoneyAccount"+msg);
            }
        });
    }

    /**
     * Sends the trimmed bank fields and password to register the payout account, and on success
     * goes on to requestWithdrawMoney. On a failure or network error, it closes the loading dialog
     * and shows a toast.
     */
    public void bindUnicomWithdrawAccount() {
        String cardNo = etBankAccount.getText().toString().trim();
        String accountName = etRealName.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        String bankName = etBankName.getText().toString().trim();
        String bankSubBranch = etBankBranch.getText().toString().trim();

        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.bindUnicomWithdrawAccountParams(cardNo,
                accountName, password, bankName, bankSubBranch), new JSONDataResult()
        {
            @Override
            public void success(JSONObject result)throws Exception {
                // The decoded reply is only logged; it is the success callback itself that moves
                // on to the withdrawal.
                byte []bds= EncryptUtil.decryptStr(result.getString("bd"),YellowApi.SESSION_KEY);

                Log.e("Withdraw","bindUimAccount="+ new String(bds));
                // The loading dialog stays open here, and each of requestWithdrawMoney's callbacks
                // dismisses it.
                requestWithdrawMoney();
            }

            @Override
            public void failed(String msg) {
                loadDialog.dismiss();
                Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                Log.e("Withdraw","bindUimAccount="+ msg);
            }

            @Override
            public void onError() {
                loadDialog.dismiss();
                Toast.makeText(getContext(),"网络错误，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Submits the amount and password exactly as typed, without trimming. On success it shows a
     * confirmation; on failure it shows the server's message in a dialog.
     */
    private void requestWithdrawMoney(){
        String money = etWithdrawMoney.getText().toString();
        String pwd = etPwd.getText().toString();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getWithdrawMoneyParams(money, pwd), new JSONDataResult() {
            @Override
            public void onError() {
                loadDialog.dismiss();
                Toast.makeText(getContext(),"网络错误，请稍后重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject result) throws Exception
            {
                Log.e("Withdraw","requestWithdrawMoney"+result.toString());
                // Records a withdrawal event with the analytics library before the confirmation is
                // shown.
                MobclickAgent.onEvent(getContext(),"提现");
                new AlertDialog.Builder(getContext()).setMessage("出金申请已提交").setTitle("提示")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                etWithdrawMoney.setText("");
                                etPwd.setText("");
                                // Reloading the limit means the next amount check uses the
                                // server's current value rather than the one from before this
                                // withdrawal.
                                getMaxMoney();
                                dialog.dismiss();

                            }
                        }).create().show();
                loadDialog.dismiss();
            }

            @Override
            public void failed(String msg) {
                loadDialog.dismiss();
                new AlertDialog.Builder(getContext()).setMessage(msg).setTitle("提示")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Shows the agreement page in a WebView inside a dialog that cannot be cancelled, so only its
     * two buttons can close it. Continue starts account binding; cancel just closes the dialog.
     */
    private void showRiskAgreement() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.show_risk_agreement, null);
        WebView webView = (WebView) view.findViewById(R.id.web_risk_agreement);
        Button btnContinue = (Button) view.findViewById(R.id.btn_continue);
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);

        webView.loadUrl(NetUtil.url("http://trade.vendor.example/info/html/newUserAgreement.html"));

        // show() both builds and displays the dialog. The reference is kept so the button
        // listeners can close it.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setView(view)
                .show();
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindUnicomWithdrawAccount();
                dialog.dismiss();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Lists bank names from a string array resource, with the first one preselected. Picking one
     * writes it into the bank name field, and through the watcher that forces the account to be
     * bound again before the next withdrawal.
     */
    public void selectBank(){
        final String[] klt_out_bank_name = getResources().getStringArray(R.array.klt_out_bank_name);
        new AlertDialog.Builder(getContext()).setTitle("选择银行").setSingleChoiceItems(klt_out_bank_name, 0, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                etBankName.setText(klt_out_bank_name[i]);
                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Checks the form in a fixed order and stops at the first problem: it shows a toast, moves
     * focus to that field and returns false. True means every check passed. The real name field is
     * not checked.
     */
    public boolean checkBankInfo()
    {
        String withdrawMoney = etWithdrawMoney.getText().toString();
        boolean flag = true;
        if(TextUtils.isEmpty(withdrawMoney)){
            Toast.makeText(getContext(), "请输入转账金额", Toast.LENGTH_SHORT).show();
            etWithdrawMoney.requestFocus();
            flag = false;
        }else if(!Utils.isNumber(withdrawMoney)){
            Toast.makeText(getContext(), "请输入正确的转账金额", Toast.LENGTH_SHORT).show();
            etWithdrawMoney.requestFocus();
            flag = false;
        }else if(new Double(withdrawMoney)>maxAmountOut){
            Toast.makeText(getContext(), "可用余额不足，请重新输入转账金额", Toast.LENGTH_SHORT).show();
            etWithdrawMoney.requestFocus();
            flag = false;
        }else if(TextUtils.isEmpty(etPwd.getText().toString())||etPwd.getText().toString().length()!=6){
            Toast.makeText(getContext(), "请输入6位数密码", Toast.LENGTH_SHORT).show();
            etPwd.setText("");
            etPwd.requestFocus();
            flag = false;
        }else if(TextUtils.isEmpty(etBankAccount.getText().toString())){
            Toast.makeText(getContext(), "请输入银行卡号", Toast.LENGTH_SHORT).show();
            etBankAccount.requestFocus();
            flag = false;
        }else if(TextUtils.isEmpty(etBankName.getText().toString())){
            Toast.makeText(getContext(), "请选择签约银行", Toast.LENGTH_SHORT).show();
            etBankName.requestFocus();
            flag = false;
        }else if(TextUtils.isEmpty(etBankBranch.getText().toString())){
            Toast.makeText(getContext(), "请选择支行", Toast.LENGTH_SHORT).show();
            etBankBranch.requestFocus();
            flag = false;
        }
        return flag;
    }

    /**
     * Only afterTextChanged does anything. Any change, including a setText from code, marks the
     * shown account as not yet on file.
     */
    class ChangeBankInfoTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            isHasBankAccount = false;
        }
    }
}

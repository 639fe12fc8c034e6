/*
 * Lets the user request a withdrawal of funds to a bank card. On load it fetches the maximum and
 * minimum withdrawal amounts. It also fetches sign info, whose hasOrder flag picks the submit
 * path, and that request then fetches any saved withdrawal account, which prefills the bank fields
 * and sets isHasBankAccount. Each server reply carries an encrypted "bd" payload that is decrypted
 * with YellowApi.SESSION_KEY and parsed as JSON. On submit, checkBankInfo validates the form. With
 * a saved account the withdrawal is requested directly; otherwise the entered account is bound
 * first, behind a risk agreement dialog when hasOrder is false, and the withdrawal follows.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.JiazaiDialog;

import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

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
     * Upper bound for the entered amount in checkBankInfo. It stays 0 until getMaxMoney succeeds,
     * so until then any amount above zero is rejected.
     */
    private double maxAmountOut = 0;
    private JiazaiDialog loadDialog;
    /**
     * True only when getWithdrawMoneyAccount found a saved account and no bank field has been
     * edited since. It decides between withdrawing directly and binding the account first.
     */
    private boolean isHasBankAccount = false;
    /**
     * Set by querySignInfo. When false and no saved account exists, binding is preceded by the
     * risk agreement dialog.
     */
    private boolean hasOrder = false;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setBlackTitle("提现");
        loadDialog = new JiazaiDialog(this, "正在请求");
        // Each of the three bank fields gets its own watcher that resets isHasBankAccount. Real
        // name, amount and password are not watched, so editing them keeps the saved-account path.
        etBankName.addTextChangedListener(new ChangeBankInfoTextWatcher());
        etBankBranch.addTextChangedListener(new ChangeBankInfoTextWatcher());
        etBankAccount.addTextChangedListener(new ChangeBankInfoTextWatcher());
    }

    @OnClick({R.id.iv_select_bank, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_bank:
                selectBank();
                break;
            case R.id.btn_withdraw:
                // Nothing is sent unless every field check passes.
                if (checkBankInfo()) {
                    if (isHasBankAccount)//已经有了提现账户
                    {
                        loadDialog.show();
                        requestWithdrawMoney();//提现
                    } else {
                        if (hasOrder)//有补单，才绑定
                        {
                            loadDialog.show();
                            bindUnicomWithdrawAccount();
                        } else {
                            // On this path nothing is sent yet, and the agreement dialog's
                            // continue button binds the account without showing the loading
                            // dialog.
                            loadDialog.dismiss();

                            showRiskAgreement();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Any view that uses this activity as its click listener closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void loadData() {
        // The two requests are started one after the other without waiting. The account lookup is
        // chained inside querySignInfo's success instead of being started here.
        getMaxMoney();
        querySignInfo();
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Builds the notes text and colours three parts red. Each start index skips the two- or
     * three-character marker, and each end index adds 1 to keep the first character of the
     * following marker. Worked example with minAmount 100: the text begins "*提现金额每笔100.0元起", so
     * the first span covers "100.0元", the second covers "2元", and the first "可提现" match is in the
     * daily-limit line, so the third covers "10次".
     */
    private void setRemakeText(double minAmount) {
        String remakeText = "*提现金额每笔" + minAmount + "元起（每笔收取2元手续费）\n*每日最大可提现10次\n*可提现时间为交易日09:00-23：50\n*当日入金资金/盈利资金 T+1（交易日）可申请出金。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(remakeText);
        int start = remakeText.indexOf("每笔") + 2;
        int end = remakeText.indexOf("元起") + 1;
        int center = remakeText.indexOf("收取") + 2;
        int centerEnd = remakeText.indexOf("元手") + 1;
        int lastStart = remakeText.indexOf("可提现") + 3;
        int lastEnd = remakeText.indexOf("次") + 1;
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), center, centerEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), lastStart, lastEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        remake.setText(ssb);
    }

    /**
     * On success it updates maxAmountOut and its label, fills the real name from
     * MyApplication.account and rebuilds the notes from minOutAmount. It runs again after each
     * confirmed withdrawal to refresh the limit.
     */
    public void getMaxMoney() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.queryMaxMoneyParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // getString throws if the reply has no "bd", and success is declared to throw such
                // exceptions.
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));

                maxAmountOut = bd.getDouble("maxAmountOut");
                // Shown in double form, so a limit of 1500 appears as "1500.0".
                tvMaxMoney.setText(maxAmountOut + "");
                etRealName.setText(MyApplication.account.name);
                etWithdrawMoney.setHint("请输入转账金额(元起)");
                setRemakeText(bd.getDouble("minOutAmount"));
            }

            @Override
            public void failed(String msg) {
                Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.e("Withdraw", "msg" + msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * If this request fails, no account lookup runs and isHasBankAccount stays false, so submit
     * takes the binding path.
     */
    public void querySignInfo() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getSignInfoParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                hasOrder = bd.getBoolean("hasOrder");
                getWithdrawMoneyAccount();
            }

            @Override
            public void failed(String msg) {
                Log.e("Withdraw", "querySignInfo" + msg);
            }

            @Override
            public void onError() {

            }
        });
    }


    public void getWithdrawMoneyAccount() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getUnicomWithdrawAccountParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // Here, unlike the other replies, a missing "bd" is an expected case and means no
                // saved account exists.
                if (result.has("bd")) {
                    String bd_str = result.getString("bd");
                    byte[] bds = EncryptUtil.decryptStr(bd_str, YellowApi.SESSION_KEY);
                    JSONObject bd = new JSONObject(new String(bds));
                    etBankAccount.setText(bd.getString("bankAccount"));
                    etBankName.setText(bd.getString("bankName"));
                    etBankBranch.setText(bd.getString("bankSubBranch"));
                    etRealName.setText(MyApplication.account.name);
                    // Set only after the setText calls, because each setText on a watched field
                    // fires afterTextChanged, which resets the flag to false. Setting it earlier
                    // would be undone.
                    isHasBankAccount = true;
                } else {
                    isHasBankAccount = false;
                }

            }

            @Override
            public void failed(String msg) {
                Log.e("Withdraw", "getWithdrawMoneyAccount" + msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends the trimmed form fields. On success it chains requestWithdrawMoney, which keeps the
     * loading dialog open until its own reply arrives. Failure and error both dismiss the dialog
     * and show a toast.
     */
    public void bindUnicomWithdrawAccount() {
        String cardNo = etBankAccount.getText().toString().trim();
        String accountName = etRealName.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        String bankName = etBankName.getText().toString().trim();
        String bankSubBranch = etBankBranch.getText().toString().trim();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.bindUnicomWithdrawAccountParams(cardNo, accountName,
                password, bankName, bankSubBranch), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                requestWithdrawMoney();

            }

            @Override
            public void failed(String msg) {
                loadDialog.dismiss();
                Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.e("Withdraw", "bindUimAccount=" + msg);
            }

            @Override
            public void onError() {
                loadDialog.dismiss();
                Toast.makeText(WithdrawActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The loading dialog is dismissed on success, failure and error alike. Failure messages from
     * the server are shown in a dialog rather than a toast.
     */
    private void requestWithdrawMoney() {
        String money = etWithdrawMoney.getText().toString();
        String pwd = etPwd.getText().toString();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getWithdrawMoneyParams(money, pwd),
                new JSONDataResult() {
                    @Override
                    public void success(JSONObject result) throws Exception {
                        // Records a withdrawal event with the analytics library before showing the
                        // confirmation.
                        MobclickAgent.onEvent(getApplicationContext(), "提现");
                        new AlertDialog.Builder(WithdrawActivity.this).setMessage("出金申请已提交").setTitle("提示")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Confirming clears the amount and password so the same
                                        // request cannot be resubmitted unchanged, then refreshes
                                        // the limit.
                                        etWithdrawMoney.setText("");
                                        etPwd.setText("");
                                        getMaxMoney();
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void failed(String msg) {
                        loadDialog.dismiss();
                        new AlertDialog.Builder(WithdrawActivity.this).setMessage(msg).setTitle("提示")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
                    }

                    @Override
                    public void onError() {
                        loadDialog.dismiss();
                        Toast.makeText(WithdrawActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Continue binds the entered
     * account, and that leads on to the withdrawal request.
     */
    private void showRiskAgreement() {
        View view = LayoutInflater.from(this).inflate(R.layout.show_risk_agreement, null);
        WebView webView = (WebView) view.findViewById(R.id.web_risk_agreement);
        Button btnContinue = (Button) view.findViewById(R.id.btn_continue);
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        webView.loadUrl(NetUtil.url("http://trade.example/info/html/newUserAgreement.html"));

        final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(view).show();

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
     * The list opens with the first bank preselected, but etBankName is only written when the user
     * taps an entry. That setText fires the watcher, so picking a bank clears isHasBankAccount.
     */
    public void selectBank() {
        final String[] klt_out_bank_name = getResources().getStringArray(R.array.klt_out_bank_name);
        new AlertDialog.Builder(this).setTitle("选择银行").setSingleChoiceItems(klt_out_bank_name, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                etBankName.setText(klt_out_bank_name[which]);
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
     * Checks the fields in a fixed order. The first failure shows a toast, focuses that field and
     * returns false; only when all checks pass does it return true. Example: with maxAmountOut
     * 150.0, an entry of "200" passes the empty and number checks and is rejected by the balance
     * check.
     */
    public boolean checkBankInfo() {
        boolean flag = false;
        String withdrawMoney = etWithdrawMoney.getText().toString();
        if (TextUtils.isEmpty(withdrawMoney)) {
            Toast.makeText(this, "请输入转账金额", Toast.LENGTH_SHORT).show();
            etWithdrawMoney.requestFocus();
        } else if (!Utils.isNumber(withdrawMoney)) {
            Toast.makeText(this, "请输入正确的转账金额", Toast.LENGTH_SHORT).show();
            etWithdrawMoney.requestFocus();
        } else if (new Double(withdrawMoney) > maxAmountOut) {
            Toast.makeText(this, "可用余额不足，请重新输入转账金额", Toast.LENGTH_SHORT).show();
            etWithdrawMoney.requestFocus();
        } else if (TextUtils.isEmpty(etPwd.getText().toString()) || etPwd.getText().toString().length() != 6) {
            Toast.makeText(this, "请输入6位数密码", Toast.LENGTH_SHORT).show();
            etPwd.setText("");
            etPwd.requestFocus();
        } else if (TextUtils.isEmpty(etBankAccount.getText().toString())) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            etBankAccount.requestFocus();
        } else if (TextUtils.isEmpty(etBankName.getText().toString())) {
            Toast.makeText(this, "请选择签约银行", Toast.LENGTH_SHORT).show();
            etBankName.requestFocus();
        } else if (TextUtils.isEmpty(etBankBranch.getText().toString())) {
            Toast.makeText(this, "请选择支行", Toast.LENGTH_SHORT).show();
            etBankBranch.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Also fires for programmatic setText calls, which getWithdrawMoneyAccount and selectBank rely
     * on.
     */
    class ChangeBankInfoTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            isHasBankAccount = false;
        }
    }


}

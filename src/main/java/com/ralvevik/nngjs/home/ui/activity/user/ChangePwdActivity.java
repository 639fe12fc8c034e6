/*
 * Lets the user change one of three passwords, chosen by the integer extra changeType, which is
 * read when the layout is picked. Type 1 has its own layout and the other types share one, and the
 * title follows the type. Pressing send runs checkPwdCorrect and, if the fields pass, calls
 * changeTerracePwd for type 1, sendChangePwd for type 2 or changePwd for type 3. Types 1 and 3 go
 * through RequestUtils with an HttpSubscriber, while type 2 posts with NetUtil and, on success,
 * shows a re-login dialog and posts a LogoutEvent.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.bean.ChangePasswordInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.nan.BindAccountInfo;
import com.ralvevik.nngjs.home.bean.nan.ChangePwdInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_send_change_pwd)
    TextView btnSendChangePwd;
    private LoadingDialog loadingDialog;
    //修改密码的类型，1：登录密码，2：金三角资金密码，3：南交所资金密码
    private int changeType = -1;
    /**
     * This is a builder, not a dialog: sendChangePwd calls show on it, which builds a fresh dialog
     * from the settings made in initViews.
     */
    private AlertDialog.Builder dialog;

    @Override
    protected int getContentViewLayout() {
        // The layout choice depends on changeType, so it is read here. A value of 1 selects
        // activity_change_pwd, and any other value, including the -1 default, selects
        // activity_change_password.
        changeType = getIntent().getIntExtra("changeType", -1);
        return changeType == 1 ? R.layout.activity_change_pwd : R.layout.activity_change_password;
    }

    @Override
    protected void initExtraData() {
        // finish only marks the activity to close, so the switch below still runs; -1 falls to
        // default and no title is set.
        if (changeType == -1) {
            this.finish();
        }
        switch (changeType) {
            case 1:
                setBlackTitle("修改登录密码");
                break;
            case 2:
                setBlackTitle("修改金三角资金密码");
                break;
            case 3:
                setBlackTitle("修改南交所资金密码");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示").setMessage("修改成功，请重新登录").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChangePwdActivity.this.finish();
                dialog.dismiss();
            }
        }).create();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Checks run in order and stop at the first problem, which gets a toast and focus. Text is
     * compared untrimmed here while the send methods trim it, so a field of only spaces passes
     * this check and is sent as empty.
     */
    public boolean checkPwdCorrect() {
        boolean isCorrect = false;
        if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            etOldPwd.requestFocus();
        } else if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            etNewPwd.requestFocus();
        } else if (TextUtils.isEmpty(etConfirmPwd.getText().toString())) {
            Toast.makeText(this, "请确认并输入你的新密码", Toast.LENGTH_SHORT).show();
            etConfirmPwd.requestFocus();
        } else if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
            Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
            etConfirmPwd.requestFocus();
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    private void sendChangePwd() {
        loadingDialog.show();

        // Both passwords get the account username and an underscore in front; for username abc and
        // old password 123, the value sent is abc_123. The new password that is stored and bound
        // afterwards carries no prefix.
        String opwd = MyApplication.account.username + "_" + etOldPwd.getText().toString().trim();
        String npwd = MyApplication.account.username + "_" + etNewPwd.getText().toString().trim();

        // The type argument 3 goes to YellowApi with the prefixed passwords. Each of the three
        // callbacks dismisses the loading dialog.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getChangePwdParams(3, opwd, npwd), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("ChangePwd", "result=" + result.toString());
                loadingDialog.dismiss();
                // The content of result is not checked, so reaching success counts as a completed
                // change; the dialog is not cancelable and closes only through its button, which
                // also finishes the activity.
                dialog.setCancelable(false).show();

                // The new password is recorded for the account with exctype 1 and status 1, stored
                // on the user as jsjpwd, and then a LogoutEvent is posted to the default EventBus.
                BindAccountInfo bindAccountInfo = new BindAccountInfo();
                bindAccountInfo.setAccount(MyApplication.userInfo.getAccount().username);
                bindAccountInfo.setPwd(etNewPwd.getText().toString().trim());
                bindAccountInfo.setExctype(1);
                bindAccountInfo.setStatus(1);
                bindAccountInfo.setTelphone(MyApplication.userInfo.getUser().getTelphone());
                RequestUtils.getInstance().bindAccount(bindAccountInfo);
                MyApplication.userInfo.getUser().setJsjpwd(etNewPwd.getText().toString().trim());
                EventBus.getDefault().post(new LogoutEvent());
            }

            @Override
            public void failed(String msg) {
                loadingDialog.dismiss();
                Toast.makeText(ChangePwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.e("ChangePwd", msg);
            }

            // On error no message is shown; only the loading dialog closes, and the form stays
            // open.
            @Override
            public void onError() {
                loadingDialog.dismiss();
            }
        });
    }

    private void changePwd() {
        UserNanInfo csrpmelogin = MyApplication.userInfo.getCsrpmelogin();
        // If no csrpmelogin is stored, nothing is sent and no message appears.
        if (csrpmelogin != null) {
            ChangePwdInfo changePwdInfo = new ChangePwdInfo();
            changePwdInfo.setOldpwd(etOldPwd.getText().toString().trim());
            changePwdInfo.setNewpwd(etNewPwd.getText().toString().trim());
            changePwdInfo.setTraderid(csrpmelogin.getMember());
            changePwdInfo.setToken(csrpmelogin.getToken());
            changePwdInfo.setIpaddress(Utils.getLocalIpAddress());
            RequestUtils.getInstance().changePwd(changePwdInfo, new HttpSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.e("changePwd", o.toString());
                    try {
                        // The response object is turned back into JSON through Gson so that status
                        // and msg can be read by key.
                        JSONObject jo = new JSONObject(new Gson().toJson(o));
                        if (1 == jo.getInt("status")) {
                            BindAccountInfo bindAccountInfo = new BindAccountInfo();
                            bindAccountInfo.setAccount(csrpmelogin.getMember());
                            bindAccountInfo.setPwd(etNewPwd.getText().toString().trim());
                            bindAccountInfo.setExctype(2);
                            // Integer.parseInt throws NumberFormatException if csrpmestatus is not
                            // numeric, and the JSONException catch below does not handle that.
                            bindAccountInfo.setStatus(Integer.parseInt(MyApplication.userInfo.getUser().getCsrpmestatus()));
                            bindAccountInfo.setTelphone(MyApplication.userInfo.getUser().getTelphone());
                            RequestUtils.getInstance().bindAccount(bindAccountInfo);
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_LONG).show();
                        }
                        // The screen closes whether or not status was 1; it stays open only if
                        // reading the JSON throws.
                        ChangePwdActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void changeTerracePwd() {
        ChangePasswordInfo changePasswordInfo = new ChangePasswordInfo();
        changePasswordInfo.setTelphone(MyApplication.userInfo.getUser().getTelphone());
        changePasswordInfo.setOpwd(etOldPwd.getText().toString().trim());
        changePasswordInfo.setNpwd(etNewPwd.getText().toString().trim());
        changePasswordInfo.setType(1);
        RequestUtils.getInstance().changeTerracePwd(changePasswordInfo, new HttpSubscriber(this) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                Log.e("changeTerracePwd", o.toString());
                try {
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    // The server's msg is shown whatever the status, but the activity closes only
                    // on status 1, so a rejected change leaves the form open for another try.
                    Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_LONG).show();
                    if (1 == jo.getInt("status")) {
                        ChangePwdActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The send button does not come here; it is handled by onViewClicked.
        this.finish();
    }

    @OnClick(R.id.btn_send_change_pwd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_change_pwd:
                if (checkPwdCorrect()) {
                    // A changeType outside 1 to 3 matches no case, so a valid form then sends
                    // nothing.
                    switch (changeType) {
                        case 1:
                            changeTerracePwd();
                            break;
                        case 2:
                            sendChangePwd();
                            break;
                        case 3:
                            changePwd();
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }
}

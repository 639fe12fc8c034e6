/*
 * Lets the user change the password. The send button, wired through the binder, runs
 * checkPwdCorrect and only then sendChangePwd. sendChangePwd shows a loading dialog, prefixes both
 * passwords with the current username and posts them to the server. On success it shows a
 * non-cancelable notice and posts a LogoutEvent, and confirming the notice closes the screen.
 * Failures and network errors dismiss the loader and show a toast. initViews must run first
 * because it creates both the loader and the notice builder.
 */
package com.ralvevik.nngjs.home.ui.activity;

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

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.JiazaiDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**修改密码*/
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_send_change_pwd)
    TextView btnSendChangePwd;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    /**
     * Created in initViews and shown for the duration of the request. Every callback path
     * dismisses it.
     */
    private JiazaiDialog jiazaiDialog;
    @Override
    protected void initViews() {
        setBlackTitle("修改密码");
        jiazaiDialog = new JiazaiDialog(this, "正在加载");
        // The builder is kept rather than a built dialog. sendChangePwd calls show on it, which
        // builds and shows a new dialog each time.
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示").setMessage("修改成功，请重新登录").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                dialogInterface.dismiss();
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

    @OnClick(R.id.btn_send_change_pwd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_change_pwd:

                // The request is sent only when all input checks pass.
                if (checkPwdCorrect())
                    sendChangePwd();
                break;


        }
    }

    @Override
    public void onClick(View v) {
        // Any view whose click reaches this listener closes the screen.
        this.finish();
    }

    /**
     * Checks in order that the old, new and confirm fields are non-empty, then that new equals
     * confirm. The first failure shows a toast, moves focus to that field and returns false. The
     * checks use the raw text, while sendChangePwd trims it.
     */
    public boolean checkPwdCorrect() {
        if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            etOldPwd.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            etNewPwd.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etConfirmPwd.getText().toString())) {
            Toast.makeText(this, "请确认并输入你的新密码", Toast.LENGTH_SHORT).show();
            etConfirmPwd.requestFocus();
            return false;
        }
        if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
            Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
            etConfirmPwd.requestFocus();
            return false;
        }
        return true;
    }
    private AlertDialog.Builder dialog;

    private void sendChangePwd() {
        jiazaiDialog.show();
        // Each password is sent as username, underscore, password. For user demo and old password
        // abc the value is demo_abc.
        String opwd =MyApplication.account.username + "_" + etOldPwd.getText().toString().trim();
        String npwd =MyApplication.account.username + "_" +  etNewPwd.getText().toString().trim();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi
                .getChangePwdParams(3, opwd, npwd), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("ChangePwd", "result=" + result.toString());
                jiazaiDialog.dismiss();
                // With cancelable off, the notice closes only through its confirm button, which
                // finishes the activity.
                dialog.setCancelable(false).show();
                // The LogoutEvent is posted at once, before the user confirms the notice.
                EventBus.getDefault().post(new LogoutEvent());
            }

            @Override
            public void failed(String msg) {
                jiazaiDialog.dismiss();
                // The server's failure message is shown as is, and the user stays on the form to
                // retry.
                Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.e("ChangePwd", msg);
            }

            @Override
            public void onError() {
                jiazaiDialog.dismiss();
                Toast.makeText(ChangePasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });

    }
}

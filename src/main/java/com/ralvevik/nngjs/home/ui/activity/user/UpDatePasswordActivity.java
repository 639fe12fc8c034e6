/*
 * Password menu screen: each of three entries opens ChangePwdActivity with an int extra changeType
 * of 1, 2 or 3, depending on the tapped id, and back closes the screen.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.content.Intent;
import android.view.View;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;

public class UpDatePasswordActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_updata_password;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setWhiteTitle("修改密码");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch but only started by the three entry cases; for
        // back, or for any other id, it is discarded.
        Intent intent = new Intent(this, ChangePwdActivity.class);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.updatePassword:
                intent.putExtra("changeType",1);
                startActivity(intent);
                break;
            case R.id.j_update:
                intent.putExtra("changeType",2);
                startActivity(intent);
                break;
            case R.id.n_update:
                intent.putExtra("changeType",3);
                startActivity(intent);
                break;

        }
    }
}

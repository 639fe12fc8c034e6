/*
 * Wires the forgot-password screen's four input fields and two buttons into the activity with
 * ButterKnife, and routes both buttons' clicks to the activity's onViewClicked. unbind clears all
 * six fields but does not touch the listeners set on the views.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    // The id is looked up once, and the same view gets both the field and the listener, so the
    // description names the method as well.
    view = finder.findRequiredView(source, R.id.btn_send_security_code, "field 'btnSendSecurityCode' and method 'onViewClicked'");
    target.btnSendSecurityCode = finder.castView(view, R.id.btn_send_security_code, "field 'btnSendSecurityCode'");
    // DebouncingOnClickListener ignores further clicks until the one being handled has finished
    // dispatching, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    target.etConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    view = finder.findRequiredView(source, R.id.et_security_code, "field 'etSecurityCode'");
    target.etSecurityCode = finder.castView(view, R.id.et_security_code, "field 'etSecurityCode'");
    view = finder.findRequiredView(source, R.id.btn_send_change_pwd, "field 'btnSendChangePwd' and method 'onViewClicked'");
    target.btnSendChangePwd = finder.castView(view, R.id.btn_send_change_pwd, "field 'btnSendChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.btnSendSecurityCode = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.etSecurityCode = null;
    target.btnSendChangePwd = null;
  }
}

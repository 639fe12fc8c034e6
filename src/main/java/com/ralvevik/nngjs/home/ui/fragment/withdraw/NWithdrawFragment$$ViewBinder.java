/*
 * Connects the withdrawal fragment's annotated fields to views in its layout. bind looks up each
 * of the seven ids in the source view and casts it to the field's type. unbind clears the same
 * seven fields, so the fragment holds no views afterwards. ButterKnife.bind on the fragment leads
 * here, so bind must run before any field is read.
 */
package com.ralvevik.nngjs.home.ui.fragment.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class NWithdrawFragment$$ViewBinder<T extends NWithdrawFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent. Its message names
    // the field given as the last argument.
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'll_bank'");
    target.ll_bank = finder.castView(view, R.id.ll_bank, "field 'll_bank'");
    view = finder.findRequiredView(source, R.id.bankName, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bankName, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.bankNo, "field 'bankNo'");
    target.bankNo = finder.castView(view, R.id.bankNo, "field 'bankNo'");
    view = finder.findRequiredView(source, R.id.bankIcon, "field 'bankIcon'");
    target.bankIcon = finder.castView(view, R.id.bankIcon, "field 'bankIcon'");
    view = finder.findRequiredView(source, R.id.tv_max_money, "field 'tv_max_money'");
    target.tv_max_money = finder.castView(view, R.id.tv_max_money, "field 'tv_max_money'");
    // The layout id and the field name differ here; the message string names the field, etInMoney.
    view = finder.findRequiredView(source, R.id.et_withdraw_money, "field 'etInMoney'");
    target.etInMoney = finder.castView(view, R.id.et_withdraw_money, "field 'etInMoney'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
  }

  @Override
  public void unbind(T target) {
    target.ll_bank = null;
    target.bankName = null;
    target.bankNo = null;
    target.bankIcon = null;
    target.tv_max_money = null;
    target.etInMoney = null;
    target.et_password = null;
  }
}

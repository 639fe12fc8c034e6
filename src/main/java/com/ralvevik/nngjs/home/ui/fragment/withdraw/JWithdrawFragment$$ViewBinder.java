/*
 * Connects the withdraw fragment's layout views to its fields and sends two kinds of click to its
 * handler, the binding ButterKnife does for JWithdrawFragment. bind finds each view by ID in the
 * source and casts it to the field's type. The quoted description names the field or method in the
 * error that is raised when a required view is missing or has the wrong type. The bank picker icon
 * and the withdraw button each get a debouncing listener that forwards to onViewClicked, which
 * tells them apart by view ID. unbind nulls the same eleven fields.
 */
package com.ralvevik.nngjs.home.ui.fragment.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class JWithdrawFragment$$ViewBinder<T extends JWithdrawFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required. The one local view is reused for each lookup, so each view must
    // be cast and given its listener before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.tv_max_money, "field 'tvMaxMoney'");
    target.tvMaxMoney = finder.castView(view, R.id.tv_max_money, "field 'tvMaxMoney'");
    view = finder.findRequiredView(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
    target.etWithdrawMoney = finder.castView(view, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_bank_account, "field 'etBankAccount'");
    target.etBankAccount = finder.castView(view, R.id.et_bank_account, "field 'etBankAccount'");
    view = finder.findRequiredView(source, R.id.et_bank_name, "field 'etBankName'");
    target.etBankName = finder.castView(view, R.id.et_bank_name, "field 'etBankName'");
    view = finder.findRequiredView(source, R.id.iv_select_bank, "field 'ivSelectBank' and method 'onViewClicked'");
    target.ivSelectBank = finder.castView(view, R.id.iv_select_bank, "field 'ivSelectBank'");
    // A DebouncingOnClickListener drops further clicks until the current one has been posted
    // through, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bank_branch, "field 'etBankBranch'");
    target.etBankBranch = finder.castView(view, R.id.et_bank_branch, "field 'etBankBranch'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.remake, "field 'remake'");
    target.remake = finder.castView(view, R.id.remake, "field 'remake'");
    view = finder.findRequiredView(source, R.id.remake_layout, "field 'remakeLayout'");
    target.remakeLayout = finder.castView(view, R.id.remake_layout, "field 'remakeLayout'");
  }

  /**
   * Keep this list matching bind: a field added there should also be cleared here, or the fragment
   * keeps a reference to its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvMaxMoney = null;
    target.etWithdrawMoney = null;
    target.etRealName = null;
    target.etBankAccount = null;
    target.etBankName = null;
    target.ivSelectBank = null;
    target.etBankBranch = null;
    target.etPwd = null;
    target.btnWithdraw = null;
    target.remake = null;
    target.remakeLayout = null;
  }
}

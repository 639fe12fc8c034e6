/*
 * Connects an AccountInfoFragment's views to its fields and its click handler. bind looks up each
 * required view in the source by resource id and casts it into the matching field. For the three
 * bill rows and the recharge and deposit buttons, it also installs a listener that forwards the
 * click to onViewClicked. unbind clears the same fields, so bind must run first and each view is
 * wired once per bind.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class AccountInfoFragment$$ViewBinder<T extends AccountInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the layout, so a
    // layout missing any of these views stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
    target.tvFlowProfitLoss = finder.castView(view, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
    view = finder.findRequiredView(source, R.id.tv_umg, "field 'tvUmg'");
    target.tvUmg = finder.castView(view, R.id.tv_umg, "field 'tvUmg'");
    view = finder.findRequiredView(source, R.id.tv_available_money, "field 'tvAvailableMoney'");
    target.tvAvailableMoney = finder.castView(view, R.id.tv_available_money, "field 'tvAvailableMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_bill, "field 'tvMoneyBill' and method 'onViewClicked'");
    target.tvMoneyBill = finder.castView(view, R.id.tv_money_bill, "field 'tvMoneyBill'");
    // DebouncingOnClickListener filters repeated rapid clicks, and every clickable view passes
    // itself to the single onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_in_money_bill, "field 'tvInMoneyBill' and method 'onViewClicked'");
    target.tvInMoneyBill = finder.castView(view, R.id.tv_in_money_bill, "field 'tvInMoneyBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_out_money_bill, "field 'tvOutMoneyBill' and method 'onViewClicked'");
    target.tvOutMoneyBill = finder.castView(view, R.id.tv_out_money_bill, "field 'tvOutMoneyBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rechange and deposit only get a click listener and no field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rechange, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deposit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvAllMoney = null;
    target.tvFlowProfitLoss = null;
    target.tvUmg = null;
    target.tvAvailableMoney = null;
    target.tvMoneyBill = null;
    target.tvInMoneyBill = null;
    target.tvOutMoneyBill = null;
  }
}

/*
 * Connects an AccountDetailFragment's views to its fields and to its click handler. bind looks up
 * each id in source, casts the view to its field's type and stores it on target. The five
 * clickable ids all lead to target.onViewClicked through a debouncing listener; rechange and
 * deposit are wired only for clicks and are not stored. unbind nulls the seven stored view fields
 * but leaves the listeners on the views, so bind must run before any field is read.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class AccountDetailFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.n.AccountDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source; the quoted description names the
        // field or method in that failure.
        view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
        target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
        view = finder.findRequiredView(source, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
        target.tvFlowProfitLoss = finder.castView(view, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
        view = finder.findRequiredView(source, R.id.tv_umg, "field 'tvUmg'");
        target.tvUmg = finder.castView(view, R.id.tv_umg, "field 'tvUmg'");
        view = finder.findRequiredView(source, R.id.tv_available_money, "field 'tvAvailableMoney'");
        target.tvAvailableMoney = finder.castView(view, R.id.tv_available_money, "field 'tvAvailableMoney'");
        // This description names both the field and the click method, because this one lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.tv_money_bill, "field 'tvMoneyBill' and method 'onViewClicked'");
        target.tvMoneyBill = finder.castView(view, R.id.tv_money_bill, "field 'tvMoneyBill'");
        // Each listener is a new debouncing instance that forwards the clicked view, so
        // onViewClicked tells rows apart only by view id.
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
        // rechange has no field, so the view is looked up only to attach the listener, and unbind
        // has nothing to clear for it.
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

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the fragment must not touch these TextViews between unbind and
        // the next bind.
        target.tvAllMoney = null;
        target.tvFlowProfitLoss = null;
        target.tvUmg = null;
        target.tvAvailableMoney = null;
        target.tvMoneyBill = null;
        target.tvInMoneyBill = null;
        target.tvOutMoneyBill = null;
    }
}

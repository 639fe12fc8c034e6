/*
 * Binds the notice list and its empty-state layout into a NoticesActivity. Both views are
 * required, so a layout lacking either id fails at bind time; unbind clears both fields.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class NoticesActivity$$ViewBinder<T extends NoticesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_notice_list, "field 'rvNoticeList'");
    target.rvNoticeList = finder.castView(view, R.id.rv_notice_list, "field 'rvNoticeList'");
    view = finder.findRequiredView(source, R.id.ll_no_bill_data, "field 'nodate'");
    target.nodate = finder.castView(view, R.id.ll_no_bill_data, "field 'nodate'");
  }

  @Override
  public void unbind(T target) {
    target.rvNoticeList = null;
    target.nodate = null;
  }
}

/*
 * Binds a BillFragment's header, time labels, bill list and empty-state panel to its fields by
 * resource id, and fails if any required view is missing. The header and the empty-state panel
 * also get debounced click listeners that pass the clicked view to onViewClicked, which branches
 * on its id. unbind sets the five fields back to null.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ralvevik.nngjs.R;

public class BillFragment$$ViewBinder<T extends BillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // topView is both stored and clickable; its listener forwards the header view itself, so
    // onViewClicked can tell it apart from the empty-state panel.
    view = finder.findRequiredView(source, R.id.topView, "field 'topView' and method 'onViewClicked'");
    target.topView = finder.castView(view, R.id.topView, "field 'topView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
    target.tvTimeType = finder.castView(view, R.id.tv_time_type, "field 'tvTimeType'");
    view = finder.findRequiredView(source, R.id.tv_time_bucket, "field 'tvTimeBucket'");
    target.tvTimeBucket = finder.castView(view, R.id.tv_time_bucket, "field 'tvTimeBucket'");
    view = finder.findRequiredView(source, R.id.rv_bill_list, "field 'rvBillList'");
    target.rvBillList = finder.castView(view, R.id.rv_bill_list, "field 'rvBillList'");
    view = finder.findRequiredView(source, R.id.ll_no_bill_data, "field 'llNoBillData' and method 'onViewClicked'");
    target.llNoBillData = finder.castView(view, R.id.ll_no_bill_data, "field 'llNoBillData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.topView = null;
    target.tvTimeType = null;
    target.tvTimeBucket = null;
    target.rvBillList = null;
    target.llNoBillData = null;
  }
}

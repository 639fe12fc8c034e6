/*
 * Connects the view fields of CloseOrderFragment to views found by id in the given source, and
 * sends clicks on the type row to the fragment's onViewClicked. unbind clears the same five fields
 * so the fragment stops holding the views.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class CloseOrderFragment$$ViewBinder<T extends CloseOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is missing from the
    // layout. castView checks the view against the field's type, so a mismatched layout shows up
    // here at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
    target.tvTimeType = finder.castView(view, R.id.tv_time_type, "field 'tvTimeType'");
    view = finder.findRequiredView(source, R.id.tv_time_bucket, "field 'tvTimeBucket'");
    target.tvTimeBucket = finder.castView(view, R.id.tv_time_bucket, "field 'tvTimeBucket'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This list must mirror the fields assigned in bind; a field bound there but not cleared here
    // keeps its view alive after unbind.
    target.tvTimeType = null;
    target.tvTimeBucket = null;
    target.tvNoData = null;
    target.listview = null;
    target.llType = null;
  }
}

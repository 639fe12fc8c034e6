/*
 * Binds NPositionFragment's four tab labels and its pager. Each label's click goes to the same
 * onClickView method, which tells the tabs apart by view id. Each label is both stored in a field
 * and given a listener, so its lookup message names both uses. unbind clears the five fields only.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.FragementViewPager;

public class NPositionFragment$$ViewBinder<T extends NPositionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error raised when the id is missing, so it names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position' and method 'onClickView'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    // Each of the four labels gets its own debouncing listener; every one passes the clicked view
    // on, and its id picks the tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_entrust, "field 'tv_entrust' and method 'onClickView'");
    target.tv_entrust = finder.castView(view, R.id.tv_entrust, "field 'tv_entrust'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tv_condition' and method 'onClickView'");
    target.tv_condition = finder.castView(view, R.id.tv_condition, "field 'tv_condition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_make, "field 'tv_make' and method 'onClickView'");
    target.tv_make = finder.castView(view, R.id.tv_make, "field 'tv_make'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The pager is cast to the field's declared type, FragementViewPager.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * The click listeners stay on the label views after unbind; only the fragment's references are
   * dropped.
   */
  @Override
  public void unbind(T target) {
    target.tv_position = null;
    target.tv_entrust = null;
    target.tv_condition = null;
    target.tv_make = null;
    target.viewpager = null;
  }
}

/*
 * Binds the activity's pager and its three tab labels to its fields by resource id when bound, and
 * clears those fields again when unbound.
 */
package com.ralvevik.nngjs.home.ui.activity.nan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class FinancialDetailsActivity$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.nan.FinancialDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by id; findRequiredView fails with the quoted field name when
   * the id is absent, and castView converts the found view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
  }

  /**
   * Setting the fields to null drops the activity's references to the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.center = null;
    target.right = null;
    target.left = null;
  }
}

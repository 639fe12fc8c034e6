/*
 * ButterKnife binder that fills BillCenterActivity's ViewPager and its three tab TextViews from
 * the layout. bind looks up each id as a required view, which fails the bind if the id is missing,
 * then casts it to the field's type. unbind sets the same fields back to null.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralvevik.nngjs.R;

public class BillCenterActivity$$ViewBinder<T extends BillCenterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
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

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.center = null;
    target.right = null;
    target.left = null;
  }
}

/*
 * Wires the two @Bind fields of ActivityDialog to views looked up by id in the given source, and
 * clears them again on unbind.
 */
package com.ralvevik.nngjs.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class ActivityDialog$$ViewBinder<T extends com.ralvevik.nngjs.dialog.ActivityDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.cancel = null;
  }
}

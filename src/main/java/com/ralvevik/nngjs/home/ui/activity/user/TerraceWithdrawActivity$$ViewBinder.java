/*
 * Binds the withdrawal screen's pager and its two tab labels, center and left, into
 * TerraceWithdrawActivity's fields by id. It fails with the quoted field name if a view is missing
 * or has another type, and unbind nulls all three fields.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.FragementViewPager;

public class TerraceWithdrawActivity$$ViewBinder<T extends TerraceWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.center = null;
    target.left = null;
  }
}

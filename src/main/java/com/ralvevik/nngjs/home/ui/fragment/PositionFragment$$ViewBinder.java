/*
 * Finds the list, swipe-refresh layout and empty-state view of a PositionFragment by id inside a
 * source view, assigns them to its fields, and clears the same three fields on unbind.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class PositionFragment$$ViewBinder<T extends PositionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent, so the layout passed to bind must contain all
    // three ids.
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.nodate_view, "field 'nodateV'");
    target.nodateV = finder.castView(view, R.id.nodate_view, "field 'nodateV'");
  }

  @Override
  public void unbind(T target) {
    // The null fields let PositionFragment's network callbacks see that its views are gone.
    target.lvOrder = null;
    target.refreshLayout = null;
    target.nodateV = null;
  }
}

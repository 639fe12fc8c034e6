/*
 * Binds the eight views that HomeHeadController uses to its fields. bind looks each view up by
 * resource id in the source and casts it to the field's type. unbind sets the same fields back to
 * null.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class HomeHeadController$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.home.controller.HomeHeadController> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * instead of leaving a field null. The ids ad and NoScrollViewPager fill the fields tad and
   * recyclerView, so their names do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.band, "field 'band'");
    target.band = finder.castView(view, R.id.band, "field 'band'");
    view = finder.findRequiredView(source, R.id.bandViewPager, "field 'bandViewPager'");
    target.bandViewPager = finder.castView(view, R.id.bandViewPager, "field 'bandViewPager'");
    view = finder.findRequiredView(source, R.id.bandViews, "field 'bandViews'");
    target.bandViews = finder.castView(view, R.id.bandViews, "field 'bandViews'");
    view = finder.findRequiredView(source, R.id.ad, "field 'tad'");
    target.tad = finder.castView(view, R.id.ad, "field 'tad'");
    view = finder.findRequiredView(source, R.id.open_account, "field 'openAccount'");
    target.openAccount = finder.castView(view, R.id.open_account, "field 'openAccount'");
    view = finder.findRequiredView(source, R.id.tv_market_num, "field 'tv_market_num'");
    target.tv_market_num = finder.castView(view, R.id.tv_market_num, "field 'tv_market_num'");
    view = finder.findRequiredView(source, R.id.NoScrollViewPager, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.NoScrollViewPager, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.views, "field 'views'");
    target.views = finder.castView(view, R.id.views, "field 'views'");
  }

  /**
   * Clears exactly the fields that bind set, so the target holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.band = null;
    target.bandViewPager = null;
    target.bandViews = null;
    target.tad = null;
    target.openAccount = null;
    target.tv_market_num = null;
    target.recyclerView = null;
    target.views = null;
  }
}

/*
 * Binds OptionalMarketFragment's recyclerView field to the view with id recyclerView, and sets it
 * back to null on unbind.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class OptionalMarketFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.OptionalMarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the source has no view with this id, so the fragment's layout
    // must contain recyclerView.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}

/*
 * Binds TabNewsFragment's recyclerView field to the view with id recyclerView in the source, and
 * sets it back to null on unbind.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class TabNewsFragment$$ViewBinder<T extends TabNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}

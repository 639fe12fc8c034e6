/*
 * Binds OrganizeEventActivity's refresh layout and list view by id into its fields. castView
 * converts each view to its field type, and findRequiredView fails if either id is missing. unbind
 * sets both fields back to null.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class OrganizeEventActivity$$ViewBinder<T extends OrganizeEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
  }
}

/*
 * Binds YestDayActivty's single listView field to the view with id listview in bind, reporting the
 * field description if the view is missing, and nulls that field in unbind.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class YestDayActivty$$ViewBinder<T extends YestDayActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}

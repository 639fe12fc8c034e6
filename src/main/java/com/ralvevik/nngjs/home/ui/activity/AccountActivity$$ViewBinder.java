/*
 * ButterKnife binder that fills AccountActivity's four TextView fields from the layout. bind looks
 * up each id as a required view, which fails the bind if the id is missing, then casts it to the
 * field's type. unbind sets the same fields back to null.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralvevik.nngjs.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nikeName, "field 'nikeName'");
    target.nikeName = finder.castView(view, R.id.nikeName, "field 'nikeName'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.six, "field 'six'");
    target.six = finder.castView(view, R.id.six, "field 'six'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = finder.castView(view, R.id.idcard, "field 'idcard'");
  }

  @Override public void unbind(T target) {
    target.nikeName = null;
    target.username = null;
    target.six = null;
    target.idcard = null;
  }
}

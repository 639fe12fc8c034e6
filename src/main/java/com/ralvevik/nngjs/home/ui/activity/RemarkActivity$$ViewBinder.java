/*
 * Finds the required web view in the source, casts it and stores it in the activity's webView
 * field; unbind sets that field to null.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class RemarkActivity$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.RemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}

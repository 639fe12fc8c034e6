/*
 * Finds the required image view in the source, casts it and stores it in the activity's image
 * field for the rules screen; unbind clears that field to null.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class TransactionRulesActivity$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.TransactionRulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.imageView2, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.imageView2, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}

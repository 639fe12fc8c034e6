/*
 * Binds the six views of TerraceRegisterActivity's layout into its package-private fields, and
 * clears them again. bind looks up each id in the source with findRequiredView, then castView
 * casts the view to the field's declared type. The quoted string names the field in the error
 * raised when a view is missing or has another type. unbind sets every field back to null, which
 * is why the activity's countdown callbacks check sendCode for null before using it.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class TerraceRegisterActivity$$ViewBinder<T extends TerraceRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.sendCode, "field 'sendCode'");
    target.sendCode = finder.castView(view, R.id.sendCode, "field 'sendCode'");
    view = finder.findRequiredView(source, R.id.checkRedImg, "field 'checkRedImg'");
    target.checkRedImg = finder.castView(view, R.id.checkRedImg, "field 'checkRedImg'");
    view = finder.findRequiredView(source, R.id.showPasswordImg, "field 'showPasswordImg'");
    target.showPasswordImg = finder.castView(view, R.id.showPasswordImg, "field 'showPasswordImg'");
  }

  @Override public void unbind(T target) {
    target.etMobile = null;
    target.etCode = null;
    target.etPassword = null;
    target.sendCode = null;
    target.checkRedImg = null;
    target.showPasswordImg = null;
  }
}

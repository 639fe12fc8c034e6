/*
 * Connects a SettingSucceedDialog to its layout. Each of the seven views is looked up by id and
 * cast into the dialog field named in its message. findRequiredView throws when an id is absent,
 * so every one must exist in the layout. No click listeners are attached here, so cancel and ok
 * get no behaviour from this binding.
 */
package com.ralvevik.nngjs.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class SettingSucceedDialog$$ViewBinder<T extends SettingSucceedDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.cash_deposit, "field 'cash_deposit'");
    target.cash_deposit = finder.castView(view, R.id.cash_deposit, "field 'cash_deposit'");
    view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.fee, "field 'fee'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  /**
   * Nulls the same seven fields that bind set, so the dialog no longer holds its views.
   */
  @Override
  public void unbind(T target) {
    target.name = null;
    target.price = null;
    target.num = null;
    target.cash_deposit = null;
    target.fee = null;
    target.cancel = null;
    target.ok = null;
  }
}

/*
 * Fills the eleven @Bind fields of OrderSucceeDialog from views found by id in the source, and
 * clears them on unbind. Each pair of calls first finds the view and then casts it to the field's
 * declared type.
 */
package com.ralvevik.nngjs.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class OrderSucceeDialog$$ViewBinder<T extends com.ralvevik.nngjs.dialog.OrderSucceeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the source has no view with
    // this id, so every id listed here must exist in the bound layout or binding fails.
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.order_bg, "field 'order_bg'");
    target.order_bg = finder.castView(view, R.id.order_bg, "field 'order_bg'");
    view = finder.findRequiredView(source, R.id.orderType, "field 'orderType'");
    target.orderType = finder.castView(view, R.id.orderType, "field 'orderType'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.fee, "field 'fee'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // castView throws with the same description if the found view is not of the field's type, for
    // instance a LinearLayout bound to a TextView field.
    view = finder.findRequiredView(source, R.id.goto_more, "field 'goto_more'");
    target.goto_more = finder.castView(view, R.id.goto_more, "field 'goto_more'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'order_money'");
    target.order_money = finder.castView(view, R.id.order_money, "field 'order_money'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the dialog be kept without pinning its views; the fields must not
    // be used after this.
    target.bg = null;
    target.order_bg = null;
    target.orderType = null;
    target.name = null;
    target.number = null;
    target.price = null;
    target.fee = null;
    target.time = null;
    target.cancel = null;
    target.goto_more = null;
    target.order_money = null;
  }
}

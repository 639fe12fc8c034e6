/*
 * Binds and releases the view fields of SettingStopProfitHeadControl for ButterKnife. bind looks
 * up each id in the source view, casts the view to the field's declared type and assigns it to the
 * target. unbind sets the same fields back to null. Both methods cover the same twenty-one fields,
 * so a field added to or removed from the control has to change in both places.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

/**
 * T is bounded by the control class, so the assignments can write its package-private fields
 * directly.
 */
public class SettingStopProfitHeadControl$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.contrellor.SettingStopProfitHeadControl> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView fails when the id is not found under source,
   * and the quoted text names the field in that error. One view missing from the layout therefore
   * stops the whole bind, and the fields after it stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    // castView turns the found View into the field's own type. A layout view of an incompatible
    // type fails here, during binding, rather than later when the control first uses the field.
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.end_point, "field 'end_point'");
    target.end_point = finder.castView(view, R.id.end_point, "field 'end_point'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.btn_close_out, "field 'btn_close_out'");
    target.btn_close_out = finder.castView(view, R.id.btn_close_out, "field 'btn_close_out'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.price_subtract, "field 'price_subtract'");
    target.price_subtract = finder.castView(view, R.id.price_subtract, "field 'price_subtract'");
    view = finder.findRequiredView(source, R.id.price_plus, "field 'price_plus'");
    target.price_plus = finder.castView(view, R.id.price_plus, "field 'price_plus'");
    view = finder.findRequiredView(source, R.id.num_subtract, "field 'num_subtract'");
    target.num_subtract = finder.castView(view, R.id.num_subtract, "field 'num_subtract'");
    view = finder.findRequiredView(source, R.id.num_plus, "field 'num_plus'");
    target.num_plus = finder.castView(view, R.id.num_plus, "field 'num_plus'");
    view = finder.findRequiredView(source, R.id.price_loss_subtract, "field 'price_loss_subtract'");
    target.price_loss_subtract = finder.castView(view, R.id.price_loss_subtract, "field 'price_loss_subtract'");
    view = finder.findRequiredView(source, R.id.price_loss_plus, "field 'price_loss_plus'");
    target.price_loss_plus = finder.castView(view, R.id.price_loss_plus, "field 'price_loss_plus'");
    view = finder.findRequiredView(source, R.id.price_loss, "field 'price_loss'");
    target.price_loss = finder.castView(view, R.id.price_loss, "field 'price_loss'");
    view = finder.findRequiredView(source, R.id.option_num, "field 'option_num'");
    target.option_num = finder.castView(view, R.id.option_num, "field 'option_num'");
    view = finder.findRequiredView(source, R.id.option_price, "field 'option_price'");
    target.option_price = finder.castView(view, R.id.option_price, "field 'option_price'");
    view = finder.findRequiredView(source, R.id.option_price_b, "field 'option_price_b'");
    target.option_price_b = finder.castView(view, R.id.option_price_b, "field 'option_price_b'");
    view = finder.findRequiredView(source, R.id.loss_icon, "field 'loss_icon'");
    target.loss_icon = finder.castView(view, R.id.loss_icon, "field 'loss_icon'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  /**
   * Clears each field that bind assigned, so the control stops referencing the layout's views.
   * After this call, any use of these fields in the control sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.type = null;
    target.name = null;
    target.end_point = null;
    target.rate = null;
    target.tv_price = null;
    target.tv_num = null;
    target.btn_close_out = null;
    target.price = null;
    target.num = null;
    target.price_subtract = null;
    target.price_plus = null;
    target.num_subtract = null;
    target.num_plus = null;
    target.price_loss_subtract = null;
    target.price_loss_plus = null;
    target.price_loss = null;
    target.option_num = null;
    target.option_price = null;
    target.option_price_b = null;
    target.loss_icon = null;
    target.icon = null;
  }
}

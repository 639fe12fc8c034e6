/*
 * Binds the views of a kept-order list row into the holder's fields, and later clears them. bind
 * looks up each of twenty views by resource id in the given source. It casts each one to the
 * field's declared type and stores it on the target. unbind sets the same twenty fields back to
 * null. The holder's constructor calls ButterKnife.bind, which uses this binder, so every field is
 * set before the adapter uses the row.
 */
package com.ralvevik.nngjs.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

/**
 * The type bound ties this binder to the adapter's holder, whose fields it writes directly. Those
 * fields are package-private, so the binder has to stay in the same package.
 */
public class KeepOrderAdapter$ViewHolder$$ViewBinder<T extends KeepOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each lookup is followed at once by a cast
    // into the matching field.
    View view;
    // findRequiredView fails instead of returning null when the id is not in the source. The
    // quoted field name goes into that error, so a layout missing any of these ids stops the bind
    // at that lookup.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView converts the found view to the field's type. A view of the wrong class under an id
    // fails here, with the same field name in the message.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_open_price, "field 'tvOpenPrice'");
    target.tvOpenPrice = finder.castView(view, R.id.tv_open_price, "field 'tvOpenPrice'");
    view = finder.findRequiredView(source, R.id.tv_now_price, "field 'tvNowPrice'");
    target.tvNowPrice = finder.castView(view, R.id.tv_now_price, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.tv_bsflag, "field 'tvBsflag'");
    target.tvBsflag = finder.castView(view, R.id.tv_bsflag, "field 'tvBsflag'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
    target.tvFlowProfitLoss = finder.castView(view, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
    view = finder.findRequiredView(source, R.id.tv_hdorid, "field 'tvHdorid'");
    target.tvHdorid = finder.castView(view, R.id.tv_hdorid, "field 'tvHdorid'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_hdmg, "field 'tvHdmg'");
    target.tvHdmg = finder.castView(view, R.id.tv_hdmg, "field 'tvHdmg'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_flucatuate, "field 'tvFlucatuate'");
    target.tvFlucatuate = finder.castView(view, R.id.tv_flucatuate, "field 'tvFlucatuate'");
    view = finder.findRequiredView(source, R.id.tv_spprice, "field 'tvSpprice'");
    target.tvSpprice = finder.castView(view, R.id.tv_spprice, "field 'tvSpprice'");
    view = finder.findRequiredView(source, R.id.tv_slprice, "field 'tvSlprice'");
    target.tvSlprice = finder.castView(view, R.id.tv_slprice, "field 'tvSlprice'");
    view = finder.findRequiredView(source, R.id.tv_profit_loss, "field 'tvProfitLoss'");
    target.tvProfitLoss = finder.castView(view, R.id.tv_profit_loss, "field 'tvProfitLoss'");
    // lyDetails, lyOptions and llOrderItem are bound as LinearLayouts. The holder toggles the
    // first two and attaches its click listener to the third right after binding.
    view = finder.findRequiredView(source, R.id.ly_details, "field 'lyDetails'");
    target.lyDetails = finder.castView(view, R.id.ly_details, "field 'lyDetails'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.tv_stop_profit_loss, "field 'tvStopProfitLoss'");
    target.tvStopProfitLoss = finder.castView(view, R.id.tv_stop_profit_loss, "field 'tvStopProfitLoss'");
    view = finder.findRequiredView(source, R.id.ly_options, "field 'lyOptions'");
    target.lyOptions = finder.castView(view, R.id.ly_options, "field 'lyOptions'");
    view = finder.findRequiredView(source, R.id.ll_order_item, "field 'llOrderItem'");
    target.llOrderItem = finder.castView(view, R.id.ll_order_item, "field 'llOrderItem'");
  }

  /**
   * Nulls each field that bind set, in the same order, so the holder no longer holds references to
   * the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvOpenPrice = null;
    target.tvNowPrice = null;
    target.tvBsflag = null;
    target.tvQuantity = null;
    target.ivArrow = null;
    target.tvFlowProfitLoss = null;
    target.tvHdorid = null;
    target.tvTime = null;
    target.tvHdmg = null;
    target.tvCharge = null;
    target.tvFlucatuate = null;
    target.tvSpprice = null;
    target.tvSlprice = null;
    target.tvProfitLoss = null;
    target.lyDetails = null;
    target.tvClose = null;
    target.tvStopProfitLoss = null;
    target.lyOptions = null;
    target.llOrderItem = null;
  }
}

/*
 * Binds each view field of CloseOrderAdapter.ViewHolder to the view with the matching id under a
 * row, and clears those fields again. The ViewHolder constructor calls ButterKnife.bind, which
 * runs bind on this binder before the holder touches any field. The same fifteen fields appear in
 * both methods, so a field added to the holder needs a pair of lines in bind and a null assignment
 * in unbind.
 */
package com.ralvevik.nngjs.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

/**
 * T is bounded by CloseOrderAdapter.ViewHolder so the binder can write the holder's
 * package-private fields directly.
 */
public class CloseOrderAdapter$ViewHolder$$ViewBinder<T extends CloseOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup because each view is stored in its field at once.
        View view;
        // The quoted text is used only in the error message when the lookup or cast fails.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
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
        view = finder.findRequiredView(source, R.id.tv_cetime, "field 'tvCeTime'");
        target.tvCeTime = finder.castView(view, R.id.tv_cetime, "field 'tvCeTime'");
        view = finder.findRequiredView(source, R.id.tv_flucatuate, "field 'tvFlucatuate'");
        target.tvFlucatuate = finder.castView(view, R.id.tv_flucatuate, "field 'tvFlucatuate'");
        view = finder.findRequiredView(source, R.id.tv_hdmg, "field 'tvHdmg'");
        target.tvHdmg = finder.castView(view, R.id.tv_hdmg, "field 'tvHdmg'");
        view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'tvTotalCost'");
        target.tvTotalCost = finder.castView(view, R.id.tv_total_cost, "field 'tvTotalCost'");
        view = finder.findRequiredView(source, R.id.ly_details, "field 'lyDetails'");
        target.lyDetails = finder.castView(view, R.id.ly_details, "field 'lyDetails'");
        // The root row is bound last; the holder constructor needs it to attach the click listener
        // that expands the details panel.
        view = finder.findRequiredView(source, R.id.ll_item_close_order, "field 'llItemCloseOrder'");
        target.llItemCloseOrder = finder.castView(view, R.id.ll_item_close_order, "field 'llItemCloseOrder'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder must not be used to bind a row, because getView and
        // showHideDetials dereference these fields without null checks.
        target.tvName = null;
        target.tvOpenPrice = null;
        target.tvNowPrice = null;
        target.tvBsflag = null;
        target.tvQuantity = null;
        target.ivArrow = null;
        target.tvFlowProfitLoss = null;
        target.tvHdorid = null;
        target.tvTime = null;
        target.tvCeTime = null;
        target.tvFlucatuate = null;
        target.tvHdmg = null;
        target.tvTotalCost = null;
        target.lyDetails = null;
        target.llItemCloseOrder = null;
    }
}

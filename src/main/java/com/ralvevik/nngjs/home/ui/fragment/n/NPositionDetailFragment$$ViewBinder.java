/*
 * Binds the fragment's three text views, recharge row, order list and refresh layout from its
 * layout. Clicks on the goto_recharge view are routed to OnClickView. unbind sets the six fields
 * to null.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class NPositionDetailFragment$$ViewBinder<T extends NPositionDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_money, "field 'all_money'");
    target.all_money = finder.castView(view, R.id.all_money, "field 'all_money'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.usable_money, "field 'usable_money'");
    target.usable_money = finder.castView(view, R.id.usable_money, "field 'usable_money'");
    view = finder.findRequiredView(source, R.id.ll_goto_recharge, "field 'll_goto_recharge'");
    target.ll_goto_recharge = finder.castView(view, R.id.ll_goto_recharge, "field 'll_goto_recharge'");
    // The field recyclerView is filled from the lv_order id and cast to the field's declared type,
    // a ListView in the fragment.
    view = finder.findRequiredView(source, R.id.lv_order, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.lv_order, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // goto_recharge is looked up only to attach the click listener and is not stored in a field. A
    // missing id still fails the bind.
    view = finder.findRequiredView(source, R.id.goto_recharge, "method 'OnClickView'");
    // DebouncingOnClickListener drops a repeat click that comes before clicks are re-enabled on
    // the main thread after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  /**
   * Only the fragment's references are cleared; the listener stays attached to the goto_recharge
   * view.
   */
  @Override
  public void unbind(T target) {
    target.all_money = null;
    target.rate = null;
    target.usable_money = null;
    target.ll_goto_recharge = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}

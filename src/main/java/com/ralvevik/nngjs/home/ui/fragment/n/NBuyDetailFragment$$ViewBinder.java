/*
 * Connects the fragment's layout to its fields and click handling. bind looks up each required
 * view in the source by resource id, casts it to the field's declared type and stores it on the
 * target. For seven ids it installs a debouncing listener that forwards to the target's single
 * onClick method, and unbind later clears the same fields. Lookups run in a fixed sequence and
 * stop at the first id that cannot be found or cast, so bind needs a view tree inflated from a
 * layout that holds every id listed here.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

/**
 * The type parameter lets one binder serve NBuyDetailFragment or any subclass of it, since target
 * is typed T and every field access goes through it.
 */
public class NBuyDetailFragment$$ViewBinder<T extends NBuyDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides where views are searched; source is the object searched, here the root view the
   * fragment passes to ButterKnife.bind(this, rootView). target is final so the click listeners
   * below can call back into it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after castView it still holds the plain View, which
    // the listener calls below use.
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the
    // description string names the field in that error; castView then casts to the field's type,
    // here LinearLayout, and fails with the same description if the layout uses another widget
    // class.
    view = finder.findRequiredView(source, R.id.ll_plan, "field 'll_plan'");
    target.ll_plan = finder.castView(view, R.id.ll_plan, "field 'll_plan'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tv_quantity'");
    target.tv_quantity = finder.castView(view, R.id.tv_quantity, "field 'tv_quantity'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    // This id serves both as a field and as a click source, so it is looked up once and the same
    // view also receives the listener below.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on
        // the main thread, so a fast double tap on confirm inside that window reaches
        // target.onClick only once.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.m5_money, "field 'm5_money'");
    target.m5_money = finder.castView(view, R.id.m5_money, "field 'm5_money'");
    view = finder.findRequiredView(source, R.id.m4_money, "field 'm4_money'");
    target.m4_money = finder.castView(view, R.id.m4_money, "field 'm4_money'");
    view = finder.findRequiredView(source, R.id.m3_money, "field 'm3_money'");
    target.m3_money = finder.castView(view, R.id.m3_money, "field 'm3_money'");
    view = finder.findRequiredView(source, R.id.m2_money, "field 'm2_money'");
    target.m2_money = finder.castView(view, R.id.m2_money, "field 'm2_money'");
    view = finder.findRequiredView(source, R.id.m1_money, "field 'm1_money'");
    target.m1_money = finder.castView(view, R.id.m1_money, "field 'm1_money'");
    view = finder.findRequiredView(source, R.id.m5_num, "field 'm5_num'");
    target.m5_num = finder.castView(view, R.id.m5_num, "field 'm5_num'");
    view = finder.findRequiredView(source, R.id.m4_num, "field 'm4_num'");
    target.m4_num = finder.castView(view, R.id.m4_num, "field 'm4_num'");
    view = finder.findRequiredView(source, R.id.m3_num, "field 'm3_num'");
    target.m3_num = finder.castView(view, R.id.m3_num, "field 'm3_num'");
    view = finder.findRequiredView(source, R.id.m2_num, "field 'm2_num'");
    target.m2_num = finder.castView(view, R.id.m2_num, "field 'm2_num'");
    view = finder.findRequiredView(source, R.id.m1_num, "field 'm1_num'");
    target.m1_num = finder.castView(view, R.id.m1_num, "field 'm1_num'");
    view = finder.findRequiredView(source, R.id.bm1_money, "field 'bm1_money'");
    target.bm1_money = finder.castView(view, R.id.bm1_money, "field 'bm1_money'");
    view = finder.findRequiredView(source, R.id.bm2_money, "field 'bm2_money'");
    target.bm2_money = finder.castView(view, R.id.bm2_money, "field 'bm2_money'");
    view = finder.findRequiredView(source, R.id.bm3_money, "field 'bm3_money'");
    target.bm3_money = finder.castView(view, R.id.bm3_money, "field 'bm3_money'");
    view = finder.findRequiredView(source, R.id.bm4_money, "field 'bm4_money'");
    target.bm4_money = finder.castView(view, R.id.bm4_money, "field 'bm4_money'");
    view = finder.findRequiredView(source, R.id.bm5_money, "field 'bm5_money'");
    target.bm5_money = finder.castView(view, R.id.bm5_money, "field 'bm5_money'");
    view = finder.findRequiredView(source, R.id.bm1_num, "field 'bm1_num'");
    target.bm1_num = finder.castView(view, R.id.bm1_num, "field 'bm1_num'");
    view = finder.findRequiredView(source, R.id.bm2_num, "field 'bm2_num'");
    target.bm2_num = finder.castView(view, R.id.bm2_num, "field 'bm2_num'");
    view = finder.findRequiredView(source, R.id.bm3_num, "field 'bm3_num'");
    target.bm3_num = finder.castView(view, R.id.bm3_num, "field 'bm3_num'");
    view = finder.findRequiredView(source, R.id.bm4_num, "field 'bm4_num'");
    target.bm4_num = finder.castView(view, R.id.bm4_num, "field 'bm4_num'");
    view = finder.findRequiredView(source, R.id.bm5_num, "field 'bm5_num'");
    target.bm5_num = finder.castView(view, R.id.bm5_num, "field 'bm5_num'");
    view = finder.findRequiredView(source, R.id.m5_p, "field 'm5_p'");
    target.m5_p = finder.castView(view, R.id.m5_p, "field 'm5_p'");
    view = finder.findRequiredView(source, R.id.m4_p, "field 'm4_p'");
    target.m4_p = finder.castView(view, R.id.m4_p, "field 'm4_p'");
    view = finder.findRequiredView(source, R.id.m3_p, "field 'm3_p'");
    target.m3_p = finder.castView(view, R.id.m3_p, "field 'm3_p'");
    view = finder.findRequiredView(source, R.id.m2_p, "field 'm2_p'");
    target.m2_p = finder.castView(view, R.id.m2_p, "field 'm2_p'");
    view = finder.findRequiredView(source, R.id.m1_p, "field 'm1_p'");
    target.m1_p = finder.castView(view, R.id.m1_p, "field 'm1_p'");
    view = finder.findRequiredView(source, R.id.bm1_p, "field 'bm1_p'");
    target.bm1_p = finder.castView(view, R.id.bm1_p, "field 'bm1_p'");
    view = finder.findRequiredView(source, R.id.bm2_p, "field 'bm2_p'");
    target.bm2_p = finder.castView(view, R.id.bm2_p, "field 'bm2_p'");
    view = finder.findRequiredView(source, R.id.bm3_p, "field 'bm3_p'");
    target.bm3_p = finder.castView(view, R.id.bm3_p, "field 'bm3_p'");
    view = finder.findRequiredView(source, R.id.bm4_p, "field 'bm4_p'");
    target.bm4_p = finder.castView(view, R.id.bm4_p, "field 'bm4_p'");
    view = finder.findRequiredView(source, R.id.bm5_p, "field 'bm5_p'");
    target.bm5_p = finder.castView(view, R.id.bm5_p, "field 'bm5_p'");
    view = finder.findRequiredView(source, R.id.tab_price, "field 'tab_price'");
    target.tab_price = finder.castView(view, R.id.tab_price, "field 'tab_price'");
    // lt_price and gt_price are both fields and click sources: onClick reads their ids to set the
    // plan condition and recolours the two fields directly.
    view = finder.findRequiredView(source, R.id.lt_price, "field 'lt_price' and method 'onClick'");
    target.lt_price = finder.castView(view, R.id.lt_price, "field 'lt_price'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.gt_price, "field 'gt_price' and method 'onClick'");
    target.gt_price = finder.castView(view, R.id.gt_price, "field 'gt_price'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_price, "field 'll_price'");
    target.ll_price = finder.castView(view, R.id.ll_price, "field 'll_price'");
    view = finder.findRequiredView(source, R.id.ll_num, "field 'll_num'");
    target.ll_num = finder.castView(view, R.id.ll_num, "field 'll_num'");
    view = finder.findRequiredView(source, R.id.tv_scope, "field 'tv_scope'");
    target.tv_scope = finder.castView(view, R.id.tv_scope, "field 'tv_scope'");
    // The four step buttons are only click sources, so no field receives them and unbind has
    // nothing to clear for them; their lookups still make bind fail if an id is missing.
    view = finder.findRequiredView(source, R.id.btn_minus, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Each step button gets its own listener instance, yet every one forwards to the same onClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_plus, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_num_minus, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Last lookup; if any earlier id is missing, bind stops before reaching it, and the fields
    // bound so far stay set on the target.
    view = finder.findRequiredView(source, R.id.btn_num_plus, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * unbind sets every bound field back to null so the fragment holds no view references after it;
   * the click listeners are not removed and stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound; each assignment is independent, so the
    // order carries no dependency.
    target.ll_plan = null;
    target.tv_money = null;
    target.tv_quantity = null;
    target.num = null;
    target.btn_confirm = null;
    target.tv_num = null;
    target.m5_money = null;
    target.m4_money = null;
    target.m3_money = null;
    target.m2_money = null;
    target.m1_money = null;
    target.m5_num = null;
    target.m4_num = null;
    target.m3_num = null;
    target.m2_num = null;
    target.m1_num = null;
    target.bm1_money = null;
    target.bm2_money = null;
    target.bm3_money = null;
    target.bm4_money = null;
    target.bm5_money = null;
    target.bm1_num = null;
    target.bm2_num = null;
    target.bm3_num = null;
    target.bm4_num = null;
    target.bm5_num = null;
    target.m5_p = null;
    target.m4_p = null;
    target.m3_p = null;
    target.m2_p = null;
    target.m1_p = null;
    target.bm1_p = null;
    target.bm2_p = null;
    target.bm3_p = null;
    target.bm4_p = null;
    target.bm5_p = null;
    target.tab_price = null;
    target.lt_price = null;
    target.gt_price = null;
    target.ll_price = null;
    target.ll_num = null;
    target.tv_scope = null;
  }
}

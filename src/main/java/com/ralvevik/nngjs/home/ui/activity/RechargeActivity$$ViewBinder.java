/*
 * Connects each annotated field of RechargeActivity to its view in the layout and attaches click
 * listeners, then clears those fields again on unbind. bind looks up every view through the
 * Finder, which fails at once if a required id is absent or the view has the wrong type, and the
 * description strings feed that error message. The six amount views pass the clicked view to
 * onViewClicked(View) so it can tell them apart, while the recharge button calls the no-argument
 * onViewClicked(). bind must run before the activity touches these fields, and after unbind they
 * are null.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_selec_100, "field 'rbSelec100' and method 'onViewClicked'");
    target.rbSelec100 = finder.castView(view, R.id.rb_selec_100, "field 'rbSelec100'");
    // Each listener is a DebouncingOnClickListener, so a burst of rapid taps reaches the activity
    // as a single call; all six amount views share one target method and are told apart there by
    // the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_selec_300, "field 'rbSelec300' and method 'onViewClicked'");
    target.rbSelec300 = finder.castView(view, R.id.rb_selec_300, "field 'rbSelec300'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_selec_500, "field 'rbSelec500' and method 'onViewClicked'");
    target.rbSelec500 = finder.castView(view, R.id.rb_selec_500, "field 'rbSelec500'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_selec_800, "field 'rbSelec800' and method 'onViewClicked'");
    target.rbSelec800 = finder.castView(view, R.id.rb_selec_800, "field 'rbSelec800'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_selec_1000, "field 'rbSelec1000' and method 'onViewClicked'");
    target.rbSelec1000 = finder.castView(view, R.id.rb_selec_1000, "field 'rbSelec1000'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_selec_3000, "field 'rbSelec3000' and method 'onViewClicked'");
    target.rbSelec3000 = finder.castView(view, R.id.rb_selec_3000, "field 'rbSelec3000'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input field and the remark text get no listener here; the activity attaches its own text
    // watcher to the input field.
    view = finder.findRequiredView(source, R.id.et_in_money, "field 'etInMoney'");
    target.etInMoney = finder.castView(view, R.id.et_in_money, "field 'etInMoney'");
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.btn_rechange, "field 'btnRechange' and method 'onViewClicked'");
    target.btnRechange = finder.castView(view, R.id.btn_rechange, "field 'btnRechange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the amount views, this calls the overload without a view argument, which
        // validates the typed amount and starts a request.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.QRCode, "field 'QRCode'");
    target.QRCode = finder.castView(view, R.id.QRCode, "field 'QRCode'");
    view = finder.findRequiredView(source, R.id.rong, "field 'rong'");
    target.rong = finder.castView(view, R.id.rong, "field 'rong'");
    view = finder.findRequiredView(source, R.id.kai, "field 'kai'");
    target.kai = finder.castView(view, R.id.kai, "field 'kai'");
    // The layout id and the field name differ here; the description names the field, so a lookup
    // failure points to ll_code.
    view = finder.findRequiredView(source, R.id.ll_QRCode, "field 'll_code'");
    target.ll_code = finder.castView(view, R.id.ll_QRCode, "field 'll_code'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the view references once unbound; any later dereference of
    // these fields throws a NullPointerException.
    target.rbSelec100 = null;
    target.rbSelec300 = null;
    target.rbSelec500 = null;
    target.rbSelec800 = null;
    target.rbSelec1000 = null;
    target.rbSelec3000 = null;
    target.etInMoney = null;
    target.tvRemind = null;
    target.btnRechange = null;
    target.QRCode = null;
    target.rong = null;
    target.kai = null;
    target.ll_code = null;
  }
}

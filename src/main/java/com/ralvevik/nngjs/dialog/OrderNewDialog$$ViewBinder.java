/*
 * Connects each view of an OrderNewDialog layout to the dialog's matching field, and routes clicks
 * from ten views to the dialog's single onClick(View) method. bind looks up every view by id
 * through the Finder and casts it to the field's declared type. For clickable views it also
 * attaches a DebouncingOnClickListener that passes the view to target.onClick, which then switches
 * on the view id. unbind sets the 31 bound fields back to null and does not touch any listener.
 */
package com.ralvevik.nngjs.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

/**
 * T is bounded to OrderNewDialog so the binder can write the dialog's package-private fields
 * directly. That field access only compiles because the binder sits in the same package as the
 * dialog.
 */
public class OrderNewDialog$$ViewBinder<T extends com.ralvevik.nngjs.dialog.OrderNewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call reassigns it before the
    // cast and before any listener is attached, so each listener goes on the view that was just
    // found.
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id. A
    // missing view therefore shows up at bind time instead of leaving a null field for later code
    // to trip over.
    view = finder.findRequiredView(source, R.id.rb_buy, "field 'rbBuy'");
    // castView converts the found view to the field's type, and puts the same id and description
    // in its error if the view is of another class.
    target.rbBuy = finder.castView(view, R.id.rb_buy, "field 'rbBuy'");
    view = finder.findRequiredView(source, R.id.rb_sell, "field 'rbSell'");
    target.rbSell = finder.castView(view, R.id.rb_sell, "field 'rbSell'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_fluctuate, "field 'tvFluctuate'");
    target.tvFluctuate = finder.castView(view, R.id.tv_fluctuate, "field 'tvFluctuate'");
    // The description names both the field and the method because this view is bound as a field
    // and also receives clicks. The text only shapes the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_minus, "field 'btnMinus' and method 'onClick'");
    target.btnMinus = finder.castView(view, R.id.btn_minus, "field 'btnMinus'");
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a fast
    // double tap on minus, plus or confirm is not handled as two separate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler in this binder goes to the same target.onClick. That method tells
        // the views apart by their id, so adding a clickable view means adding a case there as
        // well.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'onClick'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.totalMoney, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.totalMoney, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.stopLoss, "field 'stopLoss'");
    target.stopLoss = finder.castView(view, R.id.stopLoss, "field 'stopLoss'");
    view = finder.findRequiredView(source, R.id.stopProfit, "field 'stopProfit'");
    target.stopProfit = finder.castView(view, R.id.stopProfit, "field 'stopProfit'");
    view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
    target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
    view = finder.findRequiredView(source, R.id.center_text, "field 'centerText'");
    target.centerText = finder.castView(view, R.id.center_text, "field 'centerText'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.profitAndLoss, "field 'profitAndLoss'");
    target.profitAndLoss = finder.castView(view, R.id.profitAndLoss, "field 'profitAndLoss'");
    view = finder.findRequiredView(source, R.id.stopLossIcon, "field 'stopLossIcon'");
    target.stopLossIcon = finder.castView(view, R.id.stopLossIcon, "field 'stopLossIcon'");
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = finder.castView(view, R.id.open, "field 'open'");
    // max_number both shows the computed maximum quantity and reacts to clicks. A click copies
    // that maximum into the quantity, unless the maximum is still 0.
    view = finder.findRequiredView(source, R.id.max_number, "field 'maxNumberText' and method 'onClick'");
    target.maxNumberText = finder.castView(view, R.id.max_number, "field 'maxNumberText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profit_num, "field 'profitNum'");
    target.profitNum = finder.castView(view, R.id.profit_num, "field 'profitNum'");
    view = finder.findRequiredView(source, R.id.stop_num, "field 'stopNum'");
    target.stopNum = finder.castView(view, R.id.stop_num, "field 'stopNum'");
    view = finder.findRequiredView(source, R.id.tx_change, "field 'tx_change'");
    target.tx_change = finder.castView(view, R.id.tx_change, "field 'tx_change'");
    view = finder.findRequiredView(source, R.id.tx_float, "field 'tx_float'");
    target.tx_float = finder.castView(view, R.id.tx_float, "field 'tx_float'");
    view = finder.findRequiredView(source, R.id.change_img, "field 'change_img'");
    target.change_img = finder.castView(view, R.id.change_img, "field 'change_img'");
    view = finder.findRequiredView(source, R.id.left_name, "field 'left_name' and method 'onClick'");
    target.left_name = finder.castView(view, R.id.left_name, "field 'left_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_name, "field 'center_name' and method 'onClick'");
    target.center_name = finder.castView(view, R.id.center_name, "field 'center_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_name, "field 'right_name' and method 'onClick'");
    target.right_name = finder.castView(view, R.id.right_name, "field 'right_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_content has no field and is looked up only to receive clicks, which the dialog handles by
    // dismissing itself.
    view = finder.findRequiredView(source, R.id.fl_content, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderSettings is also bound only for clicks; the dialog uses them to show or hide the profit
    // and loss panel.
    view = finder.findRequiredView(source, R.id.orderSettings, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields are cleared in the same order bind set them. Listeners stay attached to the views, and
   * the two click-only views have no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.rbBuy = null;
    target.rbSell = null;
    target.radioGroup = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvFee = null;
    target.tvFluctuate = null;
    target.btnMinus = null;
    target.tvQuantity = null;
    target.btnPlus = null;
    target.btnCancle = null;
    target.btnConfirm = null;
    target.totalMoney = null;
    target.seekBar = null;
    target.stopLoss = null;
    target.stopProfit = null;
    target.leftText = null;
    target.centerText = null;
    target.rightText = null;
    target.profitAndLoss = null;
    target.stopLossIcon = null;
    target.open = null;
    target.maxNumberText = null;
    target.profitNum = null;
    target.stopNum = null;
    target.tx_change = null;
    target.tx_float = null;
    target.change_img = null;
    target.left_name = null;
    target.center_name = null;
    target.right_name = null;
  }
}

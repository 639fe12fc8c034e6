/*
 * Binds ten view fields of PositionBuildingFragment to views found by id in the given source, and
 * sets all ten back to null on unbind. Each pair of steps first looks up the required view by id
 * and then casts it to the field's declared type: TextView, ImageView or RelativeLayout. If any id
 * is missing from the layout, the lookup fails, so the fragment's layout must contain every id
 * listed here.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class PositionBuildingFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.PositionBuildingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exchangeMoney, "field 'exchangeMoney'");
    target.exchangeMoney = finder.castView(view, R.id.exchangeMoney, "field 'exchangeMoney'");
    view = finder.findRequiredView(source, R.id.change, "field 'change'");
    target.change = finder.castView(view, R.id.change, "field 'change'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goodsImg, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goodsImg, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.productImg, "field 'productImg'");
    target.productImg = finder.castView(view, R.id.productImg, "field 'productImg'");
    view = finder.findRequiredView(source, R.id.tx_money, "field 'tx_money'");
    target.tx_money = finder.castView(view, R.id.tx_money, "field 'tx_money'");
    view = finder.findRequiredView(source, R.id.change_img, "field 'change_img'");
    target.change_img = finder.castView(view, R.id.change_img, "field 'change_img'");
    view = finder.findRequiredView(source, R.id.tx_change, "field 'tx_change'");
    target.tx_change = finder.castView(view, R.id.tx_change, "field 'tx_change'");
    view = finder.findRequiredView(source, R.id.tx_float, "field 'tx_float'");
    target.tx_float = finder.castView(view, R.id.tx_float, "field 'tx_float'");
    // This binding uses different names: the field topView receives the view whose id is rl_name.
    view = finder.findRequiredView(source, R.id.rl_name, "field 'topView'");
    target.topView = finder.castView(view, R.id.rl_name, "field 'topView'");
  }

  /**
   * Clearing every bound field lets the destroyed view hierarchy go, even though the fragment
   * object lives on.
   */
  @Override
  public void unbind(T target) {
    target.exchangeMoney = null;
    target.change = null;
    target.goodsName = null;
    target.goodsImg = null;
    target.productImg = null;
    target.tx_money = null;
    target.change_img = null;
    target.tx_change = null;
    target.tx_float = null;
    target.topView = null;
  }
}

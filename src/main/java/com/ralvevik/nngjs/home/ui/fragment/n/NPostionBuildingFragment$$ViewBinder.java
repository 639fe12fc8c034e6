/*
 * Connects the fragment's twelve view fields to views found in a layout, and clears them again.
 * bind looks up each id in source, fails if a view is absent, and casts the view to the field's
 * type. unbind sets the same twelve fields to null, so the fragment must not use them after that
 * call.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class NPostionBuildingFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.n.NPostionBuildingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A layout that lacks one of these ids stops binding with an error
   * that names the field given in the third argument, so the layout ids and these fields must
   * change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // The layout id is viewpager in lower case while the field is viewPager; the description
    // string names the field, not the id.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so the fragment no longer
   * holds the views.
   */
  @Override public void unbind(T target) {
    target.exchangeMoney = null;
    target.change = null;
    target.goodsName = null;
    target.goodsImg = null;
    target.productImg = null;
    target.tx_money = null;
    target.change_img = null;
    target.tx_change = null;
    target.tx_float = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.refreshLayout = null;
  }
}

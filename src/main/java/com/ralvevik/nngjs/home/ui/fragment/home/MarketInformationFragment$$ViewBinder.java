/*
 * Binds the nine view fields of MarketInformationFragment to views found by id, and clears them
 * again. bind looks up each id in source with findRequiredView, then castView converts the view to
 * the field's declared type. unbind sets the same nine fields to null. Every lookup is required,
 * so the layout passed as source must contain all nine ids; a missing id makes ButterKnife fail,
 * and the quoted field description names the field in its message.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class MarketInformationFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.home.MarketInformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_designation, "field 'll_designation'");
    target.ll_designation = finder.castView(view, R.id.ll_designation, "field 'll_designation'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'll_price'");
    target.ll_price = finder.castView(view, R.id.ll_price, "field 'll_price'");
    view = finder.findRequiredView(source, R.id.ll_change, "field 'll_change'");
    target.ll_change = finder.castView(view, R.id.ll_change, "field 'll_change'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.im_designation, "field 'im_designation'");
    target.im_designation = finder.castView(view, R.id.im_designation, "field 'im_designation'");
    view = finder.findRequiredView(source, R.id.im_price, "field 'im_price'");
    target.im_price = finder.castView(view, R.id.im_price, "field 'im_price'");
    view = finder.findRequiredView(source, R.id.im_change, "field 'im_change'");
    target.im_change = finder.castView(view, R.id.im_change, "field 'im_change'");
    view = finder.findRequiredView(source, R.id.massage, "field 'massage'");
    target.massage = finder.castView(view, R.id.massage, "field 'massage'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.ll_designation = null;
    target.ll_price = null;
    target.ll_change = null;
    target.titleName = null;
    target.im_designation = null;
    target.im_price = null;
    target.im_change = null;
    target.massage = null;
  }
}

/*
 * Connects OptionalMarketEditActivity to its layout. bind looks up eight views by id in the source
 * and stores each one into the activity's package-visible fields. unbind sets the same eight
 * fields back to null, so the activity no longer holds the views.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class OptionalMarketEditActivity$$ViewBinder<T extends OptionalMarketEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // one of these views must exist in the layout. castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_jin, "field 'text_jin'");
    target.text_jin = finder.castView(view, R.id.text_jin, "field 'text_jin'");
    view = finder.findRequiredView(source, R.id.icon_jin, "field 'icon_jin'");
    target.icon_jin = finder.castView(view, R.id.icon_jin, "field 'icon_jin'");
    // view_jin and view_nan are plain View fields, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_jin, "field 'view_jin'");
    target.view_jin = view;
    view = finder.findRequiredView(source, R.id.text_nan, "field 'text_nan'");
    target.text_nan = finder.castView(view, R.id.text_nan, "field 'text_nan'");
    view = finder.findRequiredView(source, R.id.icon_nan, "field 'icon_nan'");
    target.icon_nan = finder.castView(view, R.id.icon_nan, "field 'icon_nan'");
    view = finder.findRequiredView(source, R.id.view_nan, "field 'view_nan'");
    target.view_nan = view;
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.recyclerView = null;
    target.text_jin = null;
    target.icon_jin = null;
    target.view_jin = null;
    target.text_nan = null;
    target.icon_nan = null;
    target.view_nan = null;
  }
}

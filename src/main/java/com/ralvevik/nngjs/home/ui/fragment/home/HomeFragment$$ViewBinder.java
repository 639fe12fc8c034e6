/*
 * Binds six views from the home fragment's layout to its package-visible fields and later clears
 * them. bind finds each view by id through the finder and casts it to the field's type, except the
 * header view, which is stored as a plain View. unbind sets every field back to null so the
 * fragment drops its references once its view is gone.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named message but is bound from R.id.massege, the same id its @Bind annotation
    // in HomeFragment uses.
    view = finder.findRequiredView(source, R.id.massege, "field 'message'");
    target.message = finder.castView(view, R.id.massege, "field 'message'");
    view = finder.findRequiredView(source, R.id.call_icon, "field 'call'");
    target.call = finder.castView(view, R.id.call_icon, "field 'call'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headV'");
    // headV is declared as View, so no cast is needed here.
    target.headV = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
  }

  @Override
  public void unbind(T target) {
    target.message = null;
    target.call = null;
    target.headV = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
  }
}

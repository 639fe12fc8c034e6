/*
 * Finds the register screen's page container and its step-indicator row in the given source, casts
 * each to its widget type and stores it in the activity's fields; unbinding sets both fields back
 * to null.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.FragementViewPager;

public class RegisterActivity$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so a missing or wrongly typed view can be reported
    // against it.
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (FragementViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = (LinearLayout) finder.castView(view, R.id.days, "field 'days'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.days = null;
  }
}

/*
 * Binds GuidanceActivity's viewPager field to the view with id fragment, failing if that view is
 * missing, and clears the field on unbind.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class GuidanceActivity$$ViewBinder<T extends GuidanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.fragment, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
    }
}

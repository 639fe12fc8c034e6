/*
 * Binds InformationActivity's pager and its three tab labels (center, right and left) by id. Each
 * lookup fails if the view is absent, and each result is cast to the field's type. unbind sets all
 * four fields back to null so the activity stops referencing those views.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.center, "field 'center'");
        target.center = finder.castView(view, R.id.center, "field 'center'");
        view = finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view = finder.findRequiredView(source, R.id.left, "field 'left'");
        target.left = finder.castView(view, R.id.left, "field 'left'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.center = null;
        target.right = null;
        target.left = null;
    }
}

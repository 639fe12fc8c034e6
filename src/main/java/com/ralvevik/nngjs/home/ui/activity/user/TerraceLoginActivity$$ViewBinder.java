/*
 * Butter Knife binder for the login activity: bind looks up the required viewPager view in the
 * source and casts it into the target's field, and unbind clears that field.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.FragementViewPager;

public class TerraceLoginActivity$$ViewBinder<T extends TerraceLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the layout has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
    }
}

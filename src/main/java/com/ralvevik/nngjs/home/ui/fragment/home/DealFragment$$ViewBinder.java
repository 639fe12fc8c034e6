/*
 * Fills DealFragment's five view fields from a view hierarchy and clears them again: bind looks up
 * each required id and casts it to the field's declared type, and unbind sets each field back to
 * null.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class DealFragment$$ViewBinder<T extends DealFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, naming the field in its message, so a
        // layout lacking any of these ids fails at bind time. The ViewPager is taken from the id
        // named fragment.
        view = finder.findRequiredView(source, R.id.fragment, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.fragment, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.left, "field 'left'");
        target.left = finder.castView(view, R.id.left, "field 'left'");
        view = finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view = finder.findRequiredView(source, R.id.call_icon, "field 'call'");
        target.call = finder.castView(view, R.id.call_icon, "field 'call'");
        view = finder.findRequiredView(source, R.id.refresh_icon, "field 'refresh_icon'");
        target.refresh_icon = finder.castView(view, R.id.refresh_icon, "field 'refresh_icon'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, the fragment no longer holds these views.
        target.viewPager = null;
        target.left = null;
        target.right = null;
        target.call = null;
        target.refresh_icon = null;
    }
}

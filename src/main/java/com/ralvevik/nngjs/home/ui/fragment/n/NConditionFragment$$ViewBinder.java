/*
 * Connects NConditionFragment's list and swipe-refresh container to its fields from the inflated
 * view. unbind sets both back to null.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class NConditionFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.n.NConditionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookup fails if the id is missing from source; the description names the field in that
        // failure.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}

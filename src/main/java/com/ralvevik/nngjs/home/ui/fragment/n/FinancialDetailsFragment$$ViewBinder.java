/*
 * Connects FinancialDetailsFragment's swipe-refresh container and list to its fields from the
 * inflated view. unbind nulls both again, so the fields are only usable between the two calls.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class FinancialDetailsFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.n.FinancialDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookup fails if the id is missing from source; the description names the field in that
        // failure.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.refresh = null;
        target.recyclerView = null;
    }
}

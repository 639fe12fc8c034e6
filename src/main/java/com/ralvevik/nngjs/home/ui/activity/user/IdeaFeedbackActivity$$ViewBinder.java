/*
 * Binds the three view fields of IdeaFeedbackActivity to their layout views and clears them again.
 * bind looks up each id in the source and casts it to the field's type, failing with the quoted
 * field name when a view is missing. unbind sets the same three fields to null, so the activity
 * stops holding those views.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class IdeaFeedbackActivity$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.user
        .IdeaFeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.contentNum, "field 'contentNum'");
        target.contentNum = finder.castView(view, R.id.contentNum, "field 'contentNum'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.content = null;
        target.contentNum = null;
        target.recyclerView = null;
    }
}

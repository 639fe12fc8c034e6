/*
 * Assigns the seven @Bind fields of DownLoadApkDialog from views found by id in the source, and
 * nulls them all on unbind so the dialog stops holding its views.
 */
package com.ralvevik.nngjs.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class DownLoadApkDialog$$ViewBinder<T extends com.ralvevik.nngjs.dialog.DownLoadApkDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted field description if the id is absent, and castView fails
    // the same way if the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  @Override public void unbind(T target) {
    // The same set of fields that bind filled is cleared here, so none is left pointing at a
    // released layout.
    target.progress = null;
    target.call = null;
    target.title_name = null;
    target.content = null;
    target.rl_bottom = null;
    target.cancel = null;
    target.ok = null;
  }
}

/*
 * Connects the three views of NiuActivityDialog's layout to its cancel, bg and textView fields,
 * and unbind() clears those fields again.
 */
package com.ralvevik.nngjs.dialog.searchMarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class NiuActivityDialog$$ViewBinder<T extends NiuActivityDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the dialog's constructor calls ButterKnife.bind after setContentView, so
   * dialog_niu_activity must hold all three ids; a missing id or a view of the wrong type fails at
   * construction.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.cancel = null;
    target.bg = null;
    target.textView = null;
  }
}

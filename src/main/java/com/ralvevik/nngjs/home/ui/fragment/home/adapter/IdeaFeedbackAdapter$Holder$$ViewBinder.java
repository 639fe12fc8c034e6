/*
 * Fills a Holder's feedbackImg and cancel image views from its item view, looking each up as
 * required so a missing id throws, and sets both fields back to null on unbind.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class IdeaFeedbackAdapter$Holder$$ViewBinder<T extends IdeaFeedbackAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackImg, "field 'feedbackImg'");
    target.feedbackImg = finder.castView(view, R.id.feedbackImg, "field 'feedbackImg'");
    // cancel is the view IdeaFeedbackAdapter attaches its delete listener to.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  @Override
  public void unbind(T target) {
    target.feedbackImg = null;
    target.cancel = null;
  }
}

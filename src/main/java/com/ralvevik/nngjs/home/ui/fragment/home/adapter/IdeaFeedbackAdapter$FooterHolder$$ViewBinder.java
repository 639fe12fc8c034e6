/*
 * Fills a FooterHolder's feedbackImg from its item view and clears it on unbind; bind looks the
 * view up as required, so a layout without that id throws.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class IdeaFeedbackAdapter$FooterHolder$$ViewBinder<T extends IdeaFeedbackAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackImg, "field 'feedbackImg'");
    target.feedbackImg = finder.castView(view, R.id.feedbackImg, "field 'feedbackImg'");
  }

  @Override
  public void unbind(T target) {
    target.feedbackImg = null;
  }
}

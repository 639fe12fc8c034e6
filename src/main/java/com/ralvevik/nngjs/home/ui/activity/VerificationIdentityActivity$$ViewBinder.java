/*
 * Looks up each of the activity's views by resource id in the inflated layout, stores it in the
 * matching field of the target, and sends clicks on four of those views to the target's
 * onViewClicked. bind has to run after the layout is inflated, because every lookup goes through
 * the finder on source. unbind then nulls the same twelve fields that bind filled.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class VerificationIdentityActivity$$ViewBinder<T extends VerificationIdentityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error built from the quoted description when an id is absent,
   * so the layout must contain every id listed here; castView turns the found view into the
   * field's widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_name, "field 'etInputName'");
    target.etInputName = finder.castView(view, R.id.et_input_name, "field 'etInputName'");
    view = finder.findRequiredView(source, R.id.et_input_id, "field 'etInputId'");
    target.etInputId = finder.castView(view, R.id.et_input_id, "field 'etInputId'");
    view = finder.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = finder.castView(view, R.id.iv_front, "field 'ivFront'");
    // A debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a fast double tap on the front image does not open the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image, the submit button and the back button share one onViewClicked handler, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_behind, "field 'ivBehind' and method 'onViewClicked'");
    target.ivBehind = finder.castView(view, R.id.iv_behind, "field 'ivBehind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_push_photo, "field 'btnPushPhoto' and method 'onViewClicked'");
    target.btnPushPhoto = finder.castView(view, R.id.btn_push_photo, "field 'btnPushPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_show_push_id, "field 'llShowPushId'");
    target.llShowPushId = finder.castView(view, R.id.ll_show_push_id, "field 'llShowPushId'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_show_state, "field 'llShowState'");
    target.llShowState = finder.castView(view, R.id.ll_show_state, "field 'llShowState'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    // The view with id icon_id is stored in the field auditStatus; the field name and the id
    // differ, so search by the id when changing the layout.
    view = finder.findRequiredView(source, R.id.icon_id, "field 'auditStatus'");
    target.auditStatus = finder.castView(view, R.id.icon_id, "field 'auditStatus'");
  }

  /**
   * Clears every field that bind set so the target stops holding the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etInputName = null;
    target.etInputId = null;
    target.ivFront = null;
    target.ivBehind = null;
    target.btnPushPhoto = null;
    target.llShowPushId = null;
    target.tvName = null;
    target.tvId = null;
    target.btnBack = null;
    target.llShowState = null;
    target.tv_state = null;
    target.auditStatus = null;
  }
}

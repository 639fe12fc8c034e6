/*
 * Connects the account screen to its layout: bind finds each of seven required views by resource
 * id, casts it to the target field's type and assigns it, and unbind clears the same seven fields
 * afterwards. bind must run before the activity touches these fields.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.CircleImageView;

public class TerraceAccountActivity$$ViewBinder<T extends TerraceAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for a missing id, and the quoted field name labels that failure. The
   * second argument to castView names the field whose declared type the view is cast to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.nikeName, "field 'nikeName'");
    target.nikeName = finder.castView(view, R.id.nikeName, "field 'nikeName'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.nan_username, "field 'nan_username'");
    target.nan_username = finder.castView(view, R.id.nan_username, "field 'nan_username'");
    view = finder.findRequiredView(source, R.id.six, "field 'six'");
    target.six = finder.castView(view, R.id.six, "field 'six'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = finder.castView(view, R.id.idcard, "field 'idcard'");
    view = finder.findRequiredView(source, R.id.tv_identity_verification_status, "field 'tvIdentityVerificationStatus'");
    target.tvIdentityVerificationStatus = finder.castView(view, R.id.tv_identity_verification_status, "field 'tvIdentityVerificationStatus'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.nikeName = null;
    target.username = null;
    target.nan_username = null;
    target.six = null;
    target.idcard = null;
    target.tvIdentityVerificationStatus = null;
  }
}

/*
 * Connects a MyFragment instance to the views found in a given source. bind looks up each required
 * view by its resource id and casts it into the matching field of the target. For ids that also
 * have a click method, it attaches a debouncing listener that forwards to the target's one
 * onViewClicked handler. unbind clears the same fields again. Every lookup goes through
 * findRequiredView, so an id missing from the layout fails at bind time with the description
 * string naming the field or method that needed it.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

/**
 * The type bound T extends MyFragment lets this binder accept MyFragment or any subclass, since it
 * only touches fields and the method declared there.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * MyFragment.onCreate passes its inflated baseView as source, and finder decides how ids are
   * resolved inside it. One local view is reused for every lookup, so each listener is attached
   * right after its own lookup and before the variable is overwritten.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An id that has both a field and a click method is looked up once and used for both, which is
    // why its description mentions both.
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName' and method 'onViewClicked'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    // DebouncingOnClickListener ignores clicks until a runnable posted after the current click
    // re-enables it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener calls the same onViewClicked, which tells views apart by getId, so p0
        // must be the clicked view itself.
        target.onViewClicked(p0);
      }
    });
    // Status and label views such as this one are field-only bindings: looked up and cast, with no
    // listener.
    view = finder.findRequiredView(source, R.id.tv_identity_verification_status, "field 'tvIdentityVerificationStatus'");
    target.tvIdentityVerificationStatus = finder.castView(view, R.id.tv_identity_verification_status, "field 'tvIdentityVerificationStatus'");
    view = finder.findRequiredView(source, R.id.ll_identity_verification, "field 'llIdentityVerification' and method 'onViewClicked'");
    target.llIdentityVerification = finder.castView(view, R.id.ll_identity_verification, "field 'llIdentityVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_status, "field 'tvPhoneStatus'");
    target.tvPhoneStatus = finder.castView(view, R.id.tv_phone_status, "field 'tvPhoneStatus'");
    view = finder.findRequiredView(source, R.id.ll_phone_verification, "field 'llPhoneVerification' and method 'onViewClicked'");
    target.llPhoneVerification = finder.castView(view, R.id.ll_phone_verification, "field 'llPhoneVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_pwd, "field 'llChangePwd' and method 'onViewClicked'");
    target.llChangePwd = finder.castView(view, R.id.ll_change_pwd, "field 'llChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_generalize, "field 'llGeneralize' and method 'onViewClicked'");
    target.llGeneralize = finder.castView(view, R.id.ll_generalize, "field 'llGeneralize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_versionname, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_versionname, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.ll_check_version, "field 'llCheckVersion' and method 'onViewClicked'");
    target.llCheckVersion = finder.castView(view, R.id.ll_check_version, "field 'llCheckVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_tc, "field 'userTc' and method 'onViewClicked'");
    target.userTc = finder.castView(view, R.id.user_tc, "field 'userTc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // headView is stored but gets no listener, unlike the neighbouring head image.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.totalProperty, "field 'totalProperty' and method 'onViewClicked'");
    target.totalProperty = finder.castView(view, R.id.totalProperty, "field 'totalProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.availableProperty, "field 'availableProperty' and method 'onViewClicked'");
    target.availableProperty = finder.castView(view, R.id.availableProperty, "field 'availableProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // remakeIcon, activity_icon, redPacket and tv_download_status are display-only, so none of
    // them forwards clicks.
    view = finder.findRequiredView(source, R.id.remake_icon, "field 'remakeIcon'");
    target.remakeIcon = finder.castView(view, R.id.remake_icon, "field 'remakeIcon'");
    view = finder.findRequiredView(source, R.id.activity_icon, "field 'activity_icon'");
    target.activity_icon = finder.castView(view, R.id.activity_icon, "field 'activity_icon'");
    view = finder.findRequiredView(source, R.id.redPacket, "field 'redPacket'");
    target.redPacket = finder.castView(view, R.id.redPacket, "field 'redPacket'");
    view = finder.findRequiredView(source, R.id.tv_download_status, "field 'tv_download_status'");
    target.tv_download_status = finder.castView(view, R.id.tv_download_status, "field 'tv_download_status'");
    // From here on, each id has a click method but no field. The view is looked up only to attach
    // the listener, nothing is stored on the target, and unbind has nothing to clear for these
    // five.
    view = finder.findRequiredView(source, R.id.ll_notices, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rechange, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deposit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_open_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the nineteen fields assigned in bind, in the same order. Listeners set in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tvAccountName = null;
    target.tvIdentityVerificationStatus = null;
    target.llIdentityVerification = null;
    target.tvPhoneStatus = null;
    target.llPhoneVerification = null;
    target.llChangePwd = null;
    target.llSetting = null;
    target.llGeneralize = null;
    target.tvVersionName = null;
    target.llCheckVersion = null;
    target.userTc = null;
    target.headView = null;
    target.totalProperty = null;
    target.availableProperty = null;
    target.head = null;
    target.remakeIcon = null;
    target.activity_icon = null;
    target.redPacket = null;
    target.tv_download_status = null;
  }
}

/*
 * Fills and clears the view fields of an OrganizeEventAdapter.OrganizeHolder. bind looks up each
 * id in the row with findRequiredView and casts the view to the type of the holder field. unbind
 * sets the same nine fields to null so the holder no longer refers to the views.
 */
package com.ralvevik.nngjs.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class OrganizeEventAdapter$OrganizeHolder$$ViewBinder<T extends OrganizeEventAdapter.OrganizeHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_time, "field 'activityTime'");
    target.activityTime = finder.castView(view, R.id.activity_time, "field 'activityTime'");
    view = finder.findRequiredView(source, R.id.imgType, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.imgType, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = finder.castView(view, R.id.days, "field 'days'");
    view = finder.findRequiredView(source, R.id.ll_days, "field 'll_days'");
    target.ll_days = finder.castView(view, R.id.ll_days, "field 'll_days'");
    view = finder.findRequiredView(source, R.id.t_icon, "field 't_icon'");
    target.t_icon = finder.castView(view, R.id.t_icon, "field 't_icon'");
    view = finder.findRequiredView(source, R.id.t_money, "field 't_money'");
    target.t_money = finder.castView(view, R.id.t_money, "field 't_money'");
  }

  /**
   * Every field that bind sets is cleared here.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.type = null;
    target.name = null;
    target.activityTime = null;
    target.imgType = null;
    target.days = null;
    target.ll_days = null;
    target.t_icon = null;
    target.t_money = null;
  }
}

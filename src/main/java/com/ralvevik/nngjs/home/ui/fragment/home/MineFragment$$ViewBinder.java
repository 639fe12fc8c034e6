/*
 * Binds views from the mine-page layout into the fields of a MineFragment and clears them again.
 * For each field, bind looks up a view by its resource id and then casts it to the field's
 * declared type. unbind sets the same fields back to null. The order of lookups does not matter,
 * because each field is filled on its own.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every annotated field of the target in one pass. If any one lookup or cast fails,
   * ButterKnife throws, and the fields after that one stay unset. The quoted string in each call
   * is used only to name the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    // castView relies on the inferred type of the target field. An id that points to a view of
    // another class fails here rather than later at first use.
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.icon_jin, "field 'icon_jin'");
    target.icon_jin = finder.castView(view, R.id.icon_jin, "field 'icon_jin'");
    view = finder.findRequiredView(source, R.id.name_jin, "field 'name_jin'");
    target.name_jin = finder.castView(view, R.id.name_jin, "field 'name_jin'");
    view = finder.findRequiredView(source, R.id.jin_money, "field 'jin_money'");
    target.jin_money = finder.castView(view, R.id.jin_money, "field 'jin_money'");
    view = finder.findRequiredView(source, R.id.jin_blow_icon, "field 'jin_blow_icon'");
    target.jin_blow_icon = finder.castView(view, R.id.jin_blow_icon, "field 'jin_blow_icon'");
    view = finder.findRequiredView(source, R.id.jin_blow_name, "field 'jin_blow_name'");
    target.jin_blow_name = finder.castView(view, R.id.jin_blow_name, "field 'jin_blow_name'");
    view = finder.findRequiredView(source, R.id.nan_icon, "field 'nan_icon'");
    target.nan_icon = finder.castView(view, R.id.nan_icon, "field 'nan_icon'");
    view = finder.findRequiredView(source, R.id.nan_name, "field 'nan_name'");
    target.nan_name = finder.castView(view, R.id.nan_name, "field 'nan_name'");
    view = finder.findRequiredView(source, R.id.nan_money, "field 'nan_money'");
    target.nan_money = finder.castView(view, R.id.nan_money, "field 'nan_money'");
    view = finder.findRequiredView(source, R.id.nan_blow_icon, "field 'nan_blow_icon'");
    target.nan_blow_icon = finder.castView(view, R.id.nan_blow_icon, "field 'nan_blow_icon'");
    view = finder.findRequiredView(source, R.id.nan_blow_name, "field 'nan_blow_name'");
    target.nan_blow_name = finder.castView(view, R.id.nan_blow_name, "field 'nan_blow_name'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.settings, "field 'settings'");
    target.settings = finder.castView(view, R.id.settings, "field 'settings'");
    view = finder.findRequiredView(source, R.id.options, "field 'options'");
    target.options = finder.castView(view, R.id.options, "field 'options'");
    view = finder.findRequiredView(source, R.id.ll_service, "field 'll_service'");
    target.ll_service = finder.castView(view, R.id.ll_service, "field 'll_service'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'll_user_info'");
    target.ll_user_info = finder.castView(view, R.id.ll_user_info, "field 'll_user_info'");
    view = finder.findRequiredView(source, R.id.ll_goto, "field 'll_goto'");
    target.ll_goto = finder.castView(view, R.id.ll_goto, "field 'll_goto'");
  }

  /**
   * Releases every view reference set in bind so the fragment no longer holds the view tree. After
   * this, any field access on the target must expect null.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.head = null;
    target.icon_jin = null;
    target.name_jin = null;
    target.jin_money = null;
    target.jin_blow_icon = null;
    target.jin_blow_name = null;
    target.nan_icon = null;
    target.nan_name = null;
    target.nan_money = null;
    target.nan_blow_icon = null;
    target.nan_blow_name = null;
    target.recyclerView = null;
    target.settings = null;
    target.options = null;
    target.ll_service = null;
    target.ll_user_info = null;
    target.ll_goto = null;
  }
}

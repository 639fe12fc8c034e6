/*
 * Connects the six view fields of TabFinanceFragment to views found by resource id in the given
 * source, and sets all six back to null on unbind.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class TabFinanceFragment$$ViewBinder<T extends TabFinanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present in source, and the quoted field name is
    // used in that error. castView then converts the view to the type of the field being assigned.
    view = finder.findRequiredView(source, R.id.click_left, "field 'clickLeft'");
    target.clickLeft = finder.castView(view, R.id.click_left, "field 'clickLeft'");
    view = finder.findRequiredView(source, R.id.click_right, "field 'clickRight'");
    target.clickRight = finder.castView(view, R.id.click_right, "field 'clickRight'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    // The description string must match the field name exactly as the fragment declares it,
    // horinzontal.
    view = finder.findRequiredView(source, R.id.horizontalScroll, "field 'horinzontal'");
    target.horinzontal = finder.castView(view, R.id.horizontalScroll, "field 'horinzontal'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.nodate_view, "field 'nodate'");
    target.nodate = finder.castView(view, R.id.nodate_view, "field 'nodate'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears every field that bind set, so the target no longer holds its views; reading
    // them afterwards yields null.
    target.clickLeft = null;
    target.clickRight = null;
    target.calendarView = null;
    target.horinzontal = null;
    target.mRecyclerView = null;
    target.nodate = null;
  }
}

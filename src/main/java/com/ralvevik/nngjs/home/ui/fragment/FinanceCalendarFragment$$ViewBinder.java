/*
 * Binds the nine view fields of FinanceCalendarFragment to views in the fragment's layout, and
 * clears them again. bind finds each view by id with findRequiredView, then castView converts it
 * to the field's declared type. unbind sets the same nine fields back to null. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, and those calls reach
 * these two methods, so the fields hold views only between them.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class FinanceCalendarFragment$$ViewBinder<T extends FinanceCalendarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when the id is absent from the source view.
   * The quoted field description goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view = finder.findRequiredView(source, R.id.all_img, "field 'allImg'");
    target.allImg = finder.castView(view, R.id.all_img, "field 'allImg'");
    view = finder.findRequiredView(source, R.id.importance, "field 'importance'");
    target.importance = finder.castView(view, R.id.importance, "field 'importance'");
    view = finder.findRequiredView(source, R.id.importanceImg, "field 'importanceImg'");
    target.importanceImg = finder.castView(view, R.id.importanceImg, "field 'importanceImg'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.timeImg, "field 'timeImg'");
    target.timeImg = finder.castView(view, R.id.timeImg, "field 'timeImg'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    // The field horinzontal is bound from the id horizontalScroll, and the description string uses
    // the field's name, not the id.
    view = finder.findRequiredView(source, R.id.horizontalScroll, "field 'horinzontal'");
    target.horinzontal = finder.castView(view, R.id.horizontalScroll, "field 'horinzontal'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to the old view tree after
   * its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.all = null;
    target.allImg = null;
    target.importance = null;
    target.importanceImg = null;
    target.time = null;
    target.timeImg = null;
    target.calendarView = null;
    target.horinzontal = null;
  }
}

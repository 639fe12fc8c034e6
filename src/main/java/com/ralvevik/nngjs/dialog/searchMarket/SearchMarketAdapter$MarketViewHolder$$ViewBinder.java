/*
 * Connects each view of a search-market row layout to the matching field of a MarketViewHolder,
 * and releases those fields again. bind() looks up ten ids in the source view, each as a required
 * view, and casts it to the type of its field. unbind() sets the same ten fields to null. The
 * holder's constructor passes its itemView as the source, so item_search_market must contain every
 * id listed here.
 */
package com.ralvevik.nngjs.dialog.searchMarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.FragementViewPager;

public class SearchMarketAdapter$MarketViewHolder$$ViewBinder<T extends SearchMarketAdapter.MarketViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of another type, fails here while the holder is being built, and the
   * quoted field name goes into the message. These names are the Java fields, which differ from
   * the ids in several cases, such as ivArrow for iv_arrow and views for bandViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    // The pager is cast to FragementViewPager, so the layout must use that class for
    // R.id.viewpager.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bandViews, "field 'views'");
    target.views = finder.castView(view, R.id.bandViews, "field 'views'");
    view = finder.findRequiredView(source, R.id.open_detail, "field 'openDetail'");
    target.openDetail = finder.castView(view, R.id.open_detail, "field 'openDetail'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_layout, "field 'viewpagerLayout'");
    target.viewpagerLayout = finder.castView(view, R.id.viewpager_layout, "field 'viewpagerLayout'");
  }

  /**
   * After unbind the holder's view fields are null, so any later setDate or timer tick that
   * touches them would fail.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.type = null;
    target.ivArrow = null;
    target.endTime = null;
    target.viewPager = null;
    target.views = null;
    target.openDetail = null;
    target.timeLayout = null;
    target.viewpagerLayout = null;
  }
}

/*
 * Binds each annotated view field of the detail controller to the view with the matching resource
 * id under a given root, and clears those fields again. bind looks up every required view through
 * the Finder and casts it to the field's declared type. unbind sets the same twenty-two fields to
 * null, so the two methods have to stay in step whenever a field is added, renamed or removed.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landalio.MyBarChart;
import com.landalio.MyConbinedChart;
import com.landalio.MyLineChart;
import com.ralvevik.nngjs.R;

public class OptionMarketDetailContrel$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.contrellor.OptionMarketDetailContrel> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a lookup followed by a cast. The quoted string names the field, so a missing
   * view or a view of the wrong type fails here with a message that says which binding broke.
   * source is the root handed to ButterKnife.bind. Every lookup is independent of the others, so
   * their order carries no meaning.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_now_price, "field 'tvNowPrice'");
    target.tvNowPrice = (TextView) finder.castView(view, R.id.tv_now_price, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_change, "field 'tvPriceChange'");
    target.tvPriceChange = (TextView) finder.castView(view, R.id.tv_price_change, "field 'tvPriceChange'");
    view = finder.findRequiredView(source, R.id.tv_price_change_ratio, "field 'tvPriceChangeRatio'");
    target.tvPriceChangeRatio = (TextView) finder.castView(view, R.id.tv_price_change_ratio, "field 'tvPriceChangeRatio'");
    view = finder.findRequiredView(source, R.id.tv_open_price, "field 'tvOpenPrice'");
    target.tvOpenPrice = (TextView) finder.castView(view, R.id.tv_open_price, "field 'tvOpenPrice'");
    view = finder.findRequiredView(source, R.id.tv_yester_close_price, "field 'tvYesterClosePrice'");
    target.tvYesterClosePrice = (TextView) finder.castView(view, R.id.tv_yester_close_price, "field 'tvYesterClosePrice'");
    view = finder.findRequiredView(source, R.id.tv_hight_price, "field 'tvHightPrice'");
    target.tvHightPrice = (TextView) finder.castView(view, R.id.tv_hight_price, "field 'tvHightPrice'");
    view = finder.findRequiredView(source, R.id.xq_rl6_tv01, "field 'xqRl6Tv01'");
    target.xqRl6Tv01 = (TextView) finder.castView(view, R.id.xq_rl6_tv01, "field 'xqRl6Tv01'");
    view = finder.findRequiredView(source, R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    target.tvMinimumPrice = (TextView) finder.castView(view, R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    view = finder.findRequiredView(source, R.id.linechart_minutes, "field 'linechartMinutes'");
    // Both minute charts and both five-day charts are cast to the custom line and bar chart
    // classes, so the layout has to declare exactly those classes under these ids.
    target.linechartMinutes = (MyLineChart) finder.castView(view, R.id.linechart_minutes, "field 'linechartMinutes'");
    view = finder.findRequiredView(source, R.id.barchart_minutes, "field 'barchartMinutes'");
    target.barchartMinutes = (MyBarChart) finder.castView(view, R.id.barchart_minutes, "field 'barchartMinutes'");
    view = finder.findRequiredView(source, R.id.linechart_fiveday_minutes, "field 'linechartFivedayMinutes'");
    target.linechartFivedayMinutes = (MyLineChart) finder.castView(view, R.id.linechart_fiveday_minutes, "field 'linechartFivedayMinutes'");
    view = finder.findRequiredView(source, R.id.barchat_fiveday_minutes, "field 'barchatFivedayMinutes'");
    target.barchatFivedayMinutes = (MyBarChart) finder.castView(view, R.id.barchat_fiveday_minutes, "field 'barchatFivedayMinutes'");
    view = finder.findRequiredView(source, R.id.combinedchart_kline, "field 'combinedchartKline'");
    target.combinedchartKline = (MyConbinedChart) finder.castView(view, R.id.combinedchart_kline, "field 'combinedchartKline'");
    // barchart_kline is cast to the combined chart class rather than the bar chart class, so the
    // layout element under this id must be a combined chart.
    view = finder.findRequiredView(source, R.id.barchart_kline, "field 'barchartKline'");
    target.barchartKline = (MyConbinedChart) finder.castView(view, R.id.barchart_kline, "field 'barchartKline'");
    // The container is typed as a RelativeLayout even though its id and field name start with ll,
    // so the layout has to use a RelativeLayout here.
    view = finder.findRequiredView(source, R.id.ll_combinedchart, "field 'll_combinedchart'");
    target.ll_combinedchart = (android.widget.RelativeLayout) finder.castView(view, R.id.ll_combinedchart, "field 'll_combinedchart'");
    // The field tebLayout is filled from the calendarView id. The controller later inflates its
    // chart tabs into this layout.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'tebLayout'");
    target.tebLayout = (LinearLayout) finder.castView(view, R.id.calendarView, "field 'tebLayout'");
    // The scroll view wraps the tab layout. The controller scrolls it to centre the selected tab.
    view = finder.findRequiredView(source, R.id.horizontalScroll, "field 'scrollView'");
    target.scrollView = (HorizontalScrollView) finder.castView(view, R.id.horizontalScroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.product_left_img, "field 'product_left_img'");
    target.product_left_img = (ImageView) finder.castView(view, R.id.product_left_img, "field 'product_left_img'");
    view = finder.findRequiredView(source, R.id.product_right_img, "field 'product_right_img'");
    target.product_right_img = (ImageView) finder.castView(view, R.id.product_right_img, "field 'product_right_img'");
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tv_sell'");
    target.tv_sell = (TextView) finder.castView(view, R.id.tv_sell, "field 'tv_sell'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
    target.tv_buy = (TextView) finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
  }

  /**
   * Resets every field that bind set. Code that still reaches these fields after unbinding sees
   * null instead of the old views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvNowPrice = null;
    target.tvPriceChange = null;
    target.tvPriceChangeRatio = null;
    target.tvOpenPrice = null;
    target.tvYesterClosePrice = null;
    target.tvHightPrice = null;
    target.xqRl6Tv01 = null;
    target.tvMinimumPrice = null;
    target.linechartMinutes = null;
    target.barchartMinutes = null;
    target.linechartFivedayMinutes = null;
    target.barchatFivedayMinutes = null;
    target.combinedchartKline = null;
    target.barchartKline = null;
    target.ll_combinedchart = null;
    target.tebLayout = null;
    target.scrollView = null;
    target.product_left_img = null;
    target.product_right_img = null;
    target.tv_sell = null;
    target.tv_buy = null;
  }
}

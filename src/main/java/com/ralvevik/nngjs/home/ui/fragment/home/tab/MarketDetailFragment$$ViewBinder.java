/*
 * Copies each view the fragment uses out of an inflated layout into the fragment's fields, and
 * clears those fields again. bind looks up every id as a required view and casts it to the type of
 * the field it fills. unbind sets the same fields back to null. Both lists have to stay in step
 * with the @Bind fields of MarketDetailFragment, or a field is left unfilled or keeps its view
 * after unbinding.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landalio.MyBarChart;
import com.landalio.MyConbinedChart;
import com.landalio.MyLineChart;
import com.ralvevik.nngjs.R;

/**
 * ButterKnife.bind(target, view) finds this binder through the target's class name plus the
 * $$ViewBinder suffix, so the class name and package must match the fragment's.
 */
public class MarketDetailFragment$$ViewBinder<T extends MarketDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails at bind time with the quoted field
    // description if the id is absent from the layout, and castView converts the found view to the
    // field's declared type, again naming the field if the type does not match.
    view = finder.findRequiredView(source, R.id.tv_open_price, "field 'tvOpenPrice'");
    target.tvOpenPrice = finder.castView(view, R.id.tv_open_price, "field 'tvOpenPrice'");
    view = finder.findRequiredView(source, R.id.tv_yester_close_price, "field 'tvYesterClosePrice'");
    target.tvYesterClosePrice = finder.castView(view, R.id.tv_yester_close_price, "field 'tvYesterClosePrice'");
    view = finder.findRequiredView(source, R.id.tv_hight_price, "field 'tvHightPrice'");
    target.tvHightPrice = finder.castView(view, R.id.tv_hight_price, "field 'tvHightPrice'");
    view = finder.findRequiredView(source, R.id.xq_rl6_tv01, "field 'xqRl6Tv01'");
    target.xqRl6Tv01 = finder.castView(view, R.id.xq_rl6_tv01, "field 'xqRl6Tv01'");
    view = finder.findRequiredView(source, R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    target.tvMinimumPrice = finder.castView(view, R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    // The chart fields hold custom chart classes, so the layout has to declare those exact view
    // classes at these ids for the casts to succeed.
    view = finder.findRequiredView(source, R.id.linechart_minutes, "field 'linechartMinutes'");
    target.linechartMinutes = finder.castView(view, R.id.linechart_minutes, "field 'linechartMinutes'");
    view = finder.findRequiredView(source, R.id.barchart_minutes, "field 'barchartMinutes'");
    target.barchartMinutes = finder.castView(view, R.id.barchart_minutes, "field 'barchartMinutes'");
    view = finder.findRequiredView(source, R.id.linechart_fiveday_minutes, "field 'linechartFivedayMinutes'");
    target.linechartFivedayMinutes = finder.castView(view, R.id.linechart_fiveday_minutes, "field 'linechartFivedayMinutes'");
    view = finder.findRequiredView(source, R.id.barchat_fiveday_minutes, "field 'barchatFivedayMinutes'");
    target.barchatFivedayMinutes = finder.castView(view, R.id.barchat_fiveday_minutes, "field 'barchatFivedayMinutes'");
    // Both the K-line chart and its volume chart are cast to the same combined-chart class.
    view = finder.findRequiredView(source, R.id.combinedchart_kline, "field 'combinedchartKline'");
    target.combinedchartKline = finder.castView(view, R.id.combinedchart_kline, "field 'combinedchartKline'");
    view = finder.findRequiredView(source, R.id.barchart_kline, "field 'barchartKline'");
    target.barchartKline = finder.castView(view, R.id.barchart_kline, "field 'barchartKline'");
    view = finder.findRequiredView(source, R.id.ll_combinedchart, "field 'll_combinedchart'");
    target.ll_combinedchart = finder.castView(view, R.id.ll_combinedchart, "field 'll_combinedchart'");
    // The view with id calendarView fills the field tebLayout, which is the tab strip container.
    // Error messages name the field, not the id.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'tebLayout'");
    target.tebLayout = finder.castView(view, R.id.calendarView, "field 'tebLayout'");
    view = finder.findRequiredView(source, R.id.horizontalScroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.horizontalScroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.remake, "field 'remake'");
    target.remake = finder.castView(view, R.id.remake, "field 'remake'");
    view = finder.findRequiredView(source, R.id.Kremake, "field 'Kremake'");
    target.Kremake = finder.castView(view, R.id.Kremake, "field 'Kremake'");
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tv_sell'");
    target.tv_sell = finder.castView(view, R.id.tv_sell, "field 'tv_sell'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    // The RecyclerView found here receives its adapter and layout manager later, in the fragment's
    // initTab.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rl_right'");
    target.rl_right = finder.castView(view, R.id.rl_right, "field 'rl_right'");
    view = finder.findRequiredView(source, R.id.price_left, "field 'price_left'");
    target.price_left = finder.castView(view, R.id.price_left, "field 'price_left'");
    view = finder.findRequiredView(source, R.id.dot_left, "field 'dot_left'");
    target.dot_left = finder.castView(view, R.id.dot_left, "field 'dot_left'");
    view = finder.findRequiredView(source, R.id.rate_left, "field 'rate_left'");
    target.rate_left = finder.castView(view, R.id.rate_left, "field 'rate_left'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
    view = finder.findRequiredView(source, R.id.right_price, "field 'right_price'");
    target.right_price = finder.castView(view, R.id.right_price, "field 'right_price'");
    view = finder.findRequiredView(source, R.id.right_dot, "field 'right_dot'");
    target.right_dot = finder.castView(view, R.id.right_dot, "field 'right_dot'");
    view = finder.findRequiredView(source, R.id.right_rate, "field 'right_rate'");
    target.right_rate = finder.castView(view, R.id.right_rate, "field 'right_rate'");
    // right_view and left_view are declared as plain View, so the found view is stored with no
    // cast.
    view = finder.findRequiredView(source, R.id.right_view, "field 'right_view'");
    target.right_view = view;
    view = finder.findRequiredView(source, R.id.left_view, "field 'left_view'");
    target.left_view = view;
    // ll_buy and ll_sell are cast to LinearLayout and then get the fragment as their click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'll_buy'");
    target.ll_buy = finder.castView(view, R.id.ll_buy, "field 'll_buy'");
    view = finder.findRequiredView(source, R.id.ll_sell, "field 'll_sell'");
    target.ll_sell = finder.castView(view, R.id.ll_sell, "field 'll_sell'");
    view = finder.findRequiredView(source, R.id.massege, "field 'massege'");
    target.massege = finder.castView(view, R.id.massege, "field 'massege'");
    view = finder.findRequiredView(source, R.id.call_icon, "field 'call_icon'");
    target.call_icon = finder.castView(view, R.id.call_icon, "field 'call_icon'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  /**
   * Drops every reference set in bind, in the same order, so the fragment no longer holds views
   * from that layout. Any field read after this is null until bind runs again.
   */
  @Override
  public void unbind(T target) {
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
    target.remake = null;
    target.Kremake = null;
    target.tv_sell = null;
    target.tv_buy = null;
    target.recyclerView = null;
    target.rl_right = null;
    target.price_left = null;
    target.dot_left = null;
    target.rate_left = null;
    target.rl_left = null;
    target.right_price = null;
    target.right_dot = null;
    target.right_rate = null;
    target.right_view = null;
    target.left_view = null;
    target.ll_buy = null;
    target.ll_sell = null;
    target.massege = null;
    target.call_icon = null;
    target.back = null;
  }
}

/*
 * Connects the fields of an IProductContrellor to the views of an inflated layout and later
 * releases them. bind looks up each view by id in the given source, casts it to the field's
 * declared type and assigns it. unbind clears the same 25 fields. bind must run before any code
 * reads those fields; after unbind every bound field is null again, so reading one then fails.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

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
 * Generic over subclasses of IProductContrellor, so one binder fills the package-private fields
 * that the abstract class declares for every concrete controller.
 */
public class IProductContrellor$$ViewBinder<T extends IProductContrellor> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast in pairs, in field-declaration order. findRequiredView
   * throws with the quoted field description if the id is absent from source, so a layout missing
   * any of these views fails here rather than later with a null field. castView infers the target
   * type from the field, so a view of the wrong class fails at this call.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The third argument only feeds the error message when the lookup or cast fails; it names the
    // Java field, not the resource id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_now_price, "field 'tvNowPrice'");
    target.tvNowPrice = finder.castView(view, R.id.tv_now_price, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_change, "field 'tvPriceChange'");
    target.tvPriceChange = finder.castView(view, R.id.tv_price_change, "field 'tvPriceChange'");
    view = finder.findRequiredView(source, R.id.tv_price_change_ratio, "field 'tvPriceChangeRatio'");
    target.tvPriceChangeRatio = finder.castView(view, R.id.tv_price_change_ratio, "field 'tvPriceChangeRatio'");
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
    view = finder.findRequiredView(source, R.id.linechart_minutes, "field 'linechartMinutes'");
    target.linechartMinutes = finder.castView(view, R.id.linechart_minutes, "field 'linechartMinutes'");
    view = finder.findRequiredView(source, R.id.barchart_minutes, "field 'barchartMinutes'");
    target.barchartMinutes = finder.castView(view, R.id.barchart_minutes, "field 'barchartMinutes'");
    view = finder.findRequiredView(source, R.id.linechart_fiveday_minutes, "field 'linechartFivedayMinutes'");
    target.linechartFivedayMinutes = finder.castView(view, R.id.linechart_fiveday_minutes, "field 'linechartFivedayMinutes'");
    view = finder.findRequiredView(source, R.id.barchat_fiveday_minutes, "field 'barchatFivedayMinutes'");
    target.barchatFivedayMinutes = finder.castView(view, R.id.barchat_fiveday_minutes, "field 'barchatFivedayMinutes'");
    view = finder.findRequiredView(source, R.id.combinedchart_kline, "field 'combinedchartKline'");
    target.combinedchartKline = finder.castView(view, R.id.combinedchart_kline, "field 'combinedchartKline'");
    view = finder.findRequiredView(source, R.id.barchart_kline, "field 'barchartKline'");
    target.barchartKline = finder.castView(view, R.id.barchart_kline, "field 'barchartKline'");
    view = finder.findRequiredView(source, R.id.ll_combinedchart, "field 'll_combinedchart'");
    target.ll_combinedchart = finder.castView(view, R.id.ll_combinedchart, "field 'll_combinedchart'");
    // The resource id and the field name differ here: the view with id calendarView is stored in
    // tebLayout, the container that initTab fills with tab items. Likewise the horizontalScroll
    // view becomes scrollView on the next pair.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'tebLayout'");
    target.tebLayout = finder.castView(view, R.id.calendarView, "field 'tebLayout'");
    view = finder.findRequiredView(source, R.id.horizontalScroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.horizontalScroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.product_left_img, "field 'product_left_img'");
    target.product_left_img = finder.castView(view, R.id.product_left_img, "field 'product_left_img'");
    view = finder.findRequiredView(source, R.id.product_right_img, "field 'product_right_img'");
    target.product_right_img = finder.castView(view, R.id.product_right_img, "field 'product_right_img'");
    view = finder.findRequiredView(source, R.id.remake, "field 'remake'");
    target.remake = finder.castView(view, R.id.remake, "field 'remake'");
    view = finder.findRequiredView(source, R.id.Kremake, "field 'Kremake'");
    target.Kremake = finder.castView(view, R.id.Kremake, "field 'Kremake'");
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tv_sell'");
    target.tv_sell = finder.castView(view, R.id.tv_sell, "field 'tv_sell'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulls exactly the 25 fields that bind assigned, in the same order, so the target stops holding
   * view references. The adapter, layout manager, chart helpers and other non-bound state on the
   * target are left untouched.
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
    target.remake = null;
    target.Kremake = null;
    target.tv_sell = null;
    target.tv_buy = null;
    target.recyclerView = null;
  }
}

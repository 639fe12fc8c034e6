/*
 * Connects ProductDetailsFragment's view fields to the views of an inflated layout and disconnects
 * them again. bind does one lookup per field: it finds the required view by id in source, casts it
 * to the field's declared type and stores it on the target. For the buy, sell and five indicator
 * views it also attaches a click listener that forwards to the target's onViewClicked. unbind
 * comes after bind and sets every field that bind filled back to null.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.landalio.MyBarChart;
import com.landalio.MyConbinedChart;
import com.landalio.MyLineChart;
import com.ralvevik.nngjs.R;

/**
 * Implements ButterKnife's ViewBinder contract for the fragment type T. ButterKnife.bind(this,
 * view) in the fragment therefore runs bind, and ButterKnife.unbind(this) runs unbind.
 */
public class ProductDetailsFragment$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.fragment.ProductDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for every lookup. Each find must stay next to its cast, because
   * each setOnClickListener call attaches to whatever view the local holds at that moment.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error quoting the description string when the id is absent from
    // source. Every view listed here must therefore exist in the layout, or binding stops at that
    // field.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    // castView converts to the field's declared type, and the same description appears in the
    // error when the view is of a different class.
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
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
    // The description names both the field and onViewClicked because this view serves both
    // purposes. The same pattern repeats for ll_sell, vol, macd, kdj, ccl and wr.
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
    // DebouncingOnClickListener filters out rapid repeat taps before calling doClick. A fast
    // double tap on buy therefore normally reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, and onViewClicked tells
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sell, "field 'llSell' and method 'onViewClicked'");
    target.llSell = finder.castView(view, R.id.ll_sell, "field 'llSell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
    target.tvFlowProfitLoss = finder.castView(view, R.id.tv_flow_profit_loss, "field 'tvFlowProfitLoss'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ll_info_bar, "field 'llInfoBar'");
    target.llInfoBar = finder.castView(view, R.id.ll_info_bar, "field 'llInfoBar'");
    view = finder.findRequiredView(source, R.id.iv_show_rule, "field 'ivShowRule'");
    target.ivShowRule = finder.castView(view, R.id.iv_show_rule, "field 'ivShowRule'");
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'btn_layout'");
    target.btn_layout = finder.castView(view, R.id.btn_layout, "field 'btn_layout'");
    view = finder.findRequiredView(source, R.id.contentV, "field 'contentV'");
    target.contentV = finder.castView(view, R.id.contentV, "field 'contentV'");
    // The field name does not follow the id here: horizontalScroll is stored as scrollView, and
    // calendarView just below is stored as tebLayout.
    view = finder.findRequiredView(source, R.id.horizontalScroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.horizontalScroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'tebLayout'");
    target.tebLayout = finder.castView(view, R.id.calendarView, "field 'tebLayout'");
    view = finder.findRequiredView(source, R.id.ll_combinedchart, "field 'll_combinedchart'");
    target.ll_combinedchart = finder.castView(view, R.id.ll_combinedchart, "field 'll_combinedchart'");
    view = finder.findRequiredView(source, R.id.remake, "field 'remake'");
    target.remake = finder.castView(view, R.id.remake, "field 'remake'");
    view = finder.findRequiredView(source, R.id.Kremake, "field 'Kremake'");
    target.Kremake = finder.castView(view, R.id.Kremake, "field 'Kremake'");
    // vol, macd, kdj, ccl and wr form the indicator row. Their clicks change which indicator the
    // k-line helper draws and which of the five is highlighted.
    view = finder.findRequiredView(source, R.id.vol, "field 'vol' and method 'onViewClicked'");
    target.vol = finder.castView(view, R.id.vol, "field 'vol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.macd, "field 'macd' and method 'onViewClicked'");
    target.macd = finder.castView(view, R.id.macd, "field 'macd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kdj, "field 'kdj' and method 'onViewClicked'");
    target.kdj = finder.castView(view, R.id.kdj, "field 'kdj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ccl, "field 'ccl' and method 'onViewClicked'");
    target.ccl = finder.castView(view, R.id.ccl, "field 'ccl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wr, "field 'wr' and method 'onViewClicked'");
    target.wr = finder.castView(view, R.id.wr, "field 'wr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field that bind assigned, in the same order, so the fragment keeps no references
   * to the old views. The click listeners set in bind are not removed here and stay attached to
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerview = null;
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
    target.llBuy = null;
    target.llSell = null;
    target.tvAccount = null;
    target.tvFlowProfitLoss = null;
    target.tvMoney = null;
    target.llInfoBar = null;
    target.ivShowRule = null;
    target.btn_layout = null;
    target.contentV = null;
    target.scrollView = null;
    target.tebLayout = null;
    target.ll_combinedchart = null;
    target.remake = null;
    target.Kremake = null;
    target.vol = null;
    target.macd = null;
    target.kdj = null;
    target.ccl = null;
    target.wr = null;
  }
}

/*
 * Wires the list row holder to its layout by looking up each bound field's view by resource ID
 * inside the row view, casting it to the field's declared type, and clearing those same fields
 * again on unbind. The binder is typed to MarketInformationAdapter.Holder, so it can reach the
 * package-private fields that the holder's @Bind annotations name. Binding must finish before the
 * adapter touches any holder field, since getView reads them right after the holder is
 * constructed.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landalio.MyBarChart;
import com.landalio.MyLineChart;
import com.ralvevik.nngjs.R;

public class MarketInformationAdapter$Holder$$ViewBinder<T extends MarketInformationAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up a view and then casts it. findRequiredView fails when the ID is absent from
   * the row layout, and the quoted text names the field in that error. The cast follows the field
   * type, so ll_detail becomes a LinearLayout and linechartMinutes a MyLineChart.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'll_detail'");
    target.ll_detail = finder.castView(view, R.id.ll_detail, "field 'll_detail'");
    view = finder.findRequiredView(source, R.id.linechart_minutes, "field 'linechartMinutes'");
    target.linechartMinutes = finder.castView(view, R.id.linechart_minutes, "field 'linechartMinutes'");
    view = finder.findRequiredView(source, R.id.barchart_minutes, "field 'barchartMinutes'");
    target.barchartMinutes = finder.castView(view, R.id.barchart_minutes, "field 'barchartMinutes'");
    view = finder.findRequiredView(source, R.id.tv_open_price, "field 'tvOpenPrice'");
    target.tvOpenPrice = finder.castView(view, R.id.tv_open_price, "field 'tvOpenPrice'");
    view = finder.findRequiredView(source, R.id.tv_yester_close_price, "field 'tvYesterClosePrice'");
    target.tvYesterClosePrice = finder.castView(view, R.id.tv_yester_close_price, "field 'tvYesterClosePrice'");
    view = finder.findRequiredView(source, R.id.tv_hight_price, "field 'tvHightPrice'");
    target.tvHightPrice = finder.castView(view, R.id.tv_hight_price, "field 'tvHightPrice'");
    view = finder.findRequiredView(source, R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    target.tvMinimumPrice = finder.castView(view, R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    // From here on the IDs do not match the field names: name feeds tvProductName, money feeds
    // tvNowPrice, rate_text feeds rate and number feeds volume.
    view = finder.findRequiredView(source, R.id.name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.money, "field 'tvNowPrice'");
    target.tvNowPrice = finder.castView(view, R.id.money, "field 'tvNowPrice'");
    view = finder.findRequiredView(source, R.id.rate_text, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate_text, "field 'rate'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.number, "field 'volume'");
    target.volume = finder.castView(view, R.id.number, "field 'volume'");
    view = finder.findRequiredView(source, R.id.check_arrow, "field 'check_arrow'");
    target.check_arrow = finder.castView(view, R.id.check_arrow, "field 'check_arrow'");
  }

  /**
   * Nulls the same fourteen fields that bind set, so the holder drops its references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.ll_title = null;
    target.ll_detail = null;
    target.linechartMinutes = null;
    target.barchartMinutes = null;
    target.tvOpenPrice = null;
    target.tvYesterClosePrice = null;
    target.tvHightPrice = null;
    target.tvMinimumPrice = null;
    target.tvProductName = null;
    target.tvNowPrice = null;
    target.rate = null;
    target.code = null;
    target.volume = null;
    target.check_arrow = null;
  }
}

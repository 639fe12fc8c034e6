/*
 * Connects a SearchMarketDialog to its inflated layout. bind finds the recyclerView and
 * option_market_num views by id and casts them into the dialog's fields. It also routes clicks on
 * option_market to OnClickView through a debouncing listener. unbind nulls the two fields again.
 */
package com.ralvevik.nngjs.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

public class SearchMarketDialog$$ViewBinder<T extends SearchMarketDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.option_market_num, "field 'option_market_num'");
    target.option_market_num = finder.castView(view, R.id.option_market_num, "field 'option_market_num'");
    // The option_market view itself is not stored; only its click listener holds a reference to
    // the target.
    view = finder.findRequiredView(source, R.id.option_market, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.option_market_num = null;
  }
}

/*
 * Connects a StopProfitlossDialog to its layout by finding fourteen views by id and casting each
 * into the dialog field named in its message. findRequiredView throws when an id is missing, so
 * every one of them must exist in the layout. No listeners are set here: the dialog wires the loss
 * options, the seek bar and the text field itself in init. unbind nulls the same fourteen fields.
 */
package com.ralvevik.nngjs.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class StopProfitlossDialog$$ViewBinder<T extends StopProfitlossDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // loss10 to loss50 are the five stop-loss options, which the dialog maps to child indexes 0 to
    // 4 of stopLoss.
    view = finder.findRequiredView(source, R.id.loss10, "field 'loss10'");
    target.loss10 = finder.castView(view, R.id.loss10, "field 'loss10'");
    view = finder.findRequiredView(source, R.id.loss20, "field 'loss20'");
    target.loss20 = finder.castView(view, R.id.loss20, "field 'loss20'");
    view = finder.findRequiredView(source, R.id.loss30, "field 'loss30'");
    target.loss30 = finder.castView(view, R.id.loss30, "field 'loss30'");
    view = finder.findRequiredView(source, R.id.loss40, "field 'loss40'");
    target.loss40 = finder.castView(view, R.id.loss40, "field 'loss40'");
    view = finder.findRequiredView(source, R.id.loss50, "field 'loss50'");
    target.loss50 = finder.castView(view, R.id.loss50, "field 'loss50'");
    // Two rows whose children the dialog recolours, shows or hides by index, in step with the five
    // options.
    view = finder.findRequiredView(source, R.id.stopLossIcon, "field 'stopLossIcon'");
    target.stopLossIcon = finder.castView(view, R.id.stopLossIcon, "field 'stopLossIcon'");
    view = finder.findRequiredView(source, R.id.stopLoss, "field 'stopLoss'");
    target.stopLoss = finder.castView(view, R.id.stopLoss, "field 'stopLoss'");
    // Labels under bar steps 0, 5 and 10, turned red when the bar sits on that step.
    view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
    target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
    view = finder.findRequiredView(source, R.id.center_text, "field 'centerText'");
    target.centerText = finder.castView(view, R.id.center_text, "field 'centerText'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // seekBar and stopProfit hold the same profit value, and each updates the other through
    // listeners in the dialog.
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.stopProfit, "field 'stopProfit'");
    target.stopProfit = finder.castView(view, R.id.stopProfit, "field 'stopProfit'");
    // Labels that show the chosen profit and loss percentages.
    view = finder.findRequiredView(source, R.id.profit_num, "field 'profitNum'");
    target.profitNum = finder.castView(view, R.id.profit_num, "field 'profitNum'");
    view = finder.findRequiredView(source, R.id.stop_num, "field 'stopNum'");
    target.stopNum = finder.castView(view, R.id.stop_num, "field 'stopNum'");
  }

  @Override
  public void unbind(T target) {
    target.loss10 = null;
    target.loss20 = null;
    target.loss30 = null;
    target.loss40 = null;
    target.loss50 = null;
    target.stopLossIcon = null;
    target.stopLoss = null;
    target.leftText = null;
    target.centerText = null;
    target.rightText = null;
    target.seekBar = null;
    target.stopProfit = null;
    target.profitNum = null;
    target.stopNum = null;
  }
}

/*
 * Collects a take-profit percentage and one of five stop-loss percentages and hands them out as
 * strings through getProfit and getLoss. Profit can be typed into stopProfit or set on a 10-step
 * seek bar worth 5% per step, and each listener updates the other. The bar writes progress*5 into
 * the field, and the field moves the bar to value/5, capped at step 10. profitRemainder and isTv
 * carry state across that round trip, so a typed value off a multiple of 5, or above 50, survives
 * the bar's callback. Ok and cancel get their listeners from the caller.
 */
package com.ralvevik.nngjs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

/**
 * 止盈止损设置对话框
 */

public class StopProfitlossDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private Window win;
    /**
     * These are colour resource ids; entry i is the resting background of stopLoss child i, so
     * their order must match the layout's five options.
     */
    private int[] stopLossColors = new int[]{R.color.stop_loss_01,R.color.stop_loss_02,
            R.color.stop_loss_03,R.color.stop_loss_04,R.color.stop_loss_05};

    /**
     * getProfit and getLoss return these values. They start as the dialog shows them, profit "0"
     * and loss "50" (the highlighted option), until the field, the bar or an option changes them.
     */
    private String profitStr = "0";
    private String lossStr = "50";

    @Bind(R.id.loss10)
    TextView loss10;
    @Bind(R.id.loss20)
    TextView loss20;
    @Bind(R.id.loss30)
    TextView loss30;
    @Bind(R.id.loss40)
    TextView loss40;
    @Bind(R.id.loss50)
    TextView loss50;
    @Bind(R.id.stopLossIcon)
    LinearLayout stopLossIcon;
    @Bind(R.id.stopLoss)
    LinearLayout stopLoss;
    @Bind(R.id.left_text)
    TextView leftText;
    @Bind(R.id.center_text)
    TextView centerText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.seekBar)
    SeekBar seekBar;
    @Bind(R.id.stopProfit)
    EditText stopProfit;
    @Bind(R.id.profit_num)
    TextView profitNum;
    @Bind(R.id.stop_num)
    TextView stopNum;

    /**
     * Holds the last typed value modulo 5; for example, 7 gives 2. The bar callback that follows
     * adds it back, so the field keeps 7 instead of 5, and then zeroes it.
     */
    private int profitRemainder = 0;
    /**
     * True while the typed profit is above 50, which the bar cannot show; it stops the bar's
     * callback at step 10 from rewriting the field to 50.
     */
    private boolean isTv = false;

    public StopProfitlossDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_stop_profitloss);
        ButterKnife.bind(this);
        win = getWindow();
        init();
    }

    /**
     * Only the ok view's listener is set here, and this class does not dismiss on ok, so the
     * caller's listener decides; it can read getProfit and getLoss.
     */
    public void setOnClick(View.OnClickListener listener) {
        findViewById(R.id.ok).setOnClickListener(listener);
    }

    /**
     * Sets the cancel view's listener; nothing in this class closes the dialog on cancel.
     */
    public void cancelSetting(View.OnClickListener listener) {
        findViewById(R.id.cancel).setOnClickListener(listener);
    }

    private void init() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below step 10 the bar can show the value again, so isTv is cleared; dragging
                // from 10 to 9 then writes 45.
                if (progress < 10){
                    isTv = false;
                }
                if (!isTv){
                    // A drag writes the exact multiple of 5, while a setProgress call from the
                    // text listener adds the remainder back: typed 7 sets step 1 and writes 5+2.
                    // This setText re-enters the text listener, which sets the bar to the step it
                    // already has.
                    stopProfit.setText(""+(progress*5+(fromUser ? 0 : profitRemainder)));
                    profitStr = ""+(progress*5+(fromUser ? 0 : profitRemainder));
                    profitRemainder = 0;
                }
                // All three step labels go black first, so at most one is red, and only when the
                // bar sits exactly on step 0, 5 or 10.
                initLossRemake();
                switch (progress){
                    case 0:
                        leftText.setTextColor(context.getResources().getColor(R.color.red));
                        break;
                    case 5:
                        centerText.setTextColor(context.getResources().getColor(R.color.red));
                        break;
                    case 10:
                        rightText.setTextColor(context.getResources().getColor(R.color.red));
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        stopProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field writes "0", which re-enters this listener with "0", and the
                // bar returns to step 0.
                if (s.length() == 0){
                    stopProfit.setText("0");
                    seekBar.setProgress(0);
                }else {
                    // A leading zero is dropped by removing the first character, so "07" becomes
                    // "7".
                    if (s.length() > 1){
                        String one = s.toString().substring(0,1);
                        if ("0".equals(one)){
                            stopProfit.setText(s.toString().substring(1));
                        }
                    }
                    // Holds the typed percentage, not a bar step; parseInt throws
                    // NumberFormatException for text that is not an int, such as anything above
                    // 2147483647.
                    int progress = Integer.parseInt(s.toString());

                    profitNum.setText("止盈（"+progress+"%）");

                    // 让光标永远在后面
                    stopProfit.setSelection(stopProfit.getText().toString().length());

                    profitRemainder = progress%5;

                    profitStr = ""+progress;

                    // 51 is the first value a 10-step bar at 5 per step cannot reach. From there
                    // the bar is pinned to 10, and isTv makes its callback leave the typed text
                    // alone, so 60 stays 60.
                    if (progress < 51){
                        isTv = false;
                        seekBar.setProgress(progress/5);
                    }else {
                        isTv = true;
                        seekBar.setProgress(10);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The open view only closes the dialog, as onClick shows.
        findViewById(R.id.open).setOnClickListener(this);
        loss10.setOnClickListener(this);
        loss20.setOnClickListener(this);
        loss30.setOnClickListener(this);
        loss40.setOnClickListener(this);
        loss50.setOnClickListener(this);
        // Starts with option index 4 selected, matching lossStr's starting "50".
        initLoss();
    }

    private void initLossRemake(){
        leftText.setTextColor(context.getResources().getColor(R.color.black));
        centerText.setTextColor(context.getResources().getColor(R.color.black));
        rightText.setTextColor(context.getResources().getColor(R.color.black));
    }

    // 恢复默认
    private void initStopLoss() {

        // Gives each option back its own colour and grey text and hides each icon; the null checks
        // let rows with fewer than five children pass.
        for (int i = 0; i < stopLossColors.length; i++) {
            if (stopLoss.getChildAt(i) != null){
                stopLoss.getChildAt(i).setBackgroundColor(context.getResources().getColor(stopLossColors[i]));
                ((TextView) stopLoss.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.gray04));
            }
            if (stopLossIcon.getChildAt(i) != null){
                stopLossIcon.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initLoss() {
        initStopLoss();
        // Child 4 is the loss50 option; like the loop above, this needs every stopLoss child to be
        // a TextView.
        stopLoss.getChildAt(4).setBackgroundColor(context.getResources().getColor(R.color.stop_loss_select));
        stopLossIcon.getChildAt(4).setVisibility(View.VISIBLE);
        ((TextView) stopLoss.getChildAt(4)).setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void show() {
        super.show();
        // Unlike the other dialogs, this one spans the full width and takes only its content's
        // height.
        win.setWindowAnimations(R.style.speakdialog_bottom);  //添加动画
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Each loss option resets all five first and then highlights its own index, loss10 at 0 up
        // to loss50 at 4, so exactly one stays selected and lossStr matches it.
        switch (v.getId()){
            case R.id.open:
                dismiss();
                break;
            case R.id.loss10:
                lossStr = "10";
                initStopLoss();
                stopNum.setText("止损（"+lossStr+"%）");
                stopLoss.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.stop_loss_select));
                ((TextView) stopLoss.getChildAt(0)).setTextColor(context.getResources().getColor(R.color.white));
                stopLossIcon.getChildAt(0).setVisibility(View.VISIBLE);
                break;
            case R.id.loss20:
                lossStr = "20";
                initStopLoss();
                stopNum.setText("止损（"+lossStr+"%）");
                stopLoss.getChildAt(1).setBackgroundColor(context.getResources().getColor(R.color.stop_loss_select));
                ((TextView) stopLoss.getChildAt(1)).setTextColor(context.getResources().getColor(R.color.white));
                stopLossIcon.getChildAt(1).setVisibility(View.VISIBLE);
                break;
            case R.id.loss30:
                lossStr = "30";
                initStopLoss();
                stopNum.setText("止损（"+lossStr+"%）");
                stopLoss.getChildAt(2).setBackgroundColor(context.getResources().getColor(R.color.stop_loss_select));
                ((TextView) stopLoss.getChildAt(2)).setTextColor(context.getResources().getColor(R.color.white));
                stopLossIcon.getChildAt(2).setVisibility(View.VISIBLE);
                break;
            case R.id.loss40:
                lossStr = "40";
                initStopLoss();
                stopNum.setText("止损（"+lossStr+"%）");
                stopLoss.getChildAt(3).setBackgroundColor(context.getResources().getColor(R.color.stop_loss_select));
                ((TextView) stopLoss.getChildAt(3)).setTextColor(context.getResources().getColor(R.color.white));
                stopLossIcon.getChildAt(3).setVisibility(View.VISIBLE);
                break;
            case R.id.loss50:
                lossStr = "50";
                initStopLoss();
                stopNum.setText("止损（"+lossStr+"%）");
                stopLoss.getChildAt(4).setBackgroundColor(context.getResources().getColor(R.color.stop_loss_select));
                ((TextView) stopLoss.getChildAt(4)).setTextColor(context.getResources().getColor(R.color.white));
                stopLossIcon.getChildAt(4).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns whatever either listener wrote last; for example, "60" after typing 60 while the bar
     * shows step 10.
     */
    public String getProfit(){

        return profitStr;
    }

    /**
     * One of "10" to "50", matching the highlighted option.
     */
    public String getLoss(){

        return lossStr;
    }
}

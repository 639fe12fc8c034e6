package com.ralvevik.nngjs.util;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ralvevik.nngjs.R;

import java.text.DecimalFormat;

public class DataUtil {

    /** Money, prices and rates: two decimals. */
    public static DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Red for a gain, green for a loss, gray for zero (the colours PositionFragment uses).
     */
    public static void setDataColor(double value, TextView textView) {
        int color;
        if (value > 0) {
            color = R.color.red3;
        } else if (value < 0) {
            color = R.color.green_01;
        } else {
            color = R.color.gray_969696;
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
    }
}

/*
 * Formats chart y-axis values: unless the unit is 10, each value is divided by the unit first, and
 * a zero result is shown as the label MyUtils.getVolUnit gives for that unit.
 */
package com.landalio.myutils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class VolFormatter implements YAxisValueFormatter
{

    private DecimalFormat mFormat;
    private final int unit;
    private String zeroLabel;

    public VolFormatter(int unit) {
        if(unit == 10){
            mFormat = new DecimalFormat("#0");
        }else{
            mFormat = new DecimalFormat("#0.00");
        }
        this.unit = unit;
        zeroLabel = MyUtils.getVolUnit(unit);
    }

    @Override
    public String getFormattedValue(float v, YAxis yAxis) {
        // Example: unit 10000 and v 25000 give 2.5, printed as 2.50; unit 10 skips the division
        // and prints whole numbers.
        if(unit!=10){
            v=v/unit;
        }
        if (v == 0 ) {
            return zeroLabel;
        } else {
            return mFormat.format(v);
        }
    }
}

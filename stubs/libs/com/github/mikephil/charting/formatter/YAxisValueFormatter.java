// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Turns a y-axis label value into its text. */
public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}

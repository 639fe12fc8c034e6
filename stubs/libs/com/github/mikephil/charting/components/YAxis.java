// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * A y axis. calculate() turns the data extremes into the axis range: a set minimum or maximum
 * wins, startAtZero pulls the range to 0, and free ends get the top / bottom space (percent of the
 * data range). mEntries are the label values, set by the axis renderer.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected YAxisValueFormatter mYAxisValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mStartAtZero = false;
    private boolean mShowOnlyMinMax = false;
    private float mCustomAxisMin = Float.NaN;
    private float mCustomAxisMax = Float.NaN;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    /** In dp. */
    private float mMinWidth = 0f;
    private float mMaxWidth = Float.POSITIVE_INFINITY;

    public float[] mEntries = new float[0];

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** force: exactly count labels, evenly spread from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return mShowOnlyMinMax;
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    /** Percent of the data range added above the data. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setMinWidth(float minWidth) {
        mMinWidth = minWidth;
    }

    public void setMaxWidth(float maxWidth) {
        mMaxWidth = maxWidth;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setValueFormatter(YAxisValueFormatter f) {
        mYAxisValueFormatter = f;
    }

    public YAxisValueFormatter getValueFormatter() {
        if (mYAxisValueFormatter == null) {
            mYAxisValueFormatter = new YAxisValueFormatter() {
                private final DecimalFormat mFormat = new DecimalFormat("#0.##");

                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return mFormat.format(value);
                }
            };
        }
        return mYAxisValueFormatter;
    }

    public String getFormattedLabel(int index) {
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomAxisMin) ? dataMin : mCustomAxisMin;
        float max = Float.isNaN(mCustomAxisMax) ? dataMax : mCustomAxisMax;
        if (mStartAtZero && Float.isNaN(mCustomAxisMin) && min > 0f) min = 0f;
        if (mStartAtZero && Float.isNaN(mCustomAxisMax) && max < 0f) max = 0f;
        float range = Math.abs(max - min);
        if (range == 0f) {
            // a flat range opens up by 1 at each end that is not set
            if (Float.isNaN(mCustomAxisMax)) max += 1f;
            if (Float.isNaN(mCustomAxisMin)) min -= 1f;
            range = Math.abs(max - min);
        }
        if (Float.isNaN(mCustomAxisMin)) min -= range / 100f * mSpacePercentBottom;
        if (Float.isNaN(mCustomAxisMax)) max += range / 100f * mSpacePercentTop;
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Whether the labels take room beside the content. */
    public boolean needsOffset() {
        return isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Width in pixels of the widest label (of minimum and maximum) with its margins. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(Utils.convertDpToPixel(mTextSize));
        YAxisValueFormatter f = getValueFormatter();
        float width = Math.max(p.measureText(f.getFormattedValue(mAxisMaximum, this)),
                p.measureText(f.getFormattedValue(mAxisMinimum, this))) + Utils.convertDpToPixel(10f);
        return Math.max(Utils.convertDpToPixel(mMinWidth), Math.min(Utils.convertDpToPixel(mMaxWidth), width));
    }
}

// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The x values (one per x index, used as labels) and the data sets, with the y extremes of the
 * sets on each axis. An axis without sets takes the extremes of the other one; no values at all
 * give 0..0.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;
    private final float[] mMin = new float[2];
    private final float[] mMax = new float[2];

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
        calcMinMax();
    }

    public ChartData(String[] xVals, List<T> dataSets) {
        this(Arrays.asList(xVals), dataSets);
    }

    protected static <S> List<S> listOf(S dataSet) {
        List<S> list = new ArrayList<>();
        list.add(dataSet);
        return list;
    }

    protected void calcMinMax() {
        for (int side = 0; side < 2; side++) {
            mMin[side] = Float.MAX_VALUE;
            mMax[side] = -Float.MAX_VALUE;
        }
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0) continue;
            int side = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? 0 : 1;
            mMin[side] = Math.min(mMin[side], set.getYMin());
            mMax[side] = Math.max(mMax[side], set.getYMax());
        }
        for (int side = 0; side < 2; side++) {
            if (mMin[side] > mMax[side]) {
                mMin[side] = mMin[1 - side];
                mMax[side] = mMax[1 - side];
            }
        }
        for (int side = 0; side < 2; side++) {
            if (mMin[side] > mMax[side]) {
                mMin[side] = 0f;
                mMax[side] = 0f;
            }
        }
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return mMin[axis == YAxis.AxisDependency.LEFT ? 0 : 1];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return mMax[axis == YAxis.AxisDependency.LEFT ? 0 : 1];
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /** Number of entries over all data sets. */
    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    /** The entry of the highlighted data set at (or nearest to) the highlighted x index. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
    }
}

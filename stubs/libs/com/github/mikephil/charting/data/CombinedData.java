// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line, bar and candle data on shared x values. Its data sets are those of the parts, in the order
 * the parts were set; a highlight's data set index counts over them.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    public CombinedData(List<String> xVals) {
        super(xVals, new ArrayList<IDataSet<? extends Entry>>());
    }

    public void setData(LineData data) {
        add(data);
    }

    public void setData(BarData data) {
        add(data);
    }

    public void setData(CandleData data) {
        add(data);
    }

    private void add(ChartData<? extends IDataSet<? extends Entry>> data) {
        mDataSets.addAll(data.getDataSets());
        calcMinMax();
    }
}

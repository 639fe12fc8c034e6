/*
 * Draws x labels and vertical grid lines only at the keys of MyXAxis's label map, and the
 * library's defaults when no map is set. Once the labels are done, it asks the minute line chart,
 * if one was given and has data, to paint its latest-price and max/min markers.
 */
package com.landalio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 自定义x轴：标签和网格线画在 MyXAxis 给定的位置；画完标签后让分时图画最新价和最高最低价标记
 */
public class MyXAxisRenderer extends XAxisRenderer {
    private final MyXAxis mAxis;
    private final MyLineChart mChart;

    /**
     * chart may be null (the bar chart under the minute chart has no price markers).
     */
    public MyXAxisRenderer(ViewPortHandler viewPortHandler, MyXAxis xAxis, Transformer trans, MyLineChart chart) {
        super(viewPortHandler, xAxis, trans);
        mAxis = xAxis;
        mChart = chart;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        SparseArray<String> labels = mAxis.getXLabels();
        if (labels == null) {
            super.renderAxisLabels(c);
        } else if (mAxis.isDrawLabelsEnabled()) {
            Paint p = getPaintAxisLabels();
            p.setColor(mAxis.getTextColor());
            float y = labelBaseline();
            for (int i = 0; i < labels.size(); i++) {
                String label = labels.valueAt(i);
                // The key is an x index, mapped through the current zoom and pan to a screen x.
                float x = mTrans.xToPixel(labels.keyAt(i));
                float w = p.measureText(label);
                // 首尾标签不超出图表内容区
                p.setTextAlign(Paint.Align.LEFT);
                // Centres the label on its index but clamps it inside the content area. For
                // example, with content 0..300 and label width 40: index pixel 10 gives -10,
                // clamped to 0; index pixel 150 gives 130, centred; index pixel 295 gives 275,
                // clamped to 260.
                x = Math.max(mViewPortHandler.contentLeft(), Math.min(mViewPortHandler.contentRight() - w, x - w / 2));
                c.drawText(label, x, y, p);
            }
        }
        // This step runs even when labels are disabled. Drawing after the labels makes the markers
        // paint over them.
        if (mChart != null && !mChart.isEmpty()) {
            mChart.drawNowPriceMarkerView(c);
            mChart.drawMaxAndMinPrice(c);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        SparseArray<String> labels = mAxis.getXLabels();
        if (labels == null) {
            super.renderGridLines(c);
            return;
        }
        // Grid lines fall only at the label positions, in the axis grid colour.
        if (!mAxis.isDrawGridLinesEnabled())
            return;
        mGridPaint.setColor(mAxis.getGridColor());
        for (int i = 0; i < labels.size(); i++) {
            drawGridLine(c, mTrans.xToPixel(labels.keyAt(i)));
        }
    }
}

// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Works out a y axis's label values and draws its labels, grid lines and axis line. Labels sit
 * beside the content (OUTSIDE_CHART) or just inside its edge (INSIDE_CHART).
 */
public class YAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected YAxis mYAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();
    protected Paint mAxisLinePaint = new Paint();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    /**
     * Label values: minimum and maximum only; or with forced labels, labelCount values evenly from
     * minimum to maximum; else the multiples of a round step (1, 2 or 5 times a power of ten)
     * inside the range, about labelCount of them.
     */
    public void computeAxis(float min, float max) {
        int count = mYAxis.getLabelCount();
        if (mYAxis.isShowOnlyMinMaxEnabled()) {
            mYAxis.mEntries = new float[]{min, max};
        } else if (mYAxis.isForceLabelsEnabled()) {
            float step = (max - min) / (count - 1);
            mYAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) mYAxis.mEntries[i] = min + step * i;
        } else {
            double raw = (max - min) / count;
            if (!(raw > 0)) {
                mYAxis.mEntries = new float[0];
                return;
            }
            double mag = Math.pow(10, Math.floor(Math.log10(raw)));
            double r = raw / mag;
            double step = (r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * mag;
            double first = Math.ceil(min / step) * step;
            int n = (int) Math.floor((max - first) / step) + 1;
            mYAxis.mEntries = new float[Math.max(n, 0)];
            for (int i = 0; i < mYAxis.mEntries.length; i++) mYAxis.mEntries[i] = (float) (first + step * i);
        }
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isDrawLabelsEnabled()) return;
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            drawLabel(c, mYAxis.getFormattedLabel(i), mTrans.yToPixel(mYAxis.mEntries[i]));
        }
    }

    /** Draws one label centred on pixel height y, kept within the content's height. */
    protected void drawLabel(Canvas c, String text, float y) {
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mYAxis.getTextSize()));
        float margin = Utils.convertDpToPixel(5f);
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean inside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (left != inside) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            x = left ? mViewPortHandler.contentLeft() - margin : mViewPortHandler.contentRight() - margin;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            x = left ? mViewPortHandler.contentLeft() + margin : mViewPortHandler.contentRight() + margin;
        }
        float h = Utils.calcTextHeight(mAxisLabelPaint, "A");
        float base = Math.max(mViewPortHandler.contentTop() + h, Math.min(mViewPortHandler.contentBottom(), y + h / 2f));
        c.drawText(text, x, base, mAxisLabelPaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isDrawGridLinesEnabled()) return;
        mGridPaint.setColor(mYAxis.getGridColor());
        for (float v : mYAxis.mEntries) {
            float y = mTrans.yToPixel(v);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}

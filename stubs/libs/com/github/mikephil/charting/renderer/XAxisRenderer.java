// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the x axis: the x values of the visible indices as labels (every n-th one, so that they
 * do not overlap), grid lines at the labelled indices and the axis line.
 */
public class XAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();
    protected Paint mAxisLinePaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public Paint getPaintAxisLabels() {
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        return mAxisLabelPaint;
    }

    /** Index step between labels: the widest label plus a gap must fit between two of them. */
    protected int labelStep() {
        List<String> values = mXAxis.getValues();
        float widest = 0f;
        for (String s : values) if (s != null) widest = Math.max(widest, getPaintAxisLabels().measureText(s));
        float perIndex = mTrans.xToPixel(1f) - mTrans.xToPixel(0f);
        if (perIndex <= 0f) return Math.max(1, values.size());
        return Math.max(1, (int) Math.ceil((widest + Utils.convertDpToPixel(8f)) / perIndex));
    }

    protected int firstVisibleIndex() {
        return Math.max(0, (int) Math.floor(mTrans.pixelToX(mViewPortHandler.contentLeft())));
    }

    protected int lastVisibleIndex() {
        return Math.min(mXAxis.getValues().size() - 1, (int) Math.ceil(mTrans.pixelToX(mViewPortHandler.contentRight())));
    }

    /** Baseline of the labels: below the content at BOTTOM, above it at TOP. */
    protected float labelBaseline() {
        Paint p = getPaintAxisLabels();
        float margin = Utils.convertDpToPixel(4f);
        // Only BOTTOM is told apart here, while the library also places labels for its both-sided
        // and inside positions.
        return mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() + margin + Utils.calcTextHeight(p, "A")
                : mViewPortHandler.contentTop() - margin;
    }

    public void renderAxisLabels(Canvas c) {
        // The library also returns early when the axis itself is disabled, while this stub checks
        // only the labels flag.
        if (!mXAxis.isDrawLabelsEnabled()) return;
        Paint p = getPaintAxisLabels();
        p.setColor(mXAxis.getTextColor());
        p.setTextAlign(Paint.Align.CENTER);
        float y = labelBaseline();
        int step = labelStep();
        List<String> values = mXAxis.getValues();
        for (int i = firstVisibleIndex() / step * step; i <= lastVisibleIndex(); i += step) {
            if (i < 0 || values.get(i) == null) continue;
            c.drawText(values.get(i), mTrans.xToPixel(i), y, p);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        int step = labelStep();
        for (int i = firstVisibleIndex() / step * step; i <= lastVisibleIndex(); i += step) {
            drawGridLine(c, mTrans.xToPixel(i));
        }
    }

    protected void drawGridLine(Canvas c, float x) {
        if (!mViewPortHandler.isInBoundsX(x)) return;
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled()) return;
        // No stroke width is set here, while the library applies the axis line width.
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}

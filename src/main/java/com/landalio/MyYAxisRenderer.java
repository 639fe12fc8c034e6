/*
 * y-axis renderer for MyYAxis. When the axis has a unit, it replaces the usual labels with the
 * formatted maximum at the content top and the unit at the content bottom. After the normal axis
 * line, it draws a dashed base line across the content, with its label when labels are enabled.
 */
package com.landalio;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 自定义y轴：单位模式下顶部显示最大值、底部显示单位；基准线
 */
public class MyYAxisRenderer extends YAxisRenderer {
    private final MyYAxis mAxis;
    private final Paint basePaint = new Paint();

    public MyYAxisRenderer(ViewPortHandler viewPortHandler, MyYAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mAxis = yAxis;
        basePaint.setStyle(Paint.Style.STROKE);
        // Dash of 10 on and 5 off, starting at phase 0.
        basePaint.setPathEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (mAxis.getUnit() == null || !mAxis.isDrawLabelsEnabled()) {
            super.renderAxisLabels(c);
            return;
        }
        // This uses the same value formatter as the normal labels, so a volume formatter that
        // divides by a power of ten also applies to this maximum.
        drawLabel(c, mAxis.getValueFormatter().getFormattedValue(mAxis.mAxisMaximum, mAxis), mViewPortHandler.contentTop());
        drawLabel(c, mAxis.getUnit(), mViewPortHandler.contentBottom());
    }

    /**
     * 基准线 drawn whether or not the axis line is.
     */
    @Override
    public void renderAxisLine(Canvas c) {
        super.renderAxisLine(c);
        float base = mAxis.getBaseValue();
        // The line is skipped for NaN or for a value outside the current axis range. For example,
        // with a range of 0 to 10, a base value of 12 draws nothing and 10 draws at the top edge.
        if (Float.isNaN(base) || base < mAxis.mAxisMinimum || base > mAxis.mAxisMaximum)
            return;
        float y = mTrans.yToPixel(base);
        // The line takes the label text colour so it matches the label drawn beside it.
        basePaint.setColor(mAxis.getTextColor());
        Path path = new Path();
        path.moveTo(mViewPortHandler.contentLeft(), y);
        path.lineTo(mViewPortHandler.contentRight(), y);
        c.drawPath(path, basePaint);
        if (mAxis.isDrawLabelsEnabled())
            drawLabel(c, mAxis.getValueFormatter().getFormattedValue(base, mAxis), y);
    }
}

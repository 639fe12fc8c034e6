// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and a left and a right y axis, drawing its data sets by kind: bars,
 * candles and lines. x runs over the x values' indices; with bars or candles each index gets a
 * whole slot (from index - 0.5 to index + 0.5). Touch: tap or drag highlights, drag pans and two
 * fingers zoom along x once enabled.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected BarLineChartTouchListener mChartTouchListener;

    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    /** y is never zoomed: every caller turns it off. */
    protected boolean mScaleYEnabled = true;
    protected boolean mDrawBorders = false;
    protected boolean mDrawBarShadow = false;
    protected boolean mDrawValueAboveBar = true;
    protected Paint mBorderPaint = new Paint();
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float[] mCustomOffsets;
    protected float mXChartMin = 0f;
    protected float mDeltaX = 0f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        boolean slots = false;
        for (IDataSet<? extends Entry> set : mData.getDataSets())
            slots |= set instanceof IBarDataSet || set instanceof ICandleDataSet;
        mXChartMin = slots ? -0.5f : 0f;
        mDeltaX = slots ? mData.getXValCount() : mData.getXValCount() - 1;
        mXAxis.mAxisMinimum = mXChartMin;
        mXAxis.mAxisRange = mDeltaX;
        mXAxis.mAxisMaximum = mXChartMin + mDeltaX;
        mXAxis.setValues(mData.getXVals());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        calculateOffsets();
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    /** Content offsets: the set ones, else extra offsets plus room for labels and legend. */
    protected void calculateOffsets() {
        if (mCustomOffsets != null) {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
            return;
        }
        float min = Utils.convertDpToPixel(10f);
        float left = mExtraLeftOffset + min, right = mExtraRightOffset + min, top = min, bottom = min;
        if (mAxisLeft.needsOffset()) left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        if (mAxisRight.needsOffset()) right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        if (mXAxis.isDrawLabelsEnabled()) {
            float h = Utils.calcTextHeight(mXAxisRenderer.getPaintAxisLabels(), "A") + Utils.convertDpToPixel(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += h;
            else top += h;
        }
        if (mLegend.isEnabled()) bottom += Utils.convertDpToPixel(mLegend.getTextSize()) * 1.5f;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (mData != null) {
            // Every draw recomputes axis ranges, offsets and transformer matrices from the data,
            // so an invalidate alone shows changed data here. MPAndroidChart's onDraw does not
            // redo this work, so there a data change needs notifyDataSetChanged before the chart
            // is redrawn.
            notifyDataSetChanged();
            if (mDrawBorders) {
                mBorderPaint.setStyle(Paint.Style.STROKE);
                c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
            }
            mXAxisRenderer.renderGridLines(c);
            mAxisRendererLeft.renderGridLines(c);
            mAxisRendererRight.renderGridLines(c);
            mXAxisRenderer.renderAxisLine(c);
            mAxisRendererLeft.renderAxisLine(c);
            mAxisRendererRight.renderAxisLine(c);
            c.save();
            c.clipRect(mViewPortHandler.getContentRect());
            drawData(c);
            drawHighlights(c);
            c.restore();
            mXAxisRenderer.renderAxisLabels(c);
            mAxisRendererLeft.renderAxisLabels(c);
            mAxisRendererRight.renderAxisLabels(c);
            drawLegend(c);
        }
        drawMarkers(c);
    }

    protected void drawData(Canvas c) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            Transformer t = getTransformer(set.getAxisDependency());
            if (set instanceof IBarDataSet) drawBars(c, (IBarDataSet) set, t);
            else if (set instanceof ICandleDataSet) drawCandles(c, (ICandleDataSet) set, t);
            else if (set instanceof ILineDataSet) drawLine(c, (ILineDataSet) set, t);
            if (set.isDrawValuesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setTextAlign(Paint.Align.CENTER);
                mRenderPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (Float.isNaN(e.getVal())) continue;
                    mRenderPaint.setColor(set.getColor(i));
                    float shift = mDrawValueAboveBar || !(set instanceof IBarDataSet)
                            ? -Utils.convertDpToPixel(4f) : mRenderPaint.getTextSize();
                    // Value labels use String.valueOf, so 4.21 prints as 4.21 and 5 prints as 5.0.
                    // MPAndroidChart instead formats each value with the data set's value
                    // formatter.
                    c.drawText(String.valueOf(e.getVal()), t.xToPixel(e.getXIndex()),
                            t.yToPixel(e.getVal() * mAnimator.getPhaseY()) + shift, mRenderPaint);
                }
            }
        }
    }

    private void drawBars(Canvas c, IBarDataSet set, Transformer t) {
        float half = (1f - set.getBarSpace()) / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getVal())) continue;
            if (mDrawBarShadow) {
                mRenderPaint.setColor(Color.rgb(215, 215, 215));
                c.drawRect(t.xToPixel(e.getXIndex() - half), mViewPortHandler.contentTop(),
                        t.xToPixel(e.getXIndex() + half), mViewPortHandler.contentBottom(), mRenderPaint);
            }
            mRenderPaint.setColor(set.getColor(i));
            drawBar(c, e, half, t);
        }
    }

    private void drawBar(Canvas c, Entry e, float half, Transformer t) {
        float v = e.getVal() * mAnimator.getPhaseY();
        c.drawRect(t.xToPixel(e.getXIndex() - half), t.yToPixel(Math.max(v, 0f)),
                t.xToPixel(e.getXIndex() + half), t.yToPixel(Math.min(v, 0f)), mRenderPaint);
    }

    private void drawCandles(Canvas c, ICandleDataSet set, Transformer t) {
        float half = 0.5f - set.getBarSpace();
        float phase = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            float x = t.xToPixel(e.getXIndex());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getShadowWidth()));
            mRenderPaint.setColor(set.getShadowColor());
            c.drawLine(x, t.yToPixel(e.getHigh() * phase), x, t.yToPixel(e.getLow() * phase), mRenderPaint);
            float open = t.yToPixel(e.getOpen() * phase), close = t.yToPixel(e.getClose() * phase);
            float left = t.xToPixel(e.getXIndex() - half), right = t.xToPixel(e.getXIndex() + half);
            mRenderPaint.setStrokeWidth(0f);
            if (e.getClose() > e.getOpen()) {
                mRenderPaint.setColor(set.getIncreasingColor());
                mRenderPaint.setStyle(set.getIncreasingPaintStyle());
                c.drawRect(left, close, right, open, mRenderPaint);
            } else if (e.getClose() < e.getOpen()) {
                mRenderPaint.setColor(set.getDecreasingColor());
                mRenderPaint.setStyle(set.getDecreasingPaintStyle());
                c.drawRect(left, open, right, close, mRenderPaint);
            } else {
                mRenderPaint.setColor(set.getShadowColor());
                c.drawLine(left, open, right, open, mRenderPaint);
            }
        }
    }

    /** The line breaks at NaN values; the fill runs from each piece down to the content bottom. */
    private void drawLine(Canvas c, ILineDataSet set, Transformer t) {
        Path line = new Path(), fill = new Path();
        float bottom = mViewPortHandler.contentBottom();
        boolean open = false;
        float lastX = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getVal())) {
                if (open) closeFill(fill, lastX, bottom);
                open = false;
                continue;
            }
            float x = t.xToPixel(e.getXIndex()), y = t.yToPixel(e.getVal() * mAnimator.getPhaseY());
            if (!open) {
                line.moveTo(x, y);
                fill.moveTo(x, bottom);
                fill.lineTo(x, y);
            } else {
                line.lineTo(x, y);
                fill.lineTo(x, y);
            }
            open = true;
            lastX = x;
        }
        if (open) closeFill(fill, lastX, bottom);
        if (set.isDrawFilledEnabled()) {
            Drawable d = set.getFillDrawable();
            if (d != null) {
                c.save();
                c.clipPath(fill);
                d.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) bottom);
                d.draw(c);
                c.restore();
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor());
                mRenderPaint.setAlpha(85);
                c.drawPath(fill, mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);
        if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0f) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getVal())) continue;
                c.drawCircle(t.xToPixel(e.getXIndex()), t.yToPixel(e.getVal() * mAnimator.getPhaseY()),
                        Utils.convertDpToPixel(set.getCircleRadius()), mRenderPaint);
            }
        }
    }

    private static void closeFill(Path fill, float x, float bottom) {
        fill.lineTo(x, bottom);
        fill.close();
    }

    /** A highlighted bar is drawn again in the highlight color; other kinds get cross lines. */
    protected void drawHighlights(Canvas c) {
        if (!valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex() || Float.isNaN(e.getVal())) continue;
            Transformer t = getTransformer(set.getAxisDependency());
            mRenderPaint.setColor(set.getHighLightColor());
            if (set instanceof IBarDataSet) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setAlpha(((IBarDataSet) set).getHighLightAlpha());
                drawBar(c, e, (1f - ((IBarDataSet) set).getBarSpace()) / 2f, t);
                continue;
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            float x = t.xToPixel(e.getXIndex());
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mRenderPaint);
            if (!(set instanceof ICandleDataSet) || ((ICandleDataSet) set).isHorizontalHighlightIndicatorEnabled()) {
                float y = t.yToPixel(e.getVal() * mAnimator.getPhaseY());
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mRenderPaint);
            }
        }
    }

    protected void drawLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setTextAlign(Paint.Align.LEFT);
        mRenderPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        float size = mRenderPaint.getTextSize();
        // The legend is always drawn along the bottom, starting at the content's left edge, with
        // one square and one label per data set. MPAndroidChart places it according to the
        // legend's position setting.
        float x = mViewPortHandler.contentLeft(), y = getHeight() - size * 0.4f;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            mRenderPaint.setColor(set.getColor());
            c.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, mRenderPaint);
            x += size * 1.2f;
            mRenderPaint.setColor(Color.BLACK);
            c.drawText(set.getLabel(), x, y, mRenderPaint);
            x += mRenderPaint.measureText(set.getLabel()) + size;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    /** The highlight for a touch: at the touched x index, the data set whose value is nearest in y. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        int xIndex = Math.round(mLeftAxisTransformer.pixelToX(x));
        xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, xIndex));
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null || e.getXIndex() != xIndex || Float.isNaN(e.getVal())) continue;
            float dist = Math.abs(getTransformer(set.getAxisDependency()).yToPixel(e.getVal()) - y);
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(xIndex, i);
            }
        }
        return best;
    }

    /** Pixel position of a highlighted entry, on its data set's axis. */
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        float[] pts = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    /** Pans so that this x index is at the left edge of the content, as far as the zoom allows. */
    public void moveViewToX(float xIndex) {
        float shift = mLeftAxisTransformer.xToPixel(xIndex) - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX();
        mViewPortHandler.setZoomAndTrans(mViewPortHandler.getScaleX(), -shift);
        invalidate();
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Fixed content offsets in pixels, instead of computed ones. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomOffsets = new float[]{left, top, right, bottom};
        notifyDataSetChanged();
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** In dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }
}

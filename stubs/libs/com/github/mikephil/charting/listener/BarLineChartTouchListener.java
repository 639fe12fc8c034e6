// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Touch handling of a bar/line chart. A tap highlights the touched value (tapping it again
 * clears). A drag pans when the chart is zoomed in and dragging is on, else it moves the
 * highlight along. Two fingers zoom x around their middle when scaling is on. Selections go to
 * the chart's selection listener, pans and zooms to its gesture listener.
 */
public class BarLineChartTouchListener implements View.OnTouchListener {

    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final BarLineChartBase<?> mChart;
    private final float mTouchSlop = Utils.convertDpToPixel(8f);
    private int mMode = NONE;
    private float mStartX, mStartY, mLastX;
    private float mStartDist, mStartScale, mStartTrans, mMidX;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        mChart = chart;
    }

    /**
     * Unlike the library's listener, this one has no double-tap zoom, no fling deceleration and no
     * pan or zoom along y.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewPortHandler vph = mChart.getViewPortHandler();
        OnChartGestureListener gestures = mChart.getOnChartGestureListener();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mLastX = x;
                mMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mStartDist = Math.abs(event.getX(0) - event.getX(1));
                    mMidX = (event.getX(0) + event.getX(1)) / 2f;
                    mStartScale = vph.getScaleX();
                    mStartTrans = vph.getTransX();
                    mMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == ZOOM) {
                    if (event.getPointerCount() < 2 || mStartDist <= 0f) break;
                    float factor = Math.abs(event.getX(0) - event.getX(1)) / mStartDist;
                    float base = (mMidX - vph.contentLeft() - mStartTrans) / mStartScale;
                    float scale = mStartScale * factor;
                    vph.setZoomAndTrans(scale, mMidX - vph.contentLeft() - base * scale);
                    mChart.invalidate();
                    if (gestures != null) gestures.onChartScale(event, factor, 1f);
                    break;
                }
                if (mMode == NONE && Math.abs(x - mStartX) < mTouchSlop && Math.abs(y - mStartY) < mTouchSlop) break;
                mMode = DRAG;
                // The library moves the highlight on a drag only when highlight-per-drag is on,
                // while this stub does so whenever it does not pan.
                if (mChart.isDragEnabled() && vph.getScaleX() > 1f) {
                    float dX = x - mLastX;
                    vph.setZoomAndTrans(vph.getScaleX(), vph.getTransX() + dX);
                    mChart.invalidate();
                    if (gestures != null) gestures.onChartTranslate(event, dX, 0f);
                } else {
                    mChart.highlightValue(mChart.getHighlightByTouchPoint(x, y), true);
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (mMode == NONE) {
                    Highlight h = mChart.getHighlightByTouchPoint(x, y);
                    Highlight[] now = mChart.getHighlighted();
                    if (h != null && mChart.valuesToHighlight() && h.equalTo(now[0])) h = null;
                    mChart.highlightValue(h, true);
                }
                mMode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
        }
        return true;
    }
}

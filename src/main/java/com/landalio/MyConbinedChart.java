/*
 * A combined chart that tracks horizontal touch velocity and publishes the highlighted x index
 * over EventBus instead of drawing marker views. A tracker is obtained on the first event of a
 * gesture, fed every event, sampled on moves and released on up or cancel. drawMarkers posts a
 * sticky KlineTouchEvent with the highlighted entry's index, or -1 when there is no highlight, so
 * subscribers that register later still get the latest state.
 */
package com.landalio;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.ralvevik.nngjs.event.KlineTouchEvent;

import org.greenrobot.eventbus.EventBus;

public class MyConbinedChart extends CombinedChart {
    public MyConbinedChart(Context context) {
        super(context);
    }

    public MyConbinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent mv) {
        final int action = mv.getAction();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(mv);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the first pointer's id at touch-down so later moves read velocity for
                // the same finger.
                mPointerId = mv.getPointerId(0);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (Math.abs(xVelocity)> 1000){
                }
                // Recycling ends the gesture; the next event obtains a fresh tracker through the
                // null check above.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000); // 1000毫秒，像素/秒为单位
                    xVelocity = mVelocityTracker.getXVelocity(mv.getPointerId(mPointerId));
                 }
                break;
        }

        return super.onTouchEvent(mv);
    }

    private VelocityTracker mVelocityTracker;
    /**
     * X速度
     */
    private float xVelocity = 0;
    private int mPointerId;

    @Override
    protected void drawMarkers(Canvas c) {
        // if drawing markers is disabled or nothing is highlighted
        if (!mDrawMarkerViews || !valuesToHighlight())
        {
            // A sticky -1 tells subscribers the highlight is gone, and it replaces any earlier
            // index left for late subscribers.
            EventBus.getDefault().postSticky(new KlineTouchEvent(-1));
            return;
        }

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            int xIndex = mIndicesToHighlight[i].getXIndex(); // get the
            // x-position

            float deltaX = mXAxis != null ? mXAxis.mAxisRange : ((mData == null ? 0 : mData
                    .getXValCount()) - 1);

            // Only indices inside the axis range and the part revealed by the x animation pass;
            // with a range of 100 and phaseX 0.5, index 60 is skipped.
            if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // Skips a highlight whose x index has no matching entry in the data.
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;

                // notify listeners of the touched index
                Log.e("drawMarkers", "getXIndex===" + e.getXIndex());
                // One sticky event is posted per valid highlight, so with several highlights
                // subscribers keep the last one.
                EventBus.getDefault().postSticky(new KlineTouchEvent(e.getXIndex()));

            }
        }


    }

}

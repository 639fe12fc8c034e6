// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.utils;

/**
 * Maps values (x index, y value) of one y axis to pixels and back: the axis ranges fill the content
 * rectangle, then the view port's x zoom and shift apply.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXMin = 0f;
    private float mYMin = 0f;
    private float mPxPerX = 1f;
    private float mPxPerY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        mPxPerX = deltaX == 0f ? 1f : mViewPortHandler.contentWidth() / deltaX;
        mPxPerY = deltaY == 0f ? 1f : mViewPortHandler.contentHeight() / deltaY;
    }

    /** Converts x,y value pairs in place to pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    public float xToPixel(float x) {
        return mViewPortHandler.contentLeft() + mViewPortHandler.getTransX()
                + (x - mXMin) * mPxPerX * mViewPortHandler.getScaleX();
    }

    public float yToPixel(float y) {
        return mViewPortHandler.contentBottom() - (y - mYMin) * mPxPerY;
    }

    public float pixelToX(float px) {
        return (px - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX())
                / (mPxPerX * mViewPortHandler.getScaleX()) + mXMin;
    }
}

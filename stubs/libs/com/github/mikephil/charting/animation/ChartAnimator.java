// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.animation;

/** Animation phases. Nothing animates here, so a chart is always fully shown (phase 1). */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}

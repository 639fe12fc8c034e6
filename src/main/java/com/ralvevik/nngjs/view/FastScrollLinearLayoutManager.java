/*
 * Each smooth-scroll request builds a new LinearSmoothScroller with a shorter time per pixel, aims
 * it at the requested position and hands it to the layout manager to run.
 */
package com.ralvevik.nngjs.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smoothScrollToPosition runs faster than the stock one.
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // The value is milliseconds per pixel: 5 / densityDpi spreads 5 ms over one inch of
            // pixels, e.g. about 0.0104 ms per pixel at 480 dpi.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 默认25ms每英寸，这里快5倍
                return 5f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

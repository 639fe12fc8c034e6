/*
 * Keeps other charts lined up with one source chart. After each scale or translate gesture on the
 * source, syncCharts copies the source's horizontal zoom and offset into every target's viewport
 * and redraws that target. Only x is copied, so each target keeps its own vertical scale.
 */
package com.landalio;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 联动：源图表缩放或平移后，目标图表跟着缩放平移到同一位置
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private Chart srcChart;
    private Chart[] dstCharts;

    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    /**
     * This can also be called directly. An empty dstCharts array makes it do nothing.
     */
    public void syncCharts() {
        ViewPortHandler src = srcChart.getViewPortHandler();
        for (Chart dstChart : dstCharts) {
            dstChart.getViewPortHandler().setZoomAndTrans(src.getScaleX(), src.getTransX());
            dstChart.invalidate();
        }
    }
}

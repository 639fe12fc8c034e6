/*
 * Volume bar chart whose axes are MyXAxis and MyYAxis, drawn by the matching custom renderers.
 * This lets the bars share the line chart's fixed x labels, a max-plus-unit y label and a base
 * line. init swaps the stock axes and renderers for these after the library's setup, and the typed
 * getters depend on that swap.
 */
package com.landalio;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;

/**
 * 分时成交量柱状图：自定义xAxis、yAxis
 */
public class MyBarChart extends BarChart {
    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // super.init creates mLeftAxisTransformer and mRightAxisTransformer, which the renderers
        // below need, so it has to run first.
        super.init();
        // The getters below cast to MyXAxis and MyYAxis, so these fields must keep those types.
        mXAxis = new MyXAxis();//x轴
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);//Y轴（左）
        // The chart is passed as null, so this renderer draws no price markers.
        mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, (MyXAxis) mXAxis, mLeftAxisTransformer, null);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisLeft, mLeftAxisTransformer);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);//Y轴（右）
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisRight, mRightAxisTransformer);
    }

    @Override
    public MyYAxis getAxisLeft() {
        return (MyYAxis) super.getAxisLeft();
    }

    @Override
    public MyXAxis getXAxis() {
        return (MyXAxis) super.getXAxis();
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) super.getAxisRight();
    }
}

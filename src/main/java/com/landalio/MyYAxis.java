package com.landalio;

import com.github.mikephil.charting.components.YAxis;

/**
 * y轴：可只显示最大值加单位（成交量），可画一条基准线（baseValue）
 */
public class MyYAxis extends YAxis {
    private String unit;
    private float baseValue = Float.NaN;

    public MyYAxis(AxisDependency position) {
        super(position);
    }

    /**
     * The maximum is labelled at the top and this unit at the bottom, instead of the usual labels.
     */
    public void setShowMaxAndUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * A dashed line with its label is drawn at this value (NaN, the default, draws none).
     */
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public float getBaseValue() {
        return baseValue;
    }
}

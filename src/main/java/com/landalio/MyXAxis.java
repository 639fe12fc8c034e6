/*
 * Adds an optional map from x index to label text. While the map is null, MyXAxisRenderer falls
 * back to the library's labels and grid lines.
 */
package com.landalio;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

/**
 * x轴：标签只画在给定的位置（x index -> 文字）
 */
public class MyXAxis extends XAxis {
    private SparseArray<String> labels;

    public SparseArray<String> getXLabels() {
        return labels;
    }

    public void setXLabels(SparseArray<String> labels) {
        this.labels = labels;
    }
}

/*
 * A chart marker view that shows a caller-supplied text on a caller-supplied background. setData
 * stores the pair, and refreshContent, which runs before each draw, copies it onto the label, so
 * setData must come first for new values to appear. The zero offsets leave placement entirely to
 * the coordinates passed to draw.
 */
package com.landalio;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralvevik.nngjs.R;

import java.text.DecimalFormat;

/**
 * 最大值最小值marketView
 */

public class MaxAndMinMarketView extends MarkerView {

    /**
     * Background resource id used until setData replaces it; it is passed to
     * setBackgroundResource, so it must be a drawable or color resource id.
     */
    private int color = R.color.red3;

    private String num;

    private DecimalFormat mFormat;

    /**
     * This initializer runs after the base constructor has inflated the layout, so the layout
     * passed in must contain marker_tv or later calls fail on null.
     */
    private TextView markerTv  =  (TextView) findViewById(R.id.marker_tv);

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MaxAndMinMarketView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv.setTextSize(10);
    }

    public void setData(String num, int color) {
        this.num =  num;
        this.color = color;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry and highlight are ignored, so the label shows only what setData last stored.
        markerTv.setText(num);
        markerTv.setBackgroundResource(color);
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}

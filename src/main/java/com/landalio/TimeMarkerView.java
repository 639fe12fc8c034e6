/*
 * Marker for the selected point on the minute chart. The caller puts the price, change and time
 * into one string with setData, and refreshContent shows it unchanged. Zero offsets leave the
 * placement entirely to MyLineChart.
 */
package com.landalio;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralvevik.nngjs.R;

/**
 * 分时图选中点的marker：当前价、涨跌幅、时间
 */
public class TimeMarkerView extends MarkerView {

    private String text;

    /**
     * Field initialisers run after the MarkerView constructor has inflated the layout. Because of
     * that, every layout passed in must contain marker_tv.
     */
    private TextView markerTv = (TextView) findViewById(R.id.marker_tv);

    public TimeMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv.setTextSize(10);
    }

    /**
     * Call before refreshContent, which shows this text whatever the entry.
     */
    public void setData(String text) {
        this.text = text;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerTv.setText(text);
    }

    /**
     * MyLineChart places the marker itself beside the point.
     */
    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}

package com.landalio;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralvevik.nngjs.R;

import java.text.DecimalFormat;

/**
 * 分时图最新价marker，画在最后一个点上
 */
public class MyMarkerView extends MarkerView {

    private float price;

    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    private TextView markerTv = (TextView) findViewById(R.id.marker_tv);

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv.setTextSize(10);
    }

    /**
     * Call before refreshContent, which shows this price whatever the entry.
     */
    public void setData(float price) {
        this.price = price;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerTv.setText(mFormat.format(price));
    }

    /**
     * The marker's left edge is at the point and it is centred on it vertically.
     */
    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight() / 2;
    }
}

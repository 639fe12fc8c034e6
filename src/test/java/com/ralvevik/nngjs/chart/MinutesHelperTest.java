package com.ralvevik.nngjs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.landalio.MyBarChart;
import com.landalio.MyLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinutesHelperTest {

    // rows "..|..|..|yyyyMMddHHmmss|..|..|price|..;" then the session "@|start|end"
    private static final String BD = "1|AG|0|20261216090000|0|0|5000|0;"
            + "1|AG|0|20261216090100|0|0|5010|0;"
            + "1|AG|0|20261216090200|0|0|4990|0;@|09:00:00|06:00:00";

    private static void draw(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 600);
        v.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void minuteReplyFillsTheMinuteChartAndATapShowsItsPrice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyLineChart line = new MyLineChart(activity);
        MyBarChart bar = new MyBarChart(activity);
        MinutesHelper helper = new MinutesHelper(activity, line, bar);
        helper.initChart();

        DataParseMinutes parse = new DataParseMinutes();
        assertTrue(parse.pareData(BD, 5000));
        helper.setData(parse);
        helper.setLimint(parse.getNowPercent(5010f));
        draw(line);
        draw(bar);

        // 09:00 to 06:00 next day: 1260 minute slots, the three rows in the first ones
        assertEquals(1259f, line.getXAxis().mAxisRange, 0f);
        assertEquals("09:00", line.getXAxis().getXLabels().get(0));
        assertEquals(5010f, line.getEntriesAtIndex(1).get(0).getVal(), 0f);
        assertEquals(0, bar.getEntriesAtIndex(2).get(0).getVal(), 0f);
        assertTrue(line.getEntriesAtIndex(3).isEmpty());
        // price axis: midpoint 5000 +- 1.2 x half the spread; ratio axis the same in percent
        assertEquals(4988f, line.getAxisLeft().mAxisMinimum, 1e-3f);
        assertEquals(5012f, line.getAxisLeft().getAxisMaximum(), 1e-3f);
        assertEquals(0.0024f, line.getAxisRight().getAxisMaximum(), 1e-6f);
        assertEquals(0.002f, line.getAxisRight().getBaseValue(), 1e-6f);

        // a tap on the 09:01 point highlights it; a second tap clears it
        float[] p = {1, 5010};
        line.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
        for (int tap = 0; tap < 2; tap++) {
            line.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
            line.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p[0], p[1], 0));
            if (tap == 0) {
                assertEquals(1, line.getHighlighted()[0].getXIndex());
                draw(line);
            }
        }
        assertTrue(!line.valuesToHighlight());
    }
}

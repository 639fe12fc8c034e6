package com.ralvevik.nngjs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.landalio.MyConbinedChart;
import com.ralvevik.nngjs.event.KlineTouchEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class klineHelperTest {

    private static void draw(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 600);
        v.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void klineReplyFillsCandlesAverageAndVolumeAndATouchIsShared() {
        // rows "..|..|..|yyyyMMddHHmm|open|high|low|close|..|volume;", closes 10..15
        StringBuilder bd = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            float close = 10 + i;
            bd.append("1|AG|0|2026121609").append(10 + i).append('|').append(close - 0.5f).append('|')
                    .append(close + 1).append('|').append(close - 1).append('|').append(close)
                    .append("|0|").append(100 * (i + 1)).append(';');
        }
        DataParseKline parse = new DataParseKline();
        assertTrue(parse.pareData(bd.toString(), 0));
        assertEquals("2026-12-16", parse.getDatas().get(0).date);
        assertEquals("09:11", parse.getDatas().get(1).date);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyConbinedChart kline = new MyConbinedChart(activity);
        MyConbinedChart vol = new MyConbinedChart(activity);
        klineHelper helper = new klineHelper(activity, kline, vol);
        helper.initChart();
        helper.setData(parse);
        draw(kline);
        draw(vol);

        CandleEntry candle = (CandleEntry) kline.getEntriesAtIndex(5).get(0);
        assertEquals(16f, candle.getHigh(), 0f);
        assertEquals(15f, candle.getClose(), 0f);
        // MA5 at index 5 is the mean of closes 11..15
        assertEquals(13f, kline.getEntriesAtIndex(5).get(1).getVal(), 1e-4f);
        assertEquals(600f, vol.getEntriesAtIndex(5).get(0).getVal(), 0f);
        assertTrue(kline.getAxisLeft().mAxisMinimum <= 9f && kline.getAxisLeft().getAxisMaximum() >= 16f);
        assertEquals(600f, vol.getAxisLeft().getAxisMaximum(), 0f);
        // six bars and ten empty slots, each a whole slot wide
        assertEquals(16f, kline.getXAxis().mAxisRange, 0f);

        // a tap on volume bar 2 highlights it in both charts, and the K line chart posts its index
        float[] p = {2, 150};
        vol.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
        vol.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        vol.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p[0], p[1], 0));
        draw(kline);
        assertEquals(2, kline.getHighlighted()[0].getXIndex());
        assertEquals(2, EventBus.getDefault().getStickyEvent(KlineTouchEvent.class).kLineBean);
    }
}

package com.ralvevik.nngjs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.landalio.MyConbinedChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chart rules the market pages rest on: the intraday session's slots and price range, K-line dates and averages. */
@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {

    @Test
    public void intradaySpansTheSessionAroundItsMidpoint() throws Exception {
        // rows "..|..|..|yyyyMMddHHmmss|..|..|price|..;" then the session "@|start|end"
        DataParseMinutes parse = new DataParseMinutes();
        assertTrue(parse.pareData("1|AG|0|20261216090000|0|0|5000|0;1|AG|0|20261216090100|0|0|5010|0;"
                + "1|AG|0|20261216090200|0|0|4990|0;@|09:00:00|06:00:00", 5000));
        // 09:00 to 06:00 next day: 1260 minute slots
        assertEquals(1260, parse.getEntyCount());
        assertEquals("09:00", parse.getXValuesLabel().get(0));
        // price axis: midpoint 5000 +- 1.2 x half the spread; ratio axis the same in percent
        assertEquals(4988f, parse.getMin(), 1e-3f);
        assertEquals(5012f, parse.getMax(), 1e-3f);
        assertEquals(0.0024f, parse.getPercentMax(), 1e-6f);
        assertEquals(0.002f, parse.getNowPercent(5010f), 1e-6f);
    }

    @Test
    public void fiveDayPointsKeepTheirVolumeAndAverageOverAllTraded() throws Exception {
        // each point of the Nan five days has its own volume: 100 lots at 10, then 300 at 11
        DataParseMinutesFive parse = new DataParseMinutesFive();
        parse.parseMinutes2(new JSONArray("[{\"time\":0,\"close\":10,\"volume\":100},"
                + "{\"time\":60000,\"close\":11,\"volume\":300}]"), 10d, -1);
        assertEquals(300f, parse.getDatas().get(1).cjnum, 1e-4f);
        // the average price: 4300 traded over 400 lots
        assertEquals(10.75f, parse.getDatas().get(1).avprice, 1e-4f);
    }

    @Test
    public void aLaterParseScalesTheVolumeAxisByItsOwnMaximum() throws Exception {
        // the Nan K-line and five days: a product of 500 lots, then one of at most 30
        DataParseKline kline = new DataParseKline();
        kline.parseKLine2(new JSONObject().put("result", "[{time:'0',open:1,close:1,high:1,low:1,volume:500}]"));
        kline.parseKLine3(new JSONObject().put("result", "[{time:'0',open:1,close:1,high:1,low:1,volume:30}]"));
        assertEquals(30f, kline.getVolmax(), 1e-4f);

        DataParseMinutesFive five = new DataParseMinutesFive();
        five.parseMinutes2(new JSONArray("[{time:0,close:10,volume:500},{time:60000,close:12,volume:1}]"), 10d, -1);
        five.parseMinutes2(new JSONArray("[{time:0,close:10,volume:20},{time:60000,close:10.5,volume:30}]"), 10d, -1);
        assertEquals(30f, five.getVolmax(), 1e-4f);
        // and the price range is the later product's: 10 to 10.5, so 10 +- 0.5
        assertEquals(10.5f, five.getMax(), 1e-4f);
    }

    @Test
    public void klineDatesAndMovingAverages() {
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
        klineHelper helper = new klineHelper(activity, new MyConbinedChart(activity), new MyConbinedChart(activity));
        helper.initChart();
        helper.setData(parse);
        // MA5 starts at bar 4; at bar 5 it is the mean of closes 11..15
        assertEquals(2, helper.getLine5Entries().size());
        assertEquals(5, helper.getLine5Entries().get(1).getXIndex());
        assertEquals(13f, helper.getLine5Entries().get(1).getVal(), 1e-4f);
        assertTrue(helper.getLine10Entries().isEmpty());
    }
}

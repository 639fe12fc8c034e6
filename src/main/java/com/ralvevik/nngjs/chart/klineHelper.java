/*
 * Draws a candlestick main chart with 5/10/30-period moving averages and a sub chart that shows
 * one indicator at a time: volume, MACD, KDJ, CCI, WR, RSI or MTM. initChart must run first,
 * because it assigns the axis fields that setData and every indicator method write to. setData
 * stores the parsed series in mData, builds the candles and averages, then draws volume in the sub
 * chart. updateView later swaps the indicator by recomputing it from the same mData. Every series
 * labels its x axis with candle dates plus ten blank slots, so candle i and sub-chart point i
 * share x index i, and both charts mirror each other's highlights.
 */
package com.ralvevik.nngjs.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.landalio.CoupleChartGestureListener;
import com.landalio.MyConbinedChart;
import com.landalio.bean.KLineBean;
import com.landalio.myutils.MyUtils;
import com.landalio.myutils.VolFormatter;
import com.ralvevik.nngjs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class klineHelper {
    private Context context;
    MyConbinedChart combinedchart,barChart;
    /**
     * Candle series set by setData; every indicator method reads it, so setData must run before
     * updateView or setVOL.
     */
    public DataParse<KLineBean> mData;
    /**
     * Sub-chart axes captured in initChart; each indicator method overwrites axisLeftBar's min and
     * max to fit its own values.
     */
    YAxis axisLeftBar,axisRightBar;
    YAxis axisLeftK, axisRightK;
    XAxis xAxisBar;
    XAxis xAxisK;
    private BarLineChartTouchListener mChartTouchListener;
    /**
     * Accumulator shared with getSum, which adds to it instead of starting fresh, so each caller
     * zeroes it before the call.
     */
    float sum=0;
    /**
     * Moving-average points rebuilt on every setData and exposed by the getters below; they stay
     * null until the first setData.
     */
    private ArrayList<Entry> line5Entries,line10Entries,line30Entries;
    private CoupleChartGestureListener coupleChartGestureListener;
    public klineHelper(Context context, MyConbinedChart combinedchart, MyConbinedChart barChart) {
        this.context = context;
        this.combinedchart = combinedchart;
        this.barChart = barChart;
    }
    /**
     * Both charts are styled here and the axis fields are assigned; setData and the indicator
     * methods dereference those fields, so this call comes first.
     */
    public void initChart() {
        barChart.setDrawBorders(false);
        barChart.setBorderWidth(1);
        barChart.setBorderColor(context.getResources().getColor(R.color.minute_grayLine));
        barChart.setDescription("");
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        // Only horizontal pinch zoom is allowed, so each indicator method's explicit axis min and
        // max decide the vertical range.
        barChart.setScaleYEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);

        Legend barChartLegend = barChart.getLegend();
        barChartLegend.setTextSize(10f);
        barChartLegend.setEnabled(false);
        //图表的X轴
        xAxisBar = barChart.getXAxis();
        xAxisBar.setDrawLabels(false);//是否绘制标签
        xAxisBar.setDrawGridLines(false);//是否绘制网格线
        xAxisBar.setDrawAxisLine(false);//是否绘制轴线
        xAxisBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));//字体颜色
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示在底部
        xAxisBar.setGridColor(context.getResources().getColor(R.color.minute_grayLine));//网格线颜色
        //副图的Y轴
        axisLeftBar = barChart.getAxisLeft();
        // Volume bars grow from zero; setVOL sets this minimum again each time it redraws.
        axisLeftBar.setAxisMinValue(0f);
        axisLeftBar.setDrawGridLines(false);//是否绘制网格线
        axisLeftBar.setDrawAxisLine(false);//是否绘制轴线
        axisLeftBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));//字体颜色
        axisLeftBar.setDrawLabels(false);
        axisLeftBar.setSpaceTop(0f);
        axisLeftBar.setShowOnlyMinMax(true);//设置Y轴上只显示两个值，即重画此轴的最大值和最小值。
        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(false);
        axisRightBar.setDrawGridLines(false);//是否绘制网格线
        axisRightBar.setDrawAxisLine(false);//是否绘制轴线

        combinedchart.setDrawBorders(true);
        combinedchart.setBorderWidth(1);
        combinedchart.setBorderColor(context.getResources().getColor(R.color.minute_grayLine));
        combinedchart.setDescription("");
        combinedchart.setDragEnabled(true);
        combinedchart.setScaleYEnabled(false);
        combinedchart.setDrawBarShadow(false);
        Legend combinedchartLegend = combinedchart.getLegend();
        combinedchartLegend.setEnabled(true);
        xAxisK = combinedchart.getXAxis();
        xAxisK.setDrawLabels(true);//是否绘制标签
        xAxisK.setDrawGridLines(false);//是否绘制网格线
        xAxisK.setDrawAxisLine(false);//是否绘制轴线
        xAxisK.setTextColor(context.getResources().getColor(R.color.black));//字体颜色
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示在底部
        xAxisK.setGridColor(context.getResources().getColor(R.color.minute_grayLine));//网格线颜色
        axisLeftK = combinedchart.getAxisLeft();
        axisLeftK.setDrawGridLines(true);//是否绘制网格线
        axisLeftK.setDrawAxisLine(false);//是否绘制轴线
        axisLeftK.setDrawLabels(false);//是否绘制标签
        axisLeftK.setTextColor(context.getResources().getColor(R.color.black));//字体颜色
        axisLeftK.setGridColor(context.getResources().getColor(R.color.minute_grayLine));//网格线颜色
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // The "#0" pattern drops decimals, e.g. 12.6 is shown as "13"; labels on this axis are
        // switched off above, so the formatter only shows if they are enabled.
        axisLeftK.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                DecimalFormat mFormat = new DecimalFormat("#0");
                return mFormat.format(v);//格式化的数字

            }
        });
        axisRightK = combinedchart.getAxisRight();
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawGridLines(false);//是否绘制网格线
        axisRightK.setDrawAxisLine(false);//是否绘制轴线
        axisRightK.setGridColor(context.getResources().getColor(R.color.minute_grayLine));//网格线颜色
        axisRightK.setAxisMinValue(10000);
        // With deceleration off, a drag stops when the finger lifts, so the friction coefficients
        // set next only matter if deceleration is re-enabled.
        combinedchart.setDragDecelerationEnabled(false);
        barChart.setDragDecelerationEnabled(false);
        combinedchart.setDragDecelerationFrictionCoef(0.2f);
        barChart.setDragDecelerationFrictionCoef(0.2f);
        // The listeners are set up symmetrically: each chart is the source of its own
        // CoupleChartGestureListener and the other chart is the only target, so neither chart is
        // treated differently.
        combinedchart.setOnChartGestureListener(new CoupleChartGestureListener(combinedchart, new Chart[]{barChart}));
        barChart.setOnChartGestureListener(new CoupleChartGestureListener(barChart, new Chart[]{combinedchart}));
        // The same Highlight is handed over unchanged; this works because both charts place entry
        // i at x index i and share label lists of equal length.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                combinedchart.highlightValues(new Highlight[]{h });
                // 副图选中时，在K线图中同步高亮
            }

            @Override
            public void onNothingSelected() {
                // Passing null clears the main chart's highlight when the sub chart loses its
                // selection.
                combinedchart.highlightValue( null);
            }
        });
        combinedchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                barChart.highlightValues(new Highlight[]{h });
                // K线图选中时，在副图中同步高亮
            }

            @Override
            public void onNothingSelected() {
                barChart.highlightValue( null);
            }
        });
    }
    /**
     * Adds the close prices from index a through b inclusive onto the sum field and returns the
     * new total; with sum reset to 0 and closes 10, 11, 12, 13, 14 at indices 0..4, getSum(0, 4)
     * returns 60, which setData divides by 5 to get 12. Both bounds must be valid list indices.
     */
    private float getSum(Integer a, Integer b) {

        for (int i=a;i<=b;i++){
            sum+=mData.getDatas().get(i).close;
        }
        return sum;
    }
    private float culcMaxscale(float count) {
        float max = 1;
        max = count / (127f);
        max = 5f * max;
        return max;
    }
    public void setData(DataParse<KLineBean> mData) {
        this.mData = mData;
        // The unit chosen for the largest volume sets the divisor passed to VolFormatter: 10^4 for
        // the ten-thousand-lot unit, 10^8 for the hundred-million-lot unit, and 10^1 for any other
        // unit, since u stays 1.
        String unit = MyUtils.getVolUnit(mData.getVolmax());
        int u = 1;
        if ("万手".equals(unit)) {
            u = 4;
        } else if ("亿手".equals(unit)) {
            u = 8;
        }
        axisLeftBar.setValueFormatter(new VolFormatter((int) Math.pow(10, u)));
        // 添加数据
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<CandleEntry> candleEntries = new ArrayList<CandleEntry>();
        line5Entries = new ArrayList<>();
        line10Entries = new ArrayList<>();
        line30Entries = new ArrayList<>();
        // Each candle gets its date as the x label and a CandleEntry at x index i built from high,
        // low, open and close, in that order.
        for (int i = 0, j = 0; i < mData.getDatas().size(); i++, j++) {
            xVals.add(mData.getDatas().get(i).date + "");
            candleEntries.add(new CandleEntry(i, mData.getDatas().get(i).high, mData.getDatas().get(i).low, mData.getDatas().get(i).open, mData.getDatas().get(i).close));
            // A 5-period average first exists at index 4, when a full window 0..4 is available;
            // sum is zeroed before each getSum call because getSum accumulates. The point keeps x
            // index i, so a shorter list still lines up under its candle.
            if (i >= 4) {
                sum=0;
                line5Entries.add(new Entry(getSum(i - 4, i) / 5, i));
            }
            if (i >= 9) {
                sum=0;
                line10Entries.add(new Entry(getSum(i - 9, i) / 10, i));
            }
            if (i >= 29) {
                sum=0;
                line30Entries.add(new Entry(getSum(i - 29, i) / 30, i));
            }

        }
        //X轴末尾留出10个空位
        for (int i = 0; i < 10; i++) {
            xVals.add(" ");
        }
        //k线图
        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "KLine");
        candleDataSet.setDrawHorizontalHighlightIndicator(false);
        candleDataSet.setHighLightColor(Color.GRAY);
        candleDataSet.setValueTextSize(10f);
        candleDataSet.setDrawValues(false);
        candleDataSet.setColor(context.getResources().getColor(R.color.kline_candle_red));
        candleDataSet.setShadowWidth(0.7f);
        candleDataSet.setBarSpace(0.1f);
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setHighlightEnabled(true);
        candleDataSet.setShadowColor(context.getResources().getColor(R.color.kline_candle_grad));
        candleDataSet.setShadowWidth(0.0f);
        candleDataSet.setBarSpace(0.2f);
        // Falling candles are filled with the green RGB and rising candles with the red RGB; the
        // color set with setColor above applies only where these per-direction colors are not
        // used.
        candleDataSet.setDecreasingColor(Color.rgb(0, 173, 42));//实体颜色
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingColor(Color.rgb(230, 31, 26));
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        CandleData candleData = new CandleData(xVals, candleDataSet);

        //----------------均线数据-------------------------------
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        // Only non-empty averages are added; with 7 candles, MA5 has 3 points (indices 4 to 6) and
        // MA10 and MA30 are skipped.
        if (line5Entries.size() > 0) sets.add(setMaLine(5, line5Entries));
        if (line10Entries.size() > 0) sets.add(setMaLine(10, line10Entries));
        if (line30Entries.size() > 0) sets.add(setMaLine(30, line30Entries));

        CombinedData combinedData = new CombinedData(xVals);

        //设置线数据
        LineData lineData = new LineData(xVals, sets);
        combinedData.setData(candleData);


        // Line data is attached only when at least one average exists, so a short series shows
        // candles alone.
        if (sets.size() > 0) combinedData.setData(lineData);
        combinedchart.setData(combinedData);
        // 默认X轴显示到末端
        combinedchart.moveViewToX(mData.getDatas().size() - 1);
        barChart.moveViewToX(mData.getDatas().size()-1);
        combinedchart.invalidate();
        // The sub chart is reset to volume on every new data set, whichever indicator was shown
        // before.
        setVOL();
    }

    public ArrayList<Entry> getLine5Entries() {
        return line5Entries;
    }

    public ArrayList<Entry> getLine10Entries() {
        return line10Entries;
    }

    public ArrayList<Entry> getLine30Entries() {
        return line30Entries;
    }

    /**
     * Builds a thin, circle-free line on the left axis, labelled "MA" plus the period; 5 and 10
     * get their own colors and any other period gets the 30 color. setKDJ also uses this for its
     * K, D and J lines.
     */
    private LineDataSet setMaLine(int ma, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "MA" + ma);
        lineDataSetMa.setHighlightEnabled(true);
        lineDataSetMa.setHighLightColor(Color.GRAY);
        lineDataSetMa.setDrawValues(false);
        if(ma==5){
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_5min));
        }else if(ma==10){
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_10min));
        }else{
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_30min));
        }

        lineDataSetMa.setLineWidth(0.8f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }
    /**
     * 切换副图显示的指标
     *
     * @param type 0 VOL, 1 MACD, 2 KDJ, 3 CCI, 4 WR, 5 RSI, 6 MTM
     */
    public void updateView(int type) {
        switch (type) {
            case 0://VOL
                setVOL();
                break;
            case 1://MACD
                setMACD(12, 26, 9);
                break;
            case 2://kdj
                setKDJ(9, 3, 3);
                break;
            case 3://CCI
                setCCI(14);
                break;
            case 4:
                WR(14, 20);
                break;
            case 5://RSI
                setRSI(5, 9, 14);
                break;
            case 6://mtm
                setMTM(6);
                break;

            default:
                break;
        }
    }
    //----------------------------MACD--------------------------------------------
    private LineDataSet setMACDLLine(String macd, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, macd);
        lineDataSetMa.setHighlightEnabled(true);
        lineDataSetMa.setHighLightColor(Color.GRAY);
        lineDataSetMa.setDrawValues(false);
        if(macd.equals("dif")){
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_5min));
        }else{
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_30min));
        }

        lineDataSetMa.setLineWidth(0.8f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }

    /**
     * Draws one bar per candle with height vol at x index i, colored red when open <= close (so a
     * flat candle counts as rising) and with the other candle color otherwise.
     */
    public void setVOL() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<String>();
        float max = 0;
        for (int i = 0, j = 0; i < mData.getDatas().size(); i++, j++) {
            barEntries.add(new BarEntry(mData.getDatas().get(i).vol, i));
            xVals.add(mData.getDatas().get(i).date + "");
            // max starts at 0 and ends at the largest volume; it becomes the axis maximum, so
            // together with the zero top spacing from initChart the tallest bar reaches the top.
            if (mData.getDatas().get(i).vol >= max) {
                max = mData.getDatas().get(i).vol;
            }

            if (mData.getDatas().get(i).open <= mData.getDatas().get(i).close) {
                list.add(context.getResources().getColor(R.color.kline_candle_red));
            } else {
                list.add(context.getResources().getColor(R.color.kline_candle_grad));
            }

        }
        //X轴末尾留出10个空位
        for (int i = 0; i < 10; i++) {
            xVals.add(" ");
        }
        CombinedData combinedData = new CombinedData(xVals);
        BarDataSet barDataSet = new BarDataSet(barEntries, "成交量");
        barDataSet.setBarSpacePercent(30f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightColor(Color.GRAY);
        barDataSet.setDrawValues(false);
        barDataSet.setColors(list);
        BarData barData = new BarData(xVals, barDataSet);
        combinedData.setData(barData);
        axisLeftBar.setAxisMaxValue(max);
        axisLeftBar.setAxisMinValue(0f);
        barChart.setData(combinedData);

        barChart.invalidate();
    }

    /**
     * DIF is the short EMA minus the long EMA, DEA is an EMA of DIF over mValue periods, and the
     * histogram bar is 2 * (DIF - DEA). All three are plotted at x index i.
     */
    public void setMACD(int shortValue, int longValue, int mValue) {

        float aMACD, aDiff, emaShort = 0, emaLong = 0, aDEA = 0, max = 0, min = 0;
        List<BarEntry> data = new ArrayList<>();
        ArrayList<Entry> difList = new ArrayList<>();
        ArrayList<Entry> deaList = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<String>();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mData.getDatas().size(); i++) {
            xVals.add(mData.getDatas().get(i).date);
            // Both EMAs are seeded with the first close, so the first point has DIF, DEA and MACD
            // all equal to 0.
            if (i == 0) {
                emaShort = mData.getDatas().get(i).close;
                emaLong = mData.getDatas().get(i).close;
                aDiff = 0;
                aDEA = 0;
                aMACD = 0;
            } else {
                // Each step weights the new close by 2/(N+1): with N = 12, a previous EMA of 10
                // and a close of 13, the result is (26 + 11 * 10) / 13, about 10.46.
                emaShort = (mData.getDatas().get(i).close * 2 + (shortValue - 1) * emaShort) / (shortValue + 1);
                emaLong = (mData.getDatas().get(i).close * 2 + (longValue - 1) * emaLong) / (longValue + 1);
                aDiff = emaShort - emaLong;
                aDEA = (aDiff * 2 + (mValue - 1) * aDEA) / (mValue + 1);
                aMACD = 2 * (aDiff - aDEA);
            }

            // min and max start at 0, so the axis range always includes zero. Only histogram
            // values feed them; DIF and DEA points are not part of the range.
            if (aMACD <= min) {
                min = aMACD;
            }

            if (aMACD >= max) {
                max = aMACD;
            }


            // A zero histogram value counts as non-negative and gets the red color.
            if (aMACD >= 0) {
                list.add(context.getResources().getColor(R.color.kline_candle_red));
            } else {
                list.add(context.getResources().getColor(R.color.kline_candle_grad));
            }
            difList.add(new Entry(aDiff, i));
            deaList.add(new Entry(aDEA, i));
            data.add(new BarEntry(aMACD, i));
        }
        //X轴末尾留出10个空位
        for (int i = 0; i < 10; i++) {
            xVals.add(" ");
        }

        CombinedData combinedData = new CombinedData(xVals);
        BarDataSet dataSet = new BarDataSet(data, "MACD");
        dataSet.setDrawValues(false);
        dataSet.setColors(list);
        BarData barData = new BarData(xVals, dataSet);

        //----------------DIF/DEA线数据-------------------------------
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(setMACDLLine("dif", difList));
        sets.add(setMACDLLine("dea", deaList));

        //设置线数据
        LineData lineData = new LineData(xVals, sets);
        combinedData.setData(barData);
        combinedData.setData(lineData);
        axisLeftBar.setAxisMaxValue(max);
        axisLeftBar.setAxisMinValue(min);
        barChart.setData(combinedData);
        barChart.invalidate();
    }

    // --------------------------KDJ 计算--------------------------------------------
    public void setKDJ(int n, int m1, int m2) {

        float max = 0, min = 0;
        ArrayList<Entry> firstData = new ArrayList<Entry>();
        ArrayList<Entry> secondData = new ArrayList<Entry>();
        ArrayList<Entry> thirdData = new ArrayList<Entry>();
        if (mData.getDatas() == null) {
            return;
        }

        float[] mK = new float[mData.getDatas().size()];
        float[] mD = new float[mData.getDatas().size()];
        // 最高价与最低价相等时沿用上一次的RSV
        float mRsv = 0;
        // The running n-bar high and low are tracked together with their indices, so a full rescan
        // is needed only when an extreme leaves the window.
        float hign_n = mData.getDatas().get(0).high;
        float low_n = mData.getDatas().get(0).low;
        int hign_pos = 0;
        int low_pos = 0;
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mData.getDatas().size(); i++) {
            xVals.add(mData.getDatas().get(i).date);
            float j = 0;
            // The first bar is seeded with fixed K, D and J values; mK and mD then carry the
            // recursion forward.
            if (i == 0) {
                mK[i] = 33.33f;
                mD[i] = 11.11f;
                j = 77.78f;
            } else {
                // Using <= and >= moves the stored index to the newest bar on ties, which keeps
                // the extreme inside the window longer.
                if (hign_n <= mData.getDatas().get(i).high) {
                    hign_n = mData.getDatas().get(i).high;
                    hign_pos = i;
                }
                if (low_n >= mData.getDatas().get(i).low) {
                    low_n = mData.getDatas().get(i).low;
                    low_pos = i;
                }
                //极值移出n日区间时，在区间内重新查找最高、最低价
                if (i > n - 1) {
                    if (hign_n > mData.getDatas().get(i).high && hign_pos < i - (n - 1)) {
                        hign_n = mData.getDatas().get(i - (n - 1)).high;
                        for (int h = (i - (n - 2)); h <= i; h++) {
                            if (hign_n <= mData.getDatas().get(h).high) {
                                hign_n = mData.getDatas().get(h).high;
                                hign_pos = h;
                            }
                        }
                    }
                    if (low_n < mData.getDatas().get(i).low && low_pos < i - (n - 1)) {
                        low_n = mData.getDatas().get(i - (n - 1)).low;
                        for (int l = (i - (n - 2)); l <= i; l++) {
                            if (low_n >= mData.getDatas().get(l).low) {
                                low_n = mData.getDatas().get(l).low;
                                low_pos = l;
                            }
                        }
                    }
                }
                // When the window's high equals its low, RSV keeps its previous value instead of
                // dividing by zero.
                if (hign_n != low_n) {
                    mRsv = (mData.getDatas().get(i).close - low_n) / (hign_n - low_n) * 100;
                }
                // With m1 = m2 = 3, previous K 33.33, D 11.11 and RSV 60: K = (66.66 + 60) / 3 =
                // 42.22, D = (22.22 + 42.22) / 3 = 21.48, and J = 126.66 - 42.96 = 83.70.
                mK[i] = (mK[i - 1] * (m1 - 1) + mRsv) / m1;
                mD[i] = (mD[i - 1] * (m2 - 1) + mK[i]) / m2;
                j = 3 * mK[i] - 2 * mD[i];

            }
            // The plotted points are limited to 0..100, but mK and mD keep their unlimited values
            // for the next step's recursion.
            addLimitEntry(i, mK[i], firstData);
            addLimitEntry(i, mD[i], secondData);
            addLimitEntry(i, j, thirdData);
            // min is seeded with the first J, then min and max are taken from the sorted unlimited
            // K, D and J, so the axis can extend past the 0..100 band the plotted points are
            // limited to.
            if (min == 0) {
                min = j;
            }

            float max1 = 0, min1 = 0;
            float[] a = new float[]{max, mK[i], mD[i], j, min};
            Arrays.sort(a);
            max1 = a[4];
            min1 = a[0];
            max = max1;
            min = min1;

        }
        //X轴末尾留出10个空位
        for (int i = 0; i < 10; i++) {
            xVals.add(" ");
        }
        //----------------K/D/J线数据-------------------------------
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        // The K, D and J lines take their colors and their "MA5", "MA10" and "MA30" legend labels
        // from setMaLine.
        sets.add(setMaLine(5, firstData));
        sets.add(setMaLine(10, secondData));
        sets.add(setMaLine(30, thirdData));
        CombinedData combinedData = new CombinedData(xVals);
        //设置线数据
        LineData lineData = new LineData(xVals, sets);
        combinedData.setData(lineData);
        axisLeftBar.setAxisMaxValue(max);
        axisLeftBar.setAxisMinValue(min);
        barChart.setData(combinedData);
        barChart.invalidate();

    }

    // 将值限制在0到100之间后加入列表
    private void addLimitEntry(int x, double y, List<Entry> mDataList) {
        if (y > 100) {
            y = 100;
        } else if (y < 0) {
            y = 0;
        }
        Entry entry = new Entry((float) y, x);
        mDataList.add(entry);
    }
    // --------------------------KDJ 计算--------------------------------------------


    // -------------------------- WR 计算--------------------------------------------

    public void WR(int n, int n2) {
        float max = 0, min = 0;
        ArrayList<Entry> wr14Entries = new ArrayList<Entry>();
        ArrayList<Entry> date21 = new ArrayList<Entry>();
        if (mData.getDatas() != null) {
            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < mData.getDatas().size(); i++) {
                xVals.add(mData.getDatas().get(i).date);
                // The first n bars have no full window and get no point, though their dates still
                // label the axis.
                if (i < n) {
                    continue;
                }
                // HIGH_N starts at 0 and LOW_N is taken from the first bar whose low is reached
                // while LOW_N is still 0. With a window high of 20, a low of 10 and a close of 14,
                // r is 60.
                float LOW_N = 0, HIGH_N = 0;// 区间内最高价、最低价的最高值、最低值
                for (int j = i - n; j < i; j++) {
                    if (HIGH_N <= mData.getDatas().get(j).high) {
                        HIGH_N = mData.getDatas().get(j).high;
                    }
                    if (LOW_N == 0) {
                        LOW_N = mData.getDatas().get(j).low;
                    }
                    if (LOW_N >= mData.getDatas().get(j).low) {
                        LOW_N = mData.getDatas().get(j).low;
                    }
                }
                // If the window's high equals its low, the float division yields infinity or NaN
                // rather than throwing.
                float r = (HIGH_N - mData.getDatas().get(i).close) / (HIGH_N - LOW_N) * 100;
                if (max <= r) {
                    max = r;
                }
                // A min of 0 is treated as unset, so the next reading replaces it.
                if (min == 0) {
                    min = r;
                } else if (min >= r) {
                    min = r;
                }
                wr14Entries.add(new Entry(r, i));
            }
            //X轴末尾留出10个空位
            for (int i = 0; i < 10; i++) {
                xVals.add(" ");
            }
            //----------------WR线数据-------------------------------
            ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
            sets.add(wrDataSet(wr14Entries, "WR14", context.getResources().getColor(R.color.kline_30min)));

            CombinedData combinedData = new CombinedData(xVals);
            //设置线数据
            LineData lineData = new LineData(xVals, sets);
            combinedData.setData(lineData);
            Log.e("CombinedData", "MAX ===" + max);
            Log.e("CombinedData", "MIN ===" + min);
            axisLeftBar.setAxisMaxValue(max);
            // Only the maximum follows the data; the minimum is fixed at -50.
            axisLeftBar.setAxisMinValue(-50f);
            barChart.setData(combinedData);
            barChart.invalidate();
        }
    }

    /**
     * Same line styling as the other helpers, but with highlighting turned off and the color
     * supplied by the caller.
     */
    private LineDataSet wrDataSet(ArrayList<Entry> date, String name, int color) {
        LineDataSet lineDataSetMa = new LineDataSet(date, name);// 折线上的数据
        lineDataSetMa.setHighlightEnabled(false);
        lineDataSetMa.setHighLightColor(Color.GRAY);
        lineDataSetMa.setDrawValues(false);
        lineDataSetMa.setColor(color);// 折线颜色
        lineDataSetMa.setLineWidth(0.8f);// 折线宽度
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }


    // -------------------------- WR 计算--------------------------------------------

    // --------------------------RSI 计算--------------------------------------------

    public void RSI(int optInTimePeriod, List<Entry> tempData) {
        tempData.clear();
        if (mData.getDatas() == null) {
            return;
        }
    }

    /**
     * 计算收盘价的移动平均，结果写入数组
     *
     * @param optInTimePeriod 周期
     * @param arr 结果数组
     */
    private void closeMA(int optInTimePeriod, float[] arr) {
        if (mData.getDatas() == null) {
            return;
        }
        double sum = 0.0;
        for (int i = 0; i < mData.getDatas().size(); i++) {
            sum = sum + mData.getDatas().get(i).close;
            if (i < optInTimePeriod - 1) {
                continue;
            }
            if ((i - optInTimePeriod) >= 0) {
                sum = sum - mData.getDatas().get(i - optInTimePeriod).close;
            }
            arr[i] = (float) sum / optInTimePeriod;
        }
    }


    // -------------------------- CCI 计算--------------------------------------------

    public void setCCI(int n) {
        if (mData.getDatas() == null) {
            return;
        }
        float[] typ = new float[mData.getDatas().size()];
        float max = 0, min = 0, sum = 0;
        ArrayList<Entry> dates = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mData.getDatas().size(); i++) {
            xVals.add(mData.getDatas().get(i).date);

            //当天数据的 Typ
            float price = mData.getDatas().get(i).close + mData.getDatas().get(i).high
                    + mData.getDatas().get(i).low;
            typ[i] = price / 3;
            sum += typ[i];

            if (i < n - 1) {
                continue;
            }
            // Once i reaches n, the oldest typical price leaves the running sum, so it always
            // holds exactly n values.
            if ((i - n) >= 0) {
                sum -= typ[i - n];
            }
            //当天 n 日的typ平均
            float ma = sum / n;
            float dif_sum = 0;
            for (int k = (i - n + 1); k <= i; k++) {
                float dif = Math.abs(typ[k] - ma);
                dif_sum += dif;
            }
            //n日内的平均偏差
            float m_dev = dif_sum / n;
            // With n = 3 and typical prices 10, 12, 14: the mean is 12, the deviations are 2, 0, 2
            // with an average of 4/3, and the CCI is 2 / (0.015 * 4/3) = 100.
            float cci = (typ[i] - ma) / (0.015f * m_dev);
            // Both bounds start at 0, so the axis range always includes zero.
            if (max <= cci) {
                max = cci;
            }
            if (min >= cci) {
                min = cci;
            }
            dates.add(new Entry(cci, i));
        }
        //X轴末尾留出10个空位
        for (int i = 0; i < 10; i++) {
            xVals.add(" ");
        }
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        LineDataSet lineDataSetMa = new LineDataSet(dates, "CCI");
        lineDataSetMa.setHighlightEnabled(true);
        lineDataSetMa.setHighLightColor(Color.GRAY);
        lineDataSetMa.setDrawValues(false);
        lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_5min));

        lineDataSetMa.setLineWidth(0.8f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        sets.add(lineDataSetMa);
        CombinedData combinedData = new CombinedData(xVals);
        //设置线数据
        LineData lineData = new LineData(xVals, sets);
        combinedData.setData(lineData);
        axisLeftBar.setAxisMaxValue(max);
        axisLeftBar.setAxisMinValue(min);
        barChart.setData(combinedData);
        barChart.invalidate();
        return;
    }


    // -------------------------- CCI 计算--------------------------------------------

    // -------------------------- RSI 计算--------------------------------------------
    public void setRSI(int n1, int n2, int n3) {

        if (mData.getDatas() == null) {
            return;
        }

        ArrayList<Entry> line5 = new ArrayList<Entry>();
        ArrayList<Entry> line9 = new ArrayList<Entry>();
        ArrayList<Entry> line14 = new ArrayList<Entry>();
        float max = 0, min = 0;
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mData.getDatas().size(); i++) {
            xVals.add(mData.getDatas().get(i).date);

            float lin5 = 0, lin9 = 0, lin14 = 0, a, b;
            if (i >= n1) {

                a = 0;
                b = 0;
                // For window changes +2, -1, +3 and -2, a = 5 and b = -3 (losses sum as
                // negatives), so the value is 5 / 8 = 0.625; zero changes go to b without
                // affecting it.
                for (int j = i - n1; j < i; j++) {
                    if (j > 0) {
                        float fl = mData.getDatas().get(j).close - mData.getDatas().get(j - 1).close;
                        if (fl > 0) {
                            a = a + fl;
                        } else {
                            b = b + fl;
                        }

                    }

                }
                // With no movement at all in the window the value is 0, which avoids dividing by
                // zero.
                if ((a - b) == 0) {
                    lin5 = 0;
                } else {
                    lin5 = a / (a - b);
                }

                line5.add(new Entry(lin5, i));
            }
            if (i >= n2) {

                a = 0;
                b = 0;
                for (int j = i - n2; j < i; j++) {
                    if (j > 0) {
                        float fl = mData.getDatas().get(j).close - mData.getDatas().get(j - 1).close;
                        if (fl > 0) {
                            a = a + fl;
                        } else {
                            b = b + fl;
                        }

                    }

                }
                if ((a - b) == 0) {
                    lin9 = 0;
                } else {
                    lin9 = a / (a - b);
                }

                line9.add(new Entry(lin9, i));
            }
            if (i >= n3) {

                a = 0;
                b = 0;
                for (int j = i - n3; j < i; j++) {
                    if (j > 0) {
                        float fl = mData.getDatas().get(j).close - mData.getDatas().get(j - 1).close;
                        if (fl > 0) {
                            a = a + fl;
                        } else {
                            b = b + fl;
                        }

                    }

                }
                if ((a - b) == 0) {
                    lin14 = 0;
                } else {
                    lin14 = a / (a - b);
                }


                line14.add(new Entry(lin14, i));
            }
            // Bars before a period starts still feed that period's 0 into the sort, so the axis
            // range keeps zero.
            float max1 = 0, min1 = 0;
            float[] a1 = new float[]{max, lin5, lin9, lin14, min};
            Arrays.sort(a1);
            max1 = a1[4];
            min1 = a1[0];
            max = max1;
            min = min1;

        }
        //X轴末尾留出10个空位
        for (int i = 0; i < 10; i++) {
            xVals.add(" ");
        }
        //----------------RSI线数据-------------------------------
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        // Legend labels and colors come from the fixed arguments 5, 10 and 30 passed to
        // setRSILine, whatever periods n1 to n3 were used.
        sets.add(setRSILine(5, line5));
        sets.add(setRSILine(10, line9));
        sets.add(setRSILine(30, line14));
        CombinedData combinedData = new CombinedData(xVals);
        //设置线数据
        LineData lineData = new LineData(xVals, sets);
        combinedData.setData(lineData);
        Log.e("CombinedData", "MAX ===" + max);
        Log.e("CombinedData", "MIN ===" + min);
        axisLeftBar.setAxisMaxValue(max);
        axisLeftBar.setAxisMinValue(min);
        barChart.setData(combinedData);
        barChart.invalidate();

    }

    // -------------------------- RSI 计算--------------------------------------------
    private LineDataSet setRSILine(int ma, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "MA" + ma);
        lineDataSetMa.setHighlightEnabled(true);
        lineDataSetMa.setHighLightColor(Color.GRAY);
        lineDataSetMa.setDrawValues(false);
        if(ma==5){
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_5min));
        }else if(ma==10){
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_10min));
        }else{
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_30min));
        }

        lineDataSetMa.setLineWidth(0.8f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }

    // -------------------------- MTM 计算--------------------------------------------

    public void setMTM(int n) {
        if (mData.getDatas() != null) {

            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Entry> dates = new ArrayList<Entry>();
            float max = 0, min = 0;
            for (int i = 0; i < mData.getDatas().size(); i++) {
                xVals.add(mData.getDatas().get(i).date);
                if (i > n - 1) {
                    float mtm = mData.getDatas().get(i).close - mData.getDatas().get(i - n).close;
                    dates.add(new Entry(mtm, i));
                    // A min of 0 counts as unset and is replaced, while max starts at 0, so the
                    // axis top is never below zero.
                    if (min == 0) {
                        min = mtm;
                    } else if (min > mtm) {
                        min = mtm;
                    }
                    if (max <= mtm) {
                        max = mtm;
                    }

                }
            }
            //X轴末尾留出10个空位
            for (int i = 0; i < 10; i++) {
                xVals.add(" ");
            }
            ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
            sets.add(getLineDateSet(dates, "MTM"));
            //设置数据
            CombinedData combinedData = new CombinedData(xVals);
            //设置线数据
            LineData lineData = new LineData(xVals, sets);
            combinedData.setData(lineData);
            axisLeftBar.setAxisMaxValue(max);
            axisLeftBar.setAxisMinValue(min);
            barChart.setData(combinedData);
            barChart.invalidate();
        }

    }

    /**
     * Builds a single line with the 5 color, highlighting on and no circles or value text, on the
     * left axis.
     */
    private LineDataSet getLineDateSet(ArrayList<Entry> dates, String lebel) {
        LineDataSet lineDataSetMa = new LineDataSet(dates, lebel);
        lineDataSetMa.setHighlightEnabled(true);
        lineDataSetMa.setHighLightColor(Color.GRAY);
        lineDataSetMa.setDrawValues(false);
        lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_5min));

        lineDataSetMa.setLineWidth(0.8f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }
    private LineDataSet getLineDateSet(ArrayList<Entry> dates, String lebel,int color) {
        LineDataSet lineDataSetMa = new LineDataSet(dates, lebel);
        lineDataSetMa.setHighlightEnabled(true);
        lineDataSetMa.setHighLightColor(Color.GRAY);
        lineDataSetMa.setDrawValues(false);
        lineDataSetMa.setColor(color);

        lineDataSetMa.setLineWidth(0.8f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }
    // -------------------------- MTM 计算--------------------------------------------


}

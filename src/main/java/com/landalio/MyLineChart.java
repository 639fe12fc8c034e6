/*
 * A line chart for intraday minute data that installs custom axes and renderers and draws its own
 * markers. init swaps in MyXAxis and MyYAxis objects with matching renderers, which the getter
 * overrides then cast back. The setters supply the marker views and the DataParse holder.
 * drawMarkers reads price and time from that holder by the highlighted index.
 * drawNowPriceMarkerView and drawMaxAndMinPrice are public methods that draw on a canvas they are
 * given. setHighlightValue sets a single highlight and redraws, and the label methods build maps
 * from x index to time text.
 */
package com.landalio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.landalio.bean.MinutesBean;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.chart.DataParse;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 自定义xAxis、yAxis
 */

public class MyLineChart extends LineChart {
    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // The axes are replaced before their renderers are built, because each renderer is
        // constructed with the axis object it draws.
        mXAxis = new MyXAxis();//x轴
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);//Y轴（左）
        mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, (MyXAxis) mXAxis, mLeftAxisTransformer,this);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisLeft, mLeftAxisTransformer);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);//Y轴（右）
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisRight, mRightAxisTransformer);
        // mFormat's declaration has no initializer, so the value set here during base construction
        // is not overwritten afterwards.
        mFormat = new DecimalFormat("#0.00");

    }

    @Override
    public MyYAxis getAxisLeft() {
        // The cast holds because init installed a MyYAxis; the same applies to the other two
        // getters.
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

    private DecimalFormat mFormat;
    /**
     * 设置marker
     */
    public void setMarker(TimeMarkerView timeMarkerView, DataParse minuteHelper) {
        this.timeMarkerView = timeMarkerView;
        this.minuteHelper = minuteHelper;
    }

    /**
     * 设置markerView
     */
    public void setMyMarkerView(MyMarkerView markerView) {
        this.markerView = markerView;
    }

    /**
     * 设置minMarkerView
     */
    public void setMinMarkerView(MaxAndMinMarketView markerView) {
        this.minMarketView = markerView;
    }

    /**
     * 设置maxMarkerView
     */
    public void setMaxMarkerView(MaxAndMinMarketView markerView) {
        this.maxMarketView = markerView;
    }

    private MaxAndMinMarketView minMarketView;
    private MaxAndMinMarketView maxMarketView;

    //分时图marker展示
    TimeMarkerView timeMarkerView;
    //分时 marker实时展示最新价
    private MyMarkerView markerView;
    private DataParse<MinutesBean> minuteHelper;

    /**
     * Replaces all highlights with just h, or clears them when there is no data; invalidate then
     * leads to drawMarkers on the next draw.
     */
    public void setHighlightValue(Highlight h) {
        if (mData == null)
            mIndicesToHighlight = null;
        else {
            mIndicesToHighlight = new Highlight[] {
                    h
            };

        }
        // redraw the chart
        invalidate();
    }

    @Override
    protected void drawMarkers(Canvas c) {

        // if drawing markers is disabled or nothing is highlighted
        if (!mDrawMarkerViews || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            int xIndex = mIndicesToHighlight[i].getXIndex(); // get the
            // x-position

            float deltaX = mXAxis != null ? mXAxis.mAxisRange : ((mData == null ? 0 : mData
                    .getXValCount()) - 1);

            // Same range and animation-phase filter as the base chart, so markers never appear
            // beyond the animated part of the line.
            if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;

                float[] pos = getMarkerPosition(e, highlight);

                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                    continue;
                }

                // callbacks to update the content
                float yValForXIndex = minuteHelper.getDatas().get(mIndicesToHighlight[i].getXIndex()).cjprice;

                // The highlight's x index is used directly as a position in minuteHelper's list,
                // so chart entries and that list must line up one to one, and setMarker must have
                // been called.
                String time = minuteHelper.getDatas().get(mIndicesToHighlight[i].getXIndex()).time;

                // Price and time come from the data list, not the chart entry; if getNowPercent
                // returns 0.01234, the text shows 1.23%.
                timeMarkerView.setData("当前：" + yValForXIndex + "\n涨跌幅：" +  mFormat.format(minuteHelper.getNowPercent(yValForXIndex) * 100f) + "%\n时间：" + time);
                //更新内容
                timeMarkerView.refreshContent(e, mIndicesToHighlight[i]);

                // An unspecified measure lets the marker take its natural size, and layout fixes
                // the width and height that the placement below reads.
                timeMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // 设置可绘制区域
                timeMarkerView.layout(0, 0, timeMarkerView.getMeasuredWidth(),
                        timeMarkerView.getMeasuredHeight());

                // keep the marker on screen near the right and top edges
                if (pos[0] >= 900 && pos[1] <= 200) {
                    // The 900 and 200 thresholds are fixed pixels, not view-relative; at (950,
                    // 150) the box sits left of and below the point, at (950, 400) left of and
                    // above it.
                    timeMarkerView.draw(c, pos[0] - timeMarkerView.getWidth(), pos[1]);
                } else if (pos[0] >= 900) {
                    timeMarkerView.draw(c, pos[0] - timeMarkerView.getWidth(), pos[1] - timeMarkerView.getHeight());
                } else if (pos[1] <= 200) {
                    timeMarkerView.draw(c, pos[0], pos[1]);
                } else {
                    // The default case, for example (500, 400), puts the box's bottom-left corner
                    // on the point.
                    timeMarkerView.draw(c, pos[0], pos[1] - timeMarkerView.getHeight());
                }
            }
        }
    }

    public void drawNowPriceMarkerView(Canvas c)
    {
        if(markerView != null) {
            // Takes the first data set's entry at the last data index; there must be at least one
            // entry there.
            List<Entry> list = getEntriesAtIndex(minuteHelper.getDatas().size() -1);
            Entry e = list.get(0);
            float val = e.getVal();
            // The y value is scaled by phaseY and then converted to pixels, so the marker follows
            // the line while it animates.
            float[] pos = new float[]{e.getXIndex(), val * mAnimator.getPhaseY()};
            getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pos);

            float yValForXIndex = minuteHelper.getDatas().get(minuteHelper.getDatas().size() -1).cjprice;

            markerView.setData(yValForXIndex);
            //更新内容
            markerView.refreshContent(e, null);
            markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 设置可绘制区域
                    markerView.layout(0, 0, markerView.getMeasuredWidth(),
                            markerView.getMeasuredHeight());

            Log.e("drawMarkers", "pos[0] === " + pos[0] + "~~~~pos[1] === " + pos[1]);
                    markerView.draw(c, pos[0], pos[1]);
        }

    }
    public void drawMaxAndMinPrice(Canvas c)
    {
        // Nothing is drawn unless both max and min views are set; minuteHelper must also be set,
        // because its max and min indices locate the points.
        if(maxMarketView != null  && minMarketView != null) {
            //max
            List<Entry> list = getEntriesAtIndex(minuteHelper.getMaxX());
            Entry e = list.get(0);
            float val = e.getVal();
            float[] pos = new float[]{e.getXIndex(), val * mAnimator.getPhaseY()};
            getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pos);

            maxMarketView.setData(minuteHelper.getMaxY() + "", R.color.red3);
            //更新内容
            maxMarketView.refreshContent(e, null);
            maxMarketView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 设置可绘制区域
            maxMarketView.layout(0, 0, maxMarketView.getMeasuredWidth(),
                    maxMarketView.getMeasuredHeight());

            //画线
            Paint p = new Paint();
            p.setColor(getContext().getResources().getColor(R.color.red3));
            p.setStrokeWidth(2);
            // Draws a 30-pixel vertical line up from the maximum point, then a 30-pixel horizontal
            // leader to the right.
            c.drawLine(pos[0], pos[1], pos[0], pos[1] - 30, p);
            float px = pos[0] + 30;
            // Flips the leader to the left near the right edge: with x 1000, label width 80 and
            // contentRight 1050, 1080 is at least 1020, so px becomes 970 and the label starts at
            // 890.
            if (pos[0] + maxMarketView.getWidth() >= mViewPortHandler.contentRight() - 30)
                px = pos[0] - 30;
            c.drawLine(pos[0], pos[1] - 30, px, pos[1] - 30, p);
            // Whichever side is chosen, the label's near edge meets the leader's end and the label
            // is centred vertically on the leader.
            maxMarketView.draw(c, px < pos[0] ? px - maxMarketView.getWidth() : px, pos[1] - 30 - maxMarketView.getHeight() / 2);
            //min

            Entry mineE = getEntriesAtIndex(minuteHelper.getMinX()).get(0);
            float minVal = mineE.getVal();
            float[] pos1 = new float[]{mineE.getXIndex(), minVal * mAnimator.getPhaseY()};
            getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pos1);

            // minMarketView ignores the entry passed to refreshContent, so the reused max entry
            // below has no effect.
            minMarketView.setData(minuteHelper.getMinY() + "", R.color.green_089b0b);
            //更新内容
            minMarketView.refreshContent(e, null);
            minMarketView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 设置可绘制区域
            minMarketView.layout(0, 0, minMarketView.getMeasuredWidth(),
                    minMarketView.getMeasuredHeight());

            //画线
            p.setColor(getContext().getResources().getColor(R.color.green_089b0b));
            p.setStrokeWidth(2);
            // The minimum's leader goes 30 pixels down and then 30 to the right, with no edge flip
            // like the maximum's.
            c.drawLine(pos1[0], pos1[1], pos1[0], pos1[1] + 30, p);
            c.drawLine(pos1[0], pos1[1] + 30, pos1[0] + 30, pos1[1] + 30, p);
            minMarketView.draw(c, pos1[0] + 30, pos1[1] + 30 - minMarketView.getHeight() / 2);
        }

    }

    /**
     * Builds a new map of x index to label on each call without changing chart state; the labels
     * are spaced 421 indices apart.
     */
    public SparseArray<String> setXLabels() {
        SparseArray<String> xLabels = new SparseArray<>();
        xLabels.put(0, "09:00");
        xLabels.put(421, "16:00");
        xLabels.put(842, "23:00");
        xLabels.put(1263, "06:00");
        return xLabels;
    }

    //新闻xLabel
    public SparseArray<String> setNewsXLabels() {
        // Integer arithmetic gives keys 190, 380 and 570 (760 times 3 is taken before dividing by
        // 4), and the keys after 760 are not evenly spaced.
        SparseArray<String> xLabels = new SparseArray<>();
        xLabels.put(0, "08:00");
        xLabels.put(760 / 4, "11:00");
        xLabels.put(760 / 2, "14:00");
        xLabels.put(760  * 3 / 4, "17:00");
        xLabels.put(760, "20:00");
        xLabels.put(882, "23:00");
        xLabels.put(950, "02:00");
        xLabels.put(1263, "04:00");
        return xLabels;
    }

}

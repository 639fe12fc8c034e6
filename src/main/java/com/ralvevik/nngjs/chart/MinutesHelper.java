package com.ralvevik.nngjs.chart;

import android.content.Context;
import android.util.SparseArray;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.landalio.MaxAndMinMarketView;
import com.landalio.MyBarChart;
import com.landalio.MyLineChart;
import com.landalio.MyMarkerView;

import com.ralvevik.nngjs.R;

import java.text.DecimalFormat;

/**
 * 分时图：价格线图和下方成交量柱状图, set up as FiveDayMinutesHelper's charts with prices to two
 * decimals. The x axis spans the whole session, so the line fills only the minutes traded so far;
 * both charts share the x labels.
 */
public class MinutesHelper extends FiveDayMinutesHelper {

	private Context context;

	public MinutesHelper(Context context, MyLineChart lineChart, MyBarChart barChart) {
		super(context, lineChart, barChart);
		this.context = context;
	}

	/**
	 * Must run before setData, setData2 or setLimint, which use the axis fields assigned here.
	 */
	@Override
	public void initChart() {
		super.initChart();
		lineChart.setScaleEnabled(false);
		axisLeftLine.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				DecimalFormat mFormat = new DecimalFormat("#0.00");
				return mFormat.format(value);
			}
		});
	}

	/**
	 * After DataParseMinutes.pareData: labels and slot count come from the parsed session times.
	 */
	public void setData(DataParseMinutes mData) {
		fill(mData, mData.getXValuesLabel(), mData.getEntyCount());
	}

	/**
	 * After DataParseMinutes.parseMinutes, which gives no session times: the fixed 09:00 to 06:00
	 * labels, one slot per minute up to the last label.
	 */
	public void setData2(DataParseMinutes mData) {
		SparseArray<String> labels = lineChart.setXLabels();
		fill(mData, labels, labels.keyAt(labels.size() - 1) + 1);
	}

	/**
	 * 当前价线: a dashed line on the right (ratio) axis at this change ratio.
	 */
	public void setLimint(float nowPercent) {
		axisRightLine.setBaseValue(nowPercent);
		lineChart.invalidate();
	}

	private void fill(DataParseMinutes mData, SparseArray<String> labels, int count) {
		// No rows: the charts drop their old data and show the empty-state text.
		if (mData.getDatas().size() == 0) {
			setShowLabels(labels);
			lineChart.setNoDataText("暂无数据");
			lineChart.clear();
			barChart.clear();
			return;
		}
		super.setData(mData);
		setShowLabels(labels);
		// 最新价marker、最高最低价marker beside the selected point's
		lineChart.setMyMarkerView(new MyMarkerView(context, R.layout.mymarkerview));
		lineChart.setMaxMarkerView(new MaxAndMinMarketView(context, R.layout.mymarkerview));
		lineChart.setMinMarkerView(new MaxAndMinMarketView(context, R.layout.mymarkerview));
		// One x value per minute slot of the session; the data fills the first slots.
		lineChart.setData(new LineData(new String[count], lineChart.getData().getDataSets()));
		barChart.setData(new BarData(new String[count], barDataSet));
		lineChart.invalidate();
		barChart.invalidate();
	}
}

package com.ralvevik.nngjs.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.landalio.MaxAndMinMarketView;
import com.landalio.MyBarChart;
import com.landalio.MyLineChart;
import com.landalio.MyMarkerView;
import com.landalio.MyXAxis;
import com.landalio.MyYAxis;
import com.landalio.TimeMarkerView;
import com.landalio.bean.MinutesBean;
import com.landalio.myutils.MyUtils;
import com.landalio.myutils.VolFormatter;
import com.ralvevik.nngjs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 分时图：价格线图和下方成交量柱状图。The x axis spans the whole session, so the line fills only
 * the minutes traded so far; both charts share the x labels.
 */
public class MinutesHelper {

	private Context context;

	public MyLineChart lineChart;
	MyXAxis xAxisLine;
	MyYAxis axisLeftLine;
	MyYAxis axisRightLine;

	public MyBarChart barChart;
	MyXAxis xAxisBar;
	MyYAxis axisLeftBar;
	MyYAxis axisRightBar;

	public MinutesHelper(Context context, MyLineChart lineChart, MyBarChart barChart) {
		this.context = context;
		this.lineChart = lineChart;
		this.barChart = barChart;
	}

	/**
	 * Must run before setData, setData2 or setLimint, which use the axis fields assigned here.
	 */
	public void initChart() {
		lineChart.setScaleEnabled(false);
		lineChart.setDrawBorders(true);
		lineChart.setBorderWidth(1);
		lineChart.setBorderColor(context.getResources().getColor(R.color.white));
		lineChart.setDescription("");
		Legend lineChartLegend = lineChart.getLegend();
		lineChartLegend.setEnabled(false);

		barChart.setScaleEnabled(false);
		barChart.setDrawBorders(true);
		barChart.setBorderWidth(1);
		barChart.setBorderColor(context.getResources().getColor(R.color.white));
		barChart.setDescription("");
		Legend barChartLegend = barChart.getLegend();
		barChartLegend.setEnabled(false);

		xAxisLine = lineChart.getXAxis();
		xAxisLine.setDrawLabels(true);//显示x轴标签
		xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴坐标位置
		xAxisLine.setGridColor(context.getResources().getColor(R.color.white));
		xAxisLine.setAxisLineColor(context.getResources().getColor(R.color.stock_chart_border));
		xAxisLine.setTextColor(context.getResources().getColor(R.color.black));

		axisLeftLine = lineChart.getAxisLeft();
		axisLeftLine.setLabelCount(5, true);//y轴标签数
		axisLeftLine.setDrawLabels(true);
		axisLeftLine.setDrawGridLines(false);//网格
		axisLeftLine.setDrawAxisLine(false);//边线
		axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		axisLeftLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
		axisLeftLine.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				DecimalFormat mFormat = new DecimalFormat("#0.00");
				return mFormat.format(value);
			}
		});

		axisRightLine = lineChart.getAxisRight();
		axisRightLine.setLabelCount(2, true);
		axisRightLine.setDrawLabels(true);
		axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		axisRightLine.setStartAtZero(false);
		axisRightLine.setDrawGridLines(false);
		axisRightLine.setDrawAxisLine(false);
		axisRightLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
		// The right axis is the change ratio; DecimalFormat's % multiplies by 100.
		axisRightLine.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				DecimalFormat mFormat = new DecimalFormat("#0.00%");
				return mFormat.format(value);
			}
		});

		xAxisBar = barChart.getXAxis();
		xAxisBar.setDrawLabels(false);
		xAxisBar.setDrawGridLines(true);
		xAxisBar.setDrawAxisLine(false);
		xAxisBar.setGridColor(context.getResources().getColor(R.color.white));

		axisLeftBar = barChart.getAxisLeft();
		axisLeftBar.setAxisMinValue(0f);
		axisLeftBar.setDrawGridLines(false);
		axisLeftBar.setDrawAxisLine(false);
		axisLeftBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

		axisRightBar = barChart.getAxisRight();
		axisRightBar.setDrawLabels(false);
		axisRightBar.setDrawGridLines(false);
		axisRightBar.setDrawAxisLine(false);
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
		xAxisLine.setXLabels(labels);
		xAxisBar.setXLabels(labels);
		// No rows: the charts drop their old data and show the empty-state text.
		if (mData.getDatas().size() == 0) {
			lineChart.setNoDataText("暂无数据");
			lineChart.clear();
			barChart.clear();
			return;
		}
		setMarkerView(mData);

		axisLeftLine.setAxisMinValue(mData.getMin());
		axisLeftLine.setAxisMaxValue(mData.getMax());
		axisRightLine.setAxisMinValue(mData.getPercentMin());
		axisRightLine.setAxisMaxValue(mData.getPercentMax());

		axisLeftBar.setAxisMaxValue(mData.getVolmax());
		axisRightBar.setAxisMaxValue(mData.getVolmax());
		String unit = MyUtils.getVolUnit(mData.getVolmax());
		int pow = 1;
		if ("万手".equals(unit)) {
			pow = 4;
		} else if ("亿手".equals(unit)) {
			pow = 8;
		}
		axisLeftBar.setValueFormatter(new VolFormatter((int) Math.pow(10, pow)));
		axisLeftBar.setShowMaxAndUnit(unit);
		axisLeftBar.setDrawLabels(true);
		axisLeftBar.setShowOnlyMinMax(true);

		ArrayList<Entry> priceValues = new ArrayList<>();//价格
		ArrayList<BarEntry> barValues = new ArrayList<>();//成交量
		for (int i = 0; i < mData.getDatas().size(); i++) {
			MinutesBean item = mData.getDatas().get(i);
			priceValues.add(new Entry(item.cjprice, i));
			barValues.add(new BarEntry(item.cjnum, i));
		}

		LineDataSet priceSet = new LineDataSet(priceValues, "成交价");
		priceSet.setDrawValues(false);
		priceSet.setCircleRadius(0f);
		priceSet.setColor(context.getResources().getColor(R.color.minute_line));
		priceSet.setFillDrawable(context.getResources().getDrawable(R.drawable.minutes_fill));
		priceSet.setHighLightColor(context.getResources().getColor(R.color.gray02));
		priceSet.setDrawFilled(true);
		priceSet.setAxisDependency(YAxis.AxisDependency.LEFT);

		BarDataSet barSet = new BarDataSet(barValues, "成交量");
		barSet.setBarSpacePercent(0f);
		barSet.setHighLightColor(Color.rgb(77, 77, 77));
		barSet.setHighLightAlpha(255);
		barSet.setDrawValues(false);
		barSet.setColor(Color.rgb(77, 77, 77));

		ArrayList<ILineDataSet> lineSets = new ArrayList<>();
		lineSets.add(priceSet);
		// One x value per minute slot of the session; the data fills the first slots.
		lineChart.setData(new LineData(new String[count], lineSets));
		barChart.setData(new BarData(new String[count], barSet));
		lineChart.invalidate();
		barChart.invalidate();
	}

	/**
	 * 选中点marker、最新价marker、最高最低价marker
	 */
	private void setMarkerView(DataParseMinutes mData) {
		lineChart.setMarker(new TimeMarkerView(context, R.layout.mymarkerview), mData);
		lineChart.setMyMarkerView(new MyMarkerView(context, R.layout.mymarkerview));
		lineChart.setMaxMarkerView(new MaxAndMinMarketView(context, R.layout.mymarkerview));
		lineChart.setMinMarkerView(new MaxAndMinMarketView(context, R.layout.mymarkerview));
	}
}

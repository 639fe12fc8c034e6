/*
 * Sets up a price line chart and a volume bar chart from MPAndroidChart and fills them from a
 * DataParse source for a multi-day minute view. initChart must run first, because it stores the
 * axis objects that setData and setShowLabels later use, and those fields stay null until then.
 * setData then takes the y ranges, the volume maximum and the x labels from the source, builds one
 * price entry and one volume bar per point, and redraws both charts. The offset helpers line up
 * the two charts' drawing areas by copying or adding viewport margins between them.
 */
package com.ralvevik.nngjs.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.github.mikephil.charting.utils.Utils;
import com.landalio.MyBarChart;
import com.landalio.MyLineChart;
import com.landalio.MyXAxis;
import com.landalio.MyYAxis;
import com.landalio.TimeMarkerView;
import com.landalio.bean.MinutesBean;
import com.landalio.myutils.MyUtils;
import com.landalio.myutils.VolFormatter;
import com.ralvevik.nngjs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FiveDayMinutesHelper {

	Integer sum=0;
	private Context context;
	
	private LineDataSet spareLineDataSet;
	private LineDataSet priceLineDataSet;//价格
	BarDataSet barDataSet;
	List<Integer> listA;
	List<Integer> listB;
	
	public MyLineChart lineChart;
	MyXAxis xAxisLine;
	MyYAxis axisLeftLine;
	MyYAxis axisRightLine;
	
	
	public  MyBarChart barChart;
	MyXAxis xAxisBar;
	MyYAxis axisLeftBar;
	MyYAxis axisRightBar;
	
	/**
	 * Holds the labels from the last setData, keyed by point index. They are also checked while
	 * entries are built.
	 */
	public SparseArray<String> stringSparseArray;
	
	public FiveDayMinutesHelper(Context context,MyLineChart lineChart,MyBarChart combinedChart){
		this.context=context;
		this.lineChart=lineChart;
		this.barChart=combinedChart;
	}
	
	public void initChart() {
		// Vertical zoom is off on the price chart, while the bar chart disables all zoom.
		lineChart.setScaleYEnabled(false);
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
		
		axisLeftLine = lineChart.getAxisLeft();
		// Forcing five labels spreads them evenly from the minimum to the maximum that setData
		// sets.
		axisLeftLine.setLabelCount(5, true);//y轴标签数
		axisLeftLine.setDrawLabels(true);//y轴标签 是否显示
		axisLeftLine.setDrawGridLines(false);//网格
		axisLeftLine.setDrawAxisLine(false);//边线
		axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		
		axisRightLine = lineChart.getAxisRight();
		// Two forced labels on the percent axis show only its bottom and top.
		axisRightLine.setLabelCount(2, true);
		axisRightLine.setDrawLabels(true);
		axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		axisRightLine.setValueFormatter(new YAxisValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// The % pattern multiplies by 100, so 0.0123 shows as "1.23%".
				DecimalFormat mFormat = new DecimalFormat("#0.00%");
				return mFormat.format(value);
			}
		});
		
		// Keeps the percent axis from being forced to include zero, so the bounds from setData are
		// used as given.
		axisRightLine.setStartAtZero(false);//折线图 y轴不从0开始
		axisRightLine.setDrawGridLines(false);//网格
		axisRightLine.setDrawAxisLine(false);//边线
		
		xAxisLine.setGridColor(context.getResources().getColor(R.color.white));
		xAxisLine.setAxisLineColor(context.getResources().getColor(R.color.stock_chart_border));//设置颜色
		xAxisLine.setTextColor(context.getResources().getColor(R.color.black));//颜色
		axisLeftLine.setGridColor(context.getResources().getColor(R.color.white));
		axisLeftLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
	
		axisRightLine.setAxisLineColor(context.getResources().getColor(R.color.stock_chart_border));
		axisRightLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

		xAxisBar = barChart.getXAxis();
		// Bar x labels are hidden; dates appear only under the price chart.
		xAxisBar.setDrawLabels(false);
		xAxisBar.setDrawGridLines(true);
		xAxisBar.setDrawAxisLine(false);//边线
		xAxisBar.setGridColor(context.getResources().getColor(R.color.white));

		axisLeftBar = barChart.getAxisLeft();
		// The volume axis starts at zero, and setData sets its top to the largest volume.
		axisLeftBar.setAxisMinValue(0f);
		axisLeftBar.setDrawGridLines(false);//网格
		axisLeftBar.setDrawAxisLine(false);//边线
		axisLeftBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

		axisRightBar = barChart.getAxisRight();
		axisRightBar.setDrawLabels(false);
		axisRightBar.setDrawGridLines(false);//网格
		axisRightBar.setDrawAxisLine(false);//边线
		
		axisLeftLine.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Rounds price labels to whole numbers, so 12.4 shows as "12".
				DecimalFormat mFormat = new DecimalFormat( "#0");//自定义类型y轴显示类型
				return mFormat.format(value);
			}
		});
		
	}

	public void setData(DataParse<MinutesBean> mData) {

		// The marker and labels are set before the empty check, so even an empty source replaces
		// the previous labels.
		setMarkerView(mData);
		stringSparseArray = mData.getXValuesLabel();
		setShowLabels(stringSparseArray);
		if(mData.getDatas().size()==0){
			// Empty data only sets the placeholder text; nothing here clears entries already on
			// the charts.
			lineChart.setNoDataText("暂无数据");
		}else{
			// Price axis bounds come straight from the source. The right axis shows the same span
			// as fractions of the base price.
			axisLeftLine.setAxisMinValue(mData.getMin());
			axisLeftLine.setAxisMaxValue(mData.getMax());

			axisRightLine.setAxisMinValue(mData.getPercentMin());
			axisRightLine.setAxisMaxValue(mData.getPercentMax());

			axisLeftBar.setAxisMaxValue(mData.getVolmax());
			// The unit picks the divisor passed to VolFormatter: "万手" (ten thousand lots) gives
			// 10^4 and "亿手" (hundred million lots) gives 10^8.
			String unit = MyUtils.getVolUnit(mData.getVolmax());
			int pow = 1;
			if ("万手".equals(unit)) {
				pow = 4;
			} else if ("亿手".equals(unit)) {
				pow = 8;
			}
			axisLeftBar.setValueFormatter(new VolFormatter((int) Math.pow(10,pow)));//BarChart y轴坐标
			axisLeftBar.setShowMaxAndUnit(unit);
			axisLeftBar.setDrawLabels(true);//BarChart y轴坐标是否可见
			axisLeftBar.setShowOnlyMinMax(true);//BarChart y轴坐标 只显示最大值

			axisRightBar.setAxisMaxValue(mData.getVolmax());//BarChart 右边柱状图坐标
			axisRightLine.setBaseValue(0f);

			ArrayList<Entry> line1Values = new ArrayList<Entry>();//价格
			ArrayList<Entry> line2Values = new ArrayList<Entry>();//均价
			ArrayList<Entry> line3Values = new ArrayList<Entry>();
			ArrayList<BarEntry> barentry = new ArrayList<BarEntry>();//成交量
			ArrayList<Integer> barEntryColors  = new ArrayList<>();

			// i picks the data point and its x position. j advances once per pass and is used only
			// for the null check, so j falls one behind i after each skip.
			int i = 0;
			int j = 0;
			while (i < mData.getDatas().size()) {
				MinutesBean item = mData.getDatas().get(j);
				// A null point becomes a NaN entry at the same x, leaving a gap instead of
				// shifting later points.
				if (item == null) {
					line1Values.add(new Entry(Float.NaN, i));
					line2Values.add(new Entry(Float.NaN, i));
					barentry.add(new BarEntry(Float.NaN, i));
				} else {
					// 标签含"/"的位置跳过一个点
					if(!TextUtils.isEmpty(stringSparseArray.get(i)) && stringSparseArray.get(i).contains("/")){
						// The point at i is dropped and the next point is placed at x i+1, so
						// price and volume both lose that one point. DataParseMinutesFive.pareData
						// builds MM-dd labels, which contain no '/'.
						i++;
					}
					line1Values.add(new Entry(mData.getDatas().get(i).cjprice, i));
					line2Values.add(new Entry(mData.getDatas().get(i).avprice, i));
					barentry.add(new BarEntry(mData.getDatas().get(i).cjnum, i));
				}
				i++;
				j++;
			}

			priceLineDataSet = new LineDataSet(line1Values, "成交价");
			priceLineDataSet.setDrawValues(false);
			barDataSet = new BarDataSet(barentry, "成交量");

			priceLineDataSet.setCircleRadius(0f);
			priceLineDataSet.setColor(context.getResources().getColor(R.color.minute_line));//单独数据线颜色
			priceLineDataSet.setFillDrawable(context.getResources().getDrawable(R.drawable.minutes_fill));
			priceLineDataSet.setHighLightColor(context.getResources().getColor(R.color.gray02));
			priceLineDataSet.setDrawFilled(true);

			// Zero bar spacing makes adjacent volume bars touch.
			barDataSet.setBarSpacePercent(0f);
			barDataSet.setHighLightColor(Color.rgb(77,77,77));
			barDataSet.setHighLightAlpha(255);
			barDataSet.setDrawValues(false);
			barDataSet.setHighlightEnabled(true);
            barDataSet.setColor(Color.rgb(77,77,77));
			List<Integer> colors = new ArrayList<>();
			colors.add(Color.rgb(77,77,77));
			// setColors replaces the colour list with a single grey, so every bar has the same
			// colour whatever the price did.
			barDataSet.setColors(colors);

			// Price is plotted against the left axis, whose bounds are the price range from the
			// source.
			priceLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

			ArrayList<ILineDataSet> yValues = new ArrayList<ILineDataSet>();
			yValues.add(priceLineDataSet);


			// The all-null label array only sets how many x slots the chart has, one per point.
			// The visible labels come from the sparse array given to the custom axes.
			LineData lineData = new LineData(new String[mData.getDatas().size()], yValues);
			lineChart.setData(lineData);

			BarData barData = new BarData(new String[mData.getDatas().size()], barDataSet);
			barChart.setData(barData);
			// Runs after the new data is set but before invalidate, so it reads the offsets the
			// line chart currently holds.
			setChartOffset();

			lineChart.invalidate();
			barChart.invalidate();
		}
	}

	private void setChartOffset(){
		// Offsets are read in pixels while setExtra*Offset takes dp, hence the conversion.
		// Negating them cancels the line chart's current left and right margins.
		float line_offsetLeft = lineChart.getViewPortHandler().offsetLeft();
		float line_offsetRight = lineChart.getViewPortHandler().offsetRight();
		lineChart.setExtraLeftOffset(-Utils.convertPixelsToDp(line_offsetLeft));
		lineChart.setExtraRightOffset(-Utils.convertPixelsToDp(line_offsetRight));

	}

	private void setOffset() {

		float line_offsetLeft = lineChart.getViewPortHandler().offsetLeft();
		float bar_offsetLeft = barChart.getViewPortHandler().offsetLeft();

		float line_offsetRight = lineChart.getViewPortHandler().offsetRight();
		float bar_offsetRight = barChart.getViewPortHandler().offsetRight();

		float bar_offsetBottom = barChart.getViewPortHandler().offsetBottom();

		float offsetLeft = 0f, offsetRight = 0f;


        // The bar chart takes whichever left margin is larger. If the bar chart's margin is
        // larger, the difference goes to the line chart as extra dp so both plots start at the
        // same x.
        if (bar_offsetLeft < line_offsetLeft)
            offsetLeft = line_offsetLeft;
        else{
            float extraLeft = Utils.convertPixelsToDp(bar_offsetLeft - line_offsetLeft);
            lineChart.setExtraLeftOffset(extraLeft);
            offsetLeft = bar_offsetLeft;
        }

		if (bar_offsetRight < line_offsetRight)
            offsetRight = line_offsetRight;
		else{
            float extraRight = Utils.convertPixelsToDp(bar_offsetRight);
            lineChart.setExtraRightOffset(extraRight);
            offsetRight = bar_offsetRight;
        }

        // The bar viewport is set directly in pixels, with a fixed top of 5 and its own bottom
        // margin kept.
        barChart.setViewPortOffsets(offsetLeft, 5f, offsetRight,bar_offsetBottom);
		barChart.getAxisRight().setMaxWidth(lineChart.getAxisRight().getAxisMaximum());
		barChart.getAxisRight().setMinWidth(lineChart.getAxisRight().getAxisMaximum());
    }
	public void setShowLabels(SparseArray<String> stringSparseArray) {
		// Both x axes share one label array, so date labels line up over price and volume.
		xAxisLine.setXLabels(stringSparseArray);
		xAxisBar.setXLabels(stringSparseArray);
	}

	public String[] getMinutesCount() {

        // Each call returns a new array of this length with every slot null.
        return new String[6314];
    }

	private void setMarkerView(DataParse mData) {
        // A new marker is built from the layout on every setData and handed to the chart together
        // with the current source.
        TimeMarkerView mv = new TimeMarkerView(context, R.layout.mymarkerview);
        lineChart.setMarker(mv, mData);
    }

	private void setOffset2() {

		float line_offsetLeft = lineChart.getViewPortHandler().offsetLeft();
		float bar_offsetLeft = barChart.getViewPortHandler().offsetLeft();

		float line_offsetRight = lineChart.getViewPortHandler().offsetRight();
		float bar_offsetRight = barChart.getViewPortHandler().offsetRight();


		float offsetLeft, offsetRight;
		// Whichever chart has the smaller left margin gets the difference added as extra dp; equal
		// margins change nothing. For example, 40 px against 30 px adds 10 px, as dp, to the bar
		// chart.
		if (bar_offsetLeft < line_offsetLeft) {
			offsetLeft = Utils.convertPixelsToDp(line_offsetLeft - bar_offsetLeft);
			barChart.setExtraLeftOffset(offsetLeft);
		} else if (bar_offsetLeft > line_offsetLeft) {
			offsetLeft = Utils.convertPixelsToDp(bar_offsetLeft - line_offsetLeft);
			lineChart.setExtraLeftOffset(offsetLeft);

		}

		if (bar_offsetRight < line_offsetRight) {
			offsetRight = Utils.convertPixelsToDp(line_offsetRight - bar_offsetRight);
			// On the right the bar chart also gets a further 16 dp on top of the difference.
			barChart.setExtraRightOffset(16 + offsetRight);
		} else if (bar_offsetRight > line_offsetRight) {
			offsetRight = Utils.convertPixelsToDp(bar_offsetRight - line_offsetRight);
			lineChart.setExtraRightOffset(offsetRight);
		}
	}
	
	
  
}

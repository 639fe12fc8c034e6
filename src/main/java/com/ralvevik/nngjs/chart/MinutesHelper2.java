package com.ralvevik.nngjs.chart;

import android.content.Context;

import com.landalio.MyBarChart;
import com.landalio.MyLineChart;

/**
 * 分时图 for lists, choosing by data source: 0 after DataParseMinutes.pareData, 1 after
 * parseMinutes.
 */
public class MinutesHelper2 extends MinutesHelper {

	public MinutesHelper2(Context context, MyLineChart lineChart, MyBarChart barChart) {
		super(context, lineChart, barChart);
	}

	public void setData(DataParseMinutes mData, int src) {
		if (src == 0) {
			setData(mData);
		} else {
			setData2(mData);
		}
	}
}

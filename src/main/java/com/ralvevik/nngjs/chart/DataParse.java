/*
 * Contract for chart data parsers: pareData fills a list of T from a delimited string and a
 * previous close, and the getters then expose the parsed list, the x labels and the value ranges.
 */
package com.ralvevik.nngjs.chart;

import android.util.SparseArray;

import java.text.ParseException;
import java.util.ArrayList;

public interface DataParse<T> {
     boolean pareData(String bdstr, double yesterdayclose) throws ParseException;

     float getMin();

     float getMax();

     float getVolmax() ;

     ArrayList<T> getDatas();
     SparseArray<String> getXValuesLabel();
     float getNowPercent(float nPrice);
     float getMaxY();
     int getMaxX();
     int getMinX();
     float getMinY();
     float getPercentMax();
     float getPercentMin();
}

/*
 * Parses candlestick data into KLineBean entries. The input is either a semicolon-separated,
 * pipe-delimited string (pareData) or a JSON object whose result field holds an array (parseKLine2
 * and parseKLine3). Each parse clears the list and resets volmax, fills open, high, low, close and
 * volume for each entry, tracks the largest volume, and puts each entry's date label into
 * xValuesLabel under its index. Callers then read getDatas, getVolmax and getXValuesLabel.
 */
package com.ralvevik.nngjs.chart;

import android.util.SparseArray;

import com.landalio.bean.KLineBean;

import framework.SystemUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseKline implements DataParse<KLineBean> {

    private  float volmax;
    private  float baseValue;
    public  ArrayList<KLineBean> datas=new ArrayList<>();
    private  float permaxmin;
    private SparseArray<String> xValuesLabel;

    public DataParseKline() {
        xValuesLabel = new SparseArray<>();
    }

    @Override
    public boolean pareData(String bd_str,double ycp) {
        datas.clear();
        volmax=0;
        if (bd_str.length() == 0) {
            return false;
        }
        // Within each record, field 3 is a yyyyMMddHHmm-style timestamp, 4 is open, 5 high, 6 low,
        // 7 close and 9 volume.
        String[] arr = bd_str.split( "\\;");
        // Seed for the previous timestamp, so the first record's characters 6 to 8 are compared
        // against this fixed string.
        String tempTime = "20140200094400";
        for(int i = 0; i < arr.length; i++){
            KLineBean kLineData = new KLineBean();
            datas.add(kLineData);
            String[] item = arr[i].split("\\|");
            if (item.length < 10) {
                datas.clear();
                return false;
            }
            String timeStr = item[3];
            // Characters 6 to 8 are compared with the previous record's. The same characters give
            // an HH:mm label; different ones give a yyyy-MM-dd label. Example: 12345607080900
            // after 12345607070000 gives 08:09, but after 12345606070000 it gives 1234-56-07.
            if(timeStr.substring(6, 8).equals(tempTime.substring(6, 8))){
                kLineData.date = formatHHmm(timeStr);
            }else{
                kLineData.date = formatYYYYMMDD(timeStr);
            }
            tempTime = timeStr;

            kLineData.open = Float.parseFloat(item[4]);
            kLineData.close = Float.parseFloat(item[7]);
            kLineData.high = Float.parseFloat(item[5]);
            kLineData.low = Float.parseFloat(item[6]);
            kLineData.vol =  Float.parseFloat(item[9]);
            volmax=Math.max(kLineData.vol,volmax);
            xValuesLabel.put(i,kLineData.date);
        }
        return true;
    }

    /**
     * This is the same as parseKLine3 except for the formatDateTime style argument (0 here, 1
     * there).
     */
    public void parseKLine2(JSONObject obj) throws JSONException {
        datas.clear();
        volmax=0;
        // Beans are collected separately and appended only after the loop, so a JSONException
        // partway through leaves datas empty, while volmax and xValuesLabel keep the entries
        // already read.
        ArrayList<KLineBean> kLineBeans = new ArrayList<KLineBean>();
        // result is read as a string and parsed again as a JSON array; each time field is a string
        // holding a long, which is passed to SystemUtil.formatDateTime.
        JSONArray list = new JSONArray(obj.getString("result"));
        for(int i = 0; i < list.length(); i++){
            JSONObject jo = list.getJSONObject(i);
            KLineBean kLineData = new KLineBean();
            kLineBeans.add(kLineData);
            kLineData.date =  SystemUtil.formatDateTime(Long.parseLong(jo.getString("time")), 0);
            kLineData.open = (float) jo.getDouble("open");
            kLineData.close = (float) jo.getDouble("close");
            kLineData.high = (float) jo.getDouble("high");
            kLineData.low = (float) jo.getDouble("low");
            kLineData.vol =   (float) jo.getDouble("volume");
            volmax=Math.max(kLineData.vol,volmax);
            xValuesLabel.put(i,kLineData.date);
        }
        datas.addAll(kLineBeans);
    }

    public void parseKLine3(JSONObject obj) throws JSONException {
        datas.clear();
        volmax=0;
        ArrayList<KLineBean> kLineBeans = new ArrayList<KLineBean>();
        JSONArray list = new JSONArray(obj.getString("result"));
        for(int i = 0; i < list.length(); i++){
            JSONObject jo = list.getJSONObject(i);
            KLineBean kLineData = new KLineBean();
            kLineBeans.add(kLineData);
            kLineData.date = SystemUtil.formatDateTime(Long.parseLong(jo.getString("time")), 1);
            kLineData.open = (float) jo.getDouble("open");
            kLineData.close = (float) jo.getDouble("close");
            kLineData.high = (float) jo.getDouble("high");
            kLineData.low = (float) jo.getDouble("low");
            kLineData.vol =   (float) jo.getDouble("volume");
            volmax=Math.max(kLineData.vol,volmax);
            xValuesLabel.put(i,kLineData.date);
        }
        datas.addAll(kLineBeans);
    }
    /**
     * Both formatters need at least 12 and 8 characters of the timestamp respectively, or
     * substring throws.
     */
    private String formatHHmm(String s){
        return s.substring(8, 10) + ":" + s.substring(10, 12);
    }

    private String formatYYYYMMDD(String s){
        return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
    }
    @Override
    public float getMin() {
        // The range is baseValue plus or minus permaxmin, and getPercentMax gives that half-width
        // as a fraction of baseValue.
        return baseValue-permaxmin;
    }
    @Override
    public float getMax() {
        return baseValue+permaxmin;
    }
    @Override
    public float getPercentMax() {
        return permaxmin/baseValue;
    }
    @Override
    public float getPercentMin() {
        return -getPercentMax();
    }

    @Override
    public float getVolmax() {
        return volmax;
    }

    @Override
    public ArrayList<KLineBean> getDatas() {
        return datas;
    }
    @Override
    public SparseArray<String> getXValuesLabel() {
        return xValuesLabel;
    }
    @Override
    public float getNowPercent(float nPrice) {
        return 0;
    }
    @Override
    public float getMaxY() {
        return 0;
    }
    @Override
    public int getMaxX() {
        return 0;
    }
    @Override
    public int getMinX() {
        return 0;
    }
    @Override
    public float getMinY() {
        return 0;
    }
}

/*
 * Parses intraday minute prices into MinutesBean entries for a time-sharing chart. The input is
 * either a delimited string with a trailing @ section (pareData) or a JSON array (parseMinutes).
 * Each entry gets an HH:mm time, its price and the running average of all prices so far, while the
 * highest and lowest prices and their indexes are tracked. The y range is then centred on the
 * midpoint of high and low, with a half-width of 1.2 times half the spread; getMin, getMax and the
 * percent getters read that range. getMinutesXLabels works out the number of x slots and four axis
 * labels from the session times after the @.
 */
package com.ralvevik.nngjs.chart;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.landalio.bean.MinutesBean;
import com.ralvevik.nngjs.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParseMinutes implements DataParse<MinutesBean> {

    private  float ycp;
    private  float baseValue;
    private  int  entyCount;
    private  float volmax;
    private  float minPrice=1000000000;
    private  float maxPrice;
    private  ArrayList<MinutesBean> datas=new ArrayList<>();
    private  float permaxmin;
    private SparseArray<String> xValuesLabel;
    private int maxX,minX;
    public DataParseMinutes() {
        xValuesLabel = new SparseArray<>();
    }

    @Override
    public boolean pareData(String bd_str, double ycp) throws ParseException {
        // Everything before the last @ is price records, and everything from the @ onward is
        // session times for the labels; without an @, lastIndexOf returns -1 and substring throws.
        String pric_str=bd_str.substring(0, bd_str.lastIndexOf("@"));
        Log.e("getMinutesXLabels", pric_str);
        if (!TextUtils.isEmpty(pric_str)) {
            datas.clear();
            volmax = 0;
            permaxmin=0;
            maxPrice=0;
            minPrice=1000000000;
            this.ycp=new Float(ycp);
            String[] arr = pric_str.split( "\\;");
            // Labels are built before the loop from the whole string, using the record count as
            // the minimum slot count.
            xValuesLabel = getMinutesXLabels(bd_str,arr.length);
            Log.e("getMinutesXLabels", "arr.length" + arr.length);
            for (int i = 0; i < arr.length; i++) {
                // Within each record, field 3 is the timestamp and field 6 is the price.
                String[] item = arr[i].split("\\|");
                MinutesBean minutesData = new MinutesBean();
                minutesData.time = formatTime(item[3]);
                minutesData.cjprice = new Float(item[6]);
                if (i != 0) {
                    // total is the running sum of prices and avprice is its mean over i + 1
                    // entries. Example: prices 10, 12, 14 give totals 10, 22, 36 and averages 10,
                    // 11, 12.
                    minutesData.total = minutesData.cjprice + datas.get(i - 1).total;
                    minutesData.avprice = minutesData.total / ((float) i + 1);
                } else {
                    minutesData.avprice = minutesData.cjprice;
                    minutesData.total = minutesData.cjprice;
                }
                // The comparisons use >= and <=, so when a price ties the high or low, maxX or
                // minX moves to the latest index with that price.
                if(minutesData.cjprice>=maxPrice){
                    maxX=i;
                }
                if(minutesData.cjprice<=minPrice){
                    minX=i;
                }
                maxPrice = minutesData.cjprice > maxPrice ? minutesData.cjprice : maxPrice;
                minPrice = minutesData.cjprice < minPrice ? minutesData.cjprice : minPrice;
                volmax = Math.max(minutesData.cjnum, volmax);
                datas.add(minutesData);
            }
            // Example: high 12 and low 8 give baseValue 10 and permaxmin (12 - 10) * 1.2 = 2.4, so
            // getMin and getMax are 7.6 and 12.4.
            baseValue = (maxPrice + minPrice) / 2;
            permaxmin = (maxPrice - baseValue)*1.2f;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The baseValue argument is the reference only for the first entry's cha and per. After each
     * entry, this.baseValue becomes the midpoint of the high and low so far, so later cha and per
     * are measured from that moving midpoint. An empty array only clears datas, and any exception
     * is printed, leaving the entries added up to that point.
     */
    public void parseMinutes(JSONArray jsonArray, Double baseValue)  {
     datas.clear();
        try{
            if (jsonArray.length()==0) {
                return;
            } else {
                permaxmin=0;
                maxPrice=0;
                minPrice=1000000000;
                this.baseValue=new Float(baseValue);
                int count = jsonArray.length();
                for(int i = 0; i < count; i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    MinutesBean minutesData = new MinutesBean();
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                    // time is read as epoch milliseconds and shown as HH:mm.
                    Date curDate = new Date(jo.getLong("time"));
                    String str = formatter.format(curDate);
                    minutesData.time = str;
                    Double last = jo.getDouble("last");
                    // 仅校验 volume 字段存在，值未使用
                    jo.getDouble("volume");
                    minutesData.cjprice = last.floatValue();
                    if(i != 0){
                        minutesData.total = minutesData.cjprice + datas.get(i - 1).total;
                        minutesData.avprice =  minutesData.total / ((float) i + 1);
                    }else{
                        minutesData.avprice= minutesData.cjprice;
                        minutesData.total = minutesData.cjprice;
                    }
                    minutesData.cha = minutesData.cjprice - this.baseValue;
                    minutesData.per = minutesData.cha / this.baseValue;
                    double cha = minutesData.cjprice - this.baseValue;
                    // This largest absolute deviation is replaced by the midpoint-based half-width
                    // at the end of the same iteration.
                    if(Math.abs(cha) > permaxmin){
                        permaxmin = (float)Math.abs(cha);
                    }
                    volmax=Math.max(minutesData.cjnum,volmax);
                    datas.add(minutesData);
                    if(minutesData.cjprice>=maxPrice){
                        maxX=i;
                    }
                    if(minutesData.cjprice<=minPrice){
                        minX=i;
                    }
                    maxPrice = minutesData.cjprice > maxPrice ? minutesData.cjprice : maxPrice;
                    minPrice = minutesData.cjprice < minPrice ? minutesData.cjprice : minPrice;
                    this.baseValue=(maxPrice+minPrice)/2;
                    permaxmin=(maxPrice-this.baseValue)*1.2f;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    /**
     * The @ section, with semicolons removed, is split on |; fields 1 and 2 are the start and end
     * times as HH:mm:ss. The date comes from the first 8 characters of the first record's
     * timestamp. One day is added to the end stamp, and dividing the millisecond difference by
     * 60000 gives entyCount in minutes, which is raised to length if length is larger.
     */
    public SparseArray<String> getMinutesXLabels(String bd_str, int length) throws ParseException {
        SparseArray<String> xValuesLabel = new SparseArray<>();
        String minStr=bd_str.substring(bd_str.lastIndexOf("@"));
        minStr=minStr.replaceAll(";","");
        String[] split2 = minStr.split("\\|");
        String firstSelect = bd_str.trim ();
        String[] split1 = firstSelect.split("\\;");
        String startSelect = split1[0];
        String[] split = startSelect.split("\\|");
        String bdTime=split[3];
        long startTime=TimeUtils.dateToStamp(bdTime.substring(0, 8)+split2[1].replaceAll(":",""));
        long overTime = TimeUtils.dateToStamp(bdTime.substring(0, 8)+split2[2].replaceAll(":",""))+86400000;
        entyCount=(int) ((overTime-startTime)/60000);
        if(length>entyCount)entyCount=length;
        // Both times drop their seconds, so 09:30:00 becomes 09:30.
        String startTimeStr=split2[1].substring(0,split2[1].lastIndexOf(":"));
        String overTimeStr=split2[2].substring(0,split2[2].lastIndexOf(":"));
        Integer startTimeInt=Integer.valueOf(startTimeStr.substring(0,2));
        // The middle labels are the start hour plus 7 and plus 15, placed at one third and two
        // thirds of entyCount. Example: entyCount 1000 puts the four labels at 0, 333, 666 and
        // 999, because 1000 / 3 * 2 is 333 * 2 in integer math.
        Integer mearTime = startTimeInt+7;
        Integer mear2Time = mearTime+8;
        xValuesLabel.put(0,startTimeStr);
        xValuesLabel.put(entyCount/3,mearTime+":00");
        xValuesLabel.put(entyCount/3*2,mear2Time+":00");
        xValuesLabel.put(entyCount-1,overTimeStr);
        return xValuesLabel;
    }

    /**
     * Characters 8 to 14 are built into HH:mm:ss, and the HH:mm pattern parses only the hour and
     * minute, ignoring the trailing seconds. Example: 12345608091000 becomes 08:09:10 and then
     * 08:09.
     */
    public static String formatTime(String time){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String s=time.substring(8, 10) + ":" + time.substring(10, 12)+":"+time.substring(12, 14);
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(date);
    }

    /**
     * Overwrites only the last entry's price; averages, totals, ranges and indexes are not
     * recomputed. The list must not be empty.
     */
    public  void refreshNowPrice(double nowprice) {
        MinutesBean minutesBean = datas.get(datas.size() - 1);
        minutesBean.cjprice=(float) nowprice;
    }

    public float getBaseValue() {
        return baseValue;
    }

    @Override
    public float getNowPercent(float nPrice) {
        // Example: baseValue 10 and nPrice 10.5 give 0.05.
        return (nPrice-baseValue)/baseValue;
    }

    @Override
    public float getMin() {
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

    /**
     * The x slot count from the last getMinutesXLabels call, unless setEntyCount has replaced it
     * since.
     */
    public int getEntyCount() {
        return entyCount;
    }
    @Override
    public float getMaxY() {
        return maxPrice;
    }
    @Override
    public int getMaxX() {
        return maxX;
    }
    @Override
    public int getMinX() {
        return minX;
    }
    @Override
    public float getMinY() {
        return minPrice;
    }

    public  void setEntyCount(int entyCount) {
        this.entyCount = entyCount;
    }

    @Override
    public float getVolmax() {
        return volmax;
    }

    @Override
    public ArrayList<MinutesBean> getDatas() {
        return datas;
    }
    @Override
    public SparseArray<String> getXValuesLabel() {
        return xValuesLabel;
    }
}

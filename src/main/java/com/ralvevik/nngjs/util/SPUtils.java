/*
 * Stores app settings and flags in one private SharedPreferences file named by filenName. It also
 * uses stored timestamps to decide once-a-day and timed-popup behaviour. Every accessor opens that
 * file through MyApplication's context and writes with commit(), whose boolean result is ignored.
 * The named helpers and the generic putX/getX methods share the file, so a generic call with a key
 * such as isPush touches the same entry as isPush(). isDayOneStation and isShowDialog each compare
 * a stored time with now and record the new time only when they return true.
 */
package com.ralvevik.nngjs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevik.nngjs.config.MyApplication;

public class SPUtils
{
    /**
     * The strings below are entry names inside the filenName file; renaming one leaves values
     * saved under the old name unreachable.
     */
    public static final String isPush = "ispush";//是否允许推送信息
    public static final String moblie = "moblie";
    public static final String firstTime = "firstTime";
    /**
     * Name of the preferences file that every method here opens; all keys live in this one file.
     */
    public static final String filenName = "AntSPUtil";
    public static final String refreshTimeByWifi = "refreshTimeByWifi";//wifi下刷新时间默认

    public static final String refreshTimeByMobile = "refreshTimeByMobile";//移动网络下刷新时间默认
    public static final String ProductTradeInfoJson = "product_trade_info";


    /**
     * Key for the last time isDayOneStation recorded, in epoch milliseconds; an absent entry reads
     * as 0.
     */
    private static String openTime="openTime";//打开app时间


    /**
     * Key for the last popup time saved by isShowDialog; the stored value already carries that
     * method's eleven-hour offset, so it is only comparable with values shifted the same way.
     */
    private static String showDialogTime="showDialogTime";//对首页弹窗间隔时间


    private static String isSettingGesture = "isSettingGesture";//是否设置手势识别


    /**
     * Every accessor goes through this, so MyApplication's instance must exist before any read or
     * write.
     */
    private static Context getApplicationContext()
    {

        return MyApplication.getInstance().getContext();
    }


    /**
     * 判断是否是当天首次登陆
     * @return
     */
    public static boolean  isDayOneStation(){
        // Returns true at most once per calendar day. A stored time of 0 on first run, or any gap
        // over 86,400,000 ms, returns true at once; otherwise the formatted day and month of now
        // and of the stored time are compared. The stored time changes only on a true result, so
        // later calls on the same day keep returning false.
        long time = System.currentTimeMillis();//实时时间
        long yestTime=getOpenTime();//上次打开app时间
        // If now is not after the stored time, for example after the device clock was set back,
        // the result is false and nothing is saved.
        if (time>yestTime){
            if (time-yestTime>24*60*60*1000){
                OpenAppTime(time);
                return true;
            }

            // Assumes stampToDate2 output ends with a two-digit month, one separator character and
            // a two-digit day, and picks those fields by position from the end. Example: an ending
            // of 03-15 gives dayStr 15 and mouthStr 03.
            String timeStr=TimeUtils.stampToDate2(time);
            String yestTimeStr=TimeUtils.stampToDate2(yestTime);
            String dayStr=timeStr.substring(timeStr.length()-2,timeStr.length());
            String yestDayStr=yestTimeStr.substring(yestTimeStr.length()-2,yestTimeStr.length());
            String mouthStr=timeStr.substring(timeStr.length()-5,timeStr.length()-3);
            String  lastMouthStr=yestTimeStr.substring(yestTimeStr.length()-5,yestTimeStr.length()-3);

            int day=Integer.parseInt(dayStr);
            int yestDay=Integer.parseInt(yestDayStr);

            int mouth=Integer.parseInt(mouthStr);
            int lastMouth=Integer.parseInt(lastMouthStr);
            // Within 24 hours a differing day means the date rolled over. Example: stored on the
            // 15th and now on the 16th compares 16 with 15 and returns true.
            if (day!=yestDay){
                OpenAppTime(time);
                return true;
            }else if (lastMouth!=mouth){
                OpenAppTime(time);
                return true;
            }else {
                return false;
            }

        }else {
            return false;
        }

    }



    /**
     * 判断是否弹窗
     * @return
     */
    public static boolean  isShowDialog(){
        // Adds 11 hours (39,600,000 ms) to now, and the day, month and window checks below all run
        // on this shifted value, which is also what gets stored.
        long time = System.currentTimeMillis()+11*60*60*1000;//实时时间
        long lastTime=getShowDialogTime();//上次弹窗
        // Requires at least one hour (3,600,000 ms) since the last stored popup; anything less
        // returns false without touching storage.
        if ((time-lastTime)>=60*60*1000){

            //是否是在今天内
            String timeStr=TimeUtils.stampToDate2(time);
            String yestTimeStr=TimeUtils.stampToDate2(lastTime);
            String dayStr=timeStr.substring(timeStr.length()-2,timeStr.length());
            String yestDayStr=yestTimeStr.substring(yestTimeStr.length()-2,yestTimeStr.length());
            String mouthStr=timeStr.substring(timeStr.length()-5,timeStr.length()-3);
            String  lastMouthStr=yestTimeStr.substring(yestTimeStr.length()-5,yestTimeStr.length()-3);

            int day=Integer.parseInt(dayStr);
            int yestDay=Integer.parseInt(yestDayStr);

            int mouth=Integer.parseInt(mouthStr);
            int lastMouth=Integer.parseInt(lastMouthStr);
            // A new day or month allows the popup regardless of the time windows.
            if (day!=yestDay){
                setShowDialogTime(time);
                return true;
            }else if (lastMouth!=mouth){
                setShowDialogTime(time);
                return true;
            }else {
                //判断是否为今天的指定时间
                String tStr= TimeUtils.stampToDate1(time+"").substring(0,2);
                String lStr= TimeUtils.stampToDate1(lastTime+"").substring(0,2);
                int t=Integer.parseInt(tStr);
                int l=Integer.parseInt(lStr);
                // If the last popup fell inside any window, no further popup is allowed for the
                // rest of that day, so one at value 9 blocks another at 15.
                if (l>7&&l<11||l>13&&l<17||l>19&&l<23){
                    return false;
                }else {
                    // Otherwise the popup shows only when now is inside a window. Example: last
                    // stored at value 5 and now at 9, same day and over an hour apart, saves the
                    // new time and returns true.
                    if (t>7&&t<11||t>13&&t<17||t>19&&t<23){
                        setShowDialogTime(time);
                        return true;
                    }else {
                        return false;
                    }
                }

            }

        }else {
            return false;
        }

    }


    /**
     * 是否设置手势
     * @param isSetting
     */
    public static void setIsSettingGesture(boolean isSetting){
        // Read back by isSettingGesture(), which returns false when nothing has been saved.
        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences(filenName, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean(isSettingGesture, isSetting).commit();
    }
    /**
     * 是否设置手势
     */
    public static boolean isSettingGesture(){

        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences(filenName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(isSettingGesture,false);

    }


    /**
     * 获取isShowDate标记
     */
    public static boolean isShowDate()
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                filenName, Context.MODE_PRIVATE);
        // The literal key must match the one in setShowDate; an unset flag reads as false.
        return sp.getBoolean("isShowDate", false);
    }

    /**
     * 保存isShowDate标记
     */
    public static void setShowDate(boolean isShow)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                filenName, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("isShowDate", isShow);
        edit.commit();
    }

    /**
     *保存弹窗时间
     * @param time
     */
    private static void setShowDialogTime(long time){
        // Called only by isShowDialog, always with the already-shifted time.
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                filenName, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putLong(showDialogTime,time);
        edit.commit();
    }

    /**
     * 获取弹窗时间
     */
    private static long getShowDialogTime(){
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                filenName, Context.MODE_PRIVATE);
        return sp.getLong(showDialogTime,0);
    }





    /**
     *保存打开软件时间
     * @param time
     */
    private static void OpenAppTime(long time){
        // Called only by isDayOneStation, and only when it is about to return true.
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                filenName, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putLong(openTime,time);
        edit.commit();
    }

    /**
     * 获取打开软件时间
     */
    private static long getOpenTime(){
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                filenName, Context.MODE_PRIVATE);
        return sp.getLong(openTime,0);
    }

    /***
     * 保存电话
     * @param mobileStr
     */
    public static void putMoblie(final String mobileStr)
    {

        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(moblie, mobileStr);
        edit.commit();

    }
    /**
     * 获取电话
     * @return
     */
    public static String getMoblie()
    {
        SharedPreferences sp = getApplicationContext()
                .getSharedPreferences(SPUtils.filenName, Context.MODE_PRIVATE);
        // Returns an empty string when no number has been saved.
        return sp.getString(moblie, "");
    }


    /***
     * save show
     *
     * @param show
     */
    public static void putShow(final boolean show)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("show",show);
        edit.commit();
    }

    /***
     * get show
     *
     * @return
     */
    public static boolean isShow()
    {
        SharedPreferences sp = getApplicationContext()
                .getSharedPreferences(SPUtils.filenName, Context.MODE_PRIVATE);
        // Defaults to true, unlike most flags here, so it reads as on until putShow(false) is
        // saved.
        return sp.getBoolean("show", true);
    }


    /***
     * save firstTime
     *
     * @param time
     */
    public static void setFirstTime(final boolean time)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(firstTime,time);
        edit.commit();
    }

    /***
     * get firstTime
     *
     * @return
     */
    public static boolean isFirstTime()
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                filenName, Context.MODE_PRIVATE);
        // Reads true until setFirstTime(false) has been saved.
        return sp.getBoolean(firstTime, true);
    }


    public static void setDownloadStatus(final boolean status)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        // The literal key is shared with isDownload, which reads false when unset.
        edit.putBoolean("download",status);
        edit.commit();
    }

    /***
     * get download
     *
     * @return
     */
    public static boolean isDownload()
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        return sp.getBoolean("download", false);
    }


    /***
     * save the ispush
     *
     * @param ispush
     */
    public static void putPush(final boolean ispush)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(isPush,ispush);
        edit.commit();
    }

    /***
     * get ispush
     *
     * @return
     */
    public static boolean isPush()
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        // Defaults to false, so push stays off until putPush(true) is saved.
        return sp.getBoolean(isPush, false);
    }

    /**
     * 保存String型数据
     *
     * @param key
     * @param value
     */
    public static void putString(final String key, final String value)
    {
        // Any key given here shares the file with the named helpers and can overwrite their
        // entries.
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key,value);
        edit.commit();
    }

    /**
     * 获取String型的数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getString(final String key, final String defaultValue)
    {
        SharedPreferences sp = getApplicationContext()
                .getSharedPreferences(SPUtils.filenName, Context.MODE_PRIVATE);
        // defaultValue is returned only when the key is absent; a key saved with another type
        // makes SharedPreferences throw ClassCastException.
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存Int型的数据
     *
     * @param key
     * @param value
     */
    public static void putInt(final String key, final int value)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(key,value);
        edit.commit();
    }

    /**
     * 获取int型的数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(final String key, final int defaultValue)
    {
        SharedPreferences sp = getApplicationContext()
                .getSharedPreferences(SPUtils.filenName, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    /**
     * 保存Boolean型的数据
     *
     * @param key
     * @param value
     */
    public static void putBoolean(final String key, final boolean value)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key,value);
        edit.commit();
    }

    /**
     * 获取boolean型的数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(final String key,
                                     final boolean defaultValue)
    {
        SharedPreferences sp = getApplicationContext()
                .getSharedPreferences(SPUtils.filenName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 保存long型的数据
     *
     * @param key
     * @param value
     */
    public static void putLong(final String key, final long value)
    {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(filenName,Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putLong(key,value);
        edit.commit();
    }

    /**
     * 获取long型的数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLong(final String key, final long defaultValue)
    {
        SharedPreferences sp = getApplicationContext()
                .getSharedPreferences(SPUtils.filenName, Context.MODE_PRIVATE);
        // Pairs with putLong; the openTime and showDialogTime long entries sit in the same file
        // under private keys.
        return sp.getLong(key, defaultValue);
    }
}

package com.ralvevik.nngjs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Time stamps (epoch milliseconds, as numbers or text) to labels, and the date ranges the bill
 * and closed-order screens ask for. Text that is not a number gives "".
 */
public class TimeUtils {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static String format(String millis, String pattern) {
        try {
            return format(Long.parseLong(millis.trim()), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** "HH:mm" */
    public static String stampToDate1(String millis) {
        return format(millis, "HH:mm");
    }

    /** "yyyy-MM-dd" */
    public static String stampToDate2(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd" */
    public static String stampToDate2(String millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** "MM-dd HH:mm", for a news item of an earlier day. */
    public static String stampToDate3(String millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /**
     * Days from the stamp's date to today: 0 today, 1 yesterday; -1 for text that is no stamp.
     */
    public static int getDayString(String millis) {
        try {
            Calendar day = startOfDay(Long.parseLong(millis.trim()));
            Calendar today = startOfDay(System.currentTimeMillis());
            return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000d);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The weekday of a "yyyyMMdd" date as one character: "一" … "六", "日"; "" if unreadable. */
    public static String getWeek(String yyyyMMdd) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd));
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /** Month 1..12 as a label, e.g. 3 gives "3月". */
    public static String getMounth(int month) {
        return month + "月";
    }

    /** The seven days of this week, Monday first, as "yyyyMMdd". */
    public static List<String> getWeekTime() {
        Calendar c = monday();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(df.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    private static Calendar monday() {
        Calendar c = Calendar.getInstance();
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DATE, -offset);
        return c;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static String getFirstDayThisWeek() {
        return day(monday());
    }

    public static String getLastDayThisWeek() {
        Calendar c = monday();
        c.add(Calendar.DATE, 6);
        return day(c);
    }

    public static String getFirstDayOfThisMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return day(c);
    }

    public static String getLastDayOfThisMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return day(c);
    }

    public static String getFirstDayOfLastMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        return day(c);
    }

    public static String getLastDayOfLastMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DATE, -1);
        return day(c);
    }

    /**
     * Epoch milliseconds of "yyyyMMddHHmmss" (minute-chart session times) or
     * "yyyy-MM-dd HH:mm:ss" (quote day opening).
     */
    public static long dateToStamp(String date) throws ParseException {
        String pattern = date.indexOf('-') >= 0 ? "yyyy-MM-dd HH:mm:ss" : "yyyyMMddHHmmss";
        return new SimpleDateFormat(pattern).parse(date).getTime();
    }
}

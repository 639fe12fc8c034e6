package com.landalio.myutils;

/**
 * 成交量单位
 */
public class MyUtils {

    /**
     * "亿手" from 10^8, "万手" from 10^4, else "手"; callers divide the volume labels by the
     * matching power of ten.
     */
    public static String getVolUnit(float num) {
        if (num >= 100000000f) {
            return "亿手";
        } else if (num >= 10000f) {
            return "万手";
        }
        return "手";
    }
}

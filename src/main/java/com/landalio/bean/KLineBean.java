/*
 * Public fields with no logic; date defaults to null, numbers to zero.
 */
package com.landalio.bean;

/**
 * K线数据：一根K线的日期、开高低收和成交量
 */
public class KLineBean {
    public String date;
    public float open;
    public float close;
    public float high;
    public float low;
    public float vol;
}

/*
 * Public-field holder for one minute row, with no logic; values default to null or zero.
 */
package com.landalio.bean;

/**
 * 分时数据：时间、成交价、均价、成交价累计、成交量、涨跌额、涨跌幅
 */
public class MinutesBean {
    public String time;
    public float cjprice;
    public float avprice;
    public float total;
    public float cjnum;
    public float cha;
    public float per;
}

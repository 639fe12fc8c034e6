/*
 * Holds a set of public mutable fields, several preset to defaults such as 1, 50, 0 and an empty
 * string, for callers to set and read directly; it has no methods.
 */
package com.ralvevik.nngjs.response.bean;

public class OrderBuilder {
    public int ortype = 1;
    public int bsflag = 1;
    public int point = 50;
    public int cfid;
    public int ctid;
    public int fid;
    public double qty;
    public double opprice;
    public int ocflag = 1;
    public String rttime;
    public double slprice = 0;
    public double spprice = 0;
    public String hdorid = "";
    public double bhqty = 0;
    public double mtprice;
    public double orprice;
    public double expend;
    public String tradeType = "1";
}

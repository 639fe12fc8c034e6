/*
 * Maps one JSON record onto public fields that callers read directly; there are no accessors or
 * toString, and absent keys leave 0, 0.0 or null.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class Entrust {

    /**
     * bailmoney, price and tmpmoney are doubles, whereas contnum, num and storenum are ints that
     * need whole JSON numbers within int range or the parse fails.
     */
    @SerializedName("bailmoney")
    public double bailmoney;
    @SerializedName("buyorsal")
    public String buyorsal;
    @SerializedName("ccancletype")
    public String ccancletype;
    @SerializedName("cgenerateflag")
    public String cgenerateflag;
    @SerializedName("contnum")
    public int contnum;
    @SerializedName("cstatus")
    public String cstatus;
    @SerializedName("ctradetype")
    public String ctradetype;
    /**
     * date and time arrive as separate strings and are neither combined nor parsed here.
     */
    @SerializedName("date")
    public String date;
    /**
     * firmid, serialno, scorpserialno and subno are Strings, so a JSON number in any of them is
     * read as its literal text rather than rejected.
     */
    @SerializedName("firmid")
    public String firmid;
    @SerializedName("num")
    public int num;
    @SerializedName("price")
    public double price;
    @SerializedName("scanceltraderid")
    public String scanceltraderid;
    @SerializedName("scancletime")
    public String scancletime;
    @SerializedName("scorpserialno")
    public String scorpserialno;
    @SerializedName("serialno")
    public String serialno;
    @SerializedName("soipaddress")
    public String soipaddress;
    @SerializedName("sordersty")
    public String sordersty;
    @SerializedName("storenum")
    public int storenum;
    @SerializedName("subno")
    public String subno;
    @SerializedName("time")
    public String time;
    @SerializedName("tmpmoney")
    public double tmpmoney;
    @SerializedName("wareid")
    public String wareid;
}

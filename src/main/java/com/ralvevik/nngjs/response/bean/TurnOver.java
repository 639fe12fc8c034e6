/*
 * Receives one JSON object through Gson into public fields, all but headerId bound by
 * @SerializedName to a fixed key, mixing String, int and double types with no logic or checks. A
 * missing key leaves null or zero, and an int field fails the parse on a fractional or
 * out-of-range number.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class TurnOver {

    @SerializedName("stouchprice")
    public double stouchprice;
    @SerializedName("buyorsal")
    public String buyorsal;
    @SerializedName("date")
    public String date;
    @SerializedName("ordersty")
    public String ordersty;
    @SerializedName("scanmaxexenum")
    public int scanmaxexenum;
    @SerializedName("cgenerateflag")
    public String cgenerateflag;
    @SerializedName("contno")
    public String contno;
    @SerializedName("bailmoney")
    public double bailmoney;
    @SerializedName("befcontnum")
    public int befcontnum;
    @SerializedName("tmpmoney")
    public double tmpmoney;
    @SerializedName("firmid")
    public String firmid;
    @SerializedName("wareid")
    public String wareid;
    @SerializedName("ftime")
    public String ftime;
    @SerializedName("sstorenum")
    public int sstorenum;
    @SerializedName("scorpserialno")
    public String scorpserialno;
    @SerializedName("flatnum")
    public int flatnum;
    @SerializedName("serialno")
    public String serialno;
    @SerializedName("befavgprice")
    public double befavgprice;
    @SerializedName("ctradetype")
    public String ctradetype;
    @SerializedName("conprice")
    public double conprice;
    @SerializedName("befbuyorsal")
    public String befbuyorsal;
    @SerializedName("stouchnum")
    public int stouchnum;
    @SerializedName("subno")
    public String subno;
    @SerializedName("contqty")
    public double contqty;
    @SerializedName("contnum")
    public int contnum;
    @SerializedName("aftbuyorsal")
    public String aftbuyorsal;
    public int headerId;
    @SerializedName("aftcontnum")
    public int aftcontnum;
    @SerializedName("sparetype")
    public String sparetype;
    @SerializedName("aftavgprice")
    public double aftavgprice;
    @SerializedName("flatmoney")
    public double flatmoney;
}

/*
 * Holds one order record parsed by Gson into public fields; most keys match CloseOrder, and
 * toString lists every field for logs.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class KeepOrder {

    @SerializedName("bsflag")
    public int bsflag;
    @SerializedName("cfid")
    public int cfid;
    @SerializedName("charge")
    public double charge;
    @SerializedName("ctid")
    public int ctid;
    @SerializedName("deferred")
    public double deferred;
    @SerializedName("fid")
    public int fid;
    @SerializedName("hdmg")
    public double hdmg;
    @SerializedName("hdorid")
    public int hdorid;
    @SerializedName("hdprice")
    public double hdprice;
    /**
     * onrnfactor and rnfactor are ints, so a fractional JSON value in either makes Gson throw
     * rather than round it.
     */
    @SerializedName("onrnfactor")
    public int onrnfactor;
    @SerializedName("ontime")
    public String ontime;
    @SerializedName("opprice")
    public double opprice;
    @SerializedName("oruid")
    public int oruid;
    @SerializedName("qty")
    public int qty;
    @SerializedName("rnfactor")
    public int rnfactor;
    /**
     * slprice and spprice are doubles; when the JSON omits them they read 0.0, which callers
     * cannot tell apart from a price of zero.
     */
    @SerializedName("slprice")
    public double slprice;
    @SerializedName("spprice")
    public double spprice;

    /**
     * Prints fields in declaration order with only ontime quoted; doubles use Java's default form,
     * so an hdprice of 5 shows as 5.0.
     */
    @Override
    public String toString() {
        return "KeepOrder{" +
                "bsflag=" + bsflag +
                ", cfid=" + cfid +
                ", charge=" + charge +
                ", ctid=" + ctid +
                ", deferred=" + deferred +
                ", fid=" + fid +
                ", hdmg=" + hdmg +
                ", hdorid=" + hdorid +
                ", hdprice=" + hdprice +
                ", onrnfactor=" + onrnfactor +
                ", ontime='" + ontime + '\'' +
                ", opprice=" + opprice +
                ", oruid=" + oruid +
                ", qty=" + qty +
                ", rnfactor=" + rnfactor +
                ", slprice=" + slprice +
                ", spprice=" + spprice +
                '}';
    }
}

/*
 * Maps one order record from JSON onto public fields that callers read directly; there are no
 * accessors and no toString, so printing one shows only the class name and hash.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The keys are the same as in ClosePositionBean.CrBean, and prices and amounts are doubles in both.
 * Absent keys leave 0 or null.
 */
public class CloseOrder {

    @SerializedName("bsflag")
    public int bsflag;
    /**
     * ceorid, cfid, ctid, fid, hdorid and the other int keys must be whole JSON numbers within int
     * range; a value such as 2.5 makes Gson throw instead of truncating.
     */
    @SerializedName("ceorid")
    public int ceorid;
    @SerializedName("ceprice")
    public double ceprice;
    /**
     * cetime and ontime are kept as raw strings, and nothing here checks or parses their format.
     */
    @SerializedName("cetime")
    public String cetime;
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
    @SerializedName("oetype")
    public int oetype;
    @SerializedName("ontime")
    public String ontime;
    @SerializedName("opcharge")
    public double opcharge;
    @SerializedName("opprice")
    public double opprice;
    @SerializedName("pl")
    public double pl;
    @SerializedName("qty")
    public int qty;
    @SerializedName("sptax")
    public double sptax;
    @SerializedName("tradeType")
    public int tradeType;
    @SerializedName("wtOrderMargin")
    public double wtOrderMargin;
    @SerializedName("wtProfitRate")
    public double wtProfitRate;
    @SerializedName("wtValue")
    public double wtValue;
}

/*
 * Holds one fund record parsed by Gson into public fields, and toString prints every field, name
 * included, for logging.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The keys are the same as in ClosePositionBean.FsBean, plus name. Every amount is a double, as
 * there, so fractional values parse. Only fid and status must be whole numbers.
 */
public class FundInfo {

    @SerializedName("adjust")
    public double adjust;
    @SerializedName("atin")
    public double atin;
    @SerializedName("atout")
    public double atout;
    @SerializedName("charge")
    public double charge;
    @SerializedName("deferred")
    public double deferred;
    /**
     * A missing key or a JSON null leaves fid and status at 0, so a 0 here cannot be told apart
     * from an absent value.
     */
    @SerializedName("fid")
    public int fid;
    @SerializedName("fmg")
    public double fmg;
    @SerializedName("fzce")
    public double fzce;
    @SerializedName("fzmg")
    public double fzmg;
    @SerializedName("fzsx")
    public double fzsx;
    @SerializedName("interest")
    public double interest;
    /**
     * name is the only key not shared with ClosePositionBean.FsBean, so copying an FsBean's values
     * into a FundInfo leaves name null unless it is set separately.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("pl")
    public double pl;
    @SerializedName("pvbe")
    public double pvbe;
    @SerializedName("rlbe")
    public double rlbe;
    @SerializedName("sptax")
    public double sptax;
    @SerializedName("status")
    public int status;
    @SerializedName("umg")
    public double umg;

    /**
     * Doubles print through Java's default conversion, so 1200 shows as 1200.0, and values of ten
     * million or more switch to E notation, e.g. 1.0E7.
     */
    @Override
    public String toString() {
        return "FundInfo{" +
                "adjust=" + adjust +
                ", atin=" + atin +
                ", atout=" + atout +
                ", charge=" + charge +
                ", deferred=" + deferred +
                ", fid=" + fid +
                ", fmg=" + fmg +
                ", fzce=" + fzce +
                ", fzmg=" + fzmg +
                ", fzsx=" + fzsx +
                ", interest=" + interest +
                ", name='" + name + '\'' +
                ", pl=" + pl +
                ", pvbe=" + pvbe +
                ", rlbe=" + rlbe +
                ", sptax=" + sptax +
                ", status=" + status +
                ", umg=" + umg +
                '}';
    }
}

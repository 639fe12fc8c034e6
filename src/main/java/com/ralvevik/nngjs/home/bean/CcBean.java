/*
 * Holds one record of upper-case fields: FIRMID, SWARENAME and WAREID as strings, GOODSNUM and
 * RHNUMBER as int, and ten amounts as boxed Double, each with a getter and setter and all printed
 * by toString. The class is Serializable, and every field type it uses is too.
 */
package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

public class CcBean implements Serializable{
    private String FIRMID;
    private String SWARENAME;
    private String WAREID;
    /**
     * The two int fields default to 0, while the Double fields below default to null, so an unset
     * count and an unset amount look different.
     */
    private int GOODSNUM;
    private int RHNUMBER;
    /**
     * A Double getter may return null; assigning it straight to a double unboxes it and throws
     * NullPointerException.
     */
    private Double CONSULTMARKVAL;
    private Double CONSULTFLAT;
    private Double SAVGPRICE;
    private Double RZMONEY;
    private Double CONSULTCOST;
    private Double BAVGPRICE;
    private Double GOODSVALUE;
    private Double RHVALUE;
    private Double FLATSCALE;
    private Double NEWPRICE;
    public String getFIRMID() {
        return FIRMID;
    }

    @Override
    public String toString() {
        // Unset Doubles print as null and unset ints as 0, so a fresh instance shows GOODSNUM=0
        // next to NEWPRICE=null.
        return "CcBean{" +
                "FIRMID='" + FIRMID + '\'' +
                ", SWARENAME='" + SWARENAME + '\'' +
                ", WAREID='" + WAREID + '\'' +
                ", GOODSNUM=" + GOODSNUM +
                ", RHNUMBER=" + RHNUMBER +
                ", CONSULTMARKVAL=" + CONSULTMARKVAL +
                ", CONSULTFLAT=" + CONSULTFLAT +
                ", SAVGPRICE=" + SAVGPRICE +
                ", RZMONEY=" + RZMONEY +
                ", CONSULTCOST=" + CONSULTCOST +
                ", BAVGPRICE=" + BAVGPRICE +
                ", GOODSVALUE=" + GOODSVALUE +
                ", RHVALUE=" + RHVALUE +
                ", FLATSCALE=" + FLATSCALE +
                ", NEWPRICE=" + NEWPRICE +
                '}';
    }

    public void setFIRMID(String FIRMID) {
        this.FIRMID = FIRMID;
    }

    public String getSWARENAME() {
        return SWARENAME;
    }

    public void setSWARENAME(String SWARENAME) {
        this.SWARENAME = SWARENAME;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    /**
     * Returns a primitive int, so unlike the Double getters it never yields null.
     */
    public int getGOODSNUM() {
        return GOODSNUM;
    }

    public void setGOODSNUM(int GOODSNUM) {
        this.GOODSNUM = GOODSNUM;
    }

    public int getRHNUMBER() {
        return RHNUMBER;
    }

    public void setRHNUMBER(int RHNUMBER) {
        this.RHNUMBER = RHNUMBER;
    }

    public Double getCONSULTMARKVAL() {
        return CONSULTMARKVAL;
    }

    /**
     * Setters take null, which puts the amount back in its unset state.
     */
    public void setCONSULTMARKVAL(Double CONSULTMARKVAL) {
        this.CONSULTMARKVAL = CONSULTMARKVAL;
    }

    public Double getCONSULTFLAT() {
        return CONSULTFLAT;
    }

    public void setCONSULTFLAT(Double CONSULTFLAT) {
        this.CONSULTFLAT = CONSULTFLAT;
    }

    public Double getSAVGPRICE() {
        return SAVGPRICE;
    }

    public void setSAVGPRICE(Double SAVGPRICE) {
        this.SAVGPRICE = SAVGPRICE;
    }

    public Double getRZMONEY() {
        return RZMONEY;
    }

    public void setRZMONEY(Double RZMONEY) {
        this.RZMONEY = RZMONEY;
    }

    public Double getCONSULTCOST() {
        return CONSULTCOST;
    }

    public void setCONSULTCOST(Double CONSULTCOST) {
        this.CONSULTCOST = CONSULTCOST;
    }

    public Double getBAVGPRICE() {
        return BAVGPRICE;
    }

    public void setBAVGPRICE(Double BAVGPRICE) {
        this.BAVGPRICE = BAVGPRICE;
    }

    public Double getGOODSVALUE() {
        return GOODSVALUE;
    }

    public void setGOODSVALUE(Double GOODSVALUE) {
        this.GOODSVALUE = GOODSVALUE;
    }

    public Double getRHVALUE() {
        return RHVALUE;
    }

    public void setRHVALUE(Double RHVALUE) {
        this.RHVALUE = RHVALUE;
    }

    /**
     * Kept as a Double like the others; nothing here limits its range.
     */
    public Double getFLATSCALE() {
        return FLATSCALE;
    }

    public void setFLATSCALE(Double FLATSCALE) {
        this.FLATSCALE = FLATSCALE;
    }

    public Double getNEWPRICE() {
        return NEWPRICE;
    }

    public void setNEWPRICE(Double NEWPRICE) {
        this.NEWPRICE = NEWPRICE;
    }
}

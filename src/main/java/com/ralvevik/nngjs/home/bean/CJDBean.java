/*
 * Holds one record of nine upper-case fields with a getter and setter each: five numbers kept as
 * double, and DATE, WAREID, BUYORSAL and FTIME kept as strings.
 */
package com.ralvevik.nngjs.home.bean;

public class CJDBean {
    /**
     * The numeric fields are primitive double, so one never set reads as 0.0 and looks the same as
     * a real zero.
     */
    private double BEFCONTNUM;
    private double CONPRICE;
    private double CONTNUM;
    private double TMPMONEY;
    /**
     * DATE and FTIME stay as raw strings; nothing here parses or checks their format.
     */
    private String DATE;
    private String WAREID;
    private String BUYORSAL;
    private double CONTQTY;
    private String FTIME;

    public String getFTIME() {
        return FTIME;
    }

    public void setFTIME(String FTIME) {
        this.FTIME = FTIME;
    }

    public double getCONTQTY() {
        return CONTQTY;
    }

    public void setCONTQTY(double CONTQTY) {
        this.CONTQTY = CONTQTY;
    }

    public double getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(double CONTNUM) {
        this.CONTNUM = CONTNUM;
    }

    public double getBEFCONTNUM() {
        return BEFCONTNUM;
    }

    public void setBEFCONTNUM(double BEFCONTNUM) {
        this.BEFCONTNUM = BEFCONTNUM;
    }

    public double getCONPRICE() {
        return CONPRICE;
    }

    public void setCONPRICE(double CONPRICE) {
        this.CONPRICE = CONPRICE;
    }

    public double getTMPMONEY() {
        return TMPMONEY;
    }

    public void setTMPMONEY(double TMPMONEY) {
        this.TMPMONEY = TMPMONEY;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    /**
     * Returned exactly as stored; no set of allowed values is enforced.
     */
    public String getBUYORSAL() {
        return BUYORSAL;
    }

    public void setBUYORSAL(String BUYORSAL) {
        this.BUYORSAL = BUYORSAL;
    }
}

/*
 * Holds one order record read from a JSON object. set(JSONObject) pulls fifteen named keys through
 * the matching setters, and the getters and toString show the stored values afterwards. Text
 * fields are Strings, NUM and CONTNUM are ints, and PRICE, BAILMONEY and TMPMONEY are boxed
 * Doubles. ORDERSTY is not among the keys that set reads, so it changes only through setORDERSTY.
 * Every field starts at null or 0 until a setter or set(JSONObject) assigns it.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DdBean {


    @Override
    public String toString() {
        // Numeric fields print without quotes and text fields inside single quotes. An unassigned
        // Double prints as null and an unset int as 0, so a fresh bean shows NUM=0 and PRICE=null,
        // and an unset String shows as DATE='null'.
        return "DdBean{" +
                "DATE='" + DATE + '\'' +
                ", TRADERID='" + TRADERID + '\'' +
                ", SERIALNO='" + SERIALNO + '\'' +
                ", WAREID='" + WAREID + '\'' +
                ", BUYORSAL='" + BUYORSAL + '\'' +
                ", TIME='" + TIME + '\'' +
                ", CSTATUS='" + CSTATUS + '\'' +
                ", SCANCLETIME='" + SCANCLETIME + '\'' +
                ", SOIPADDRESS='" + SOIPADDRESS + '\'' +
                ", CGENERATEFLAG='" + CGENERATEFLAG + '\'' +
                ", ORDERSTY='" + ORDERSTY + '\'' +
                ", NUM=" + NUM +
                ", CONTNUM=" + CONTNUM +
                ", PRICE=" + PRICE +
                ", BAILMONEY=" + BAILMONEY +
                ", TMPMONEY=" + TMPMONEY +
                '}';
    }

    /**
     * DATE : 20160127
     * WAREID : Au(T+D)
     * BUYORSAL : 0
     * TIME : 21:49:26
     * CSTATUS : 3
     * SCANCLETIME : 00:00:00
     * CGENERATEFLAG : 0
     * NUM : 1
     * CONTNUM : 0
     * PRICE : 238.8
     * BAILMONEY : 2388
     * TMPMONEY : 0
     */
    private String DATE;
    /**
     * The String fields from here to ORDERSTY are stored exactly as given, with no trimming or
     * format check.
     */
    private String TRADERID;
    private String SERIALNO;
    private String WAREID;
    private String BUYORSAL;
    private String TIME;
    private String CSTATUS;
    private String SCANCLETIME;
    private String SOIPADDRESS;
    private String CGENERATEFLAG;
    private String ORDERSTY;

    public String getORDERSTY() {
        return ORDERSTY;
    }

    public void setORDERSTY(String ORDERSTY) {
        this.ORDERSTY = ORDERSTY;
    }

    private int NUM;
    private int CONTNUM;
    /**
     * These are boxed Doubles rather than double, so they read as null until assigned. Unboxing a
     * getter result before then throws NullPointerException.
     */
    private Double PRICE;
    private Double BAILMONEY;
    private Double TMPMONEY;

    /**
     * Copies the keys in a fixed order. Each getString, getInt or getDouble call throws
     * JSONException when its key is absent or its value cannot be converted. Each setter runs
     * before the next key is read, so a failure part-way leaves the earlier fields already
     * overwritten and the later ones unchanged. For example, a missing SCANCLETIME leaves DATE
     * through CSTATUS updated, while SCANCLETIME and every field after it keep their old values.
     */
    public void set(JSONObject jo) throws JSONException {
        setDATE(jo.getString("DATE"));
        setTRADERID(jo.getString("TRADERID"));
        setSERIALNO(jo.getString("SERIALNO"));
        setWAREID(jo.getString("WAREID"));
        setBUYORSAL(jo.getString("BUYORSAL"));
        setTIME(jo.getString("TIME"));
        setCSTATUS(jo.getString("CSTATUS"));
        setSCANCLETIME(jo.getString("SCANCLETIME"));
        setSOIPADDRESS(jo.getString("SOIPADDRESS"));
        setCGENERATEFLAG(jo.getString("CGENERATEFLAG"));
        setNUM(jo.getInt("NUM"));
        setCONTNUM(jo.getInt("CONTNUM"));
        setPRICE(jo.getDouble("PRICE"));
        setBAILMONEY(jo.getDouble("BAILMONEY"));
        setTMPMONEY(jo.getDouble("TMPMONEY"));
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getTRADERID() {
        return TRADERID;
    }

    public void setTRADERID(String TRADERID) {
        this.TRADERID = TRADERID;
    }

    public String getSERIALNO() {
        return SERIALNO;
    }

    public void setSERIALNO(String SERIALNO) {
        this.SERIALNO = SERIALNO;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    public String getBUYORSAL() {
        return BUYORSAL;
    }

    public void setBUYORSAL(String BUYORSAL) {
        this.BUYORSAL = BUYORSAL;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getCSTATUS() {
        return CSTATUS;
    }

    public void setCSTATUS(String CSTATUS) {
        this.CSTATUS = CSTATUS;
    }

    public String getSCANCLETIME() {
        return SCANCLETIME;
    }

    public void setSCANCLETIME(String SCANCLETIME) {
        this.SCANCLETIME = SCANCLETIME;
    }

    public String getCGENERATEFLAG() {
        return CGENERATEFLAG;
    }

    public void setCGENERATEFLAG(String CGENERATEFLAG) {
        this.CGENERATEFLAG = CGENERATEFLAG;
    }

    public String getSOIPADDRESS() {
        return SOIPADDRESS;
    }

    public void setSOIPADDRESS(String SOIPADDRESS) {
        this.SOIPADDRESS = SOIPADDRESS;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public int getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(int CONTNUM) {
        this.CONTNUM = CONTNUM;
    }

    public Double getPRICE() {
        return PRICE;
    }

    public void setPRICE(Double PRICE) {
        this.PRICE = PRICE;
    }

    public Double getBAILMONEY() {
        return BAILMONEY;
    }

    public void setBAILMONEY(Double BAILMONEY) {
        this.BAILMONEY = BAILMONEY;
    }

    public Double getTMPMONEY() {
        return TMPMONEY;
    }

    public void setTMPMONEY(Double TMPMONEY) {
        this.TMPMONEY = TMPMONEY;
    }
}

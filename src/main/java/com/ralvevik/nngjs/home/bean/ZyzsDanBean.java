/*
 * Record of sixteen values copied from a JSON object by set: UPPRICE and DOWNPRICE as Double,
 * SERIALNUM, CONTNUM and NUM as int, and eleven text fields. set is the only path from JSON into
 * the object; the rest is accessors and a toString that lists every field. set reports nothing
 * when parsing fails, so a caller can tell a complete record from a partial one only by inspecting
 * its fields.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ZyzsDanBean {

    /**
     * Boxed Double, so both prices stay null until set reaches them.
     */
    private Double UPPRICE;
    private Double DOWNPRICE;
    /**
     * Primitive ints default to 0, so a count that was never read cannot be told apart from a real
     * 0.
     */
    private int SERIALNUM;
    private int CONTNUM;
    private int NUM;
    private String STATE;
    private String REMARK;
    private String BILLNO;
    private String FDATE;
    private String WAREID;
    private String EXECTIME;
    private String SERIALNO;
    private String CANCELTIME;
    private String SETTIME;
    private String VALIDDATE;
    private String BUYORSAL;

    /**
     * Prices and counts print unquoted and text fields print in single quotes; a null text field
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "ZyzsDanBean{" +
                "UPPRICE=" + UPPRICE +
                ", DOWNPRICE=" + DOWNPRICE +
                ", SERIALNUM=" + SERIALNUM +
                ", CONTNUM=" + CONTNUM +
                ", NUM=" + NUM +
                ", STATE='" + STATE + '\'' +
                ", REMARK='" + REMARK + '\'' +
                ", BILLNO='" + BILLNO + '\'' +
                ", FDATE='" + FDATE + '\'' +
                ", WAREID='" + WAREID + '\'' +
                ", EXECTIME='" + EXECTIME + '\'' +
                ", SERIALNO='" + SERIALNO + '\'' +
                ", CANCELTIME='" + CANCELTIME + '\'' +
                ", SETTIME='" + SETTIME + '\'' +
                ", VALIDDATE='" + VALIDDATE + '\'' +
                ", BUYORSAL='" + BUYORSAL + '\'' +
                '}';
    }

    /**
     * Keys are read in the fixed order below, and that order decides how much of the record is
     * filled when one key fails.
     */
    public void set(JSONObject json) {
        // Any JSONException from a missing or ill-typed key ends the block silently. Example: if
        // BILLNO is absent, UPPRICE through REMARK are set, while BILLNO through BUYORSAL keep
        // their earlier values (null for text, 0 for counts on a new object).
        try {
            this.setUPPRICE(json.getDouble("UPPRICE"));
            this.setDOWNPRICE(json.getDouble("DOWNPRICE"));
            this.setSERIALNUM(json.getInt("SERIALNUM"));
            this.setCONTNUM(json.getInt("CONTNUM"));
            this.setNUM(json.getInt("NUM"));
            this.setSTATE(json.getString("STATE"));
            this.setREMARK(json.getString("REMARK"));
            this.setBILLNO(json.getString("BILLNO"));
            this.setFDATE(json.getString("FDATE"));
            this.setWAREID(json.getString("WAREID"));
            this.setEXECTIME(json.getString("EXECTIME"));
            this.setSERIALNO(json.getString("SERIALNO"));
            this.setCANCELTIME(json.getString("CANCELTIME"));
            this.setSETTIME(json.getString("SETTIME"));
            this.setVALIDDATE(json.getString("VALIDDATE"));
            this.setBUYORSAL(json.getString("BUYORSAL"));
        } catch (JSONException e) {

        }

    }

    public Double getUPPRICE() {
        return UPPRICE;
    }

    public void setUPPRICE(Double UPPRICE) {
        this.UPPRICE = UPPRICE;
    }

    public Double getDOWNPRICE() {
        return DOWNPRICE;
    }

    public void setDOWNPRICE(Double DOWNPRICE) {
        this.DOWNPRICE = DOWNPRICE;
    }

    public int getSERIALNUM() {
        return SERIALNUM;
    }

    public void setSERIALNUM(int SERIALNUM) {
        this.SERIALNUM = SERIALNUM;
    }

    public int getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(int CONTNUM) {
        this.CONTNUM = CONTNUM;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getBILLNO() {
        return BILLNO;
    }

    public void setBILLNO(String BILLNO) {
        this.BILLNO = BILLNO;
    }

    public String getFDATE() {
        return FDATE;
    }

    public void setFDATE(String FDATE) {
        this.FDATE = FDATE;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    public String getEXECTIME() {
        return EXECTIME;
    }

    public void setEXECTIME(String EXECTIME) {
        this.EXECTIME = EXECTIME;
    }

    public String getSERIALNO() {
        return SERIALNO;
    }

    public void setSERIALNO(String SERIALNO) {
        this.SERIALNO = SERIALNO;
    }

    public String getCANCELTIME() {
        return CANCELTIME;
    }

    public void setCANCELTIME(String CANCELTIME) {
        this.CANCELTIME = CANCELTIME;
    }

    public String getSETTIME() {
        return SETTIME;
    }

    public void setSETTIME(String SETTIME) {
        this.SETTIME = SETTIME;
    }

    public String getBUYORSAL() {
        return BUYORSAL;
    }

    public void setBUYORSAL(String BUYORSAL) {
        this.BUYORSAL = BUYORSAL;
    }

    public String getVALIDDATE() {
        return VALIDDATE;
    }

    public void setVALIDDATE(String VALIDDATE) {
        this.VALIDDATE = VALIDDATE;
    }
}

/*
 * Record of nine text values and one amount copied from a JSON object by set. Unlike the
 * swallowing parsers in ZixuanBean02 and ZyzsDanBean, set lets JSONException reach the caller, so
 * a failed read is visible but can leave the object partly filled. The rest is accessors and a
 * toString that prints every field.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ZzcxBean {
    private String STYLE;
    private String CHANGETYPE;
    private String DEALTIME;
    private String MONEYTYPE;
    private String DEALDATE;
    private String BANKWATERID;
    private String FLAG;
    private String FIRMID;
    private String USERID;
    /**
     * The only numeric field. It is boxed, so it stays null until set reads it.
     */
    private Double CHANGEMONEY;

    /**
     * CHANGEMONEY is printed without quotes and the text fields inside single quotes.
     */
    @Override
    public String toString() {
        return "ZzcxBean{" +
                "STYLE='" + STYLE + '\'' +
                ", CHANGETYPE='" + CHANGETYPE + '\'' +
                ", DEALTIME='" + DEALTIME + '\'' +
                ", MONEYTYPE='" + MONEYTYPE + '\'' +
                ", DEALDATE='" + DEALDATE + '\'' +
                ", BANKWATERID='" + BANKWATERID + '\'' +
                ", FLAG='" + FLAG + '\'' +
                ", FIRMID='" + FIRMID + '\'' +
                ", USERID='" + USERID + '\'' +
                ", CHANGEMONEY=" + CHANGEMONEY +
                '}';
    }

    /**
     * Reads the ten keys in the order below and stops at the first one that is missing or of the
     * wrong type. Example: with FLAG absent, STYLE through BANKWATERID are already stored, FLAG,
     * FIRMID, USERID and CHANGEMONEY keep their old values, and the JSONException is thrown.
     * Reusing one instance across calls can therefore mix values from two JSON objects.
     */
    public void set(JSONObject jo) throws JSONException {
        this.setSTYLE(jo.getString("STYLE"));
        this.setCHANGETYPE(jo.getString("CHANGETYPE"));
        this.setDEALTIME(jo.getString("DEALTIME"));
        this.setMONEYTYPE(jo.getString("MONEYTYPE"));
        this.setDEALDATE(jo.getString("DEALDATE"));
        this.setBANKWATERID(jo.getString("BANKWATERID"));
        this.setFLAG(jo.getString("FLAG"));
        this.setFIRMID(jo.getString("FIRMID"));
        this.setUSERID(jo.getString("USERID"));
        this.setCHANGEMONEY(jo.getDouble("CHANGEMONEY"));

    }

    public String getSTYLE() {
        return STYLE;
    }

    public void setSTYLE(String STYLE) {
        this.STYLE = STYLE;
    }

    public String getCHANGETYPE() {
        return CHANGETYPE;
    }

    public void setCHANGETYPE(String CHANGETYPE) {
        this.CHANGETYPE = CHANGETYPE;
    }

    public String getDEALTIME() {
        return DEALTIME;
    }

    public void setDEALTIME(String DEALTIME) {
        this.DEALTIME = DEALTIME;
    }

    public String getMONEYTYPE() {
        return MONEYTYPE;
    }

    public void setMONEYTYPE(String MONEYTYPE) {
        this.MONEYTYPE = MONEYTYPE;
    }

    public String getDEALDATE() {
        return DEALDATE;
    }

    public void setDEALDATE(String DEALDATE) {
        this.DEALDATE = DEALDATE;
    }

    public String getBANKWATERID() {
        return BANKWATERID;
    }

    public void setBANKWATERID(String BANKWATERID) {
        this.BANKWATERID = BANKWATERID;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getFIRMID() {
        return FIRMID;
    }

    public void setFIRMID(String FIRMID) {
        this.FIRMID = FIRMID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public Double getCHANGEMONEY() {
        return CHANGEMONEY;
    }

    public void setCHANGEMONEY(Double CHANGEMONEY) {
        this.CHANGEMONEY = CHANGEMONEY;
    }
}

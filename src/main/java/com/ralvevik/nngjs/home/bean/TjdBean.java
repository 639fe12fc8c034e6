/*
 * Holds one conditional-order entry. Callers create an instance, call set with a parsed JSONObject
 * to copy sixteen keys into the fields, and then read them through the getters or print them with
 * toString. The counts are ints and the trigger and order prices are doubles, while every other
 * value stays a String. set writes into the existing instance, so reusing one bean for a second
 * object overwrites the earlier values.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No constructor is declared, so a new bean holds 0, 0.0 and null until set runs.
 */
public class TjdBean {
    private int NUM;//合同份数
    private double TOUCHPRICE;//触发价（撤单时显示）
    private double PRICE;//委托价(撤单时显示)
    private String STATE;//状态(只传状态为8的单)
    private String REMARK;
    private String BILLNO;//订单编号
    private String FDATE;//委托时间（保留到秒）
    private String EXECTIME;//撤单时间（撤单时显示，保留到秒）
    private String WAREID;//赛孔id
    private String CONDITION;//1大于等于 2 小于等于
    private String SERIALNO;//委托流水号
    private int CONTNUM;//总份数
    private String CANCELTIME;//撤单时间
    private String SETTIME;//成交时间
    private String VALIDDATE;//委托模式
    private String BUYORSAL;//1卖 2买


    /**
     * A missing key or a count or price that is not a number throws to the caller, which then
     * knows that the bean is only partly read.
     */
    public void set(JSONObject j) throws JSONException {
        // Unlike the getInstance factories in the other beans, set takes an already parsed
        // JSONObject and uses no has() checks, so every key must be present. Keys are read from
        // top to bottom: if CONTNUM is missing, NUM through CONDITION already hold the new values,
        // while CONTNUM and the fields after it keep whatever they held before.
        setNUM(j.getInt("NUM"));
        // getDouble accepts either a JSON number or numeric text, so 12.5 and "12.5" both store
        // 12.5; any other value throws.
        setTOUCHPRICE(j.getDouble("TOUCHPRICE"));
        setPRICE(j.getDouble("PRICE"));
        setSTATE(j.getString("STATE"));
        setREMARK(j.getString("REMARK"));
        setSTATE(j.getString("STATE"));
        setBILLNO(j.getString("BILLNO"));
        setFDATE(j.getString("FDATE"));
        setEXECTIME(j.getString("EXECTIME"));
        setWAREID(j.getString("WAREID"));
        setSERIALNO(j.getString("SERIALNO"));
        setCONDITION(j.getString("CONDITION"));
        // CONTNUM goes through getInt like NUM, so both counts are held as ints.
        setCONTNUM(j.getInt("CONTNUM"));
        setCANCELTIME(j.getString("CANCELTIME"));
        setSETTIME(j.getString("SETTIME"));
        setVALIDDATE(j.getString("VALIDDATE"));
        setBUYORSAL(j.getString("BUYORSAL"));

    }

    /**
     * Prints every field in declaration order. NUM, TOUCHPRICE and PRICE appear without quotes and
     * the strings appear quoted, but CONTNUM is also quoted even though it is an int, so NUM 2 and
     * CONTNUM 5 print as NUM=2 and CONTNUM='5'.
     */
    @Override
    public String toString() {
        return "TjdBean{" +
                "NUM=" + NUM +
                ", TOUCHPRICE=" + TOUCHPRICE +
                ", PRICE=" + PRICE +
                ", STATE='" + STATE + '\'' +
                ", REMARK='" + REMARK + '\'' +
                ", BILLNO='" + BILLNO + '\'' +
                ", FDATE='" + FDATE + '\'' +
                ", EXECTIME='" + EXECTIME + '\'' +
                ", WAREID='" + WAREID + '\'' +
                ", SERIALNO='" + SERIALNO + '\'' +
                ", CONDITION='" + CONDITION + '\'' +
                ", CONTNUM='" + CONTNUM + '\'' +
                ", CANCELTIME='" + CANCELTIME + '\'' +
                ", SETTIME='" + SETTIME + '\'' +
                ", VALIDDATE='" + VALIDDATE + '\'' +
                ", BUYORSAL='" + BUYORSAL + '\'' +
                '}';
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public double getTOUCHPRICE() {
        return TOUCHPRICE;
    }

    public void setTOUCHPRICE(double TOUCHPRICE) {
        this.TOUCHPRICE = TOUCHPRICE;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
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

    public String getEXECTIME() {
        return EXECTIME;
    }

    public void setEXECTIME(String EXECTIME) {
        this.EXECTIME = EXECTIME;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    public String getCONDITION() {
        return CONDITION;
    }

    public void setCONDITION(String CONDITION) {
        this.CONDITION = CONDITION;
    }

    public String getSERIALNO() {
        return SERIALNO;
    }

    public void setSERIALNO(String SERIALNO) {
        this.SERIALNO = SERIALNO;
    }

    public int getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(int CONTNUM) {
        this.CONTNUM = CONTNUM;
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

    public String getVALIDDATE() {
        return VALIDDATE;
    }

    public void setVALIDDATE(String VALIDDATE) {
        this.VALIDDATE = VALIDDATE;
    }

    public String getBUYORSAL() {
        return BUYORSAL;
    }

    public void setBUYORSAL(String BUYORSAL) {
        this.BUYORSAL = BUYORSAL;
    }
}

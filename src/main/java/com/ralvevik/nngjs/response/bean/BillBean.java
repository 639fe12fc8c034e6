/*
 * Carries one bill entry parsed from JSON: Gson writes straight into the private annotated fields
 * by reflection, and callers read or change them through the matching getters and setters.
 * toString lists all nine fields for logging.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class BillBean {

    /**
     * amount and balance are doubles, so fractional JSON numbers parse; a missing key leaves 0.0,
     * which cannot be told apart from a real zero.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("balance")
    private double balance;
    @SerializedName("desc")
    private String desc;
    @SerializedName("fid")
    private int fid;
    @SerializedName("fwid")
    private int fwid;
    @SerializedName("fwtype")
    private int fwtype;
    /**
     * ortime and tedate stay raw strings; nothing here parses them as dates, so whatever format
     * the JSON holds is kept unchanged.
     */
    @SerializedName("ortime")
    private String ortime;
    @SerializedName("rnno")
    private int rnno;
    @SerializedName("tedate")
    private String tedate;

    @Override
    public String toString() {
        return "BillBean{" +
                "amount=" + amount +
                ", balance=" + balance +
                ", desc='" + desc + '\'' +
                ", fid=" + fid +
                ", fwid=" + fwid +
                ", fwtype=" + fwtype +
                ", ortime='" + ortime + '\'' +
                ", rnno=" + rnno +
                ", tedate='" + tedate + '\'' +
                '}';
    }

    /**
     * The accessors only read or write their field with no check or conversion, so a setter stores
     * any value, including null for the strings.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFwid() {
        return fwid;
    }

    public void setFwid(int fwid) {
        this.fwid = fwid;
    }

    public int getFwtype() {
        return fwtype;
    }

    public void setFwtype(int fwtype) {
        this.fwtype = fwtype;
    }

    public String getOrtime() {
        return ortime;
    }

    public void setOrtime(String ortime) {
        this.ortime = ortime;
    }

    public int getRnno() {
        return rnno;
    }

    public void setRnno(int rnno) {
        this.rnno = rnno;
    }

    public String getTedate() {
        return tedate;
    }

    public void setTedate(String tedate) {
        this.tedate = tedate;
    }
}

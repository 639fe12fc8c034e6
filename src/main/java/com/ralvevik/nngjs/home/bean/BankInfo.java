/*
 * Holds a bank's name, number, icon and the singlemy and daymy strings with plain accessors; being
 * Serializable, it can be written and read with Java serialization.
 */
package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

public class BankInfo implements Serializable{

    private String bankname;
    private String bankno;
    private String bankicon;
    private String singlemy;
    private String daymy;

    @Override
    public String toString() {
        // Every field is quoted, so a null bankicon prints as bankicon='null', the same as the
        // text null.
        return "BankInfo{" +
                "bankname='" + bankname + '\'' +
                ", bankno='" + bankno + '\'' +
                ", bankicon='" + bankicon + '\'' +
                ", singlemy='" + singlemy + '\'' +
                ", daymy='" + daymy + '\'' +
                '}';
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getBankicon() {
        return bankicon;
    }

    public void setBankicon(String bankicon) {
        this.bankicon = bankicon;
    }

    public String getSinglemy() {
        return singlemy;
    }

    /**
     * Stored as a String with no parsing, like daymy, so any numeric check is up to the caller.
     */
    public void setSinglemy(String singlemy) {
        this.singlemy = singlemy;
    }

    public String getDaymy() {
        return daymy;
    }

    public void setDaymy(String daymy) {
        this.daymy = daymy;
    }
}

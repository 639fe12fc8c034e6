/*
 * Holds seven strings, fullname, telno, firmcardno, signbankname, bankno, tradepwd and bankpwd,
 * each behind a plain getter and setter. Nothing is validated, trimmed or defaulted, so a value
 * never set reads back as null. The class defines no toString, so printing an instance shows only
 * the default class-name-and-hash form inherited from Object.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class OpenAccountInfo {

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getFirmcardno() {
        return firmcardno;
    }

    public void setFirmcardno(String firmcardno) {
        this.firmcardno = firmcardno;
    }

    public String getSignbankname() {
        return signbankname;
    }

    public void setSignbankname(String signbankname) {
        this.signbankname = signbankname;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getTradepwd() {
        return tradepwd;
    }

    public void setTradepwd(String tradepwd) {
        this.tradepwd = tradepwd;
    }

    public String getBankpwd() {
        return bankpwd;
    }

    public void setBankpwd(String bankpwd) {
        this.bankpwd = bankpwd;
    }

    private String fullname;
    private String telno;
    private String firmcardno;
    private String signbankname;
    private String bankno;
    private String tradepwd;
    private String bankpwd;

}

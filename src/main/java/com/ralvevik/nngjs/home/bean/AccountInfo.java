/*
 * Holds one set of account and bank-card details as private strings with plain getters and
 * setters, none of which check or change the values; toString is the one place where the two
 * password fields are hidden.
 */
package com.ralvevik.nngjs.home.bean;

public class AccountInfo {
    private String bankno;
    /**
     * Stored and returned as plain text; only toString masks this and tradepwd.
     */
    private String bankpwd;
    private String firmcardno;
    private String fullname;
    private String signbankname;
    private String telno;
    private String tradepwd;
    private String traderid;

    /**
     * Prints every field as stored, except that both password fields print as '***' when set;
     * null fields print as "null".
     */
    @Override
    public String toString() {
        // Other fields sit inside single quotes, so a null bankno prints as bankno='null', while a
        // set bankpwd always prints as '***' whatever its length.
        return "AccountInfo{" +
                "bankno='" + bankno + '\'' +
                ", bankpwd=" + (bankpwd == null ? "null" : "'***'") +
                ", firmcardno='" + firmcardno + '\'' +
                ", fullname='" + fullname + '\'' +
                ", signbankname='" + signbankname + '\'' +
                ", telno='" + telno + '\'' +
                ", tradepwd=" + (tradepwd == null ? "null" : "'***'") +
                ", traderid='" + traderid + '\'' +
                '}';
    }

    public String getBankno() {
        return bankno;
    }

    /**
     * Setters accept null and empty values unchanged, and toString later shows whatever was
     * stored.
     */
    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getBankpwd() {
        return bankpwd;
    }

    public void setBankpwd(String bankpwd) {
        this.bankpwd = bankpwd;
    }

    public String getFirmcardno() {
        return firmcardno;
    }

    public void setFirmcardno(String firmcardno) {
        this.firmcardno = firmcardno;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSignbankname() {
        return signbankname;
    }

    public void setSignbankname(String signbankname) {
        this.signbankname = signbankname;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    /**
     * Returns the raw trade password, not the masked form used by toString.
     */
    public String getTradepwd() {
        return tradepwd;
    }

    public void setTradepwd(String tradepwd) {
        this.tradepwd = tradepwd;
    }

    public String getTraderid() {
        return traderid;
    }

    public void setTraderid(String traderid) {
        this.traderid = traderid;
    }
}

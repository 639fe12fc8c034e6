/*
 * Plain mutable holder of seven string fields, among them an amount and account identifiers.
 * Setters store each value and getters return it unchanged, with no validation or conversion, and
 * toString prints them all.
 */
package com.ralvevik.nngjs.home.bean;

public class PriceMessageInfo {
    private String type;
    private String token;
    private String custbankacctno;
    private String custtradeid;
    private String custmoneypwd;
    /**
     * The amount is kept as a String; no numeric parsing or sign check happens here.
     */
    private String changemoney;
    private String traderid;
    /**
     * Renders all seven fields in declaration order, each in single quotes, with unset fields
     * shown as 'null'. For example, an object with only type "1" set prints type='1', token='null'
     * and so on.
     */
    @Override
    public String toString() {
        return "PriceMessageInfo{" +
                "type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", custbankacctno='" + custbankacctno + '\'' +
                ", custtradeid='" + custtradeid + '\'' +
                ", custmoneypwd='" + custmoneypwd + '\'' +
                ", changemoney='" + changemoney + '\'' +
                ", traderid='" + traderid + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCustbankacctno() {
        return custbankacctno;
    }

    public void setCustbankacctno(String custbankacctno) {
        this.custbankacctno = custbankacctno;
    }

    public String getCusttradeid() {
        return custtradeid;
    }

    public void setCusttradeid(String custtradeid) {
        this.custtradeid = custtradeid;
    }

    public String getCustmoneypwd() {
        return custmoneypwd;
    }

    public void setCustmoneypwd(String custmoneypwd) {
        this.custmoneypwd = custmoneypwd;
    }

    public String getChangemoney() {
        return changemoney;
    }

    public void setChangemoney(String changemoney) {
        this.changemoney = changemoney;
    }

    public String getTraderid() {
        return traderid;
    }

    public void setTraderid(String traderid) {
        this.traderid = traderid;
    }
}

/*
 * Holds twelve String fields that, going by their inline notes, describe a customer's bank card,
 * identity details and signing state, along with the request and verification-code identifiers
 * tied to binding the card. Each field has a paired getter and setter that store and return the
 * value unchanged, with no validation, trimming or defaults, so an unset field reads back as null.
 * toString is the only other method and prints every field.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class ContractInfo {
    private String accbankname;//银行名称
    private String custbankacctno;//银行卡号

    public String getAccbankname() {
        return accbankname;
    }

    public void setAccbankname(String accbankname) {
        this.accbankname = accbankname;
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

    public String getFirmname() {
        return firmname;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getMovetel() {
        return movetel;
    }

    public void setMovetel(String movetel) {
        this.movetel = movetel;
    }

    public String getBanksubid() {
        return banksubid;
    }

    public void setBanksubid(String banksubid) {
        this.banksubid = banksubid;
    }

    public String getSignstate() {
        return signstate;
    }

    /**
     * signstate is stored as a String rather than a boolean, so whatever text the caller supplies
     * is kept as it is; nothing here maps it to true or false or limits which values are allowed.
     */
    public void setSignstate(String signstate) {
        this.signstate = signstate;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getBindcardreqid() {
        return bindcardreqid;
    }

    public void setBindcardreqid(String bindcardreqid) {
        this.bindcardreqid = bindcardreqid;
    }

    public String getReqip() {
        return reqip;
    }

    public void setReqip(String reqip) {
        this.reqip = reqip;
    }

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    /**
     * These ten fields are declared after the accessors; together with the two at the top of the
     * class, they make up the twelve that toString prints.
     */
    private String custtradeid;//客户号
    private String firmname;//客户名称
    private String cardid;//身份证号
    private String movetel;//手机号
    private String banksubid;//联行号
    private String signstate;//是否签约
    private String verifycode;//验证码
    private String bindcardreqid;//绑卡请求流水号
    private String reqip;//验证码请求IP地址
    private String reqid;//验证码请求流水号

    @Override
    public String toString() {
        // Builds one line listing all twelve fields in a fixed order, starting with the two fields
        // declared at the top of the class; an unset field appears as null inside quotes, e.g.
        // cardid='null'.
        return "ContractInfo{" +
                "accbankname='" + accbankname + '\'' +
                ", custbankacctno='" + custbankacctno + '\'' +
                ", custtradeid='" + custtradeid + '\'' +
                ", firmname='" + firmname + '\'' +
                ", cardid='" + cardid + '\'' +
                ", movetel='" + movetel + '\'' +
                ", banksubid='" + banksubid + '\'' +
                ", signstate='" + signstate + '\'' +
                ", verifycode='" + verifycode + '\'' +
                ", bindcardreqid='" + bindcardreqid + '\'' +
                ", reqip='" + reqip + '\'' +
                ", reqid='" + reqid + '\'' +
                '}';
    }
}

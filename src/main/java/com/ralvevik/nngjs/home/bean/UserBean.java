/*
 * Plain holder of a bank name and a bank number, both strings, with a getter and setter for each
 * and no validation.
 */
package com.ralvevik.nngjs.home.bean;

public class UserBean {
    private String signBankName;
    private String bankNo;

    public String getSignBankName() {
        return signBankName;
    }

    public void setSignBankName(String signBankName) {
        this.signBankName = signBankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}

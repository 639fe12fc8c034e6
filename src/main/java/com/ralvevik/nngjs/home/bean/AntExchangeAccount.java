/*
 * Carries exchange-account and bank-binding fields mapped to JSON keys by Gson; fields without an
 * annotation use their own names as keys.
 */
package com.ralvevik.nngjs.home.bean;

import com.google.gson.annotations.SerializedName;

public class AntExchangeAccount {

    @SerializedName("fullName")
    public String fullName;
    @SerializedName("traderId")
    public Object traderId;
    @SerializedName("updateDate")
    public int updateDate;
    @SerializedName("date")
    public int date;
    @SerializedName("bankNo")
    public String bankNo;
    @SerializedName("telNo")
    public String telNo;
    @SerializedName("bankCode")
    public String bankCode;
    @SerializedName("bankPwd")
    public String bankPwd;
    public String bankName898;
    @SerializedName("userName")
    public String userName;
    @SerializedName("firmCardType")
    public String firmCardType;
    @SerializedName("tradePwd")
    public String tradePwd;
    @SerializedName("firmCardNo")
    public String firmCardNo;
    @SerializedName("signBankName")
    public String signBankName;
    /**
     * The JSON key status lands in isSignBankSuccessStatus, so Java code must use this name while
     * the JSON uses status.
     */
    @SerializedName("status")
    public int isSignBankSuccessStatus;

    @SerializedName("firmId")
    public String firmId;
    @SerializedName("areaId")
    public int areaId;
    @SerializedName("bindCardReqId")
    public String bindCardReqId;

    public String bankNo898;

    public String password;

    /**
     * Gson calls this no-argument constructor when it builds the object, so fields start null or
     * zero before it fills them.
     */
    public AntExchangeAccount(){

    }

    /**
     * Sets only firmId and password; all other fields stay at their defaults.
     */
    public AntExchangeAccount(String exchangeId, String password) {
        firmId=exchangeId;
        this.password=password;
    }
}

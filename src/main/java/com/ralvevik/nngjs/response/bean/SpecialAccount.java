/*
 * Receives a JSON object through Gson into public fields whose @SerializedName keys repeat the
 * Java names, which pins those keys even if Gson is set up with another field-naming policy.
 * Nothing is validated; missing keys leave null or zero.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class SpecialAccount {

    @SerializedName("firmCardType")
    public String firmCardType;
    /**
     * Typed Object, so Gson stores whatever the JSON holds: a string, a Double for numbers, a map,
     * a list or null; callers must check the type before use.
     */
    @SerializedName("bindCardReqId")
    public Object bindCardReqId;
    @SerializedName("date")
    public int date;
    @SerializedName("traderId")
    public Object traderId;
    @SerializedName("bankPwd")
    public Object bankPwd;
    @SerializedName("userName")
    public Object userName;
    @SerializedName("signBankName")
    public String signBankName;
    @SerializedName("tradePwd")
    public Object tradePwd;
    @SerializedName("telNo")
    public String telNo;
    @SerializedName("areaId")
    public int areaId;
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("bankNo")
    public String bankNo;
    @SerializedName("updateDate")
    public int updateDate;
    @SerializedName("firmCardNo")
    public String firmCardNo;
    @SerializedName("status")
    public int status;
    @SerializedName("firmId")
    public String firmId;
    @SerializedName("bankCode")
    public String bankCode;
}

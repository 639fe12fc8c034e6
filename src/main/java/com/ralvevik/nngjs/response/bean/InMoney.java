/*
 * Maps one JSON reply onto six public fields; errorCode, orderStatus and quickpayActiveStatus
 * default to 0 when their keys are absent, the strings to null.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class InMoney {

    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("fundHtmlForm")
    public String fundHtmlForm;
    @SerializedName("operateStr")
    public String operateStr;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("quickpayActiveStatus")
    public int quickpayActiveStatus;
}

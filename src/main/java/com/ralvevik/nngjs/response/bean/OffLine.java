/*
 * Maps one JSON record onto public fields: the key _id lands in id, and channel, typed Object,
 * gets whatever Gson builds for its value, such as a map or string.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class OffLine {

    @SerializedName("channel")
    public Object channel;
    @SerializedName("code")
    public String code;
    @SerializedName("date")
    public int date;
    @SerializedName("firmId")
    public String firmId;
    @SerializedName("_id")
    public String id;
    @SerializedName("status")
    public int status;
}

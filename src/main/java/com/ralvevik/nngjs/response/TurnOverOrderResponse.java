/*
 * Gson target for a reply whose msg key carries the TurnOver list beside an integer status.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.TurnOver;

import java.util.List;

public class TurnOverOrderResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public List<TurnOver> turnOverList;

}

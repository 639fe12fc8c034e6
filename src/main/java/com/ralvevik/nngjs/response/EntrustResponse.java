/*
 * Gson target for a reply whose msg key carries the Entrust list beside an integer status.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.Entrust;

import java.util.List;

public class EntrustResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public List<Entrust> entrustList;

}

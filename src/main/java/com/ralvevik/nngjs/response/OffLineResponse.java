/*
 * Gson target for a reply whose msg key carries a list of OffLine entries beside an integer
 * status.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.OffLine;

import java.util.List;

public class OffLineResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public List<OffLine> msg;


}

/*
 * Gson target holding a list of CloseOrder entries.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.CloseOrder;

import java.util.List;

public class CloseOrderResponse {

    /**
     * alternate lets Gson fill cr from either a cr or a crh key; if both keys appear, the value
     * read last wins.
     */
    @SerializedName(value = "cr", alternate = "crh")
    public List<CloseOrder> cr;
}

/*
 * Gson target holding the ProductTradeInfo list that arrives under the ct key.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductTradeInfoResponse {

    @SerializedName("ct")
    public List<ProductTradeInfo> ct;
}

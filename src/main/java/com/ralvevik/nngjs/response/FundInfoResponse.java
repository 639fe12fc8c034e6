/*
 * Gson target holding the FundInfo list that arrives under the fs key.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.FundInfo;

import java.util.List;

public class FundInfoResponse {

    @SerializedName("fs")
    public List<FundInfo> fs;


}

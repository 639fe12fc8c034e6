/*
 * Gson target for the KeepOrder list under hr, with a toString that prints that list.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.KeepOrder;

import java.util.List;

public class KeepOrderInfoResponse {

    @Override
    public String toString() {
        // String concatenation prints null rather than throwing when hr was absent from the JSON.
        return "KeepOrderInfoResponse{" +
                "hr=" + hr +
                '}';
    }

    @SerializedName("hr")
    public List<KeepOrder> hr;
}

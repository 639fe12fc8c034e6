/*
 * Gson target for a reply split into a body string, bd, and a header, HdBean, which holds three
 * int fields and one string.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    /**
     * bd stays raw text, so callers that need its contents must deserialize it in a separate step.
     */
    @SerializedName("bd")
    public String bd;
    @SerializedName("hd")
    public HdBean hd;

    public static class HdBean {

        @SerializedName("rid")
        public int rid;
        @SerializedName("pi")
        public int pi;
        @SerializedName("sq")
        public int sq;
        @SerializedName("si")
        public String si;
    }

}

/*
 * Gson target for a reply with an integer status and a msg object; MsgBean declares no fields, so
 * any msg contents are dropped.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;

public class AntAccountResponse {

    @SerializedName("msg")
    public MsgBean msg;
    @SerializedName("status")
    public int status;

    public static class MsgBean {
    }
}

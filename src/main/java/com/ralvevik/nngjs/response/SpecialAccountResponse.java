/*
 * Gson target that maps a reply's msg object onto a SpecialAccount, next to an integer status.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.SpecialAccount;

public class SpecialAccountResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public SpecialAccount specialAccount;

}

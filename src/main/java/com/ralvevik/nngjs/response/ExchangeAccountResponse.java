/*
 * Gson target that maps a reply's msg object onto an AntExchangeAccount, next to an integer
 * status.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.home.bean.AntExchangeAccount;

public class ExchangeAccountResponse {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public AntExchangeAccount exchangeAccount;
}

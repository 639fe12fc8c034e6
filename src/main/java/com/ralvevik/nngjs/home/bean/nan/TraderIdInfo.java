/*
 * Wraps a single traderid string, read and written by getTraderId and setTraderId; it is null
 * until set.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class TraderIdInfo
{
    public String getTraderId() {
        return traderid;
    }

    public void setTraderId(String traderId) {
        this.traderid = traderId;
    }

    private String traderid;


}

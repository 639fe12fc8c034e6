/*
 * Holds traderid and token strings, which can be written only through their two setters; the class
 * has no getters.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class PriceInfo {
    private String traderid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraderid(String traderid) {
        this.traderid = traderid;
    }

    private String token;
}

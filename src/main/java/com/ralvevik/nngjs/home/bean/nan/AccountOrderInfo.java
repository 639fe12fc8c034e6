/*
 * Holds three strings, type, traderid and token, behind plain getters and setters with no
 * validation or defaults, so any value never set reads back as null.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class AccountOrderInfo {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTraderid() {
        return traderid;
    }

    public void setTraderid(String traderid) {
        this.traderid = traderid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String traderid;
    private String token;

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, e.g. type='null'.
        return "AccountOrderInfo{" +
                "type='" + type + '\'' +
                ", traderid='" + traderid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}

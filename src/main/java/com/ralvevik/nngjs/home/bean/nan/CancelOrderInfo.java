/*
 * Groups six strings, traderid, token, serialno, wareid, ipaddress and fdate, behind plain getters
 * and setters with no checks or defaults, so a value never set reads back as null.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class CancelOrderInfo {
    private String traderid;
    private String token;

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

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    /**
     * These four are declared after their accessors, which still reach them because Java resolves
     * fields regardless of where they are declared.
     */
    private String serialno;
    private String wareid;
    private String ipaddress;
    private String fdate;
}

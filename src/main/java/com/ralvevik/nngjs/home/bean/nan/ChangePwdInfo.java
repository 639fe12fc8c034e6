/*
 * Holds five strings, traderid, oldpwd, newpwd, token and ipaddress, each written through its own
 * setter; the class declares no getters or other methods.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class ChangePwdInfo {
    private String traderid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraderid(String traderid) {
        this.traderid = traderid;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    /**
     * A field whose setter is never called stays null.
     */
    private String oldpwd;
    private String newpwd;
    private String token;
    private String ipaddress;

}

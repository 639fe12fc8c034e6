package com.ralvevik.nngjs.home.bean.nan;

/**
 * user/modifystatus body: links an exchange account to the platform user. exctype 1 = JSJ,
 * 2 = Nan; status 0 not opened, 1 opened, 2 signed.
 */
public class BindAccountInfo {
    private String account;
    private String pwd;
    private int exctype;
    private int status;
    private String telphone;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setExctype(int exctype) {
        this.exctype = exctype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}

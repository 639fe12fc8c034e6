/*
 * Collects the inputs for a password change through setters only; the class has no getters and no
 * method here reads the fields back.
 */
package com.ralvevik.nngjs.home.bean;

public class ChangePasswordInfo {
    /**
     * An int with no check on its range.
     */
    private int type;
    private String telphone;
    private String opwd;//-----老密码
    private String npwd;//-----新密码
    private String sms;//-----短信验证码

    public void setType(int type) {
        this.type = type;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setOpwd(String opwd) {
        this.opwd = opwd;
    }

    public void setNpwd(String npwd) {
        this.npwd = npwd;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}

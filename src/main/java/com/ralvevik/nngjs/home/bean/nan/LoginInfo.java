/*
 * Collects login-related strings, logintype, telphone, pwd, device, sms, identifyid and
 * identifycode, each behind a plain getter and setter with no validation. Three more fields,
 * platform, qudao and version, are preset when the object is created and have no accessors.
 * toString prints all ten fields, including the three preset ones.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class LoginInfo {
    private String logintype;

    public String getIdentifycode() {
        return identifycode;
    }

    public void setIdentifycode(String identifycode) {
        this.identifycode = identifycode;
    }

    public String getIdentifyid() {
        return identifyid;
    }

    public void setIdentifyid(String identifyid) {
        this.identifyid = identifyid;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    private String telphone;
    private String pwd;
    private String device;
    private String sms;

    /**
     * These two are set independently of telphone, pwd and sms; nothing here ties which fields
     * must be filled to a given logintype.
     */
    private String identifyid;
    private String identifycode;
    /**
     * These three are assigned fixed values when the object is created and no method here changes
     * them, so every instance built through this class carries the same three values.
     */
    private String platform = "android";
    private String qudao = "xiaomi";
    private String version = "2.0";

    @Override
    public String toString() {
        return "LoginInfo{" +
                "logintype='" + logintype + '\'' +
                ", telphone='" + telphone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", device='" + device + '\'' +
                ", sms='" + sms + '\'' +
                ", identifyid='" + identifyid + '\'' +
                ", identifycode='" + identifycode + '\'' +
                ", platform='" + platform + '\'' +
                ", qudao='" + qudao + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}

/*
 * Plain holder for a user's stored settings: phone, password, two groups of status, account and
 * password values (prefixes jsj and csrpme), creation time, device and login time. All eleven
 * fields start as empty strings, so every getter on a fresh instance returns an empty string, not
 * null; only a setter passed null can change that. Values are filled solely through the setters,
 * with no parsing or validation.
 */
package com.ralvevik.nngjs.home.bean;

public class UserSettingInfo {
    /**
     * Empty-string defaults let callers compare or concatenate these values without null checks
     * until a setter stores null.
     */
    private String telphone = "";
    private String pwd = "";
    /**
     * The jsj and csrpme groups each hold a status, an account and a password; the class keeps no
     * rule linking a status to its account values.
     */
    private String jsjstatus = "";
    private String jsjacc = "";
    private String jsjpwd = "";
    private String csrpmestatus = "";
    private String csrpmeacc = "";
    private String csrpmepwd = "";
    private String createtime = "";
    private String device = "";
    private String logintime = "";

    /**
     * Each value is printed inside single quotes, so a default instance shows telphone='' and
     * likewise for every other field.
     */
    @Override
    public String toString() {
        return "UserSettingInfo{" +
                "telphone='" + telphone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", jsjstatus='" + jsjstatus + '\'' +
                ", jsjacc='" + jsjacc + '\'' +
                ", jsjpwd='" + jsjpwd + '\'' +
                ", csrpmestatus='" + csrpmestatus + '\'' +
                ", csrpmeacc='" + csrpmeacc + '\'' +
                ", csrpmepwd='" + csrpmepwd + '\'' +
                ", createtime='" + createtime + '\'' +
                ", device='" + device + '\'' +
                ", logintime='" + logintime + '\'' +
                '}';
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

    public String getJsjstatus() {
        return jsjstatus;
    }

    public void setJsjstatus(String jsjstatus) {
        this.jsjstatus = jsjstatus;
    }

    public String getJsjacc() {
        return jsjacc;
    }

    public void setJsjacc(String jsjacc) {
        this.jsjacc = jsjacc;
    }

    public String getJsjpwd() {
        return jsjpwd;
    }

    public void setJsjpwd(String jsjpwd) {
        this.jsjpwd = jsjpwd;
    }

    public String getCsrpmestatus() {
        return csrpmestatus;
    }

    public void setCsrpmestatus(String csrpmestatus) {
        this.csrpmestatus = csrpmestatus;
    }

    public String getCsrpmeacc() {
        return csrpmeacc;
    }

    public void setCsrpmeacc(String csrpmeacc) {
        this.csrpmeacc = csrpmeacc;
    }

    public String getCsrpmepwd() {
        return csrpmepwd;
    }

    public void setCsrpmepwd(String csrpmepwd) {
        this.csrpmepwd = csrpmepwd;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }


    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }
}

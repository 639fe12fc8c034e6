/*
 * Holds four separately built records for one user (a UserDetailInfo, a UserSettingInfo, an
 * Account and a UserNanInfo) behind plain getters and setters, with no parsing or cross-checks
 * between them.
 */
package com.ralvevik.nngjs.home.bean;

import com.ralvevik.nngjs.response.bean.Account;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @Override
    public String toString() {
        // String.valueOf keeps a null part from failing and prints it as null; parts are separated
        // by commas and carry no field labels.
        return "UserInfo{" +
                String.valueOf(userdetail) +", "+
                String.valueOf(user) +", "+
                String.valueOf(jsjlogin) + ", "+
                String.valueOf(csrpmelogin) +
                '}';
    }
    private UserDetailInfo userdetail;
    private UserSettingInfo user;
    /**
     * Reached through getAccount and setAccount, not through accessors named after the field.
     */
    private Account jsjlogin;
    private UserNanInfo csrpmelogin;

    public UserDetailInfo getUserdetail() {
        return userdetail;
    }

    public void setUserdetail(UserDetailInfo userdetail) {
        this.userdetail = userdetail;
    }

    public UserSettingInfo getUser() {
        return user;
    }

    public void setUser(UserSettingInfo user) {
        this.user = user;
    }

    public Account getAccount() {
        return jsjlogin;
    }

    public void setAccount(Account account) {
        this.jsjlogin = account;
    }

    public UserNanInfo getCsrpmelogin() {
        return csrpmelogin;
    }

    public void setCsrpmelogin(UserNanInfo csrpmelogin) {
        this.csrpmelogin = csrpmelogin;
    }
}

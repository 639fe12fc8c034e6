/*
 * Holds the user's phone and head image address. Both start as "", so a key missing from the reply
 * leaves an empty string rather than null.
 */
package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

/**
 * The platform user's details, filled by Gson from the login reply's "userdetail".
 */
public class UserDetailInfo implements Serializable {
    private String telphone = "";
    private String headimage = "";

    @Override
    public String toString() {
        return "UserDetailInfo{" +
                "telphone='" + telphone + '\'' +
                ", headimage='" + headimage + '\'' +
                '}';
    }

    public String getTelphone() {
        return telphone;
    }

    public String getHeadimage() {
        return headimage;
    }

    /**
     * headimage is the only field with a setter, so it can change after login while telphone keeps
     * its parsed value.
     */
    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}

package com.ralvevik.nngjs.home.bean_new;

import java.io.Serializable;

/**
 * Identity verification state (pi 11118 bd): status 1 = not verified, 2 = under review, 3 = verified.
 */
public class IdentityInfoBean implements Serializable {
    private int status;
    private String idCard;
    private String realName;

    public int getStatus() {
        return status;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }
}

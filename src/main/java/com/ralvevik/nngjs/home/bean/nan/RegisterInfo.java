package com.ralvevik.nngjs.home.bean.nan;

/**
 * user/register body: LoginInfo's telphone, pwd, sms and device; setPhone writes telphone.
 */
public class RegisterInfo extends LoginInfo {

    public void setPhone(String phone) {
        setTelphone(phone);
    }
}

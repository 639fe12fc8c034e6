/*
 * Holds three strings behind plain accessors. The phone getter and setter read and write the field
 * named telphone, so the stored field is telphone even though the methods say phone.
 */
package com.ralvevik.nngjs.home.bean.nan;

public class SmsInfo {
    private String telphone;

    public String getPhone() {
        return telphone;
    }

    public void setPhone(String phone) {
        this.telphone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConfigdetail() {
        return configdetail;
    }

    public void setConfigdetail(String configDetail) {
        this.configdetail = configDetail;
    }

    private String type;
    private String configdetail;

}

/*
 * Write-only pair of image and phone strings: the class has setters but no getters.
 */
package com.ralvevik.nngjs.home.bean;

public class UploadHeadInfo {
    private String headimage;
    private String telphone;

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}

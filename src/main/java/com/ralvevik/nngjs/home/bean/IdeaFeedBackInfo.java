package com.ralvevik.nngjs.home.bean;

/**
 * Feedback request body: images are Base64 JPEGs joined by ",".
 */
public class IdeaFeedBackInfo {
    private String telphone;
    private String content;
    private String images;

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }
}

package com.ralvevik.nngjs.home.bean;

/**
 * A pop-up banner (apiCall2_0 appCode 111210, "yj" rows): its image and the page a tap opens.
 */
public class ActivityInfo {
    private String url;
    private String clickUrl;

    public String getUrl() {
        return url;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}

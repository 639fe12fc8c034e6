/*
 * Builds banner records only from JSON text: getInstance parses the string with org.json and
 * copies each of seven known keys that is present into the matching field, and any key that is
 * missing leaves that field at its empty-string default.
 */
package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerBean implements Serializable {
    /**
     * Private, so outside code gets instances only through getInstance.
     */
    private BannerBean(){

    }
    /**
     * Malformed JSON makes the JSONObject constructor throw JSONException, which passes to the
     * caller; extra keys are ignored. For {"id":"7","title":"Sale"} the result has id 7, title
     * Sale and empty strings elsewhere.
     */
    public static BannerBean getInstance(String json) throws JSONException {
        BannerBean bean = new BannerBean();
        JSONObject jo = new JSONObject(json);
        // Checking has first avoids the JSONException that getString throws for an absent key.
        if(jo.has("id"))
            bean.setId(jo.getString("id"));
        if(jo.has("imgUrl"))
            bean.setImgUrl(jo.getString("imgUrl"));
        if(jo.has("title"))
            bean.setTitle(jo.getString("title"));
        if(jo.has("url"))
            bean.setUrl(jo.getString("url"));
        if(jo.has("version"))
            bean.setVersion(jo.getString("version"));
        if(jo.has("temp"))
            bean.setTemp(jo.getString("temp"));
        if(jo.has("page"))
            bean.setPage(jo.getString("page"));
        return  bean;
    }
    /**
     * These initializers run inside new BannerBean(), before getInstance copies any values, so
     * their place below the method does not matter.
     */
    private String id = "";
    private String imgUrl = "";
    private String title = "";
    private String url = "";
    private String version = "";
    private String temp = "";
    private String page = "";

    @Override
    public String toString() {
        return "BannerBean{" +
                "id='" + id + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", temp='" + temp + '\'' +
                ", page='" + page + '\'' +
                '}';
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

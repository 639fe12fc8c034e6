/*
 * Record of one JSON item with an int type and four text values (digest, update time, analyst
 * name, title), filled by set and printed by toString.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class main_zyxx_Bean {
    /**
     * Primitive, so it reads 0 until set assigns it.
     */
    private int type;
    private String digest;
    private String updateTime;
    private String analystName;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Throws JSONException at the first missing or ill-typed key without catching it. Keys read
     * before that stay assigned; for example, type and digest are kept when updateTime is absent.
     */
    public void set(JSONObject jo) throws JSONException {
        setType(jo.getInt("type"));
        setDigest(jo.getString("digest"));
        setUpdateTime(jo.getString("updateTime"));
        setAnalystName(jo.getString("analystName"));
        setTitle(jo.getString("title"));
    }

    @Override
    public String toString() {
        // type prints unquoted and the text values in single quotes.
        return "main_zyxx_Bean{" +
                "type=" + type +
                ", digest='" + digest + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", analystName='" + analystName + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }
}

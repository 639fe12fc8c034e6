package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news item ("joData.news" rows) built only from a JSON string through getInstance. time is
 * epoch milliseconds as text; purl is the picture ("" for none).
 */
public class NewsBean implements Serializable {
    private NewsBean() {
    }

    /**
     * Invalid JSON throws JSONException; keys missing from the object keep the "" defaults.
     */
    public static NewsBean getInstance(String json) throws JSONException {
        NewsBean bean = new NewsBean();
        JSONObject jo = new JSONObject(json);
        if (jo.has("id"))
            bean.id = jo.getString("id");
        if (jo.has("title"))
            bean.title = jo.getString("title");
        if (jo.has("source"))
            bean.source = jo.getString("source");
        if (jo.has("purl"))
            bean.purl = jo.getString("purl");
        if (jo.has("time"))
            bean.time = jo.getString("time");
        if (jo.has("keywords")) {
            JSONArray ja = jo.getJSONArray("keywords");
            for (int i = 0; i < ja.length(); i++) {
                bean.list.add(KeywordBean.getInstance(ja.getString(i)));
            }
        }
        return bean;
    }

    private String id = "";
    private String title = "";
    private String source = "";
    private String purl = "";
    private String time = "";
    private List<KeywordBean> list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPurl() {
        return purl;
    }

    public String getTime() {
        return time;
    }

    public List<KeywordBean> getList() {
        return list;
    }
}

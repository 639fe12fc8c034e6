package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of yesterday's leaders (pi 11111): a name and its profit rate as a fraction in text.
 */
public class YesterDayBean implements Serializable {
    private YesterDayBean() {
    }

    /**
     * Invalid JSON throws JSONException; keys missing from the object keep the defaults.
     */
    public static YesterDayBean getInstance(String json) throws JSONException {
        YesterDayBean bean = new YesterDayBean();
        JSONObject jo = new JSONObject(json);
        if (jo.has("name"))
            bean.name = jo.getString("name");
        if (jo.has("rate"))
            bean.rate = jo.getString("rate");
        return bean;
    }

    private String name = "";
    private String rate = "0";

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }
}

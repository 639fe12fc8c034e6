/*
 * Builds a serializable two-field keyword record from JSON text. getInstance copies weight and
 * keyword only when each key is present, so a missing key keeps the "" default.
 */
package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordBean implements Serializable {
    private String weight = "";
    private String keyword= "";
    private KeywordBean(){}

    /**
     * Throws JSONException when json is not a JSON object. weight is read with getString, so it is
     * held as text rather than as a number.
     */
    public static KeywordBean getInstance(String json) throws JSONException {
        KeywordBean keywordBean = new KeywordBean();
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("weight")){
            keywordBean.setWeight(jsonObject.getString("weight"));
        }
        if (jsonObject.has("keyword")){
            keywordBean.setKeyword(jsonObject.getString("keyword"));
        }
        return keywordBean;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

/*
 * Builds the bean from one JSON object through Gson in getInstance, then exposes its fields
 * through plain getters and setters. Gson matches JSON keys to the field names as written, so a
 * key publishTime fills publishTime. The private constructor stops other classes from creating one
 * directly, which leaves getInstance as their way to build one.
 */
package com.ralvevik.nngjs.home.bean;

import com.google.gson.Gson;

import org.json.JSONException;

public class FinanceBean {
    /**
     * Gson can call the private no-argument constructor, so these initialisers run and any key
     * missing from the JSON leaves its field as "" rather than null.
     */
    private String publishTime = "";
    private String ticker = "";
    private String calendarType = "";
    private String prev = "";
    private String real = "";
    /**
     * weight is package-private with no initialiser, so it reads 0 when the JSON has no weight
     * key. Gson still fills it, because it reads every non-static, non-transient field whatever
     * its access.
     */
    int weight ;
    private String title = "";
    private String explainFlag = "";
    private String flagUrl = "";
    private String content = "";
    private String expect = "";
    private String effect = "";
    private String id = "";
    private String countryName = "";
    private String sourceFlag = "";

    private FinanceBean(){}

    /**
     * Malformed JSON makes Gson throw its own unchecked JsonSyntaxException, which the declared
     * JSONException does not cover. A null argument gives a null result instead of a bean.
     */
    public static FinanceBean getInstance(String json) throws JSONException {
        Gson gson = new Gson();

        return gson.fromJson(json,FinanceBean.class);
    }

    public String getPublishTime() {  return publishTime; }

    public void setPublishTime(String publishTime) {  this.publishTime = publishTime; }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {   this.prev = prev;}

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getReal() {
        return real;
    }

    public void setReal(String real) {
        this.real = real;
    }

    public String getTitle() {  return title; }

    public void setTitle(String title) { this.title = title; }

    public String getExplainFlag() {
        return explainFlag;
    }

    public void setExplainFlag(String explainFlag) {
        this.explainFlag = explainFlag;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExpect() {
        return expect;
    }

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getId() {   return id; }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }
}

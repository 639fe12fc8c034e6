/*
 * Holds a snapshot of account money figures parsed from one JSON object. getInstance reads fifteen
 * upper-case keys with getString and stores each through its setter, and the getters then hand the
 * values back unchanged. Every figure, including the amounts, the risk rate and the date, is kept
 * as a String, so formatting and arithmetic are left to callers. Unlike the optional-key parsing
 * in NOrderInfo, every key here is required.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存管信息
 */

public class PriceNanInfo {

    /**
     * ENABLEOUTMONEY : 可取金额
     * OUTMONEY : 出金金额
     * FINANMARKETVAL : 账面结存
     * INMONEY : 入金金额
     * FREEZEMONEY : 冻结资金
     * ENABLEMONEY : 可用资金
     * BAILMONEY : 保证金
     * PICKGOODVALUE : 提货市值
     * ASSETNETVALUE : 资产市值
     * FDATE : 日期：YYYYMMDD
     * ASSETTOTALVALUE : 资产总值
     * SAFERATE : 风险度
     * BALANCEMONEY : 平仓盈亏
     * FINANCING : 当日融资
     */

    private String enableoutmoney;
    private String outmoney;
    private String finanmarketval;
    private String inmoney;
    private String freezemoney;
    private String enablemoney;
    private String bailmoney;
    private String pickgoodvalue;
    private String assetnetvalue;
    private String fdate;
    private String assettotalvalue;
    private String saferate;
    private String balancemoney;
    private String financing;
    /**
     * Read from FIRMID, the one field that the key list above leaves out.
     */
    private String firmid;

    /**
     * Reads the keys in the order written, with no has() checks, so the JSON must carry all
     * fifteen. The first missing key throws JSONException and the half-built instance is dropped;
     * for example, a payload lacking only FIRMID runs fourteen setters and still returns nothing.
     * Malformed input fails earlier, in the JSONObject constructor.
     */
    public static PriceNanInfo getInstance(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        PriceNanInfo priceNanInfo = new PriceNanInfo();
        // getString is used even for amounts, so each field holds whatever string form the JSON
        // library gives the value; no rounding or number formatting is applied.
        priceNanInfo.setEnableoutmoney(jsonObject.getString("ENABLEOUTMONEY"));
        priceNanInfo.setOutmoney(jsonObject.getString("OUTMONEY"));
        priceNanInfo.setFinanmarketval(jsonObject.getString("FINANMARKETVAL"));
        priceNanInfo.setInmoney(jsonObject.getString("INMONEY"));
        priceNanInfo.setFreezemoney(jsonObject.getString("FREEZEMONEY"));
        priceNanInfo.setEnablemoney(jsonObject.getString("ENABLEMONEY"));
        priceNanInfo.setBailmoney(jsonObject.getString("BAILMONEY"));
        priceNanInfo.setPickgoodvalue(jsonObject.getString("PICKGOODVALUE"));
        priceNanInfo.setAssetnetvalue(jsonObject.getString("ASSETNETVALUE"));
        priceNanInfo.setFdate(jsonObject.getString("FDATE"));
        priceNanInfo.setAssettotalvalue(jsonObject.getString("ASSETTOTALVALUE"));
        // The risk rate is kept as text too, so a caller comparing it against a threshold must
        // parse it first.
        priceNanInfo.setSaferate(jsonObject.getString("SAFERATE"));
        priceNanInfo.setBalancemoney(jsonObject.getString("BALANCEMONEY"));
        priceNanInfo.setFinancing(jsonObject.getString("FINANCING"));
        // Required like all the others; an absent FIRMID fails the whole parse.
        priceNanInfo.setFirmid(jsonObject.getString("FIRMID"));
        return priceNanInfo;
    }

    public String getEnableoutmoney() {
        return enableoutmoney;
    }

    public void setEnableoutmoney(String enableoutmoney) {
        this.enableoutmoney = enableoutmoney;
    }

    public String getOutmoney() {
        return outmoney;
    }

    public void setOutmoney(String outmoney) {
        this.outmoney = outmoney;
    }

    public String getFinanmarketval() {
        return finanmarketval;
    }

    public void setFinanmarketval(String finanmarketval) {
        this.finanmarketval = finanmarketval;
    }

    public String getInmoney() {
        return inmoney;
    }

    public void setInmoney(String inmoney) {
        this.inmoney = inmoney;
    }

    public String getFreezemoney() {
        return freezemoney;
    }

    public void setFreezemoney(String freezemoney) {
        this.freezemoney = freezemoney;
    }

    public String getEnablemoney() {
        return enablemoney;
    }

    public void setEnablemoney(String enablemoney) {
        this.enablemoney = enablemoney;
    }

    public String getBailmoney() {
        return bailmoney;
    }

    public void setBailmoney(String bailmoney) {
        this.bailmoney = bailmoney;
    }

    public String getPickgoodvalue() {
        return pickgoodvalue;
    }

    public void setPickgoodvalue(String pickgoodvalue) {
        this.pickgoodvalue = pickgoodvalue;
    }

    public String getAssetnetvalue() {
        return assetnetvalue;
    }

    public void setAssetnetvalue(String assetnetvalue) {
        this.assetnetvalue = assetnetvalue;
    }

    /**
     * Returns the stored date text as received; nothing here checks that it matches the documented
     * form.
     */
    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getAssettotalvalue() {
        return assettotalvalue;
    }

    public void setAssettotalvalue(String assettotalvalue) {
        this.assettotalvalue = assettotalvalue;
    }

    public String getSaferate() {
        return saferate;
    }

    public void setSaferate(String saferate) {
        this.saferate = saferate;
    }

    public String getBalancemoney() {
        return balancemoney;
    }

    public void setBalancemoney(String balancemoney) {
        this.balancemoney = balancemoney;
    }

    public String getFinancing() {
        return financing;
    }

    public void setFinancing(String financing) {
        this.financing = financing;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }
}

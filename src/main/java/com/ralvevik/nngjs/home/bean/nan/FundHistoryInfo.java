/*
 * Represents one fund movement record built from an org.json JSONObject by the static getInstance
 * factory, which copies up to seven upper-case keys into the matching string fields. A key absent
 * from the object leaves its field null, so callers can receive partly filled records and should
 * expect nulls. The other methods are plain accessors with no validation.
 */
package com.ralvevik.nngjs.home.bean.nan;

import org.json.JSONException;
import org.json.JSONObject;

public class FundHistoryInfo {
    private String traderid;

    public String getTraderid() {
        return traderid;
    }

    public void setTraderid(String traderid) {
        this.traderid = traderid;
    }

    public String getChangetype() {
        return changetype;
    }

    public void setChangetype(String changetype) {
        this.changetype = changetype;
    }

    public String getChangemoney() {
        return changemoney;
    }

    public void setChangemoney(String changemoney) {
        this.changemoney = changemoney;
    }

    public String getDealdate() {
        return dealdate;
    }

    public void setDealdate(String dealdate) {
        this.dealdate = dealdate;
    }

    public String getDealtime() {
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getBankwaterid() {
        return bankwaterid;
    }

    public void setBankwaterid(String bankwaterid) {
        this.bankwaterid = bankwaterid;
    }

    private String changetype;
    private String changemoney;
    private String dealdate;
    private String dealtime;
    private String style;
    private String bankwaterid;

    /**
     * Each key is read only after has() confirms it is present, so an absent key leaves its field
     * null instead of making getString throw; the order of the blocks does not matter because each
     * key fills a different field.
     */
    public static FundHistoryInfo getInstance(JSONObject object) throws  JSONException{
        FundHistoryInfo fundHistoryInfo = new FundHistoryInfo();
        if(object.has("STYLE")){
            fundHistoryInfo.setStyle(object.getString("STYLE"));
        }
        if(object.has("CHANGETYPE")){//转账类型
            fundHistoryInfo.setChangetype(object.getString("CHANGETYPE"));
        }
        if(object.has("DEALTIME")){//交易时间
            fundHistoryInfo.setDealtime(object.getString("DEALTIME"));
        }
        // If the key holds a JSON string such as "100.00", it is stored unchanged with its
        // trailing zeros, because no numeric parsing happens here.
        if(object.has("CHANGEMONEY")){//转账金额
            fundHistoryInfo.setChangemoney(object.getString("CHANGEMONEY"));
        }
        if(object.has("DEALDATE")){//转账日期
            fundHistoryInfo.setDealdate(object.getString("DEALDATE"));
        }
        if(object.has("BANKWATERID")){//银行流水号
            fundHistoryInfo.setBankwaterid(object.getString("BANKWATERID"));
        }
        // The FIRMID key fills traderid, so the JSON key and the field name differ; if the key
        // were spelled differently here, traderid would stay null.
        if(object.has("FIRMID")){//客户号
            fundHistoryInfo.setTraderid(object.getString("FIRMID"));
        }
        return  fundHistoryInfo;
    }
}

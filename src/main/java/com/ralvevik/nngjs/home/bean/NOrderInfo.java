/*
 * Parses one JSON object string into a plain holder of position figures. The static factory
 * getInstance creates a new instance and copies each upper-case key that is present into the
 * matching field through its setter, then returns it. Every key is optional, so an absent key
 * leaves its field at the Java default of 0, 0.0 or null. Prices, amounts and flags are doubles,
 * the two counts are ints read with getInt, and the identifiers and the name are strings. The
 * getters and setters hold no logic, so after parsing the object is an ordinary mutable bean.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NOrderInfo {
    private double consultmarkval;//合同标识(1买开，2买平)
    private double consultflat;//是否平仓 0 否， 1 是
    private double savgprice;//卖出均价
    private double rzmoney;//融资利息
    private int goodsnum;//总合同数
    private double consultcost;//持有费用
    private double bavgprice;//买入均价
    private double goodsvalue;//持有市值
    private double rhvalue;//浮动盈亏
    /**
     * Filled from the FLATSCALE key in getInstance; nothing else in this class interprets the
     * value.
     */
    private double flatscale;
    private double newprice;//最新价
    private String firmid;//合同号
    private int rhnumber;//合同份数
    private String swarename;//牛膜赛孔名称
    private String wareid;//牛膜赛孔id
    /**
     * Builds a new instance from a JSON object string. Text that is not a JSON object makes the
     * JSONObject constructor throw JSONException before any field is set. Each key is then copied
     * only if present, so {"GOODSNUM":3,"WAREID":"A1"} gives goodsnum 3 and wareid "A1", while
     * every double stays 0.0 and firmid and swarename stay null. Because the exception propagates,
     * a bad value anywhere means the caller gets no object at all, never a half-filled one.
     */
    public static NOrderInfo getInstance(String json) throws JSONException{
        NOrderInfo nOrderInfo = new NOrderInfo();
        JSONObject jsonObject = new JSONObject(json);
        // The has() guard makes every key optional, so a missing key is skipped instead of raising
        // the JSONException that getDouble would throw.
        if (jsonObject.has("CONSULTMARKVAL")) {
            double consultmarkval = jsonObject.getDouble("CONSULTMARKVAL");
            nOrderInfo.setConsultmarkval(consultmarkval);
        }
        if (jsonObject.has("CONSULTFLAT")) {
            double consultflat = jsonObject.getDouble("CONSULTFLAT");
            nOrderInfo.setConsultflat(consultflat);
        }
        if (jsonObject.has("SAVGPRICE")) {
            double savgprice = jsonObject.getDouble("SAVGPRICE");
            nOrderInfo.setSavgprice(savgprice);
        }
        if (jsonObject.has("RZMONEY")) {
            double rzmoney = jsonObject.getDouble("RZMONEY");
            nOrderInfo.setRzmoney(rzmoney);
        }
        if (jsonObject.has("GOODSNUM")) {
            // Counts go through getInt, so the field stays an int; a value the parser cannot read
            // as a number throws.
            int goodsnum = jsonObject.getInt("GOODSNUM");
            nOrderInfo.setGoodsnum(goodsnum);
        }
        if (jsonObject.has("RZMONEY")) {
            double rzmoney = jsonObject.getDouble("RZMONEY");
            nOrderInfo.setRzmoney(rzmoney);
        }
        if (jsonObject.has("CONSULTCOST")) {
            double consultcost = jsonObject.getDouble("CONSULTCOST");
            nOrderInfo.setConsultcost(consultcost);
        }
        if (jsonObject.has("BAVGPRICE")) {
            double bavgprice = jsonObject.getDouble("BAVGPRICE");
            nOrderInfo.setBavgprice(bavgprice);
        }
        if (jsonObject.has("GOODSVALUE")) {
            double goodsvalue = jsonObject.getDouble("GOODSVALUE");
            nOrderInfo.setGoodsvalue(goodsvalue);
        }
        if (jsonObject.has("RHVALUE")) {
            double rhvalue = jsonObject.getDouble("RHVALUE");
            nOrderInfo.setRhvalue(rhvalue);
        }
        if (jsonObject.has("FLATSCALE")) {
            double flatscale = jsonObject.getDouble("FLATSCALE");
            nOrderInfo.setFlatscale(flatscale);
        }
        if (jsonObject.has("RHVALUE")) {
            double rhvalue = jsonObject.getDouble("RHVALUE");
            nOrderInfo.setRhvalue(rhvalue);
        }
        if (jsonObject.has("NEWPRICE")) {
            double newprice = jsonObject.getDouble("NEWPRICE");
            nOrderInfo.setNewprice(newprice);
        }
        if (jsonObject.has("RHNUMBER")) {
            int rhnumber = jsonObject.getInt("RHNUMBER");
            nOrderInfo.setRhnumber(rhnumber);
        }
        // Identifiers and the name are read with getString and stored as text, so code that
        // compares wareid or firmid must compare strings, not numbers.
        if (jsonObject.has("SWARENAME")) {
            String swarename = jsonObject.getString("SWARENAME");
            nOrderInfo.setSwarename(swarename);
        }
        if (jsonObject.has("WAREID")) {
            String wareid = jsonObject.getString("WAREID");
            nOrderInfo.setWareid(wareid);
        }
        if (jsonObject.has("FIRMID")) {
            String firmid = jsonObject.getString("FIRMID");
            nOrderInfo.setFirmid(firmid);
        }
        // Each call returns its own new object, which shares no state with other parses.
        return nOrderInfo;
    }
    /**
     * Nothing here maps the raw double code to a label; callers compare the number itself.
     */
    public double getConsultmarkval() {
        return consultmarkval;
    }

    public void setConsultmarkval(double consultmarkval) {
        this.consultmarkval = consultmarkval;
    }

    public double getConsultflat() {
        return consultflat;
    }

    public void setConsultflat(double consultflat) {
        this.consultflat = consultflat;
    }

    public double getSavgprice() {
        return savgprice;
    }

    public void setSavgprice(double savgprice) {
        this.savgprice = savgprice;
    }

    public double getRzmoney() {
        return rzmoney;
    }

    public void setRzmoney(double rzmoney) {
        this.rzmoney = rzmoney;
    }

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public double getConsultcost() {
        return consultcost;
    }

    public void setConsultcost(double consultcost) {
        this.consultcost = consultcost;
    }

    public double getBavgprice() {
        return bavgprice;
    }

    public void setBavgprice(double bavgprice) {
        this.bavgprice = bavgprice;
    }

    public double getGoodsvalue() {
        return goodsvalue;
    }

    public void setGoodsvalue(double goodsvalue) {
        this.goodsvalue = goodsvalue;
    }

    public double getRhvalue() {
        return rhvalue;
    }

    public void setRhvalue(double rhvalue) {
        this.rhvalue = rhvalue;
    }

    public double getFlatscale() {
        return flatscale;
    }

    public void setFlatscale(double flatscale) {
        this.flatscale = flatscale;
    }

    public double getNewprice() {
        return newprice;
    }

    public void setNewprice(double newprice) {
        this.newprice = newprice;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public int getRhnumber() {
        return rhnumber;
    }

    public void setRhnumber(int rhnumber) {
        this.rhnumber = rhnumber;
    }

    public String getSwarename() {
        return swarename;
    }

    public void setSwarename(String swarename) {
        this.swarename = swarename;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }
}

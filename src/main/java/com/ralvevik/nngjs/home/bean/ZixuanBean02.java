/*
 * Serializable record of one entry (name, code, a second code cut from the first, and two Double
 * rates) filled from a JSON object by set.
 */
package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixuanBean02 implements Serializable {
    private String name;///合约名称

    private String code;//合约编码
    private String code02;//合约

    private Double bailmoney;// 保证金率

    private Double tmpmoney;// 浮动手续费

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode02() {
        return code02;
    }

    public void setCode02(String code02) {
        this.code02 = code02;
    }

    public Double getBailmoney() {
        return bailmoney;
    }

    public void setBailmoney(Double bailmoney) {
        this.bailmoney = bailmoney;
    }

    public Double getTmpmoney() {
        return tmpmoney;
    }

    public void setTmpmoney(Double tmpmoney) {
        this.tmpmoney = tmpmoney;
    }

    /**
     * Reads the keys in order. A JSONException is printed and swallowed, so fields set before the
     * failing key stay filled and the rest keep their earlier values.
     */
    public void set(JSONObject json) {
        try {
            this.setName(json.getString("name"));
            this.setCode(json.getString("code"));
            // code02 is the text after the first underscore, up to any second one: code ab_cd
            // gives cd. A code with no underscore throws ArrayIndexOutOfBoundsException, which the
            // catch below does not handle.
            this.setCode02(json.getString("code").split("_")[1]);
            this.setBailmoney(json.getDouble("bailmoney"));
            this.setTmpmoney(json.getDouble("tmpmoney"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

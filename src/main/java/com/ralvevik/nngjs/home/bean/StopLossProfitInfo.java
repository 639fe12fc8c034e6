/*
 * Parses one JSON object string into a record of seventeen String fields. getInstance copies each
 * upper-case key it finds into the matching field, and the getters and setters then expose the
 * values with no logic. Counts, prices and times all keep their text form, so callers parse them
 * when they need numbers. Every key is optional, and name is the only field that parsing never
 * fills.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StopLossProfitInfo {
    /**
     * NUM : 牛膜合同份数
     * STATE : 状态
     * REMARK : 信息说明
     * BILLNO : 委托号
     * WAREID : 牛膜赛孔id
     * CONTNUM : 总份数
     * VALIDDATE : 委托模式
     * BUYORSAL : 1卖 2买
     */

    private String state;
    private String remark;
    private String billno;
    /**
     * Filled from SERIALNUM, a key separate from SERIALNO; the two are parsed independently and
     * neither is derived from the other.
     */
    private String serialnum;
    private String fdate;
    private String exectime;
    private String serialno;
    /**
     * No JSON key feeds this field, so it stays null after getInstance until setName is called.
     */
    private String name;
    /**
     * Like DOWNPRICE, read from a key that the list above omits, and stored as text rather than as
     * a number.
     */
    private String upprice;
    private String contnum;
    private String wareid;
    private String canceltime;
    private String downprice;
    private String settime;
    private String num;
    private String validdate;
    private String buyorsal;

    /**
     * Builds a new instance from a JSON object string. Each of the sixteen keys is copied only
     * when has() finds it, so {"STATE":"2","NUM":"5"} gives state "2" and num "5", with every
     * other field null. Text that is not a JSON object throws in the JSONObject constructor before
     * any field is touched, and the exception reaches the caller.
     */
    public static StopLossProfitInfo getInstance(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        StopLossProfitInfo stopLossProfitInfo = new StopLossProfitInfo();
        if (jsonObject.has("STATE")) {
            // getString is used throughout instead of a numeric getter, so fields such as state,
            // num and contnum hold text: a check like equals("2") works on them, but a numeric
            // comparison needs parsing first.
            String state = jsonObject.getString("STATE");
            stopLossProfitInfo.setState(state);
        }
        if (jsonObject.has("REMARK")) {
            String remark = jsonObject.getString("REMARK");
            stopLossProfitInfo.setRemark(remark);
        }
        if (jsonObject.has("BILLNO")) {
            String billno = jsonObject.getString("BILLNO");
            stopLossProfitInfo.setBillno(billno);
        }
        if (jsonObject.has("SERIALNUM")) {
            String serialnum = jsonObject.getString("SERIALNUM");
            stopLossProfitInfo.setSerialnum(serialnum);
        }
        if (jsonObject.has("FDATE")) {
            String fdate = jsonObject.getString("FDATE");
            stopLossProfitInfo.setFdate(fdate);
        }
        if (jsonObject.has("EXECTIME")) {
            String exectime = jsonObject.getString("EXECTIME");
            stopLossProfitInfo.setExectime(exectime);
        }

        if (jsonObject.has("SERIALNO")) {
            String serialno = jsonObject.getString("SERIALNO");
            stopLossProfitInfo.setSerialno(serialno);
        }

        if (jsonObject.has("UPPRICE")) {
            String upprice = jsonObject.getString("UPPRICE");
            stopLossProfitInfo.setUpprice(upprice);
        }
        if (jsonObject.has("CONTNUM")) {
            String contnum = jsonObject.getString("CONTNUM");
            stopLossProfitInfo.setContnum(contnum);
        }
        if (jsonObject.has("WAREID")) {
            String wareid = jsonObject.getString("WAREID");
            stopLossProfitInfo.setWareid(wareid);
        }
        if (jsonObject.has("CANCELTIME")) {
            String canceltime = jsonObject.getString("CANCELTIME");
            stopLossProfitInfo.setCanceltime(canceltime);
        }
        if (jsonObject.has("DOWNPRICE")) {
            String downprice = jsonObject.getString("DOWNPRICE");
            stopLossProfitInfo.setDownprice(downprice);
        }
        if (jsonObject.has("SETTIME")) {
            String settime = jsonObject.getString("SETTIME");
            stopLossProfitInfo.setSettime(settime);
        }
        // NUM and CONTNUM arrive as separate keys and are stored as independent strings.
        if (jsonObject.has("NUM")) {
            String num = jsonObject.getString("NUM");
            stopLossProfitInfo.setNum(num);
        }
        if (jsonObject.has("VALIDDATE")) {
            String validdate = jsonObject.getString("VALIDDATE");
            stopLossProfitInfo.setValiddate(validdate);
        }
        // BUYORSAL is kept as the raw code string; nothing here maps it to a direction.
        if (jsonObject.has("BUYORSAL")) {
            String buyorsal = jsonObject.getString("BUYORSAL");
            stopLossProfitInfo.setBuyorsal(buyorsal);
        }
        // The returned object keeps only the string values copied into it, not the parsed
        // JSONObject.
        return stopLossProfitInfo;
    }

    /**
     * The only accessor pair whose field is never set during parsing.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getExectime() {
        return exectime;
    }

    public void setExectime(String exectime) {
        this.exectime = exectime;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getUpprice() {
        return upprice;
    }

    public void setUpprice(String upprice) {
        this.upprice = upprice;
    }

    public String getContnum() {
        return contnum;
    }

    public void setContnum(String contnum) {
        this.contnum = contnum;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(String canceltime) {
        this.canceltime = canceltime;
    }

    public String getDownprice() {
        return downprice;
    }

    public void setDownprice(String downprice) {
        this.downprice = downprice;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public String getBuyorsal() {
        return buyorsal;
    }

    public void setBuyorsal(String buyorsal) {
        this.buyorsal = buyorsal;
    }
}

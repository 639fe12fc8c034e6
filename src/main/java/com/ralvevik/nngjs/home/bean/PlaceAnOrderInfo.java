/*
 * Mutable holder of the parameters for one order request. Every value is a String, including
 * price, quantity and the trigger and limit prices, so this class does no parsing or range
 * checking. Callers fill it through the setters and read it back through the getters, none of
 * which validates or converts anything. toString gives a debugging text that covers only part of
 * the state.
 */
package com.ralvevik.nngjs.home.bean;

public class PlaceAnOrderInfo {
    private String traderid;
    private String token;
    private String buyorsal;
    private String wareid;
    /**
     * Kept as text; a caller that needs arithmetic must parse it first.
     */
    private String price;
    private String num;
    private String ipaddress;
    private String touchprice;
    private String condition;//高于还是低于
    private String fdate;
    private String upprice;
    private String downprice;
    private String serialno;
    /**
     * Builds its text from traderid, token, buyorsal, wareid, price, num and ipaddress only;
     * touchprice, condition, fdate, upprice, downprice and serialno never appear in it. Unset
     * fields print as null, so an object with only price "12.5" set prints price='12.5' and every
     * other listed field as 'null'.
     */
    @Override
    public String toString() {
        return "PlaceAnOrderInfo{" +
                "traderid='" + traderid + '\'' +
                ", token='" + token + '\'' +
                ", buyorsal='" + buyorsal + '\'' +
                ", wareid='" + wareid + '\'' +
                ", price='" + price + '\'' +
                ", num='" + num + '\'' +
                ", ipaddress='" + ipaddress + '\'' +
                '}';
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getUpprice() {
        return upprice;
    }

    public void setUpprice(String upprice) {
        this.upprice = upprice;
    }

    public String getDownprice() {
        return downprice;
    }

    public void setDownprice(String downprice) {
        this.downprice = downprice;
    }

    public String getTraderid() {
        return traderid;
    }

    public void setTraderid(String traderid) {
        this.traderid = traderid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBuyorsal() {
        return buyorsal;
    }

    public void setBuyorsal(String buyorsal) {
        this.buyorsal = buyorsal;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getTouchprice() {
        return touchprice;
    }

    public void setTouchprice(String touchprice) {
        this.touchprice = touchprice;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}

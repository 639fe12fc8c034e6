/*
 * Holds a product's quote summary, its name, prices, volume and four en-prefixed order values, and
 * builds it from a JSON string through the static getInstance factory. getInstance parses the
 * string with org.json and copies each known key only when it is present, so absent keys leave
 * defaults: 0 for numbers, null for most strings, and an empty string for productName and code.
 * Four fields are private with accessors, and the rest are public and written directly. id,
 * isShow, yrp and type are never set by getInstance.
 */
package com.ralvevik.nngjs.home.bean_new;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合约的行情和所有简要信息
 * com.ralvevik.nngjs.home.bean_new
 */

public class ProductBriefInfoBean{

    private String productName="";// 合约名称
    private double nowPrice;// 现价
    private double floatPrice;// 涨跌量
    private double floatPercentage;// 涨跌幅度
    private String code = "";
    public String codeStr;
    public double yrp;
    public double openPrice;// 开盘价
    public double ycp;// 昨收
    public double highestPrice;// 最高价
    public double lowestPrice;// 最低价
    public int id;
    /**
     * isShow starts false and getInstance never sets it, so only code that writes the public field
     * directly can change it.
     */
    public boolean isShow = false;

    /**
     * orderId, volume and type are public ints that default to 0; getInstance fills orderId and
     * volume but never type.
     */
    public int orderId;
    public int volume;
    public int type;
    public String enbuyprice;//委买价
    public String enbuynum;//委买量
    public String ensaleprice;//委卖价
    public String ensalenum;//委卖量
    @Override
    public String toString() {
        // Lists every field except orderId and type; each unset string prints as 'null', except
        // productName and code, which print as ''.
        return "ProductBriefInfoBean{" +
                "productName='" + productName + '\'' +
                ", nowPrice=" + nowPrice +
                ", floatPrice=" + floatPrice +
                ", floatPercentage=" + floatPercentage +
                ", code='" + code + '\'' +
                ", codeStr='" + codeStr + '\'' +
                ", yrp=" + yrp +
                ", openPrice=" + openPrice +
                ", ycp=" + ycp +
                ", highestPrice=" + highestPrice +
                ", lowestPrice=" + lowestPrice +
                ", id=" + id +
                ", isShow=" + isShow +
                ", volume=" + volume +
                ", enbuyprice='" + enbuyprice + '\'' +
                ", enbuynum='" + enbuynum + '\'' +
                ", ensaleprice='" + ensaleprice + '\'' +
                ", ensalenum='" + ensalenum + '\'' +
                '}';
    }

    /**
     * Throws JSONException if responseStr is not a JSON object, and can also throw for a present
     * key whose value cannot be read as the requested type, e.g. "volume":"abc" fails getInt.
     */
    public static ProductBriefInfoBean getInstance(String responseStr) throws JSONException{
        ProductBriefInfoBean productBriefInfoBean = new ProductBriefInfoBean();
        JSONObject object = new JSONObject(responseStr);
        // Each block checks has() first, so only keys present in the response overwrite a default,
        // and their order does not matter because each key goes to a different field.
        if (object.has("nowprice")){//最新价
            productBriefInfoBean.setNowPrice(object.getDouble("nowprice"));
        }
        if (object.has("proname")){//品种名称
            productBriefInfoBean.setProductName(object.getString("proname"));
        }
        if (object.has("floatpercent")){//涨跌幅
            productBriefInfoBean.setFloatPercentage(object.getDouble("floatpercent"));
        }
        if (object.has("floatprice")){//涨跌额
            productBriefInfoBean.setFloatPrice(object.getDouble("floatprice"));
        }
        if (object.has("volume")){//成交量
            productBriefInfoBean.volume = object.getInt("volume");
        }
        if (object.has("yclose")){//昨收
            productBriefInfoBean.ycp = object.getDouble("yclose");
        }
        if(object.has("topen")){//今开
            productBriefInfoBean.openPrice = object.getDouble("topen");
        }
        if(object.has("highprice")){//最高
            productBriefInfoBean.highestPrice = object.getDouble("highprice");
        }
        if(object.has("lowprice")){//最低
            productBriefInfoBean.lowestPrice = object.getDouble("lowprice");
        }
        // procode goes to codeStr and appcode goes to code, so the two are kept apart; a response
        // carrying only one of them leaves the other at its default, null for codeStr and an empty
        // string for code.
        if (object.has("procode")){
            productBriefInfoBean.codeStr = object.getString("procode");
        }
        if(object.has("appcode")){
            productBriefInfoBean.code = object.getString("appcode");
        }
       // The four en-prefixed values are read with getString and kept as text, so no numeric
       // parsing happens here.
       if (object.has("enbuyprice")){
           productBriefInfoBean.enbuyprice = object.getString("enbuyprice");
       }
        if (object.has("enbuynum")){
            productBriefInfoBean.enbuynum = object.getString("enbuynum");
        }
        if (object.has("ensaleprice")){
            productBriefInfoBean.ensaleprice = object.getString("ensaleprice");
        }
        if (object.has("ensalenum")){
            productBriefInfoBean.ensalenum = object.getString("ensalenum");
        }
        // This key is camel case, unlike the other lower-case keys, so it must match exactly; it
        // is read with getInt.
        if (object.has("orderId")){
            productBriefInfoBean.orderId = object.getInt("orderId");
        }
        return productBriefInfoBean;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public double getFloatPrice() {
        return floatPrice;
    }

    public void setFloatPrice(double floatPrice) {
        this.floatPrice = floatPrice;
    }

    public double getFloatPercentage() {
        return floatPercentage;
    }

    public void setFloatPercentage(double floatPercentage) {
        this.floatPercentage = floatPercentage;
    }
}

/*
 * Holds one product's attributes as sixteen fields plus an isSelect flag, all reached through
 * plain getters and setters that store and return values unchanged. The class implements
 * Serializable so that it can be nested in ProductBean. isSelect defaults to false and is the only
 * field that toString leaves out.
 */
package com.ralvevik.nngjs.home.bean_new;

import java.io.Serializable;

/**
 * 商品类的属性
 * com.ralvevik.nngjs.home.bean_new
 */

public class ProductInfo implements Serializable{
    private String aeunit;
    private String gpname;
    private int id;
    private String name;
    private int openfreq;
    private int ptquote;
    private String qtUnit;
    private double rnfactor;
    private int scale;
    private String scode;
    private double spunit;
    private int status;
    private int sworder;
    private String symbol;
    private int testatus;
    private int tradeType;
    /**
     * isSelect is not transient, so Java serialization writes it along with the other fields and a
     * deserialized copy keeps its selection state.
     */
    private boolean isSelect=false;

    @Override
    public String toString() {
        // aeunit is printed without quotes while the other strings are quoted, e.g. an unset
        // instance shows aeunit=null but gpname='null'.
        return "ProductInfo{" +
                "aeunit=" + aeunit +
                ", gpname='" + gpname + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", openfreq=" + openfreq +
                ", ptquote=" + ptquote +
                ", qtUnit='" + qtUnit + '\'' +
                ", rnfactor=" + rnfactor +
                ", scale=" + scale +
                ", scode='" + scode + '\'' +
                ", spunit=" + spunit +
                ", status=" + status +
                ", sworder=" + sworder +
                ", symbol='" + symbol + '\'' +
                ", testatus=" + testatus +
                ", tradeType=" + tradeType +
                '}';
    }

    /**
     * The getter is named isSelect and the setter setSelect, which follows the boolean-property
     * pattern, so JavaBeans introspection reports a property named select rather than isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAeunit() {
        return aeunit;
    }

    public void setAeunit(String aeunit) {
        this.aeunit = aeunit;
    }

    public String getGpname() {
        return gpname;
    }

    public void setGpname(String gpname) {
        this.gpname = gpname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpenfreq() {
        return openfreq;
    }

    public void setOpenfreq(int openfreq) {
        this.openfreq = openfreq;
    }

    public int getPtquote() {
        return ptquote;
    }

    public void setPtquote(int ptquote) {
        this.ptquote = ptquote;
    }

    public String getQtUnit() {
        return qtUnit;
    }

    public void setQtUnit(String qtUnit) {
        this.qtUnit = qtUnit;
    }

    public double getRnfactor() {
        return rnfactor;
    }

    public void setRnfactor(double rnfactor) {
        this.rnfactor = rnfactor;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public double getSpunit() {
        return spunit;
    }

    public void setSpunit(double spunit) {
        this.spunit = spunit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSworder() {
        return sworder;
    }

    public void setSworder(int sworder) {
        this.sworder = sworder;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getTestatus() {
        return testatus;
    }

    public void setTestatus(int testatus) {
        this.testatus = testatus;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

}

/*
 * Holds twelve market values, ten doubles, an int id and a String qt, each read and written
 * through a plain getter and setter. No value is computed or checked here: whatever is set is
 * returned unchanged, and unset doubles read as 0.0. It implements Serializable, which
 * ProductBean's default serialization depends on because it holds an instance of this class.
 */
package com.ralvevik.nngjs.home.bean_new;

import java.io.Serializable;

/**
 * 商品市场行情bean
 * com.ralvevik.nngjs.home.bean_new
 */

public class ProductMarket implements Serializable{
    private double cv;
    private double h;
    private double hv;
    /**
     * This id is an int stored independently of ProductBean's own id; nothing here keeps the two
     * equal.
     */
    private int id;
    private double l;
    private double n;
    private double o;
    private String qt;
    private double tr;
    private double v;
    private double ycp;
    private double yrp;

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order. Doubles use Java's default formatting,
        // e.g. 0.0 for an unset cv and 1.0E7 for ten million, and qt is quoted, e.g. qt='null'
        // when it is unset.
        return "ProductMarket{" +
                "cv=" + cv +
                ", h=" + h +
                ", hv=" + hv +
                ", id=" + id +
                ", l=" + l +
                ", n=" + n +
                ", o=" + o +
                ", qt='" + qt + '\'' +
                ", tr=" + tr +
                ", v=" + v +
                ", ycp=" + ycp +
                ", yrp=" + yrp +
                '}';
    }

    public double getCv() {
        return cv;
    }

    public void setCv(double cv) {
        this.cv = cv;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }

    public double getHv() {
        return hv;
    }

    public void setHv(double hv) {
        this.hv = hv;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getL() {
        return l;
    }

    public void setL(double l) {
        this.l = l;
    }

    public double getN() {
        return n;
    }

    public void setN(double n) {
        this.n = n;
    }

    public double getO() {
        return o;
    }

    public void setO(double o) {
        this.o = o;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public double getTr() {
        return tr;
    }

    public void setTr(double tr) {
        this.tr = tr;
    }

    public double getV() {
        return v;
    }

    public void setV(double v) {
        this.v = v;
    }

    public double getYcp() {
        return ycp;
    }

    public void setYcp(double ycp) {
        this.ycp = ycp;
    }

    public double getYrp() {
        return yrp;
    }

    public void setYrp(double yrp) {
        this.yrp = yrp;
    }
}

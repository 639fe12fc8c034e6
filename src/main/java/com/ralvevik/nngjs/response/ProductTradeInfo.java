/*
 * Gson target describing one tradable product's settings, with identifiers, quantity limits,
 * integer flags and fractional rates, each field bound by @SerializedName to a JSON key spelled
 * the same way.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;

public class ProductTradeInfo {

    /**
     * Keys missing from the JSON leave Java defaults, 0, 0.0 or null, so an absent limit reads as
     * zero instead of failing the parse.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("symbol")
    public String symbol;
    @SerializedName("order")
    public int order;
    @SerializedName("scale")
    public int scale;
    @SerializedName("aeunit")
    public double aeunit;
    @SerializedName("minqty")
    public int minqty;
    @SerializedName("maxqty")
    public int maxqty;
    /**
     * oncharge, cecharge and the other double fields accept fractional JSON numbers; a fractional
     * value given to any int field makes Gson fail the whole parse.
     */
    @SerializedName("oncharge")
    public double oncharge;
    @SerializedName("cecharge")
    public double cecharge;
    @SerializedName("spunit")
    public int spunit;
    @SerializedName("femargin")
    public double femargin;
    @SerializedName("mcbuy")
    public int mcbuy;
    @SerializedName("mcsell")
    public int mcsell;
    @SerializedName("losell")
    public int losell;
    @SerializedName("mosell")
    public int mosell;
    @SerializedName("ddtype")
    public int ddtype;
    @SerializedName("lobuy")
    public int lobuy;
    @SerializedName("mobuy")
    public int mobuy;
    @SerializedName("buypoint")
    public int buypoint;
    @SerializedName("sellpoint")
    public int sellpoint;
    @SerializedName("mtpoint")
    public int mtpoint;
    @SerializedName("locancel")
    public int locancel;
    @SerializedName("slbuy")
    public int slbuy;
    @SerializedName("slsell")
    public int slsell;
    @SerializedName("slpoint")
    public int slpoint;
    @SerializedName("slcancel")
    public int slcancel;
    @SerializedName("spbuy")
    public int spbuy;
    @SerializedName("spsell")
    public int spsell;
    @SerializedName("sppoint")
    public int sppoint;
    @SerializedName("spcancel")
    public int spcancel;
    @SerializedName("ltpoint")
    public int ltpoint;
    @SerializedName("sworder")
    public int sworder;
    @SerializedName("rnfactor")
    public double rnfactor;
    @SerializedName("netmaxqty")
    public int netmaxqty;
    /**
     * The sp1, sp2 and sp3 groups repeat one pattern per tier: a b and an s deferred double plus
     * an int days count.
     */
    @SerializedName("sp1bdeferred")
    public double sp1bdeferred;
    @SerializedName("sp1sdeferred")
    public double sp1sdeferred;
    @SerializedName("sp2bdeferred")
    public double sp2bdeferred;
    @SerializedName("sp2sdeferred")
    public double sp2sdeferred;
    @SerializedName("sp3bdeferred")
    public double sp3bdeferred;
    @SerializedName("sp3sdeferred")
    public double sp3sdeferred;
    @SerializedName("sp1days")
    public int sp1days;
    @SerializedName("sp2days")
    public int sp2days;
    @SerializedName("sp3days")
    public int sp3days;



    /**
     * buymaxqty and sellmaxqty are separate ints from maxqty and netmaxqty, and this class does
     * nothing to keep the four consistent.
     */
    @SerializedName("buymaxqty")
    public int buymaxqty;
    @SerializedName("sellmaxqty")
    public int sellmaxqty;
    @SerializedName("mntype")
    public int mntype;
    @SerializedName("udmargin")
    public double udmargin;



    @SerializedName("memargin")
    public double memargin;
    @SerializedName("openfreq")
    public int openfreq;

    @SerializedName("cetype")
    public int cetype;


    @SerializedName("qepttype")
    public int qepttype;
    @SerializedName("gpname")
    public String gpname;

    /**
     * qtUnit is the only camelCase key, so the annotation must keep that exact capitalization to
     * match.
     */
    @SerializedName("qtUnit")
    public String qtUnit;
    @SerializedName("cfid")
    public int cfid;
    @SerializedName("testatus")
    public int testatus;
}

/*
 * Holds the response to a close-position query as four JSON arrays: cr becomes a list of CrBean
 * and fs a list of FsBean, while hr and or are kept as untyped lists. Gson picks each element type
 * from the field's declared generic type, so turning List<CrBean> into a raw or wildcard list
 * would make its elements maps. Callers reach the lists only through the getters and setters, and
 * every nested accessor likewise just reads or writes one field.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClosePositionBean {
    /**
     * cr and fs stay null when their keys are missing from the JSON, while an empty JSON array
     * gives an empty list, so callers must check for null before iterating.
     */
    @SerializedName("cr")
    private List<CrBean> cr;
    @SerializedName("fs")
    private List<FsBean> fs;
    /**
     * hr and or are declared List<?>, so Gson builds each element with its generic object mapping:
     * a JSON object becomes a map, an array a list, a number a Double and a string a String. For
     * example [{"qty":2}] yields one map whose qty value is 2.0.
     */
    @SerializedName("hr")
    private List<?> hr;
    @SerializedName("or")
    private List<?> or;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this bean; it is null when the response lacked cr.
     */
    public List<CrBean> getCr() {
        return cr;
    }

    /**
     * Keeps the given reference as is; passing null makes later getCr calls return null.
     */
    public void setCr(List<CrBean> cr) {
        this.cr = cr;
    }

    public List<FsBean> getFs() {
        return fs;
    }

    public void setFs(List<FsBean> fs) {
        this.fs = fs;
    }

    /**
     * Elements come back typed only as Object, so callers must cast each to the map, list, Double
     * or String that Gson produced for its JSON value.
     */
    public List<?> getHr() {
        return hr;
    }

    public void setHr(List<?> hr) {
        this.hr = hr;
    }

    /**
     * Like getHr, returns the raw list reference, null when or was absent from the JSON.
     */
    public List<?> getOr() {
        return or;
    }

    public void setOr(List<?> or) {
        this.or = or;
    }

    /**
     * Static so Gson can create instances without an enclosing ClosePositionBean. Its keys match
     * FundInfo, and as there every amount is a double; only fid and status are ints.
     */
    public static class FsBean {

        /**
         * Gson fills these private fields by reflection, bypassing the setters below, so any check
         * added to a setter does not run while parsing; a key absent from the JSON leaves its
         * field at 0.0 or 0.
         */
        @SerializedName("adjust")
        private double adjust;
        @SerializedName("atin")
        private double atin;
        @SerializedName("atout")
        private double atout;
        @SerializedName("charge")
        private double charge;
        @SerializedName("deferred")
        private double deferred;
        /**
         * fid and status are ints, so a fractional JSON value here, such as 1.5, makes Gson throw
         * and the whole ClosePositionBean fails to parse rather than just this field.
         */
        @SerializedName("fid")
        private int fid;
        @SerializedName("fmg")
        private double fmg;
        @SerializedName("fzce")
        private double fzce;
        @SerializedName("fzmg")
        private double fzmg;
        @SerializedName("fzsx")
        private double fzsx;
        @SerializedName("interest")
        private double interest;
        @SerializedName("pl")
        private double pl;
        @SerializedName("pvbe")
        private double pvbe;
        @SerializedName("rlbe")
        private double rlbe;
        @SerializedName("sptax")
        private double sptax;
        @SerializedName("status")
        private int status;
        @SerializedName("umg")
        private double umg;

        /**
         * Each FsBean accessor pair only reads or writes its field with no conversion or range
         * check, so negative or NaN amounts pass through unchanged.
         */
        public double getAdjust() {
            return adjust;
        }

        public void setAdjust(double adjust) {
            this.adjust = adjust;
        }

        public double getAtin() {
            return atin;
        }

        public void setAtin(double atin) {
            this.atin = atin;
        }

        public double getAtout() {
            return atout;
        }

        public void setAtout(double atout) {
            this.atout = atout;
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public double getDeferred() {
            return deferred;
        }

        public void setDeferred(double deferred) {
            this.deferred = deferred;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public double getFmg() {
            return fmg;
        }

        public void setFmg(double fmg) {
            this.fmg = fmg;
        }

        public double getFzce() {
            return fzce;
        }

        public void setFzce(double fzce) {
            this.fzce = fzce;
        }

        public double getFzmg() {
            return fzmg;
        }

        public void setFzmg(double fzmg) {
            this.fzmg = fzmg;
        }

        public double getFzsx() {
            return fzsx;
        }

        public void setFzsx(double fzsx) {
            this.fzsx = fzsx;
        }

        public double getInterest() {
            return interest;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public double getPl() {
            return pl;
        }

        public void setPl(double pl) {
            this.pl = pl;
        }

        public double getPvbe() {
            return pvbe;
        }

        public void setPvbe(double pvbe) {
            this.pvbe = pvbe;
        }

        public double getRlbe() {
            return rlbe;
        }

        public void setRlbe(double rlbe) {
            this.rlbe = rlbe;
        }

        public double getSptax() {
            return sptax;
        }

        public void setSptax(double sptax) {
            this.sptax = sptax;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getUmg() {
            return umg;
        }

        public void setUmg(double umg) {
            this.umg = umg;
        }
    }

    /**
     * Static for the same reason as FsBean. Its keys match CloseOrder, with the same types: prices,
     * amounts and rates are doubles.
     */
    public static class CrBean {

        /**
         * As in FsBean, Gson sets these private fields directly; a missing key leaves 0, 0.0 or
         * null, and a JSON null for a primitive field also leaves its default.
         */
        @SerializedName("bsflag")
        private int bsflag;
        @SerializedName("ceorid")
        private int ceorid;
        @SerializedName("ceprice")
        private double ceprice;
        /**
         * cetime and ontime are kept as raw strings, so ordering or comparing them needs parsing
         * by the caller; nothing here checks their format.
         */
        @SerializedName("cetime")
        private String cetime;
        @SerializedName("cfid")
        private int cfid;
        @SerializedName("charge")
        private double charge;
        @SerializedName("ctid")
        private int ctid;
        @SerializedName("deferred")
        private double deferred;
        @SerializedName("fid")
        private int fid;
        @SerializedName("hdmg")
        private double hdmg;
        @SerializedName("hdorid")
        private int hdorid;
        @SerializedName("hdprice")
        private double hdprice;
        @SerializedName("oetype")
        private int oetype;
        @SerializedName("ontime")
        private String ontime;
        @SerializedName("opcharge")
        private double opcharge;
        @SerializedName("opprice")
        private double opprice;
        @SerializedName("pl")
        private double pl;
        /**
         * qty and the other int keys must be whole JSON numbers within int range; a value like 2.5
         * or 3000000000 makes Gson throw for the whole response.
         */
        @SerializedName("qty")
        private int qty;
        @SerializedName("sptax")
        private double sptax;
        @SerializedName("tradeType")
        private int tradeType;
        @SerializedName("wtOrderMargin")
        private double wtOrderMargin;
        @SerializedName("wtProfitRate")
        private double wtProfitRate;
        @SerializedName("wtValue")
        private double wtValue;

        /**
         * These accessors expose every CrBean field unchanged; CrBean has no toString, so logging
         * one prints only the class name and hash.
         */
        public int getBsflag() {
            return bsflag;
        }

        public void setBsflag(int bsflag) {
            this.bsflag = bsflag;
        }

        public int getCeorid() {
            return ceorid;
        }

        public void setCeorid(int ceorid) {
            this.ceorid = ceorid;
        }

        public double getCeprice() {
            return ceprice;
        }

        public void setCeprice(double ceprice) {
            this.ceprice = ceprice;
        }

        public String getCetime() {
            return cetime;
        }

        public void setCetime(String cetime) {
            this.cetime = cetime;
        }

        public int getCfid() {
            return cfid;
        }

        public void setCfid(int cfid) {
            this.cfid = cfid;
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public int getCtid() {
            return ctid;
        }

        public void setCtid(int ctid) {
            this.ctid = ctid;
        }

        public double getDeferred() {
            return deferred;
        }

        public void setDeferred(double deferred) {
            this.deferred = deferred;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public double getHdmg() {
            return hdmg;
        }

        public void setHdmg(double hdmg) {
            this.hdmg = hdmg;
        }

        public int getHdorid() {
            return hdorid;
        }

        public void setHdorid(int hdorid) {
            this.hdorid = hdorid;
        }

        public double getHdprice() {
            return hdprice;
        }

        public void setHdprice(double hdprice) {
            this.hdprice = hdprice;
        }

        public int getOetype() {
            return oetype;
        }

        public void setOetype(int oetype) {
            this.oetype = oetype;
        }

        public String getOntime() {
            return ontime;
        }

        public void setOntime(String ontime) {
            this.ontime = ontime;
        }

        public double getOpcharge() {
            return opcharge;
        }

        public void setOpcharge(double opcharge) {
            this.opcharge = opcharge;
        }

        public double getOpprice() {
            return opprice;
        }

        public void setOpprice(double opprice) {
            this.opprice = opprice;
        }

        public double getPl() {
            return pl;
        }

        public void setPl(double pl) {
            this.pl = pl;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public double getSptax() {
            return sptax;
        }

        public void setSptax(double sptax) {
            this.sptax = sptax;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public double getWtOrderMargin() {
            return wtOrderMargin;
        }

        public void setWtOrderMargin(double wtOrderMargin) {
            this.wtOrderMargin = wtOrderMargin;
        }

        public double getWtProfitRate() {
            return wtProfitRate;
        }

        public void setWtProfitRate(double wtProfitRate) {
            this.wtProfitRate = wtProfitRate;
        }

        public double getWtValue() {
            return wtValue;
        }

        public void setWtValue(double wtValue) {
            this.wtValue = wtValue;
        }
    }
}

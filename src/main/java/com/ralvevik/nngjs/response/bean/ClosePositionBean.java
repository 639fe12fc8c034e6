package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of a response holding four arrays. A key missing from the JSON leaves its list null, while
 * [] gives an empty list, so callers must handle both.
 */
public class ClosePositionBean {
    @SerializedName("cr")
    private List<CrBean> cr;
    /**
     * The element type is declared, so elements become FsBean objects.
     */
    @SerializedName("fs")
    private List<FsBean> fs;
    /**
     * With no element type, Gson builds generic values: JSON objects become maps, numbers become
     * Double and strings String. Casting an element to a bean class fails at runtime.
     */
    @SerializedName("hr")
    private List<?> hr;
    /**
     * "or" is the JSON key, and it is parsed generically in the same way as hr.
     */
    @SerializedName("or")
    private List<?> or;

    /**
     * Returns the parsed list itself, so changes made through it are seen by every holder of this
     * bean.
     */
    public List<CrBean> getCr() {
        return cr;
    }

    public void setCr(List<CrBean> cr) {
        this.cr = cr;
    }

    public List<FsBean> getFs() {
        return fs;
    }

    public void setFs(List<FsBean> fs) {
        this.fs = fs;
    }

    public List<?> getHr() {
        return hr;
    }

    public void setHr(List<?> hr) {
        this.hr = hr;
    }

    public List<?> getOr() {
        return or;
    }

    public void setOr(List<?> or) {
        this.or = or;
    }

    /**
     * Static so Gson can create instances without an enclosing ClosePositionBean. Its keys match
     * FundInfo, but here every field except charge and fmg is an int.
     */
    public static class FsBean {

        /**
         * Gson reads 5.0 into an int as 5 but throws on 5.5. The server must send whole numbers
         * for these fields, or the whole response fails to parse.
         */
        @SerializedName("adjust")
        private int adjust;
        @SerializedName("atin")
        private int atin;
        @SerializedName("atout")
        private int atout;
        /**
         * charge and fmg are the only doubles in FsBean, so only they accept fractional values.
         */
        @SerializedName("charge")
        private double charge;
        @SerializedName("deferred")
        private int deferred;
        @SerializedName("fid")
        private int fid;
        @SerializedName("fmg")
        private double fmg;
        @SerializedName("fzce")
        private int fzce;
        @SerializedName("fzmg")
        private int fzmg;
        @SerializedName("fzsx")
        private int fzsx;
        @SerializedName("interest")
        private int interest;
        @SerializedName("pl")
        private int pl;
        @SerializedName("pvbe")
        private int pvbe;
        @SerializedName("rlbe")
        private int rlbe;
        @SerializedName("sptax")
        private int sptax;
        @SerializedName("status")
        private int status;
        @SerializedName("umg")
        private int umg;

        public int getAdjust() {
            return adjust;
        }

        public void setAdjust(int adjust) {
            this.adjust = adjust;
        }

        public int getAtin() {
            return atin;
        }

        public void setAtin(int atin) {
            this.atin = atin;
        }

        public int getAtout() {
            return atout;
        }

        public void setAtout(int atout) {
            this.atout = atout;
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public int getDeferred() {
            return deferred;
        }

        public void setDeferred(int deferred) {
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

        public int getFzce() {
            return fzce;
        }

        public void setFzce(int fzce) {
            this.fzce = fzce;
        }

        public int getFzmg() {
            return fzmg;
        }

        public void setFzmg(int fzmg) {
            this.fzmg = fzmg;
        }

        public int getFzsx() {
            return fzsx;
        }

        public void setFzsx(int fzsx) {
            this.fzsx = fzsx;
        }

        public int getInterest() {
            return interest;
        }

        public void setInterest(int interest) {
            this.interest = interest;
        }

        public int getPl() {
            return pl;
        }

        public void setPl(int pl) {
            this.pl = pl;
        }

        public int getPvbe() {
            return pvbe;
        }

        public void setPvbe(int pvbe) {
            this.pvbe = pvbe;
        }

        public int getRlbe() {
            return rlbe;
        }

        public void setRlbe(int rlbe) {
            this.rlbe = rlbe;
        }

        public int getSptax() {
            return sptax;
        }

        public void setSptax(int sptax) {
            this.sptax = sptax;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUmg() {
            return umg;
        }

        public void setUmg(int umg) {
            this.umg = umg;
        }
    }

    /**
     * Static for the same reason as FsBean. Its keys match CloseOrder, but prices, pl, sptax and
     * the wt fields are ints here. Only charge, hdmg and opcharge are doubles.
     */
    public static class CrBean {

        @SerializedName("bsflag")
        private int bsflag;
        @SerializedName("ceorid")
        private int ceorid;
        /**
         * A price like 1234.5 makes Gson throw for this int field, while CloseOrder would keep it.
         */
        @SerializedName("ceprice")
        private int ceprice;
        @SerializedName("cetime")
        private String cetime;
        @SerializedName("cfid")
        private int cfid;
        @SerializedName("charge")
        private double charge;
        @SerializedName("ctid")
        private int ctid;
        /**
         * deferred is an int here but a double in CloseOrder and KeepOrder.
         */
        @SerializedName("deferred")
        private int deferred;
        @SerializedName("fid")
        private int fid;
        @SerializedName("hdmg")
        private double hdmg;
        @SerializedName("hdorid")
        private int hdorid;
        @SerializedName("hdprice")
        private int hdprice;
        @SerializedName("oetype")
        private int oetype;
        @SerializedName("ontime")
        private String ontime;
        @SerializedName("opcharge")
        private double opcharge;
        @SerializedName("opprice")
        private int opprice;
        @SerializedName("pl")
        private int pl;
        @SerializedName("qty")
        private int qty;
        @SerializedName("sptax")
        private int sptax;
        @SerializedName("tradeType")
        private int tradeType;
        @SerializedName("wtOrderMargin")
        private int wtOrderMargin;
        /**
         * wtProfitRate is an int here, so a rate such as 0.05 cannot be read. CloseOrder holds it
         * as a double.
         */
        @SerializedName("wtProfitRate")
        private int wtProfitRate;
        @SerializedName("wtValue")
        private int wtValue;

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

        public int getCeprice() {
            return ceprice;
        }

        public void setCeprice(int ceprice) {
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

        public int getDeferred() {
            return deferred;
        }

        public void setDeferred(int deferred) {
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

        public int getHdprice() {
            return hdprice;
        }

        public void setHdprice(int hdprice) {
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

        public int getOpprice() {
            return opprice;
        }

        public void setOpprice(int opprice) {
            this.opprice = opprice;
        }

        public int getPl() {
            return pl;
        }

        public void setPl(int pl) {
            this.pl = pl;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getSptax() {
            return sptax;
        }

        public void setSptax(int sptax) {
            this.sptax = sptax;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public int getWtOrderMargin() {
            return wtOrderMargin;
        }

        public void setWtOrderMargin(int wtOrderMargin) {
            this.wtOrderMargin = wtOrderMargin;
        }

        public int getWtProfitRate() {
            return wtProfitRate;
        }

        public void setWtProfitRate(int wtProfitRate) {
            this.wtProfitRate = wtProfitRate;
        }

        public int getWtValue() {
            return wtValue;
        }

        public void setWtValue(int wtValue) {
            this.wtValue = wtValue;
        }
    }
}

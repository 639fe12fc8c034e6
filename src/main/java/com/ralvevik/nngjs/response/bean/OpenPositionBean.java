/*
 * Maps a JSON payload with four arrays, under keys fs, hr, lr and or, onto Java lists through
 * Gson's @SerializedName bindings. Entries are built as the static nested classes FsBean, HrBean
 * and OrBean, while lr keeps untyped elements. Gson sets the private fields reflectively, so the
 * getters and setters serve Java callers rather than parsing. Each nested class is a flat record
 * of int, double and String fields with matching accessor pairs and no logic. Nothing checks
 * values: a key missing from the JSON leaves its field at the Java default, null for lists and
 * strings and zero for numbers.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with all four lists
 * null until a setter or Gson fills them.
 */
public class OpenPositionBean {

/**
 * Null when the fs key is absent, and an empty list when the JSON holds an empty array, so callers
 * must tell these two cases apart.
 */
@SerializedName("fs")
private List<FsBean> fs;
@SerializedName("hr")
private List<HrBean> hr;
/**
 * Declared with a wildcard, so Gson has no element type and builds each entry from the JSON shape
 * instead: objects become maps, arrays become lists and numbers become Double, so an entry 7
 * arrives as 7.0.
 */
@SerializedName("lr")
private List<?> lr;
@SerializedName("or")
private List<OrBean> or;

/**
 * Returns the stored list itself, not a copy, so adding to or removing from the result changes
 * this bean; the same holds for the other three getters.
 */
public List<FsBean> getFs() {
    return fs;
}

/**
 * Keeps the caller's list reference, so later changes the caller makes to that list show through
 * this bean.
 */
public void setFs(List<FsBean> fs) {
    this.fs = fs;
}

public List<HrBean> getHr() {
    return hr;
}

public void setHr(List<HrBean> hr) {
    this.hr = hr;
}

/**
 * Elements come back as Object, so a caller must check each one's runtime type before casting it.
 */
public List<?> getLr() {
    return lr;
}

public void setLr(List<?> lr) {
    this.lr = lr;
}

public List<OrBean> getOr() {
    return or;
}

public void setOr(List<OrBean> or) {
    this.or = or;
}

/**
 * Static, so Gson can create it without an enclosing OpenPositionBean instance. Three fields are
 * double and the rest int, which decides what numeric JSON each one accepts.
 */
public static class FsBean {

    @SerializedName("adjust")
    private int adjust;
    @SerializedName("atin")
    private int atin;
    @SerializedName("atout")
    private int atout;
    /**
     * Being double, it accepts integral and fractional JSON alike: 3 reads as 3.0 and 2.75 stays
     * 2.75.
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
    /**
     * An int field: Gson reads 2.0 as 2 but fails the whole parse on 2.5 or on a value beyond the
     * 32-bit range, and the same applies to every int field in these classes.
     */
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
    private double umg;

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

    public double getUmg() {
        return umg;
    }

    public void setUmg(double umg) {
        this.umg = umg;
    }
}

/**
 * Another static flat record, built by Gson for each entry of the hr array; it shares several key
 * names, such as cfid, ctid, fid and hdorid, with OrBean, but the two types have no common parent.
 */
public static class HrBean {

    @SerializedName("bsflag")
    private int bsflag;
    @SerializedName("cfid")
    private int cfid;
    @SerializedName("charge")
    private double charge;
    @SerializedName("ctid")
    private int ctid;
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
    @SerializedName("onrnfactor")
    private int onrnfactor;
    /**
     * Kept as a String with no parsing here; Gson also accepts a JSON number for it and stores the
     * number's text, so 5 becomes the string 5.
     */
    @SerializedName("ontime")
    private String ontime;
    @SerializedName("opprice")
    private int opprice;
    @SerializedName("oruid")
    private int oruid;
    @SerializedName("qty")
    private int qty;
    @SerializedName("rnfactor")
    private int rnfactor;
    @SerializedName("slprice")
    private int slprice;
    @SerializedName("spprice")
    private int spprice;

    public int getBsflag() {
        return bsflag;
    }

    public void setBsflag(int bsflag) {
        this.bsflag = bsflag;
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

    public int getOnrnfactor() {
        return onrnfactor;
    }

    public void setOnrnfactor(int onrnfactor) {
        this.onrnfactor = onrnfactor;
    }

    public String getOntime() {
        return ontime;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public int getOpprice() {
        return opprice;
    }

    public void setOpprice(int opprice) {
        this.opprice = opprice;
    }

    public int getOruid() {
        return oruid;
    }

    public void setOruid(int oruid) {
        this.oruid = oruid;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getRnfactor() {
        return rnfactor;
    }

    public void setRnfactor(int rnfactor) {
        this.rnfactor = rnfactor;
    }

    public int getSlprice() {
        return slprice;
    }

    public void setSlprice(int slprice) {
        this.slprice = slprice;
    }

    public int getSpprice() {
        return spprice;
    }

    public void setSpprice(int spprice) {
        this.spprice = spprice;
    }
}

/**
 * Built by Gson for each entry of the or array; since it and HrBean are unrelated types, code that
 * treats entries of both lists alike must read each type's getters separately.
 */
public static class OrBean {

    @SerializedName("bsflag")
    private int bsflag;
    @SerializedName("cfid")
    private int cfid;
    @SerializedName("charge")
    private double charge;
    @SerializedName("ctid")
    private int ctid;
    @SerializedName("fid")
    private int fid;
    @SerializedName("hdorid")
    private int hdorid;
    @SerializedName("oetype")
    private int oetype;
    @SerializedName("onorid")
    private int onorid;
    @SerializedName("ontime")
    private String ontime;
    @SerializedName("opprice")
    private int opprice;
    @SerializedName("qty")
    private int qty;
    @SerializedName("sptax")
    private int sptax;

    public int getBsflag() {
        return bsflag;
    }

    public void setBsflag(int bsflag) {
        this.bsflag = bsflag;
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

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getHdorid() {
        return hdorid;
    }

    public void setHdorid(int hdorid) {
        this.hdorid = hdorid;
    }

    public int getOetype() {
        return oetype;
    }

    public void setOetype(int oetype) {
        this.oetype = oetype;
    }

    public int getOnorid() {
        return onorid;
    }

    public void setOnorid(int onorid) {
        this.onorid = onorid;
    }

    public String getOntime() {
        return ontime;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public int getOpprice() {
        return opprice;
    }

    public void setOpprice(int opprice) {
        this.opprice = opprice;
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
}
}

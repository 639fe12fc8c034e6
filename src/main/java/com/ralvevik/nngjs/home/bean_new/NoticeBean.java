/*
 * Maps one notice from JSON through Gson. Each @SerializedName fixes the JSON key for its field,
 * and here every key equals its field name, so renaming a Java field would not change the key it
 * reads. A key missing from the JSON leaves the field at its Java default: nsid, an int, becomes
 * 0, and the string fields stay null. The accessors only store and return values.
 */
package com.ralvevik.nngjs.home.bean_new;

import com.google.gson.annotations.SerializedName;

/**
 * 公告bean
 * com.ralvevik.nngjs.home.bean_new
 */

public class NoticeBean {

    @SerializedName("cedate")
    private String cedate;
    @SerializedName("nscontent")
    private String nscontent;
    @SerializedName("nsid")
    private int nsid;
    @SerializedName("nstitle")
    private String nstitle;
    @SerializedName("sname")
    private String sname;
    @SerializedName("vddate")
    private String vddate;

    public String getCedate() {
        return cedate;
    }

    public void setCedate(String cedate) {
        this.cedate = cedate;
    }

    public String getNscontent() {
        return nscontent;
    }

    public void setNscontent(String nscontent) {
        this.nscontent = nscontent;
    }

    public int getNsid() {
        return nsid;
    }

    public void setNsid(int nsid) {
        this.nsid = nsid;
    }

    public String getNstitle() {
        return nstitle;
    }

    public void setNstitle(String nstitle) {
        this.nstitle = nstitle;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getVddate() {
        return vddate;
    }

    public void setVddate(String vddate) {
        this.vddate = vddate;
    }
}

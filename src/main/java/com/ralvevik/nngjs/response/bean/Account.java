/*
 * Holds one account record that Gson fills from JSON, each annotated field taking the value of the
 * key named in its annotation; toString renders the record for logs with the password hidden.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

public class Account {
    /**
     * username and password carry no annotation, so Gson binds them to JSON keys spelled like the
     * fields; absent keys leave them null.
     */
    public String username;
    public String password;

    @SerializedName("ct")
    public String ct;
    @SerializedName("em")
    public int em;
    @SerializedName("fcp")
    public int fcp;
    @SerializedName("fid")
    public int fid;
    @SerializedName("lli")
    public String lli;
    @SerializedName("llt")
    public String llt;
    @SerializedName("name")
    public String name;
    @SerializedName("si")
    public String si;
    @SerializedName("st")
    public String st;
    @SerializedName("ud")
    public int ud;
    @SerializedName("uflag")
    public int uflag;

    /**
     * A non-null password prints as '***' and a null one as null, so a log shows only whether one
     * is set.
     */
    @Override
    public String toString() {
        return "Account{" +
                "username='" + username + '\'' +
                ", password=" + (password == null ? "null" : "'***'") +
                ", ct='" + ct + '\'' +
                ", em=" + em +
                ", fcp=" + fcp +
                ", fid=" + fid +
                ", lli='" + lli + '\'' +
                ", llt='" + llt + '\'' +
                ", name='" + name + '\'' +
                ", si='" + si + '\'' +
                ", st='" + st + '\'' +
                ", ud=" + ud +
                ", uflag=" + uflag +
                '}';
    }
}

/*
 * Read-only holder: the class declares getters but no setter or constructor, so its fields keep
 * their defaults of 0 and null unless something assigns the private fields directly.
 */
package com.ralvevik.nngjs.home.bean;

public class NiuInfo {

    private long endDate;
    private String sharesName;
    private long startDate;
    private int state;
    private String version;

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getSharesName() {
        return sharesName;
    }

    public String getVersion() {
        return version;
    }

    public int getState() {
        return state;
    }
}

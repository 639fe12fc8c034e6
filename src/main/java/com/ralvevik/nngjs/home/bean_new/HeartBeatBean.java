/*
 * Holds four values, an int mtstatus, the strings tedate and tetime, and the integer list closect,
 * through plain accessors. The list is stored and returned as the same reference without copying,
 * so a change made through either side shows in the bean.
 */
package com.ralvevik.nngjs.home.bean_new;

import java.util.List;

public class HeartBeatBean {
    private int mtstatus;
    private String tedate;
    private String tetime;

    public int getMtstatus() {
        return mtstatus;
    }

    public void setMtstatus(int mtstatus) {
        this.mtstatus = mtstatus;
    }

    public String getTedate() {
        return tedate;
    }

    public void setTedate(String tedate) {
        this.tedate = tedate;
    }

    public String getTetime() {
        return tetime;
    }

    public void setTetime(String tetime) {
        this.tetime = tetime;
    }

    public List<Integer> getClosect() {
        return closect;
    }

    public void setClosect(List<Integer> closect) {
        this.closect = closect;
    }

    private List<Integer> closect;
}

package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

/**
 * The user's activity record (activityCall pi 100004 reads it, pi 100003 writes it back whole
 * through Gson, so every server key is a field here): yN = days product N was bought (max 7),
 * yNBoo = bought today, yNState = reward state, lastDate = last update (ms), maxy3000 = the
 * AG3000 goal, t1..t7 = task flags.
 */
public class MobileInformation implements Serializable {
    private String mobile;
    private int y40;
    private int y200;
    private int y3000;
    private boolean y40Boo;
    private boolean y200Boo;
    private boolean y3000Boo;
    private int y40State;
    private int y200State;
    private int y3000State;
    private long lastDate;
    private int maxy3000;
    private int t1;
    private int t2;
    private int t3;
    private int t4;
    private int t5;
    private int t6;
    private int t7;

    public int getY40() {
        return y40;
    }

    public void setY40(int y40) {
        this.y40 = y40;
    }

    public int getY200() {
        return y200;
    }

    public void setY200(int y200) {
        this.y200 = y200;
    }

    public int getY3000() {
        return y3000;
    }

    public void setY3000(int y3000) {
        this.y3000 = y3000;
    }

    public boolean isY40Boo() {
        return y40Boo;
    }

    public void setY40Boo(boolean y40Boo) {
        this.y40Boo = y40Boo;
    }

    public boolean isY200Boo() {
        return y200Boo;
    }

    public void setY200Boo(boolean y200Boo) {
        this.y200Boo = y200Boo;
    }

    public boolean isY3000Boo() {
        return y3000Boo;
    }

    public void setY3000Boo(boolean y3000Boo) {
        this.y3000Boo = y3000Boo;
    }

    public int getY40State() {
        return y40State;
    }

    public int getY200State() {
        return y200State;
    }

    public int getY3000State() {
        return y3000State;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    public int getMaxy3000() {
        return maxy3000;
    }

    public int getT1() {
        return t1;
    }

    public int getT2() {
        return t2;
    }

    public int getT3() {
        return t3;
    }

    public int getT4() {
        return t4;
    }

    public int getT5() {
        return t5;
    }

    public int getT6() {
        return t6;
    }

    public int getT7() {
        return t7;
    }
}

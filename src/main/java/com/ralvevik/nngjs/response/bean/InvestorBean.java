package com.ralvevik.nngjs.response.bean;

/**
 * An investor brought in by the user (pi 11109 rows); ontime is "yyyy-MM-dd HH:mm:ss".
 */
public class InvestorBean {
    private String name;
    private int level;
    private String ontime;

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getOntime() {
        return ontime;
    }

    @Override
    public String toString() {
        return "InvestorBean{" +
                "name='" + name + '\'' +
                ", level=" + level +
                ", ontime='" + ontime + '\'' +
                '}';
    }
}

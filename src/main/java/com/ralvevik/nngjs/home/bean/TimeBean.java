/*
 * A named time value with a selection flag that starts unselected on construction.
 */
package com.ralvevik.nngjs.home.bean;

public class TimeBean {
    public String name;
    public int time;
    public boolean isCheck = false;

    public TimeBean(String name, int time) {
        this.name = name;
        this.time = time;
    }
}

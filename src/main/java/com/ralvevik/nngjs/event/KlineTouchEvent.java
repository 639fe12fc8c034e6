/*
 * Message holding one int value, set by its only constructor.
 */
package com.ralvevik.nngjs.event;

public class KlineTouchEvent {
    public KlineTouchEvent(int i) {
        this.kLineBean=i;
    }
    public int kLineBean;
}

/*
 * Message holding a single profit value fixed at construction.
 */
package com.ralvevik.nngjs.event;

public class PorfitEvent {
    public double profit;

    public PorfitEvent(double profit){
        this.profit=profit;
    }
}

/*
 * Message holding one price info object, kept by reference from construction.
 */
package com.ralvevik.nngjs.event;

import com.ralvevik.nngjs.home.bean.PriceNanInfo;

public class ProfitAndLossEvent {
    public PriceNanInfo info;
    public ProfitAndLossEvent(PriceNanInfo info){
        this.info = info;
    }
}

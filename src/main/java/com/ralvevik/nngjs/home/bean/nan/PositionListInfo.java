package com.ralvevik.nngjs.home.bean.nan;

/**
 * PriceInfo (traderid, token) plus the list type: "1" contract notes, "3" entrusts, "4"
 * conditional orders.
 */
public class PositionListInfo extends PriceInfo {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}

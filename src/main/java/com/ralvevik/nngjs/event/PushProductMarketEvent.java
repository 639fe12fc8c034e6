/*
 * Carries a map of product market entries keyed by integer. The map can be swapped through the
 * setter after construction, and both the constructor and the setter keep the caller's map
 * reference rather than a copy.
 */
package com.ralvevik.nngjs.event;

import com.ralvevik.nngjs.home.bean_new.ProductMarket;

import java.util.Map;

public class PushProductMarketEvent {
    private Map<Integer,ProductMarket> productMarketList;

    public Map<Integer,ProductMarket > getProductMarketList() {
        return productMarketList;
    }

    public void setProductMarketList(Map<Integer,ProductMarket> productMarketList) {
        this.productMarketList = productMarketList;
    }

    public PushProductMarketEvent(  Map<Integer, ProductMarket> productMarketList){
        this.productMarketList=productMarketList;
    }
}

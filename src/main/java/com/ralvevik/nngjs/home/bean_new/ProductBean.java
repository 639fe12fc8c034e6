/*
 * Pairs an int id with a ProductInfo and a ProductMarket, each set and read through plain
 * accessors, and implements Serializable; default Java serialization of it also needs both nested
 * types to be serializable, which both declare. toString embeds the nested objects' own toString
 * output, or null for any that is unset.
 */
package com.ralvevik.nngjs.home.bean_new;

import java.io.Serializable;

/**
 * 交易合约listbean
 * com.ralvevik.nngjs.home.bean_new
 */

public class ProductBean implements Serializable{
    private ProductMarket productMarket;
    private int id;
    private ProductInfo productInfo;

    @Override
    public String toString() {
        return "ProductBean{" +
                "id=" + id +
                ", productInfo=" + productInfo +
                ", productMarket=" + productMarket +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ProductMarket getProductMarket() {
        return productMarket;
    }

    public void setProductMarket(ProductMarket productMarket) {
        this.productMarket = productMarket;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}

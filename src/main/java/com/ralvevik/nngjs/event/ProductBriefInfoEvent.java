/*
 * Wraps a list of product brief beans for posting. The constructor keeps the caller's list
 * reference, so later changes by the sender show through the getter.
 */
package com.ralvevik.nngjs.event;

import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;

import java.util.List;

public class ProductBriefInfoEvent {
    public ProductBriefInfoEvent(  List<ProductBriefInfoBean> productBriefInfoBeanList){
        this.productBriefInfoBeanList=productBriefInfoBeanList;
    }
    List<ProductBriefInfoBean> productBriefInfoBeanList;

    public List<ProductBriefInfoBean> getProductBriefInfoBeanList() {
        return productBriefInfoBeanList;
    }
}

/*
 * Pairs a name with a list of ProductBriefInfoBean entries, both held in public fields.
 */
package com.ralvevik.nngjs.home.bean;

import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;

import java.util.List;

public class MarketArrInfo {
	public String name;
	public List<ProductBriefInfoBean> list;
}

/*
 * Plain holder of three public String fields: code, cName and eName.
 */
package com.ralvevik.nngjs.home.bean;

public class MetalGoods {
	public String code;
	public String cName;
	public String eName;
}

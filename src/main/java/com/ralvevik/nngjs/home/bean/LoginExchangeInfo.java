/*
 * Gathers values that callers write through setters, with no getters in this class. platform,
 * qudao and version start as fixed literals, and device copies NetUtil.deviceID once per instance,
 * so a later change there is not seen without calling setDevice.
 */
package com.ralvevik.nngjs.home.bean;

import com.qh.common.util.NetUtil;

public class LoginExchangeInfo {
	private String telphone;
	private String identifyid;
	private String identifycode;
	private int exctype;
	
	private String platform = "android";
	//渠道包名
	private String qudao = "test";
	//产品版本号（已写死）
	private String version = "2.0";
	/**设备标识（设备序列号）*/
	private String device = NetUtil.deviceID;
	public void setDevice(String device) {
		this.device = device;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public void setExctype(int exctype) {
		this.exctype = exctype;
	}
	public void setIdentifyid(String identifyid) {
		this.identifyid = identifyid;
	}
	public void setIdentifycode(String identifycode) {
		this.identifycode = identifycode;
	}
}

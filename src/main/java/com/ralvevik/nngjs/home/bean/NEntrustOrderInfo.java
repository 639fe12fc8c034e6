/*
 * Parses one order record from JSON text into a bean with getters and setters. getInstance checks
 * each key with has before reading it, so any subset of keys is accepted. Absent keys leave String
 * fields null and the int and double fields 0. Several fields take their value from more than one
 * key, and the order of the checks decides which key wins.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NEntrustOrderInfo {
	private String date;
	private String traderid;
	private String serialno;
	private String wareid;
	private String buyorsal;
	private String time;
	private String cstatus;
	private String scancletime;
	private double price;
	private String soipaddress;
	private String cgenerateflag;
	private int num;
	private int contnum;
	private double bailmoney;
	private double tmpmoney;
	private String validdate;
	private String state;
	private String contqty;
	private String condition;

	// Later keys override earlier ones (e.g. FTIME/SETTIME over TIME, BILLNO over SERIALNO)
	public static NEntrustOrderInfo getInstance(String json) throws JSONException {
		// A fresh instance is built on each call, so no state carries over between parses.
		NEntrustOrderInfo entrustOrderBean = new NEntrustOrderInfo();
		// Throws JSONException when the text is not a JSON object. A key that is present but holds
		// a value getInt or getDouble cannot convert also throws, which ends the parse without
		// returning a partial result.
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has("STATE")){
			entrustOrderBean.setState(jsonObject.getString("STATE"));
		}
		// Example: with TIME 21:49:26 and SETTIME 09:00:00 both present, time ends as 09:00:00.
		// With only TIME present, time keeps 21:49:26.
		if (jsonObject.has("TIME")){
			entrustOrderBean.setTime(jsonObject.getString("TIME"));
		}
		if (jsonObject.has("FTIME")){
			entrustOrderBean.setTime(jsonObject.getString("FTIME"));
		}
		if (jsonObject.has("SETTIME")){
			entrustOrderBean.setTime(jsonObject.getString("SETTIME"));
		}
		if (jsonObject.has("VALIDDATE")){
			entrustOrderBean.setValiddate(jsonObject.getString("VALIDDATE"));
		}
		// CONPRICE is checked after PRICE, so PRICE 238.8 with CONPRICE 239.0 leaves price at
		// 239.0. With neither key present price stays 0.0, which a caller cannot tell apart from a
		// real zero price.
		if (jsonObject.has("PRICE")){
			entrustOrderBean.setPrice(jsonObject.getDouble("PRICE"));
		}
		if (jsonObject.has("CONPRICE")){
			entrustOrderBean.setPrice(jsonObject.getDouble("CONPRICE"));
		}
		if (jsonObject.has("SOIPADDRESS")){
			entrustOrderBean.setSoipaddress(jsonObject.getString("SOIPADDRESS"));
		}
		if (jsonObject.has("BAILMONEY")){
			entrustOrderBean.setBailmoney(jsonObject.getDouble("BAILMONEY"));
		}
		if (jsonObject.has("TRADERID")){
			entrustOrderBean.setTraderid(jsonObject.getString("TRADERID"));
		}
		if (jsonObject.has("SCANCLETIME")){
			entrustOrderBean.setScancletime(jsonObject.getString("SCANCLETIME"));
		}
		if (jsonObject.has("WAREID")){
			entrustOrderBean.setWareid(jsonObject.getString("WAREID"));
		}
		if (jsonObject.has("SERIALNO")){
			entrustOrderBean.setSerialno(jsonObject.getString("SERIALNO"));
		}
		// A record with only BILLNO still fills serialno. When both keys are present, the SERIALNO
		// value is written first and then replaced.
		if (jsonObject.has("BILLNO")){
			entrustOrderBean.setSerialno(jsonObject.getString("BILLNO"));
		}
		if (jsonObject.has("CONTNUM")){
			entrustOrderBean.setContnum(jsonObject.getInt("CONTNUM"));
		}
		if (jsonObject.has("TMPMONEY")){
			entrustOrderBean.setTmpmoney(jsonObject.getDouble("TMPMONEY"));
		}
		if (jsonObject.has("DATE")){
			entrustOrderBean.setDate(jsonObject.getString("DATE"));
		}
		// FDATE is read after DATE, so when both exist date holds the FDATE text. When only one
		// exists, that one is used.
		if (jsonObject.has("FDATE")){
			entrustOrderBean.setDate(jsonObject.getString("FDATE"));
		}
		if (jsonObject.has("CGENERATEFLAG")){
			entrustOrderBean.setCgenerateflag(jsonObject.getString("CGENERATEFLAG"));
		}
		// NUM and CONTNUM go through getInt, which truncates a fractional number such as 1.5 to 1
		// rather than rejecting it.
		if (jsonObject.has("NUM")){
			entrustOrderBean.setNum(jsonObject.getInt("NUM"));
		}if (jsonObject.has("CSTATUS")){
			entrustOrderBean.setCstatus(jsonObject.getString("CSTATUS"));
		}
		if (jsonObject.has("BUYORSAL")){
			entrustOrderBean.setBuyorsal(jsonObject.getString("BUYORSAL"));
		}
		if (jsonObject.has("CONDITION")){
			entrustOrderBean.setCondition(jsonObject.getString("CONDITION"));
		}
		// CONTQTY is kept as a String while NUM and CONTNUM are ints, so its text is stored
		// without any numeric conversion.
		if (jsonObject.has("CONTQTY")){
			entrustOrderBean.setContqty(jsonObject.getString("CONTQTY"));
		}
		return entrustOrderBean;
	}

	public String getContqty() {
		return contqty;
	}

	public void setContqty(String contqty) {
		this.contqty = contqty;
	}

	public String getTime() { return time;}

	/**
	 * getInstance also writes this from FTIME or SETTIME, so the value may come from any of the
	 * three time keys.
	 */
	public void setTime(String time) {this.time = time;}

	public double getPrice() {return price;}

	/**
	 * Set from either PRICE or CONPRICE during parsing.
	 */
	public void setPrice(double price) {this.price = price;}

	public String getSoipaddress() {return soipaddress;}

	public void setSoipaddress(String soipaddress) {this.soipaddress = soipaddress;}

	public double getBailmoney() {return bailmoney;}

	public void setBailmoney(double bailmoney) {this.bailmoney = bailmoney;}

	public String getTraderid() {return traderid;}

	public void setTraderid(String traderid) {this.traderid = traderid;}

	public String getScancletime() {return scancletime;}

	public void setScancletime(String scancletime) {this.scancletime = scancletime;}

	public String getWareid() {return wareid; }

	public void setWareid(String wareid) {this.wareid = wareid;}

	public String getSerialno() { return serialno;}

	/**
	 * May hold a BILLNO value rather than a SERIALNO one.
	 */
	public void setSerialno(String serialno) {this.serialno = serialno;}

	public int getContnum() {return contnum;}

	public void setContnum(int contnum) {this.contnum = contnum;}

	public double getTmpmoney() {return tmpmoney;}

	public void setTmpmoney(double tmpmoney) {this.tmpmoney = tmpmoney;}

	public String getDate() {return date;}

	/**
	 * May hold an FDATE value rather than a DATE one.
	 */
	public void setDate(String date) {this.date = date;}

	public String getCgenerateflag() { return cgenerateflag;}

	public void setCgenerateflag(String cgenerateflag) {this.cgenerateflag = cgenerateflag;}

	public int getNum() {return num;}

	public void setNum(int num) {this.num = num;}

	public String getCstatus() {return cstatus;}

	public void setCstatus(String cstatus) {this.cstatus = cstatus;}

	public String getBuyorsal() { return buyorsal;}

	public void setBuyorsal(String buyorsal) {this.buyorsal = buyorsal;}

	public String getCondition() {return condition;}

	public void setCondition(String condition) {this.condition = condition;}

	public String getValiddate() {return validdate;}

	public void setValiddate(String validdate) {this.validdate = validdate;}

	public String getState() {return state;}

	public void setState(String state) {this.state = state;}
}

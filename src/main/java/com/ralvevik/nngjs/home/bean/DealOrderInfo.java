/*
 * Carries one deal record as thirty String fields, each with a getter and a setter, plus a
 * toString that prints every field. Nothing here parses or converts: values that hold counts,
 * prices or amounts stay as the text a caller passed in, so any arithmetic needs parsing on the
 * caller's side. Nothing is validated or defaulted, so a field read before its setter runs returns
 * null.
 */
package com.ralvevik.nngjs.home.bean;

/**
 * There is no explicit constructor, so a new instance starts with all thirty fields null and is
 * filled one field at a time through the setters. The getters return the same String references
 * that were stored.
 */
public class DealOrderInfo {
    private String date;
    private String firmid;
    private String serialno;
    private String contno;
    private String wareid;
    private String buyorsal;
    /**
     * These look like numbers but are declared as String. toString prints them unquoted while it
     * quotes the other fields, so 238.8 shows as conprice=238.8 and an empty value shows as
     * conprice= with nothing after it.
     */
    private String conprice;
    private String contnum;
    private String flatnum;
    private String ftime;
    private String bailmoney;
    private String tmpmoney;
    private String flatmoney;
    private String subno;
    private String ordersty;
    private String sparetype;
    private String ctradetype;
    private String scorpserialno;
    private String sstorenum;
    private String contqty;
    private String cgenerateflag;
    /**
     * The aft and bef fields form three matching pairs: avgprice, contnum and buyorsal each have
     * an aft and a bef version. Setting one side never touches the other.
     */
    private String aftavgprice;
    private String aftcontnum;
    private String aftbuyorsal;
    private String befavgprice;
    private String befcontnum;
    private String befbuyorsal;
    private String stouchprice;
    private String stouchnum;
    private String scanmaxexenum;

    @Override
    public String toString() {
        // Fields are listed alphabetically, not in declaration order, so a new field must be
        // placed by name to keep that order. Fifteen fields print bare: aftavgprice, aftcontnum,
        // bailmoney, befavgprice, befcontnum, conprice, contnum, contqty, flatmoney, flatnum,
        // scanmaxexenum, sstorenum, stouchnum, stouchprice and tmpmoney. The other fifteen print
        // in single quotes. A null prints as null in both forms, for example buyorsal='null'.
        return "DealOrderInfo{" +
                "aftavgprice=" + aftavgprice +
                ", aftbuyorsal='" + aftbuyorsal + '\'' +
                ", aftcontnum=" + aftcontnum +
                ", bailmoney=" + bailmoney +
                ", befavgprice=" + befavgprice +
                ", befbuyorsal='" + befbuyorsal + '\'' +
                ", befcontnum=" + befcontnum +
                ", buyorsal='" + buyorsal + '\'' +
                ", cgenerateflag='" + cgenerateflag + '\'' +
                ", conprice=" + conprice +
                ", contno='" + contno + '\'' +
                ", contnum=" + contnum +
                ", contqty=" + contqty +
                ", ctradetype='" + ctradetype + '\'' +
                ", date='" + date + '\'' +
                ", firmid='" + firmid + '\'' +
                ", flatmoney=" + flatmoney +
                ", flatnum=" + flatnum +
                ", ftime='" + ftime + '\'' +
                ", ordersty='" + ordersty + '\'' +
                ", scanmaxexenum=" + scanmaxexenum +
                ", scorpserialno='" + scorpserialno + '\'' +
                ", serialno='" + serialno + '\'' +
                ", sparetype='" + sparetype + '\'' +
                ", sstorenum=" + sstorenum +
                ", stouchnum=" + stouchnum +
                ", stouchprice=" + stouchprice +
                ", subno='" + subno + '\'' +
                ", tmpmoney=" + tmpmoney +
                ", wareid='" + wareid + '\'' +
                '}';
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getContno() {
        return contno;
    }

    public void setContno(String contno) {
        this.contno = contno;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getBuyorsal() {
        return buyorsal;
    }

    public void setBuyorsal(String buyorsal) {
        this.buyorsal = buyorsal;
    }

    /**
     * Returns the stored text unchanged. A caller that needs a number must parse it, and
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    public String getConprice() {
        return conprice;
    }

    public void setConprice(String conprice) {
        this.conprice = conprice;
    }

    /**
     * Returns text, not a count. Integer.parseInt on it throws NumberFormatException for null,
     * empty or fractional text such as 1.5.
     */
    public String getContnum() {
        return contnum;
    }

    public void setContnum(String contnum) {
        this.contnum = contnum;
    }

    public String getFlatnum() {
        return flatnum;
    }

    public void setFlatnum(String flatnum) {
        this.flatnum = flatnum;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    /**
     * The money fields bailmoney, tmpmoney and flatmoney are kept as unparsed text like the price
     * fields, so two values cannot be added or compared numerically without converting each one
     * first.
     */
    public String getBailmoney() {
        return bailmoney;
    }

    public void setBailmoney(String bailmoney) {
        this.bailmoney = bailmoney;
    }

    public String getTmpmoney() {
        return tmpmoney;
    }

    public void setTmpmoney(String tmpmoney) {
        this.tmpmoney = tmpmoney;
    }

    public String getFlatmoney() {
        return flatmoney;
    }

    public void setFlatmoney(String flatmoney) {
        this.flatmoney = flatmoney;
    }

    public String getSubno() {
        return subno;
    }

    public void setSubno(String subno) {
        this.subno = subno;
    }

    public String getOrdersty() {
        return ordersty;
    }

    public void setOrdersty(String ordersty) {
        this.ordersty = ordersty;
    }

    public String getSparetype() {
        return sparetype;
    }

    public void setSparetype(String sparetype) {
        this.sparetype = sparetype;
    }

    public String getCtradetype() {
        return ctradetype;
    }

    public void setCtradetype(String ctradetype) {
        this.ctradetype = ctradetype;
    }

    public String getScorpserialno() {
        return scorpserialno;
    }

    public void setScorpserialno(String scorpserialno) {
        this.scorpserialno = scorpserialno;
    }

    public String getSstorenum() {
        return sstorenum;
    }

    public void setSstorenum(String sstorenum) {
        this.sstorenum = sstorenum;
    }

    public String getContqty() {
        return contqty;
    }

    public void setContqty(String contqty) {
        this.contqty = contqty;
    }

    public String getCgenerateflag() {
        return cgenerateflag;
    }

    public void setCgenerateflag(String cgenerateflag) {
        this.cgenerateflag = cgenerateflag;
    }

    /**
     * The aft and bef values are independent fields that are never derived from each other or from
     * contnum or conprice, so keeping them consistent is up to whoever calls the setters.
     */
    public String getAftavgprice() {
        return aftavgprice;
    }

    public void setAftavgprice(String aftavgprice) {
        this.aftavgprice = aftavgprice;
    }

    public String getAftcontnum() {
        return aftcontnum;
    }

    public void setAftcontnum(String aftcontnum) {
        this.aftcontnum = aftcontnum;
    }

    public String getAftbuyorsal() {
        return aftbuyorsal;
    }

    public void setAftbuyorsal(String aftbuyorsal) {
        this.aftbuyorsal = aftbuyorsal;
    }

    public String getBefavgprice() {
        return befavgprice;
    }

    public void setBefavgprice(String befavgprice) {
        this.befavgprice = befavgprice;
    }

    public String getBefcontnum() {
        return befcontnum;
    }

    public void setBefcontnum(String befcontnum) {
        this.befcontnum = befcontnum;
    }

    public String getBefbuyorsal() {
        return befbuyorsal;
    }

    public void setBefbuyorsal(String befbuyorsal) {
        this.befbuyorsal = befbuyorsal;
    }

    public String getStouchprice() {
        return stouchprice;
    }

    public void setStouchprice(String stouchprice) {
        this.stouchprice = stouchprice;
    }

    public String getStouchnum() {
        return stouchnum;
    }

    public void setStouchnum(String stouchnum) {
        this.stouchnum = stouchnum;
    }

    public String getScanmaxexenum() {
        return scanmaxexenum;
    }

    public void setScanmaxexenum(String scanmaxexenum) {
        this.scanmaxexenum = scanmaxexenum;
    }
}

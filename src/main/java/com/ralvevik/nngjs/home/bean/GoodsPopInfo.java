/*
 * Mutable product row for the picker. Code, name and money are text. currentID can be set but is
 * never read in this class. check starts false, so a new row is unticked until setCheck changes
 * it, and isCheck reports it.
 */
package com.ralvevik.nngjs.home.bean;

/**
 * A product row of the order screens' product picker.
 */
public class GoodsPopInfo {
    private String code;
    private String name;
    private int currentID;
    private String money;
    private boolean check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrentID(int currentID) {
        this.currentID = currentID;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

package com.ralvevik.nngjs.home.bean;

/**
 * A market of a watchlist group; selected is 1 when it is in the watchlist, else 0.
 */
public class MaketListInfo {
    private String id;
    private String name;
    private String code;
    private String type;
    private int selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

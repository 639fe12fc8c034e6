/*
 * Plain holder of a watchlist entry's id, name and type, all text with a getter and setter each,
 * plus a toString that prints all three fields.
 */
package com.ralvevik.nngjs.home.bean;

/**
 * A market id in the user's watchlist (appCode 111110 rows; sent back with appCode 111120).
 */
public class OptionIdInfo {
    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null inside the quotes, e.g. id='null'.
        return "OptionIdInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}

package com.ralvevik.nngjs.view.spaner;

/**
 * One spinner entry: the text it shows.
 */
public class CustemObject {

    public String data = "";

    @Override
    public String toString() {
        return data;
    }
}

/*
 * Holds a public name and a checked flag that starts false; both fields are freely writable.
 */
package com.ralvevik.nngjs.home.bean;

public class QualificationInfo {
    public String name;
    public boolean checked = false;//已否点击
}

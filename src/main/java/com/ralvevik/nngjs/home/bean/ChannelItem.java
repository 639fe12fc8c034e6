/*
 * Pairs a public name string with an icon string, without any behaviour.
 */
package com.ralvevik.nngjs.home.bean;

public class ChannelItem {
    public String name;
    public String icon;
}

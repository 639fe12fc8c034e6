/*
 * Declares a single refresh hook that takes an untyped data object.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.controller;

public interface IHomeController {
    //更新数据
    public void refesh(Object objects);
}

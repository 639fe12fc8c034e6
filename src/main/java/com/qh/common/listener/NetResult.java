package com.qh.common.listener;

/**
 * A string result: the body of a NetUtil.sendGet ("" when the request failed), or a text picked
 * in a dialog.
 */
public interface NetResult {
    void result(String msg);
}

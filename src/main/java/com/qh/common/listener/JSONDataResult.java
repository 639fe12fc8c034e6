package com.qh.common.listener;

import org.json.JSONObject;

/**
 * Callback of NetUtil.sendPost. NetUtil hands every reply to result first, then either failed
 * (the reply's hd.rid is not 0, with hd.msg) or success; onError when no reply could be read.
 * All four run on the main thread.
 */
public abstract class JSONDataResult {

    public abstract void success(JSONObject result) throws Exception;

    public abstract void failed(String msg);

    public abstract void onError();

    /**
     * Sees the raw reply, failures included, before success/failed. Does nothing unless overridden.
     */
    public void result(JSONObject result) throws Exception {
    }
}

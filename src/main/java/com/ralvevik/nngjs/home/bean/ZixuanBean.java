package com.ralvevik.nngjs.home.bean;

import org.json.JSONObject;

/**
 * A quoted contract: ZixuanBean02's contract fields plus the quote (last price, change, change
 * rate, previous close), read from the same JSON by set.
 */
public class ZixuanBean extends ZixuanBean02 {
    private Double last;
    private Double ud;
    private Double upRate;
    private Double preClose;

    /**
     * ZixuanBean02.set, then each quote key that is present.
     */
    @Override
    public void set(JSONObject json) {
        super.set(json);
        if (json.has("last"))
            last = json.optDouble("last");
        if (json.has("ud"))
            ud = json.optDouble("ud");
        if (json.has("upRate"))
            upRate = json.optDouble("upRate");
        if (json.has("preClose"))
            preClose = json.optDouble("preClose");
    }

    public Double getLast() {
        return last;
    }

    public Double getUd() {
        return ud;
    }

    public Double getUpRate() {
        return upRate;
    }

    public Double getPreClose() {
        return preClose;
    }
}

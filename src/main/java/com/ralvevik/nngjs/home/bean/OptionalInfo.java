package com.ralvevik.nngjs.home.bean;

import java.util.List;

/**
 * A watchlist group (apiCall2_0 appCode 111116, "yj" rows) and its markets.
 */
public class OptionalInfo {
    private List<MaketListInfo> list;

    public List<MaketListInfo> getList() {
        return list;
    }
}

/*
 * Supplies a fixed list of eight labels: four names, then the same four with a suffix, in matching
 * order.
 */
package com.ralvevik.nngjs.home.bean;

import java.util.ArrayList;
import java.util.List;

public class Faxian_Bean {

    private List<String> list;

    private void addList(){
        list = new ArrayList<>();
        list.add("直播间");
        list.add("资讯");
        list.add("圈子");
        list.add("新手学堂");
        list.add("直播间-简介");
        list.add("资讯-简介");
        list.add("圈子-简介");
        list.add("新手学堂-简介");
    }

    /**
     * Rebuilds a new ArrayList on each call, so a caller's edits to one returned list never carry
     * over to the next.
     */
    public List<String> getList() {
        addList();
        return list;
    }
}

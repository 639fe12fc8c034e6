/*
 * Gson target for a news reply: status and msg are strings, and joData wraps the MetalNews list
 * with id and time markers, counters and per-date read figures.
 */
package com.ralvevik.nngjs.response;

import com.google.gson.annotations.SerializedName;
import com.ralvevik.nngjs.response.bean.MetalNews;

import java.util.List;

public class NewsResponse {

    @SerializedName("joData")
    public JoDataBean joData;
    /**
     * status is a String here, unlike the int status of the sibling responses, so checks against
     * it must use string equality.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;

    public static class JoDataBean {

        @SerializedName("layout")
        public int layout;
        @SerializedName("lastId")
        public String lastId;
        @SerializedName("newestId")
        public String newestId;
        @SerializedName("newestTime")
        public String newestTime;
        @SerializedName("lastTime")
        public String lastTime;
        @SerializedName("noRead")
        public int noRead;
        @SerializedName("isCover")
        public boolean isCover;
        @SerializedName("size")
        public int size;
        /**
         * The Java name differs from the JSON key news, so renaming the field is safe only while
         * the annotation keeps that key.
         */
        @SerializedName("news")
        public List<MetalNews> metalNewsList;
        @SerializedName("readInfo")
        public List<ReadInfoBean> readInfo;

        /**
         * Each entry pairs a date string with two integer counts, no and all, read straight from
         * the reply.
         */
        public static class ReadInfoBean {

            @SerializedName("date")
            public String date;
            @SerializedName("no")
            public int no;
            @SerializedName("all")
            public int all;
        }
    }
}

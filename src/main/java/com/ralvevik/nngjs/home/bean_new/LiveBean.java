package com.ralvevik.nngjs.home.bean_new;

/**
 * A live news line; time is epoch milliseconds as text.
 */
public class LiveBean {
    private String id;
    private String content;
    private String time;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

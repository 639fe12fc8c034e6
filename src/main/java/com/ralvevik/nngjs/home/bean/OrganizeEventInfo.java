package com.ralvevik.nngjs.home.bean;

import java.io.Serializable;

/**
 * An event of the events screen (activityCall pi 100005, "bd.info" rows). Times are epoch ms,
 * endTime 0 = no end; actionType 1 events carry the user's MobileInformation.
 */
public class OrganizeEventInfo implements Serializable {
    private String imgUrl;
    private String title;
    private long startTime;
    private long endTime;
    private int actionType;
    private MobileInformation information;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getActionType() {
        return actionType;
    }

    public MobileInformation getInformation() {
        return information;
    }

    public void setInformation(MobileInformation information) {
        this.information = information;
    }
}

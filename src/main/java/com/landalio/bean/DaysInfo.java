package com.landalio.bean;

/**
 * One day in the activity calendar; status is 0 (none), 1 or 2 as set by the adapter.
 */
public class DaysInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

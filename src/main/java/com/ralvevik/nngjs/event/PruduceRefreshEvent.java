/*
 * Message holding one boolean, copied from the constructor argument into isRefresh.
 */
package com.ralvevik.nngjs.event;

public class PruduceRefreshEvent {

    public boolean isRefresh;
    public PruduceRefreshEvent(boolean isNotificaiton){
        this.isRefresh=isNotificaiton;
    }
}

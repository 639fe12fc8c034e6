/*
 * Empty marker message whose type alone is the signal; it carries no payload.
 */
package com.ralvevik.nngjs.event;

public class RefreshAccount {
    public RefreshAccount(){

    }
}

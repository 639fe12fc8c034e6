/*
 * Holds permission name strings as constants inside a nested permission class.
 */
package com.ralvevik.nngjs;

public final class Manifest {
    public static final class permission {

        public static final String INCOMING_CALL = "com.ralvevik.metal.permission.INCOMING_CALL";
        public static final String JPUSH_MESSAGE = "com.ralvevik.galaxy.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.ralvevik.metal.permission.RECEIVE_MSG";
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls of jobs J50-J59: the Nan exchange (Retrofit csrpme/*).
 */
package com.ralvevik.nngjs.server;

final class NanCalls {

    private NanCalls() {
    }

    static void register(JsjServer s) {
    }
}

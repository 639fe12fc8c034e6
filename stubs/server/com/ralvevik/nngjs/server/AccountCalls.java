/*
 * Stand-in for the app's servers (test code only): the calls of jobs J2, J3, J5-J10: the JSJ exchange account, the update check and the promotion pop-ups.
 */
package com.ralvevik.nngjs.server;

final class AccountCalls {

    private AccountCalls() {
    }

    static void register(JsjServer s) {
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls of jobs J41-J49: JSJ orders, positions, history, funds, deposit, withdrawal.
 */
package com.ralvevik.nngjs.server;

final class TradeCalls {

    private TradeCalls() {
    }

    static void register(JsjServer s) {
    }
}

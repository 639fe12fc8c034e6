/*
 * Stand-in for the app's servers (test code only): the calls of jobs J23-J34: home page, quotes, charts, product pages, watchlist.
 */
package com.ralvevik.nngjs.server;

final class QuoteCalls {

    private QuoteCalls() {
    }

    static void register(JsjServer s) {
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls of jobs J35-J40: finance calendar, live news, articles, guides, notices.
 */
package com.ralvevik.nngjs.server;

final class NewsCalls {

    private NewsCalls() {
    }

    static void register(JsjServer s) {
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls of jobs J11-J22: the platform account (Retrofit user/* and advice/*).
 */
package com.ralvevik.nngjs.server;

final class PlatformCalls {

    private PlatformCalls() {
    }

    static void register(JsjServer s) {
    }
}

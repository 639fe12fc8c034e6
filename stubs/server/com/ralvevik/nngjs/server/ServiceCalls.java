/*
 * Stand-in for the app's servers (test code only): the calls of jobs J60-J64: customer service, red packets, share pages, referral.
 */
package com.ralvevik.nngjs.server;

final class ServiceCalls {

    private ServiceCalls() {
    }

    static void register(JsjServer s) {
    }
}

/*
 * Stand-in for the app's JSJ servers (test code only): the logged-in sessions. A login (10001)
 * opens one with its own 32-char key and ends any earlier session of the same account; logout
 * (10002) ends it. Calls naming an unknown or ended session are turned away by ApiCall.
 */
package com.ralvevik.nngjs.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Sessions {
    /** What the app uses before login: YellowApi's SESSION_ID and SESSION_KEY placeholders. */
    static final String NO_SESSION = "1";
    static final String NO_SESSION_KEY = "11111111111111111111111111111111";

    static final class Session {
        final String si, key;
        final Accounts.Account account;

        Session(String si, String key, Accounts.Account account) {
            this.si = si;
            this.key = key;
            this.account = account;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> open = new HashMap<>();

    synchronized Session login(Accounts.Account account) {
        open.values().removeIf(s -> s.account == account);
        Session s = new Session(hex(8), hex(16), account);
        open.put(s.si, s);
        return s;
    }

    synchronized Session get(String si) {
        return open.get(si);
    }

    /** The open session of the account, or null. */
    synchronized String of(Accounts.Account account) {
        for (Session s : open.values()) {
            if (s.account == account) {
                return s.si;
            }
        }
        return null;
    }

    synchronized void end(String si) {
        open.remove(si);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}

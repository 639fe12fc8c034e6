/*
 * Stand-in for IMChatManager of the 7moor customer-service SDK (com.moor.imkf), which no registry
 * serves. A plain stand-in for the outside chat service, not a rebuild of it: init succeeds when it
 * is given an access id and a user (name and id), and getPeers, once initialised, answers the peers
 * the service is configured with: system property "imkf.peers", entries "id:name" separated by
 * ";" (none when unset). Listeners are called on the main thread, as the service answers there.
 */
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.List;

public class IMChatManager {

    private static IMChatManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InitListener initListener;
    private volatile boolean initialised;

    public static synchronized IMChatManager getInstance() {
        if (instance == null) {
            instance = new IMChatManager();
        }
        return instance;
    }

    public void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    /** The stand-in uses neither context nor action. */
    public void init(Context context, String action, String accessId, String userName, String userId) {
        final boolean ok = !TextUtils.isEmpty(accessId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId);
        initialised = ok;
        final InitListener listener = initListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.oninitSuccess();
                } else {
                    listener.onInitFailed();
                }
            }
        });
    }

    public void getPeers(final GetPeersListener listener) {
        final List<Peer> peers = new ArrayList<Peer>();
        for (String entry : System.getProperty("imkf.peers", "").split(";")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                peers.add(new Peer(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim()));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (initialised) {
                    listener.onSuccess(peers);
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Sends a text message to the given peer (skill group; "" = none). Added for the app's chat
     * screen: it reaches the service only once init succeeded, and the listener is told on the
     * main thread.
     */
    public void sendMessage(String peerId, String text, final ChatListener listener) {
        final boolean ok = initialised && !TextUtils.isEmpty(text);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}

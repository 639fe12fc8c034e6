/*
 * Stand-in for the app's JSJ servers (test code only): the trade websocket
 * /tradeweb/tradeWebSocketServlet?hs_sid_t=<si> that util.WebSocketServic opens. It answers the
 * 3101 heartbeat and pushes, every second, the grouped quotes of the same price walk the 10110
 * call answers from: {"hd":{"pi":1},"bd":"ids|h|l|n|o|cv|qt|hv;..."}. send(si, pi, bd) pushes to the
 * sockets of one session (TradeCalls: 15260 when money came in or went out).
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class TradeSocket extends WebSocketServer {
    static final String PATH = "/tradeweb/tradeWebSocketServlet";

    private final JsjServer server;
    final CountDownLatch started = new CountDownLatch(1);

    TradeSocket(JsjServer server) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.server = server;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith(PATH)) {
            conn.close(1008, "no such path");
            return;
        }
        conn.send(quotes());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject hd = new JsonParser().parse(message).getAsJsonObject().getAsJsonObject("hd");
        if (hd != null && hd.get("pi").getAsInt() == 3101) {
            JsonObject h = new JsonObject();
            h.addProperty("pi", 3101);
            h.add("sq", hd.get("sq"));
            h.addProperty("rid", 0);
            JsonObject reply = new JsonObject();
            reply.add("hd", h);
            reply.addProperty("bd", "");
            conn.send(reply.toString());
        }
    }

    /** Called every second by JsjServer. */
    void push() {
        if (!getConnections().isEmpty()) {
            broadcast(quotes());
        }
    }

    /** A push to the sockets opened for session si: {"hd":{"pi"},"bd"}. */
    void send(String si, int pi, String bd) {
        JsonObject h = new JsonObject();
        h.addProperty("pi", pi);
        JsonObject o = new JsonObject();
        o.add("hd", h);
        o.addProperty("bd", bd);
        for (WebSocket c : getConnections()) {
            if (listens(c, si)) {
                c.send(o.toString());
            }
        }
    }

    boolean listening(String si) {
        for (WebSocket c : getConnections()) {
            if (listens(c, si)) {
                return true;
            }
        }
        return false;
    }

    private static boolean listens(WebSocket c, String si) {
        return c.isOpen() && c.getResourceDescriptor() != null && c.getResourceDescriptor().endsWith("hs_sid_t=" + si);
    }

    private String quotes() {
        JsonObject h = new JsonObject();
        h.addProperty("pi", 1);
        JsonObject o = new JsonObject();
        o.add("hd", h);
        o.addProperty("bd", server.market.pushLine(server.now()));
        return o.toString();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}

/*
 * Stand-in for the app's servers (test code only): the plain JSON calls, /activityCall
 * ({"yj":{"pi":"..."},"bd":{...}}) and /apiCall2_0 ({"app2.0":{"appCode":"...",...}}), each handed
 * to the handler of its pi or appCode; the reply is what the handler answers.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class JsonCalls implements HttpHandler {

    interface Handler {
        /** The whole reply to the request. */
        JsonObject answer(JsonObject request);
    }

    private final Map<String, Handler> handlers;
    private final String head;
    private final String code;

    JsonCalls(Map<String, Handler> handlers, String head, String code) {
        this.handlers = handlers;
        this.head = head;
        this.code = code;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            JsonObject req = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            Handler h = handlers.get(req.getAsJsonObject(head).get(code).getAsString());
            reply = h == null ? new JsonObject() : h.answer(req);
        } catch (RuntimeException e) {
            reply = new JsonObject();
        }
        send(ex, reply.toString());
    }

    /** Writes a 200 reply with a JSON body; for the other call classes' handlers too. */
    static void send(HttpExchange ex, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}

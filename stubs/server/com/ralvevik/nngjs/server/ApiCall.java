/*
 * Stand-in for the app's JSJ servers (test code only): POST /apiCall, the JSON protocol that
 * util.YellowApi builds. Request {"hd":{"pi","si","sq"},"bd": plain JSON, JSON text, or Base64
 * cipher under the session key}; reply {"hd":{"pi","sq","rid" (0 = success),"msg" on failure},
 * "bd": ...}, with bd encrypted under the session key wherever the app decrypts it. Before login
 * (si absent or "1") the key is YellowApi's placeholder.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class ApiCall implements HttpHandler {
    static final String ELSEWHERE = "账号在别处登录，请重新登录";

    /** A refused call: the reply carries rid and msg. */
    static final class Refused extends Exception {
        final int rid;

        Refused(int rid, String msg) {
            super(msg);
            this.rid = rid;
        }
    }

    /** A pi served by one of the call classes (JsjServer.apiCalls). */
    interface Handler {
        /** Returns a JsonObject (plain bd), a Secret (encrypted bd), a String (bd as is) or null. */
        Object call(JsonObject bd, Sessions.Session session) throws Refused;
    }

    private final JsjServer server;

    ApiCall(JsjServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = answer(new JsonParser().parse(body).getAsJsonObject(), ex.getRemoteAddress().getAddress().getHostAddress());
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.add("hd", header(0, 0, -1, "请求格式错误"));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    JsonObject answer(JsonObject req, String ip) {
        JsonObject hd = req.getAsJsonObject("hd");
        int pi = hd.get("pi").getAsInt();
        int sq = hd.has("sq") ? hd.get("sq").getAsInt() : 0;
        JsonObject reply = new JsonObject();
        try {
            String si = hd.has("si") ? hd.get("si").getAsString() : Sessions.NO_SESSION;
            Sessions.Session session = null;
            if (!Sessions.NO_SESSION.equals(si)) {
                session = server.sessions.get(si);
                if (session == null) {
                    throw new Refused(-10, ELSEWHERE);
                }
            }
            String key = session == null ? Sessions.NO_SESSION_KEY : session.key;
            JsonObject bd = body(req.get("bd"), key);
            Object out = call(pi, bd, session, ip);
            reply.add("hd", header(pi, sq, 0, null));
            if (out instanceof JsonObject) {
                reply.add("bd", (JsonObject) out);
            } else if (out instanceof Secret) {
                reply.addProperty("bd", Crypto.encrypt(((Secret) out).bytes, key));
            } else if (out instanceof String) {
                reply.addProperty("bd", (String) out);
            }
        } catch (Refused r) {
            reply.add("hd", header(pi, sq, r.rid, r.getMessage()));
        }
        return reply;
    }

    /** A reply body the app decrypts (and, for chart data, then gunzips). */
    static final class Secret {
        final byte[] bytes;

        Secret(byte[] bytes) {
            this.bytes = bytes;
        }

        static Secret json(JsonObject o) {
            return new Secret(o.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Secret gzip(String text) {
            return new Secret(Crypto.gzip(text));
        }
    }

    private Object call(int pi, JsonObject bd, Sessions.Session session, String ip) throws Refused {
        long now = server.now();
        switch (pi) {
            case 10003: {
                String[] c = server.captchas.create();
                JsonObject o = new JsonObject();
                o.addProperty("id", c[0]);
                o.addProperty("img", c[1]);
                return o;
            }
            case 10008:
                return accountNumber(bd);
            case 10001:
                return login(bd, ip);
            case 10002:
                if (session == null) {
                    throw new Refused(-10, ELSEWHERE);
                }
                server.sessions.end(session.si);
                return null;
            case 11361: {
                String failure = server.accounts.sendSms(str(bd, "mobile"), bd.has("type") ? bd.get("type").getAsInt() : 0);
                if (failure != null) {
                    throw new Refused(-20, failure);
                }
                return null;
            }
            case 11120: {
                String failure = server.accounts.register(str(bd, "an"), str(bd, "pw"), str(bd, "mobile"), str(bd, "name"),
                        str(bd, "idno"), bd.has("sex") ? bd.get("sex").getAsInt() : 0,
                        bd.has("validCode") ? bd.get("validCode").getAsLong() : -1, str(bd, "inviteCode"));
                if (failure != null) {
                    throw new Refused(-20, failure);
                }
                PlatformCalls.of(server).jsjPassword(server.accounts.get(str(bd, "an")));
                return null;
            }
            case 11029:
                return Secret.json(server.market.productList());
            case 11001:
                return Secret.json(server.market.tradeInfo());
            case 10110: {
                List<Integer> ids = new ArrayList<>();
                if (bd.has("id")) {
                    for (JsonElement e : bd.getAsJsonArray("id")) {
                        ids.add(e.getAsInt());
                    }
                }
                return Secret.json(server.market.quotes(ids, now));
            }
            case 10121: {
                JsonArray id = bd.getAsJsonArray("id");
                return Secret.gzip(server.market.minutes(id == null || id.size() == 0 ? 0 : id.get(0).getAsInt(), now));
            }
            case 10123:
                return Secret.gzip(server.market.fiveDays(bd.get("id").getAsInt(), bd.has("fst") ? bd.get("fst").getAsInt() : 4, now));
            case 10118: {
                JsonObject q = bd.getAsJsonArray("kqn").get(0).getAsJsonObject();
                String text;
                try {
                    text = server.market.kline(q.get("id").getAsInt(), q.get("kt").getAsString(),
                            clientTime(str(q, "b"), now), q.get("c").getAsInt(), now);
                } catch (IllegalArgumentException e) {
                    throw new Refused(-30, e.getMessage());
                }
                return text.isEmpty() ? "" : Secret.gzip(text);
            }
            default:
                Handler h = server.apiCalls.get(pi);
                if (h == null) {
                    throw new Refused(-404, "不支持的请求：" + pi);
                }
                return h.call(bd, session);
        }
    }

    private JsonObject accountNumber(JsonObject bd) throws Refused {
        String number;
        if ("2".equals(str(bd, "regtype"))) {
            Accounts.Account a = server.accounts.byMobile(str(bd, "an"));
            if (a == null) {
                throw new Refused(-20, "用户名不存在");
            }
            number = a.an;
        } else {
            number = server.accounts.handOut(str(bd, "qr"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("account", number);
        return o;
    }

    private JsonObject login(JsonObject bd, String ip) throws Refused {
        if (!server.captchas.check(str(bd, "vi"), str(bd, "vc"))) {
            throw new Refused(-21, "验证码错误");
        }
        String an = str(bd, "an");
        Accounts.Account a = server.accounts.get(an);
        if (a == null) {
            throw new Refused(-20, "用户名不存在");
        }
        String lt = str(bd, "lt");
        try {
            if (!Crypto.decrypt(str(bd, "cd"), a.pwHash).equals(an + "|" + lt)) {
                throw new Refused(-22, "密码错误");
            }
        } catch (Refused r) {
            throw r;
        } catch (Exception e) {
            throw new Refused(-22, "密码错误");
        }
        JsonObject o = session(server, a, lt);
        a.lastLoginIp = ip;
        return o;
    }

    /**
     * 10001's reply for a password already checked: a new session (ending the account's earlier one),
     * its key sealed with the password hash and the client's lt; the login time moves on.
     */
    static JsonObject session(JsjServer server, Accounts.Account a, String lt) {
        Sessions.Session s = server.sessions.login(a);
        JsonObject o = new JsonObject();
        o.addProperty("si", s.si);
        o.addProperty("fid", a.fid);
        o.addProperty("name", a.name);
        o.addProperty("ct", Crypto.encrypt(s.key + "|" + lt, a.pwHash));
        o.addProperty("lli", a.lastLoginIp);
        o.addProperty("llt", a.lastLoginTime);
        o.addProperty("em", 0);
        o.addProperty("fcp", 0);
        o.addProperty("st", "1");
        o.addProperty("ud", 0);
        o.addProperty("uflag", 0);
        a.lastLoginTime = LocalDateTime.now(Hours.ZONE).withNano(0).toString().replace('T', ' ');
        return o;
    }

    /** bd as sent: a JSON object, JSON text, or Base64 cipher text under the key. */
    private static JsonObject body(JsonElement bd, String key) throws Refused {
        if (bd == null || bd.isJsonNull()) {
            return new JsonObject();
        }
        if (bd.isJsonObject()) {
            return bd.getAsJsonObject();
        }
        String text = bd.getAsString().trim();
        if (!text.startsWith("{")) {
            try {
                text = Crypto.decrypt(text, key);
            } catch (Exception e) {
                throw new Refused(-10, ELSEWHERE);
            }
        }
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * The K-line end time "yyyy-MM-dd HH:mm:ss" is the phone's own clock in its own zone; within a
     * day of ours it means "the newest bars" and our clock is taken.
     */
    private static long clientTime(String b, long now) {
        try {
            long t = LocalDateTime.parse(b.replace(' ', 'T')).atZone(Hours.ZONE).toEpochSecond();
            return t > now - 86400 ? now : t;
        } catch (RuntimeException e) {
            return now;
        }
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject header(int pi, int sq, int rid, String msg) {
        JsonObject h = new JsonObject();
        h.addProperty("pi", pi);
        h.addProperty("sq", sq);
        h.addProperty("rid", rid);
        if (msg != null) {
            h.addProperty("msg", msg);
        }
        return h;
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls for customer service, red packets, share pages, referral.
 * activityCall 100005 lists the events the operator has put up (event) with the phone's red-packet
 * record; 100004 reads that record and 100003 stores it back as the app changed it. apiCall 11113
 * gives the account's recommend link (its code is the account number in base 36, last 5 places),
 * 11109 the accounts registered with that code (its investors, Accounts) and 11105 the income each
 * brought in: the COMMISSION share of the opening fees the investor has paid (TradeCalls.charges).
 * All kept in memory.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ServiceCalls {
    private static final String[] PRODUCTS = {"y40", "y200", "y3000"};
    private static final Map<JsjServer, ServiceCalls> ALL = Collections.synchronizedMap(new WeakHashMap<JsjServer, ServiceCalls>());

    private final JsjServer server;
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, JsonObject> records = new HashMap<>();
    /** The owner's commission: this share of each investor's opening fees. */
    static final double COMMISSION = 0.2;

    private ServiceCalls(JsjServer server) {
        this.server = server;
    }

    /** The service calls of that stand-in. */
    public static ServiceCalls of(JsjServer s) {
        return ALL.get(s);
    }

    static void register(JsjServer s) {
        final ServiceCalls c = new ServiceCalls(s);
        ALL.put(s, c);
        s.activityCalls.put("100005", req -> c.eventList(mobile(req)));
        s.activityCalls.put("100004", req -> {
            JsonObject reply = new JsonObject();
            reply.add("bd", c.record(mobile(req)));
            return reply;
        });
        s.activityCalls.put("100003", req -> c.store(req.get("bd")));
        s.apiCalls.put(11113, (bd, session) -> ApiCall.Secret.json(c.recommend(loggedIn(session))));
        s.apiCalls.put(11109, (bd, session) -> c.investors(loggedIn(session)));
        s.apiCalls.put(11105, (bd, session) -> ApiCall.Secret.json(c.earnings(loggedIn(session))));
    }

    /** Puts up an event (times epoch ms, end 0 = none; actionType 1 = the red-packet days); returns its page. */
    public synchronized String event(String title, long startTime, long endTime, int actionType) {
        JsonObject e = new JsonObject();
        e.addProperty("id", events.size() + 1);
        e.addProperty("title", title);
        e.addProperty("imgUrl", server.url() + "/activity/" + (events.size() + 1) + ".png");
        e.addProperty("startTime", startTime);
        e.addProperty("endTime", endTime);
        e.addProperty("actionType", actionType);
        events.add(e);
        return e.get("imgUrl").getAsString();
    }

    /** The phone's red-packet record as the server holds it (null when it has none). */
    public synchronized String recordOf(String mobile) {
        JsonObject r = records.get(mobile);
        return r == null ? null : r.toString();
    }

    /** The recommend code of the account: what its link ends with. */
    public static String recommendCode(String an) {
        String code = Long.toString(Long.parseLong(an), 36).toUpperCase();
        return code.substring(Math.max(0, code.length() - 5));
    }

    private static String mobile(JsonObject req) {
        JsonElement m = req.getAsJsonObject("bd").get("mobile");
        return m == null || m.isJsonNull() ? "" : m.getAsString();
    }

    private static Sessions.Session loggedIn(Sessions.Session session) throws ApiCall.Refused {
        if (session == null) {
            throw new ApiCall.Refused(-10, "登录超时，请重新登录");
        }
        return session;
    }

    /** 100005: the events, and the phone's record for the red-packet days. */
    private synchronized JsonObject eventList(String mobile) {
        JsonArray info = new JsonArray();
        for (JsonObject e : events) {
            info.add(e);
        }
        JsonObject bd = new JsonObject();
        bd.add("activity", record(mobile));
        bd.add("info", info);
        JsonObject reply = new JsonObject();
        reply.add("bd", bd);
        return reply;
    }

    /** The phone's record (a new one for a new phone); "bought today" ends with the day. */
    private synchronized JsonObject record(String mobile) {
        JsonObject r = records.get(mobile);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("mobile", mobile);
            for (String p : PRODUCTS) {
                r.addProperty(p, 0);
                r.addProperty(p + "Boo", false);
                r.addProperty(p + "State", 0);
            }
            r.addProperty("lastDate", 0L);
            r.addProperty("maxy3000", 0);
            for (int t = 1; t <= 7; t++) {
                r.addProperty("t" + t, 0);
            }
            if (!mobile.isEmpty()) {
                records.put(mobile, r);
            }
        }
        LocalDate last = Instant.ofEpochMilli(r.get("lastDate").getAsLong()).atZone(Hours.ZONE).toLocalDate();
        if (!last.equals(LocalDate.now(Hours.ZONE))) {
            for (String p : PRODUCTS) {
                r.addProperty(p + "Boo", false);
            }
        }
        return r;
    }

    /** 100003: the record as the app sends it back (Gson text), kept under its phone. */
    private synchronized JsonObject store(JsonElement bd) {
        JsonObject sent = bd.isJsonObject() ? bd.getAsJsonObject() : new JsonParser().parse(bd.getAsString()).getAsJsonObject();
        JsonObject reply = new JsonObject();
        String mobile = ApiCall.str(sent, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            return reply;
        }
        JsonObject r = record(mobile);
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        r.addProperty("maxy3000", Math.max(r.get("maxy3000").getAsInt(), r.get("y3000").getAsInt()));
        reply.add("bd", r);
        return reply;
    }

    /** 11113: the account's recommend link. */
    private JsonObject recommend(Sessions.Session session) {
        JsonObject o = new JsonObject();
        o.addProperty("url", server.url() + "/register?code=" + recommendCode(session.account.an));
        return o;
    }

    /** The accounts registered with the account's recommend code, in the order of their numbers. */
    private List<Accounts.Account> investorsOf(Sessions.Session session) {
        List<Accounts.Account> out = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) {
            if (a.referrer.equals(session.account.an)) {
                out.add(a);
            }
        }
        out.sort((x, y) -> x.an.compareTo(y.an));
        return out;
    }

    /** 11109: the investors the account brought in (name, level 1: registered with its code, ontime). */
    private ApiCall.Secret investors(Sessions.Session session) {
        JsonArray out = new JsonArray();
        for (Accounts.Account a : investorsOf(session)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", a.name);
            o.addProperty("level", 1);
            o.addProperty("ontime", a.opened);
            out.add(o);
        }
        return new ApiCall.Secret(out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** 11105: the income each investor brought in, the COMMISSION share of his opening fees. */
    private JsonObject earnings(Sessions.Session session) {
        JsonArray mr = new JsonArray();
        for (Accounts.Account a : investorsOf(session)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", a.name);
            o.addProperty("income", Math.round(TradeCalls.charges(server, a.an) * COMMISSION * 100) / 100.0);
            mr.add(o);
        }
        JsonObject bd = new JsonObject();
        bd.add("mr", mr);
        return bd;
    }
}

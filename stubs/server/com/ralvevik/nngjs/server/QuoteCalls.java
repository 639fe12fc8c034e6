/*
 * Stand-in for the app's servers (test code only): the calls for the home page, quotes, charts, product pages, watchlist.
 * - GET /v1/getIndexInfo: the home banners (BannerBean).
 * - pi 11111: yesterday's profit leaderboard, one row per account, read off the price walk.
 * - apiCall2_0 111116 / 111110 / 111120 / 111111: the watchlist of a phone (groups to pick from, the
 *   picked ids, saving them, and the picked products with their quotes).
 * - GET /quote/real|kline|days|weeks|months (RetrofitUtils.getUrl) and /api/app/CSRPME/METALS/CODE/kline
 *   (the quote host): the Nan products' quote, minutes and K-lines.
 * Every quote and series comes from Market's price walk of the product, as the JSJ calls do; the
 * Nan wares' on the Nan market's hours (Hours.NAN).
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the home banners, a profit leaderboard, per-phone watchlists and the Nan wares' quote and
 * chart paths from one server's in-memory state; register makes one instance per server, binds it
 * to that server's HTTP contexts and numbered call tables, and keeps it in ALL so saved can read a
 * phone's list in tests. Every price comes from a product's price walk: the leaderboard and JSJ
 * watchlist rows use the JSJ side, while Nan rows, quotes and charts use the product's nanWalk on
 * the Nan hours, with yesterday's close read at the previous session day's close. The watchlist
 * map is read and replaced under the instance lock, and a phone never saved gets one JSJ and one
 * Nan entry on first read. The K-line paths parse Market.kline's text, rows split on ';' and
 * fields on '|', and drop bars earlier than the requested begin.
 */
public final class QuoteCalls {
    /** The Nan wares as NanCalls lists them: code, name, product whose walk they follow, tick. */
    static final String[][] NAN = {{"NAG", "南交白银", "1", "1"}, {"NCU", "南交铜", "4", "10"}};

    private static final Map<JsjServer, QuoteCalls> ALL = new java.util.concurrent.ConcurrentHashMap<>();

    private final JsjServer server;
    /** Watchlist per phone: {id, name, type ("0" JSJ, "1" Nan)} in the order saved. */
    private final Map<String, List<String[]>> watch = new HashMap<>();

    private QuoteCalls(JsjServer server) {
        this.server = server;
    }

    static void register(JsjServer s) {
        QuoteCalls q = new QuoteCalls(s);
        ALL.put(s, q);
        s.http.createContext("/v1/getIndexInfo", ex -> JsonCalls.send(ex, q.banners(ex).toString()));
        s.apiCalls.put(11111, (bd, session) -> new ApiCall.Secret(q.yesterday().toString().getBytes(StandardCharsets.UTF_8)));
        s.app2Calls.put("111116", req -> q.groups(mobile(req)));
        s.app2Calls.put("111110", req -> q.picked(mobile(req)));
        s.app2Calls.put("111120", req -> q.save(mobile(req), req.getAsJsonObject("app2.0").getAsJsonArray("ids")));
        s.app2Calls.put("111111", req -> q.watchlist(mobile(req)));
        s.http.createContext("/quote/", ex -> q.quote(ex));
        s.http.createContext("/api/app/CSRPME/METALS/", ex -> q.metals(ex));
    }

    private static String mobile(JsonObject req) {
        JsonElement m = req.getAsJsonObject("app2.0").get("mobile");
        return m == null ? "" : m.getAsString();
    }

    // ---- home

    /** Two banners: the share page (temp 1) and the newcomers' guide (temp 2). Images on the asking host. */
    private JsonObject banners(HttpExchange ex) {
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        JsonArray list = new JsonArray();
        list.add(banner(1, host + "/v1/banner1.png", host + "/share.html", "1", "分享"));
        list.add(banner(2, host + "/v1/banner2.png", "", "2", "新手"));
        JsonObject data = new JsonObject();
        data.add("banners", list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static JsonObject banner(int id, String img, String url, String temp, String page) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("imgUrl", img);
        b.addProperty("url", url);
        b.addProperty("temp", temp);
        b.addProperty("page", page);
        return b;
    }

    /**
     * 11111: each account's gain yesterday on its product (picked by account number), had it bought
     * at the open and sold at the high; best first, names masked.
     */
    private JsonArray yesterday() {
        long now = server.now();
        LocalDate day = Hours.previous(Hours.JSJ.sessionDay(now));
        List<Market.Product> products = new ArrayList<>(server.market.products.values());
        List<Object[]> rows = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) {
            Market.Product p = products.get(Math.floorMod(a.an.hashCode(), products.size()));
            PriceWalk.Bar b = p.walk.bar(Hours.JSJ.open(day), Hours.JSJ.close(day), now);
            double rate = b.open == 0 ? 0 : (b.high - b.open) / b.open;
            String name = a.name == null || a.name.isEmpty() ? a.mobile : a.name;
            rows.add(new Object[]{name.substring(0, 1) + "**", Math.round(rate * 10000) / 10000.0});
        }
        rows.sort((x, y) -> Double.compare((Double) y[1], (Double) x[1]));
        JsonArray ja = new JsonArray();
        for (Object[] r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("name", (String) r[0]);
            o.addProperty("rate", String.valueOf(r[1]));
            ja.add(o);
        }
        return ja;
    }

    // ---- watchlist

    /** A phone's watchlist; a phone never saved starts with the first product of each market. */
    private synchronized List<String[]> ids(String mobile) {
        return watch.computeIfAbsent(mobile, m -> {
            List<String[]> l = new ArrayList<>();
            Market.Product p = server.market.products.values().iterator().next();
            l.add(new String[]{String.valueOf(p.id), p.name, "0"});
            l.add(new String[]{NAN[0][0], NAN[0][1], "1"});
            return l;
        });
    }

    /** 111116: the JSJ group and the Nan group, each item marked when it is in the watchlist. */
    private JsonObject groups(String mobile) {
        List<String> picked = new ArrayList<>();
        for (String[] i : ids(mobile)) {
            picked.add(i[2] + ":" + i[0]);
        }
        JsonArray jsj = new JsonArray();
        for (Market.Product p : server.market.products.values()) {
            jsj.add(item(String.valueOf(p.id), p.name, p.symbol, "0", picked));
        }
        JsonArray nan = new JsonArray();
        for (String[] w : NAN) {
            nan.add(item(w[0], w[1], w[0], "1", picked));
        }
        JsonArray yj = new JsonArray();
        for (JsonArray list : new JsonArray[]{jsj, nan}) {
            JsonObject g = new JsonObject();
            g.add("list", list);
            yj.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("yj", yj);
        return o;
    }

    private static JsonObject item(String id, String name, String code, String type, List<String> picked) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("code", code);
        o.addProperty("type", type);
        o.addProperty("selected", picked.contains(type + ":" + id) ? 1 : 0);
        return o;
    }

    /** 111110 */
    private JsonObject picked(String mobile) {
        JsonArray yj = new JsonArray();
        for (String[] i : ids(mobile)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i[0]);
            o.addProperty("name", i[1]);
            o.addProperty("type", i[2]);
            yj.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("yj", yj);
        return o;
    }

    /** 111120: replaces the watchlist with the ids sent, in their order; unknown ids left out. */
    private JsonObject save(String mobile, JsonArray sent) {
        List<String[]> l = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject i = e.getAsJsonObject();
            String id = i.get("id").getAsString();
            String type = i.get("type").getAsString();
            if ("0".equals(type) ? server.market.products.containsKey(parseInt(id)) : nan(id) != null) {
                l.add(new String[]{id, i.has("name") ? i.get("name").getAsString() : "", type});
            }
        }
        synchronized (this) {
            watch.put(mobile, l);
        }
        JsonObject o = new JsonObject();
        o.addProperty("yj", l.size());
        return o;
    }

    /** A phone's watchlist, for tests: "type:id" in order. */
    public static List<String> saved(JsjServer s, String mobile) {
        List<String> out = new ArrayList<>();
        for (String[] i : ALL.get(s).ids(mobile)) {
            out.add(i[2] + ":" + i[0]);
        }
        return out;
    }

    /** 111111: jxj = JSJ quotes (the app's bean fields), hh = Nan market rows; orderId highest first = saved order. */
    private JsonObject watchlist(String mobile) {
        long now = server.now();
        List<String[]> l = ids(mobile);
        JsonArray jxj = new JsonArray();
        JsonArray hh = new JsonArray();
        int order = l.size();
        for (String[] i : l) {
            if ("0".equals(i[2])) {
                Market.Product p = server.market.products.get(parseInt(i[0]));
                JsonObject q = server.market.quotes(java.util.Collections.singletonList(p.id), now).getAsJsonArray("qn").get(0).getAsJsonObject();
                double n = q.get("n").getAsDouble();
                double ycp = q.get("ycp").getAsDouble();
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("productName", p.name);
                o.addProperty("code", p.symbol);
                o.addProperty("codeStr", p.symbol);
                o.addProperty("nowPrice", n);
                o.addProperty("ycp", ycp);
                o.addProperty("yrp", q.get("yrp").getAsDouble());
                o.addProperty("openPrice", q.get("o").getAsDouble());
                o.addProperty("highestPrice", q.get("h").getAsDouble());
                o.addProperty("lowestPrice", q.get("l").getAsDouble());
                o.addProperty("floatPrice", round(n - ycp));
                o.addProperty("floatPercentage", round((n - ycp) * 100 / ycp));
                o.addProperty("volume", q.get("cv").getAsLong());
                o.addProperty("orderId", order--);
                jxj.add(o);
            } else {
                JsonObject o = nanRow(nan(i[0]), now);
                o.addProperty("orderId", order--);
                // each row as JSON text: the app reads hh through Gson as {"values":[...]} and parses each entry
                hh.add(o.toString());
            }
        }
        JsonObject yj = new JsonObject();
        yj.add("jxj", jxj);
        yj.add("hh", hh);
        JsonObject o = new JsonObject();
        o.add("yj", yj);
        return o;
    }

    private static String[] nan(String code) {
        for (String[] w : NAN) {
            if (w[0].equals(code)) {
                return w;
            }
        }
        return null;
    }

    private Market.Product product(String[] ware) {
        return server.market.products.get(Integer.parseInt(ware[2]));
    }

    /** A Nan market row (csrpme/getmarketlist's fields). */
    private JsonObject nanRow(String[] w, long now) {
        PriceWalk walk = product(w).nanWalk;
        LocalDate day = Hours.NAN.sessionDay(now);
        PriceWalk.Bar b = walk.bar(Hours.NAN.open(day), Hours.NAN.close(day), now);
        double n = walk.at(now);
        double yc = walk.at(Hours.NAN.close(Hours.previous(day)));
        double tick = Double.parseDouble(w[3]);
        JsonObject o = new JsonObject();
        o.addProperty("appcode", w[0]);
        o.addProperty("procode", w[0]);
        o.addProperty("proname", w[1]);
        o.addProperty("nowprice", n);
        o.addProperty("yclose", yc);
        o.addProperty("topen", b.open);
        o.addProperty("highprice", b.high);
        o.addProperty("lowprice", b.low);
        o.addProperty("volume", b.volume);
        o.addProperty("floatprice", round(n - yc));
        o.addProperty("floatpercent", round((n - yc) * 100 / yc));
        o.addProperty("enbuyprice", String.valueOf(round(n - tick)));
        o.addProperty("ensaleprice", String.valueOf(round(n + tick)));
        return o;
    }

    // ---- Nan quote REST paths

    /** /quote/real, /quote/kline (minutes), /quote/days|weeks|months (&num). */
    private void quote(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String kind = ex.getRequestURI().getPath().substring("/quote/".length());
        String[] w = nan(q.get("code"));
        long now = server.now();
        JsonObject o = new JsonObject();
        if (w == null) {
            o.addProperty("code", "404");
            o.addProperty("msg", "没有该合约");
        } else if ("real".equals(kind)) {
            Market.Product p = product(w);
            double n = p.nanWalk.at(now);
            double yc = p.nanWalk.at(Hours.NAN.close(Hours.previous(Hours.NAN.sessionDay(now))));
            JsonObject r = new JsonObject();
            r.addProperty("name", w[1]);
            r.addProperty("code", "CSRPME_" + w[0]);
            r.addProperty("bailmoney", round(p.memargin));
            r.addProperty("tmpmoney", round(p.oncharge));
            r.addProperty("last", n);
            r.addProperty("ud", round(n - yc));
            r.addProperty("upRate", round((n - yc) * 100 / yc));
            r.addProperty("preClose", yc);
            o.addProperty("code", "200");
            o.add("result", r);
        } else if ("kline".equals(kind)) {
            o.addProperty("code", "200");
            o.add("result", minutes(product(w).nanWalk, now));
        } else if (kt(kind) != null) {
            int num = q.containsKey("num") ? parseInt(q.get("num")) : 30;
            o.addProperty("code", "200");
            o.add("result", bars(product(w), kt(kind), num, 0, now));
        } else {
            o.addProperty("code", "404");
            o.addProperty("msg", "不支持的行情：" + kind);
        }
        JsonCalls.send(ex, o.toString());
    }

    /** /api/app/CSRPME/METALS/CODE/kline?step=5dm (five days of 5-minute points) or step=1m|5m|15m|30m&begin=ms. */
    private void metals(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String[] parts = ex.getRequestURI().getPath().split("/");
        String[] w = parts.length > 5 ? nan(parts[5]) : null;
        String step = q.getOrDefault("step", "");
        long now = server.now();
        JsonObject o = new JsonObject();
        if (w == null || kt(step) == null && !"5dm".equals(step)) {
            o.addProperty("code", "404");
            o.addProperty("msg", "没有该合约或周期");
        } else if ("5dm".equals(step)) {
            o.addProperty("code", "200");
            o.add("result", fiveDays(product(w).nanWalk, now));
        } else {
            long begin = q.containsKey("begin") ? Long.parseLong(q.get("begin")) / 1000 : 0;
            o.addProperty("code", "200");
            o.add("result", bars(product(w), kt(step), 240, begin, now));
        }
        JsonCalls.send(ex, o.toString());
    }

    private static String kt(String kind) {
        switch (kind) {
            case "1m": return "M";
            case "5m": return "M5";
            case "15m": return "Q";
            case "30m": return "M30";
            case "days": return "d";
            case "weeks": return "w";
            case "months": return "m";
            default: return null;
        }
    }

    /** One point a minute of the current (or last) session of the walk's hours: time (ms), last, volume. */
    private static JsonArray minutes(PriceWalk walk, long now) {
        LocalDate day = walk.hours.sessionDay(now);
        long end = Math.min(walk.hours.close(day), now);
        JsonArray a = new JsonArray();
        for (long t = walk.hours.open(day); t < end; t += 60) {
            PriceWalk.Bar b = walk.bar(t, t + 60, now);
            JsonObject o = new JsonObject();
            o.addProperty("time", t * 1000);
            o.addProperty("last", b.close);
            o.addProperty("volume", b.volume);
            a.add(o);
        }
        return a;
    }

    /** Five-minute points of this session and the four before it, oldest first. */
    private static JsonArray fiveDays(PriceWalk walk, long now) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate d = walk.hours.sessionDay(now);
        for (int k = 0; k < 5; k++, d = Hours.previous(d)) {
            days.add(0, d);
        }
        JsonArray a = new JsonArray();
        for (LocalDate day : days) {
            long end = Math.min(walk.hours.close(day), now);
            for (long t = walk.hours.open(day); t < end; t += 300) {
                PriceWalk.Bar b = walk.bar(t, t + 300, now);
                JsonObject o = new JsonObject();
                o.addProperty("time", t * 1000);
                o.addProperty("close", b.close);
                o.addProperty("high", b.high);
                o.addProperty("volume", b.volume);
                a.add(o);
            }
        }
        return a;
    }

    /** The count latest bars of type kt (as pi 10118 serves them, in the Nan sessions), starting no earlier than begin (s). */
    private JsonArray bars(Market.Product p, String kt, int count, long begin, long now) {
        JsonArray a = new JsonArray();
        String text = server.market.kline(p.id, p.nanWalk, kt, now, count, now);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        for (String row : text.isEmpty() ? new String[0] : text.split(";")) {
            // key|id|index|yyyyMMddHHmmss|open|high|low|close|amount|volume
            String[] c = row.split("\\|");
            long t = LocalDateTime.parse(c[3], f).atZone(Hours.ZONE).toEpochSecond();
            if (t < begin) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("time", String.valueOf(t * 1000));
            o.addProperty("open", Double.parseDouble(c[4]));
            o.addProperty("high", Double.parseDouble(c[5]));
            o.addProperty("low", Double.parseDouble(c[6]));
            o.addProperty("close", Double.parseDouble(c[7]));
            o.addProperty("volume", Long.parseLong(c[9]));
            a.add(o);
        }
        return a;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls for the finance calendar, live news, articles, guides, notices.
 * GET /v1/getFinanceInfo?date=yyyyMMdd: the finance calendar of that day ({"data":[...]}); its
 * events are drawn once per date from the date and the stand-in's seed (none on Saturday and
 * Sunday), and an event's value is published ("real") once its time has passed.
 * GET {/QhWebNewsServer,/WebNewsServer}/api/live/top|old and /api/main/new|old?species=: the live
 * flash and the articles of a species, newest first, PAGE at a time ({"joData":{"news":[...],
 * cursors}}): top/new without id gives the newest page, with id (and time) those newer than it;
 * old gives those older than id. /api/detail?id= gives one article, its time as the text the article
 * screen shows (yyyy-MM-dd HH:mm, Beijing time). Flags and pictures come from
 * /v1/flag/ and /api/img/ here. apiCall pi 11025: the exchange's notices still valid, a page of
 * them. Live flashes, articles and notices made at start from the seed; more can be added
 * (live, article, notice).
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import javax.imageio.ImageIO;

/**
 * Imitates the app's news servers with content made in memory rather than real market data: each
 * date's calendar is drawn once from the seed and cached, and live flashes, each species' articles
 * and notices sit in lists numbered by one shared id counter. The handlers that register installs,
 * and the public methods a test calls, read and change that state under the instance's lock, so a
 * flash or article added by a test shows up in the next page the app asks for.
 */
public final class NewsCalls {
    public static final int PAGE = 20;
    private static final Map<JsjServer, NewsCalls> ALL = Collections.synchronizedMap(new WeakHashMap<JsjServer, NewsCalls>());
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[][] COUNTRIES = {{"美国", "US"}, {"中国", "CN"}, {"欧元区", "EU"}, {"日本", "JP"}, {"英国", "GB"}, {"德国", "DE"}};
    private static final String[] INDICATORS = {"CPI年率", "PPI年率", "GDP季率", "失业率", "零售销售月率", "制造业PMI", "贸易帐", "央行利率决议"};
    private static final String[] SUBJECTS = {"现货白银", "现货黄金", "美元指数", "原油", "欧元兑美元", "沪银主力合约"};
    private static final String[] MOVES = {"短线拉升", "快速下挫", "窄幅震荡", "刷新日内高点", "跌破日内低点", "小幅回升"};
    private static final String[] SOURCES = {"财经日报", "金融时报", "贵金属周刊", "市场观察"};

    private final long seed;
    private final Map<String, List<JsonObject>> calendar = new HashMap<>();
    private final List<JsonObject> live = new ArrayList<>();
    private final Map<String, List<JsonObject>> articles = new HashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private int nextId = 1;

    private NewsCalls(long seed) {
        this.seed = seed;
        Random r = new Random(seed);
        long now = System.currentTimeMillis();
        for (int i = 60; i > 0; i--) {
            addLive(SUBJECTS[r.nextInt(SUBJECTS.length)] + MOVES[r.nextInt(MOVES.length)] + "，现报" + (3000 + r.nextInt(2000)), now - i * 7 * 60000L);
        }
        LocalDateTime today = LocalDateTime.now(Hours.ZONE).withNano(0);
        notices.add(makeNotice("关于调整交易时间的公告", "自下周一起，夜盘交易时间调整为20:00至次日04:00。", today.minusDays(40), today.minusDays(10)));
        notices.add(makeNotice("关于系统升级的通知", "本周六凌晨系统升级，期间暂停出入金。", today.minusDays(3), today.plusDays(30)));
        notices.add(makeNotice("节假日休市安排", "元旦期间休市三天，请提前做好持仓安排。", today.minusDays(1), today.plusDays(60)));
    }

    /** The news calls of that stand-in. */
    public static NewsCalls of(JsjServer s) {
        return ALL.get(s);
    }

    static void register(JsjServer s) {
        // Every server gets seed 12, so each run gives the same calendar and article texts. Only
        // the times, taken from the clock at start, differ between runs.
        final NewsCalls c = new NewsCalls(12);
        ALL.put(s, c);
        s.http.createContext("/v1/getFinanceInfo", ex -> {
            JsonObject reply = new JsonObject();
            reply.add("data", c.financeInfo(query(ex).get("date"), base(ex)));
            JsonCalls.send(ex, reply.toString());
        });
        // Any name under /v1/flag/ gives a 16x16 PNG of one colour taken from the path's hash, not
        // a flag picture, and an unknown country code still gets a picture rather than an error.
        s.http.createContext("/v1/flag/", ex -> image(ex, ex.getRequestURI().getPath().hashCode()));
        s.http.createContext("/QhWebNewsServer/api/", c::news);
        s.http.createContext("/WebNewsServer/api/", c::news);
        s.apiCalls.put(11025, (bd, session) -> {
            if (session == null) {
                throw new ApiCall.Refused(-10, "登录超时，请重新登录");
            }
            return ApiCall.Secret.json(c.noticePage(bd.get("page").getAsInt(), bd.get("pecount").getAsInt()));
        });
    }

    // ---- finance calendar

    /** The events of a yyyyMMdd day, in the order the server gives them. */
    public synchronized List<JsonObject> calendar(String date) {
        List<JsonObject> day = calendar.get(date);
        if (day == null) {
            day = new ArrayList<>();
            LocalDate d = LocalDate.parse(date, DAY);
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                // The events come from the seed and the epoch day, not from a real calendar. A
                // weekday always gets 4 to 8 of them, a weekend none, and holidays are not treated
                // specially.
                Random r = new Random(seed * 31 + d.toEpochDay());
                int n = 4 + r.nextInt(5);
                for (int i = 0; i < n; i++) {
                    String[] country = COUNTRIES[r.nextInt(COUNTRIES.length)];
                    LocalDateTime at = d.atTime(7 + r.nextInt(16), r.nextInt(4) * 15);
                    double prev = Math.round((r.nextDouble() * 6 - 1) * 10) / 10.0;
                    double expect = Math.round((prev + r.nextDouble() - 0.5) * 10) / 10.0;
                    JsonObject e = new JsonObject();
                    e.addProperty("id", date + "-" + (i + 1));
                    e.addProperty("publishTime", at.format(STAMP));
                    e.addProperty("countryName", country[0]);
                    e.addProperty("ticker", country[1]);
                    e.addProperty("title", INDICATORS[r.nextInt(INDICATORS.length)]);
                    e.addProperty("content", country[0] + e.get("title").getAsString());
                    e.addProperty("weight", 1 + r.nextInt(3));
                    e.addProperty("prev", prev + "%");
                    e.addProperty("expect", expect + "%");
                    // what the value comes out as, published once its time has come
                    e.addProperty("actual", Math.round((expect + r.nextDouble() * 0.6 - 0.3) * 10) / 10.0 + "%");
                    e.addProperty("flag", country[1]);
                    day.add(e);
                }
            }
            calendar.put(date, day);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : day) {
            out.add(e.deepCopy());
        }
        return out;
    }

    private JsonArray financeInfo(String date, String base) {
        JsonArray data = new JsonArray();
        List<JsonObject> day;
        try {
            day = calendar(date);
        } catch (DateTimeParseException | NullPointerException e) {
            return data;
        }
        String now = LocalDateTime.now(Hours.ZONE).format(STAMP);
        for (JsonObject e : day) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "publishTime", "countryName", "ticker", "title", "content", "weight", "prev", "expect"}) {
                o.add(k, e.get(k));
            }
            o.addProperty("real", e.get("publishTime").getAsString().compareTo(now) <= 0 ? e.get("actual").getAsString() : "");
            o.addProperty("flagUrl", base + "/v1/flag/" + e.get("flag").getAsString() + ".png");
            data.add(o);
        }
        return data;
    }

    // ---- live flash and articles

    /** Adds a live flash of now; returns its id. */
    public synchronized String live(String title) {
        return addLive(title, System.currentTimeMillis());
    }

    private String addLive(String title, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(nextId++));
        o.addProperty("title", title);
        o.addProperty("time", String.valueOf(time));
        live.add(o);
        return o.get("id").getAsString();
    }

    /** Adds an article of now to the species; returns its id. */
    public synchronized String article(String species, String title, String content) {
        return addArticle(articles(species), title, content, System.currentTimeMillis(), new Random(nextId));
    }

    private String addArticle(List<JsonObject> list, String title, String content, long time, Random r) {
        JsonObject o = new JsonObject();
        String id = String.valueOf(nextId++);
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("source", SOURCES[r.nextInt(SOURCES.length)]);
        o.addProperty("time", String.valueOf(time));
        o.addProperty("purl", r.nextBoolean() ? "img/" + id + ".png" : "");
        JsonArray keywords = new JsonArray();
        for (int k = r.nextInt(3); k > 0; k--) {
            JsonObject w = new JsonObject();
            w.addProperty("keyword", SUBJECTS[r.nextInt(SUBJECTS.length)]);
            w.addProperty("weight", String.valueOf(1 + r.nextInt(9)));
            keywords.add(w);
        }
        o.add("keywords", keywords);
        o.addProperty("content", content);
        list.add(o);
        return id;
    }

    private List<JsonObject> articles(String species) {
        List<JsonObject> list = articles.get(species);
        if (list == null) {
            list = new ArrayList<>();
            articles.put(species, list);
            Random r = new Random(seed * 17 + species.hashCode());
            long now = System.currentTimeMillis();
            for (int i = 45; i > 0; i--) {
                String subject = SUBJECTS[r.nextInt(SUBJECTS.length)];
                String move = MOVES[r.nextInt(MOVES.length)];
                addArticle(list, subject + move + "，市场关注后市走向", "<p>" + subject + "今日" + move + "。</p><p>分析人士认为，短期仍需关注美元走势与避险情绪。</p>",
                        now - i * 53 * 60000L, r);
            }
        }
        return list;
    }

    /** Titles of the live flash, newest first. */
    public synchronized List<String> liveTitles() {
        return titles(live);
    }

    /** Titles of the species' articles, newest first. */
    public synchronized List<String> articleTitles(String species) {
        return titles(articles(species));
    }

    private static List<String> titles(List<JsonObject> list) {
        List<String> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i).get("title").getAsString());
        }
        return out;
    }

    private void news(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = path.substring(path.indexOf("/api/") + 5);
        if (call.startsWith("img/")) {
            // Article pictures are likewise one-colour squares from the path's hash. Any name is
            // served, whether or not an article refers to it.
            image(ex, call.hashCode());
            return;
        }
        Map<String, String> q = query(ex);
        JsonObject joData;
        synchronized (this) {
            if (call.equals("detail")) {
                // Without species the articles of species "r" are searched, and an id from another
                // species is not found there.
                JsonObject a = find(articles(q.containsKey("species") ? q.get("species") : "r"), q.get("id"));
                if (a == null) {
                    // An unknown article gives a bare 404 with no JSON body.
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                joData = new JsonObject();
                for (String k : new String[]{"id", "title", "source", "content"}) {
                    joData.add(k, a.get(k));
                }
                joData.addProperty("time", Instant.ofEpochMilli(a.get("time").getAsLong()).atZone(Hours.ZONE).format(MINUTE));
            } else if (call.equals("live/top") || call.equals("live/old")) {
                joData = page(live, call.endsWith("old"), q, base(ex));
            } else if (call.equals("main/new") || call.equals("main/old")) {
                joData = page(articles(q.containsKey("species") ? q.get("species") : "r"), call.endsWith("old"), q, base(ex) + path.substring(0, path.indexOf("/api/") + 5));
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("joData", joData);
        JsonCalls.send(ex, reply.toString());
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * One page, newest first: without a cursor the newest PAGE (and both cursors); "new" with a
     * cursor the items after it (and the newest cursor); "old" the PAGE before it (and the last
     * cursor). The cursor is the id, or the time where the id is not given.
     */
    private static JsonObject page(List<JsonObject> list, boolean old, Map<String, String> q, String base) {
        long id = number(q.get("id"));
        long time = number(q.get("time"));
        boolean cursor = id >= 0 || time >= 0;
        List<JsonObject> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            JsonObject o = list.get(i);
            long oid = Long.parseLong(o.get("id").getAsString());
            long otime = Long.parseLong(o.get("time").getAsString());
            boolean newer = id >= 0 ? oid > id : otime > time;
            boolean same = id >= 0 ? oid == id : otime == time;
            if (cursor ? (old ? !newer && !same : newer) : !old) {
                out.add(o);
            }
        }
        JsonObject jo = new JsonObject();
        JsonArray news = new JsonArray();
        for (JsonObject o : out) {
            JsonObject n = new JsonObject();
            for (String k : new String[]{"id", "title", "source", "time", "keywords"}) {
                if (o.has(k)) {
                    n.add(k, o.get(k));
                }
            }
            if (o.has("purl")) {
                n.addProperty("purl", o.get("purl").getAsString().isEmpty() ? "" : base + o.get("purl").getAsString());
            }
            news.add(n);
        }
        jo.add("news", news);
        if (!out.isEmpty()) {
            if (!old) {
                jo.add("newestId", out.get(0).get("id"));
                jo.add("newestTime", out.get(0).get("time"));
            }
            if (old || !cursor) {
                jo.add("lastId", out.get(out.size() - 1).get("id"));
                jo.add("lastTime", out.get(out.size() - 1).get("time"));
            }
        }
        return jo;
    }

    private static long number(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- notices

    /** Adds a notice of now, valid for that many days; returns its id. */
    public synchronized int notice(String title, String content, int validDays) {
        LocalDateTime now = LocalDateTime.now(Hours.ZONE).withNano(0);
        JsonObject n = makeNotice(title, content, now, now.plusDays(validDays));
        notices.add(n);
        return n.get("nsid").getAsInt();
    }

    private JsonObject makeNotice(String title, String content, LocalDateTime from, LocalDateTime until) {
        JsonObject n = new JsonObject();
        n.addProperty("nsid", nextId++);
        n.addProperty("nstitle", title);
        n.addProperty("nscontent", content);
        n.addProperty("cedate", from.format(CLOCK));
        n.addProperty("vddate", until.format(CLOCK));
        n.addProperty("sname", "交易中心");
        return n;
    }

    /** Titles of the notices still valid, newest first. */
    public synchronized List<String> noticeTitles() {
        List<String> out = new ArrayList<>();
        for (JsonObject n : valid()) {
            out.add(n.get("nstitle").getAsString());
        }
        return out;
    }

    private List<JsonObject> valid() {
        String now = LocalDateTime.now(Hours.ZONE).format(CLOCK);
        List<JsonObject> out = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).get("vddate").getAsString().compareTo(now) >= 0) {
                out.add(notices.get(i));
            }
        }
        return out;
    }

    private synchronized JsonObject noticePage(int page, int pecount) {
        List<JsonObject> valid = valid();
        JsonArray ns = new JsonArray();
        for (int i = page * pecount; i < valid.size() && i < (page + 1) * pecount; i++) {
            ns.add(valid.get(i));
        }
        JsonObject bd = new JsonObject();
        bd.add("ns", ns);
        return bd;
    }

    // ---- helpers

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) {
                    q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** This server as the app reached it, for the addresses of its pictures. */
    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    /** A small PNG of one colour drawn from the name. */
    private static void image(HttpExchange ex, int hash) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(hash & 0xffffff);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }
}

/*
 * Stand-in for the app's JSJ servers (test code only): the products and everything quoted about
 * them - product list (11029), trade parameters (11001), quotes (10110), intraday (10121), five
 * days (10123), K-lines (10118) and the grouped quote line of the trade socket - all read off one
 * PriceWalk per product group, so every answer at a given time agrees with the others.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Market {
    static final class Product {
        final int id;
        final String name, symbol, gpname, qtUnit;
        final PriceWalk walk;
        /** The walk of the Nan ware that follows this product: the same path on the Nan market's hours. */
        final PriceWalk nanWalk;
        final double aeunit, oncharge, memargin;

        Product(int id, String name, String symbol, String gpname, String qtUnit, PriceWalk walk,
                double aeunit, double oncharge, double memargin) {
            this.id = id;
            this.name = name;
            this.symbol = symbol;
            this.gpname = gpname;
            this.qtUnit = qtUnit;
            this.walk = walk;
            this.nanWalk = walk.on(Hours.NAN);
            this.aeunit = aeunit;
            this.oncharge = oncharge;
            this.memargin = memargin;
        }
    }

    private static final PriceWalk SILVER = new PriceWalk(40, 3900, 0, Hours.JSJ);
    private static final PriceWalk COPPER = new PriceWalk(29, 47500, 0, Hours.JSJ);

    /** By id. The product list (11029) names them highest id first, see productList. */
    final Map<Integer, Product> products = new LinkedHashMap<>();

    Market() {
        add(new Product(1, "AG40银制品", "AG40", "银制品", "元/千克", SILVER, 0.1, 5, 40));
        add(new Product(2, "AG200银制品", "AG200", "银制品", "元/千克", SILVER, 0.5, 25, 200));
        add(new Product(3, "AG3000银制品", "AG3000", "银制品", "元/千克", SILVER, 7.5, 375, 3000));
        add(new Product(4, "CU40铜制品", "CU40", "铜制品", "元/吨", COPPER, 0.01, 5, 40));
        add(new Product(5, "CU200铜制品", "CU200", "铜制品", "元/吨", COPPER, 0.05, 25, 200));
        add(new Product(6, "CU3000铜制品", "CU3000", "铜制品", "元/吨", COPPER, 0.75, 375, 3000));
    }

    private void add(Product p) {
        products.put(p.id, p);
    }

    /**
     * 11029, highest id first: copper 6-4 at positions 0-2, silver 3-1 at positions 3-5. The market
     * tab names the quotes by this order and opens on positions 3-5, the products the app names.
     */
    JsonObject productList() {
        JsonArray ct = new JsonArray();
        List<Product> listed = new ArrayList<>(products.values());
        Collections.reverse(listed);
        for (Product p : listed) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("name", p.name);
            o.addProperty("symbol", p.symbol);
            o.addProperty("scode", p.symbol);
            o.addProperty("gpname", p.gpname);
            o.addProperty("qtUnit", p.qtUnit);
            o.addProperty("aeunit", String.valueOf(p.aeunit));
            o.addProperty("scale", p.walk.scale);
            o.addProperty("spunit", 1);
            o.addProperty("rnfactor", 1);
            o.addProperty("openfreq", 1);
            o.addProperty("ptquote", 1);
            o.addProperty("sworder", p.id);
            o.addProperty("status", 1);
            o.addProperty("testatus", 1);
            o.addProperty("tradeType", 1);
            ct.add(o);
        }
        JsonObject bd = new JsonObject();
        bd.add("ct", ct);
        return bd;
    }

    /** 11001: fixed fee (cetype 1) and fixed margin (mntype 1) per lot. */
    JsonObject tradeInfo() {
        JsonArray ct = new JsonArray();
        for (Product p : products.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("cfid", p.id);
            o.addProperty("name", p.name);
            o.addProperty("symbol", p.symbol);
            o.addProperty("gpname", p.gpname);
            o.addProperty("qtUnit", p.qtUnit);
            o.addProperty("order", p.id);
            o.addProperty("sworder", p.id);
            o.addProperty("scale", p.walk.scale);
            o.addProperty("aeunit", p.aeunit);
            o.addProperty("minqty", 1);
            o.addProperty("maxqty", 100);
            o.addProperty("buymaxqty", 100);
            o.addProperty("sellmaxqty", 100);
            o.addProperty("netmaxqty", 200);
            o.addProperty("cetype", 1);
            o.addProperty("oncharge", p.oncharge);
            o.addProperty("cecharge", 0);
            o.addProperty("mntype", 1);
            o.addProperty("memargin", p.memargin);
            o.addProperty("udmargin", p.memargin);
            o.addProperty("femargin", p.memargin);
            o.addProperty("spunit", 1);
            o.addProperty("buypoint", 0);
            o.addProperty("sellpoint", 0);
            o.addProperty("openfreq", 1);
            o.addProperty("testatus", 1);
            ct.add(o);
        }
        JsonObject bd = new JsonObject();
        bd.add("ct", ct);
        return bd;
    }

    /** 10110: the given ids (all products when none), unknown ids left out. */
    JsonObject quotes(List<Integer> ids, long now) {
        JsonArray qn = new JsonArray();
        for (int id : ids.isEmpty() ? new ArrayList<>(products.keySet()) : ids) {
            Product p = products.get(id);
            if (p == null) {
                continue;
            }
            LocalDate day = Hours.JSJ.sessionDay(now);
            PriceWalk.Bar b = p.walk.bar(Hours.JSJ.open(day), Hours.JSJ.close(day), now);
            double ycp = p.walk.at(Hours.JSJ.close(Hours.previous(day)));
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("n", b.close);
            o.addProperty("o", b.open);
            o.addProperty("h", b.high);
            o.addProperty("l", b.low);
            o.addProperty("ycp", ycp);
            o.addProperty("yrp", ycp);
            o.addProperty("v", b.volume);
            o.addProperty("cv", b.volume);
            o.addProperty("hv", holding(p, b));
            o.addProperty("tr", Math.round(b.amount * p.aeunit));
            o.addProperty("qt", Hours.format(now, "yyyy-MM-dd HH:mm:ss"));
            qn.add(o);
        }
        JsonObject bd = new JsonObject();
        bd.add("qn", qn);
        return bd;
    }

    /** Open lots: a day's base from the walk's seed plus a third of what traded since the open. */
    private static long holding(Product p, PriceWalk.Bar b) {
        return 20000 + Math.floorMod(p.walk.seed * 7919 + b.start / 86400, 5000) + b.volume / 3;
    }

    /** Trade socket pi 1: "ids|h|l|n|o|cv|qt|hv;" per price group. */
    String pushLine(long now) {
        Map<PriceWalk, List<Product>> groups = new LinkedHashMap<>();
        for (Product p : products.values()) {
            groups.computeIfAbsent(p.walk, w -> new ArrayList<>()).add(p);
        }
        StringBuilder sb = new StringBuilder();
        LocalDate day = Hours.JSJ.sessionDay(now);
        for (List<Product> g : groups.values()) {
            PriceWalk.Bar b = g.get(0).walk.bar(Hours.JSJ.open(day), Hours.JSJ.close(day), now);
            StringBuilder ids = new StringBuilder();
            for (Product p : g) {
                ids.append(ids.length() == 0 ? "" : ",").append(p.id);
            }
            sb.append(ids).append('|').append(b.high).append('|').append(b.low).append('|').append(b.close)
                    .append('|').append(b.open).append('|').append(b.volume).append('|')
                    .append(Hours.format(now, "yyyy-MM-dd HH:mm:ss")).append('|').append(holding(g.get(0), b)).append(';');
        }
        return sb.toString();
    }

    /** 10121: one row a minute of the current (or last) session, then "@|open|close" hours. */
    String minutes(int id, long now) {
        Product p = products.get(id);
        if (p == null) {
            return "@|" + Hours.OPEN + "|" + Hours.CLOSE;
        }
        LocalDate day = Hours.JSJ.sessionDay(now);
        long open = Hours.JSJ.open(day);
        long end = Math.min(Hours.JSJ.close(day), now);
        StringBuilder sb = new StringBuilder();
        long cum = 0;
        int i = 0;
        for (long t = open; t < end || t == open; t += 60, i++) {
            PriceWalk.Bar b = p.walk.bar(t, t + 60, now);
            cum += b.volume;
            sb.append(id).append('|').append(i).append('|').append(b.volume).append('|')
                    .append(Hours.format(t, "yyyyMMddHHmmss")).append('|').append(cum).append('|')
                    .append(Math.round(b.amount)).append('|').append(b.close).append(';');
        }
        return sb.append("@|").append(Hours.OPEN).append('|').append(Hours.CLOSE).toString();
    }

    /**
     * 10123: five-minute rows of this session and the fst before it, newest first, keyed by trading
     * day, volume running.
     */
    String fiveDays(int id, int fst, long now) {
        Product p = products.get(id);
        List<String> rows = new ArrayList<>();
        if (p != null) {
            List<LocalDate> days = new ArrayList<>();
            LocalDate d = Hours.JSJ.sessionDay(now);
            for (int k = 0; k <= fst; k++, d = Hours.previous(d)) {
                days.add(0, d);
            }
            long cum = 0;
            int i = 0;
            for (LocalDate day : days) {
                String key = day.format(DateTimeFormatter.BASIC_ISO_DATE);
                long end = Math.min(Hours.JSJ.close(day), now);
                for (long t = Hours.JSJ.open(day); t < end; t += 300, i++) {
                    PriceWalk.Bar b = p.walk.bar(t, t + 300, now);
                    cum += b.volume;
                    rows.add(0, row(key, id, i, t, b, Math.round(b.amount), cum));
                }
            }
        }
        return String.join(";", rows) + ";@";
    }

    /** 10118: count bars of type kt ("M" "M5" "Q" "M30" "H" "H4" "d" "w" "m") up to time b, oldest first. */
    String kline(int id, String kt, long b, int count, long now) {
        Product p = products.get(id);
        return p == null ? "" : kline(id, p.walk, kt, b, count, now);
    }

    /** The same bars read off walk, in the sessions of its hours. */
    String kline(int id, PriceWalk walk, String kt, long b, int count, long now) {
        Hours hours = walk.hours;
        long last = Math.min(b, now);
        if (count <= 0) {
            return "";
        }
        List<long[]> spans = new ArrayList<>();
        long minutes = minutesOf(kt);
        LocalDate d = hours.sessionDay(last);
        while (spans.size() < count) {
            long open = hours.open(d);
            if (minutes > 0) {
                long len = minutes * 60;
                long end = Math.min(last, hours.close(d));
                for (long s = open + (end - open - 1) / len * len; s >= open && spans.size() < count; s -= len) {
                    if (s < end) {
                        spans.add(0, new long[]{s, Math.min(s + len, hours.close(d))});
                    }
                }
                d = Hours.previous(d);
            } else {
                LocalDate first = d;
                LocalDate lastDay = d;
                if ("w".equals(kt)) {
                    first = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                    lastDay = d.with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
                } else if ("m".equals(kt)) {
                    first = d.withDayOfMonth(1);
                    lastDay = d.with(TemporalAdjusters.lastDayOfMonth());
                }
                while (!Hours.isTradingDay(first)) {
                    first = first.plusDays(1);
                }
                while (!Hours.isTradingDay(lastDay)) {
                    lastDay = lastDay.minusDays(1);
                }
                spans.add(0, new long[]{hours.open(first), hours.close(lastDay)});
                d = Hours.previous(first);
            }
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (long[] s : spans) {
            PriceWalk.Bar bar = walk.bar(s[0], s[1], last);
            sb.append(i == 0 ? "" : ";").append(row(String.valueOf(id), id, i, s[0], bar, Math.round(bar.amount), bar.volume));
            i++;
        }
        return sb.toString();
    }

    private static long minutesOf(String kt) {
        switch (kt) {
            case "M": return 1;
            case "M5": return 5;
            case "Q": return 15;
            case "M30": return 30;
            case "H": return 60;
            case "H4": return 240;
            case "d": case "w": case "m": return 0;
            default: throw new IllegalArgumentException("K线类型错误");
        }
    }

    /** key|id|index|yyyyMMddHHmmss|open|high|low|close|amount|volume */
    private static String row(String key, int id, int i, long t, PriceWalk.Bar b, long amount, long volume) {
        return key + "|" + id + "|" + i + "|" + Hours.format(t, "yyyyMMddHHmmss") + "|" + b.open + "|" + b.high
                + "|" + b.low + "|" + b.close + "|" + amount + "|" + volume;
    }
}

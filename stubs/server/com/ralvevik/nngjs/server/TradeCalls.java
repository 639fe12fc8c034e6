/*
 * Stand-in for the app's servers (test code only): the calls for JSJ orders, positions, history, funds, deposit, withdrawal.
 *
 * Each account keeps its cash balance, open positions, closed trades, fund journal, deposit orders
 * and withdrawal card, in memory. Prices are the Market's walk at the moment of the call; margin
 * and charge are the 11001 parameters (fixed per lot). 11002 fund summary, 11006 positions, 11003 /
 * 11016 closed trades, 11009 / 11020 journal, 12201 orders (open; ocflag 2 ortype 1 close; ocflag 2
 * ortype 2 take-profit / stop-loss), 12211 money (bizId 15 fee, 43 / 47 deposit, 7 limits, 5 sign,
 * 46 / 45 card, 44 withdrawal). A take-profit or stop-loss whose price the walk has reached closes
 * its position at the next call of the account. The payment gateway cannot be had: a deposit order
 * stays unpaid until pay(server, orderNo) is called, which credits it and pushes 15260 (fund change)
 * on the account's trade socket, as a withdrawal does.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TradeCalls {
    /** fwtype of the journal: 1 deposit and 3 withdrawal (as BillCenterActivity asks), the rest ours. */
    static final int DEPOSIT = 1, WITHDRAWAL = 3, WITHDRAWAL_FEE = 4, CHARGE = 5, PROFIT_LOSS = 6;
    static final double DEPOSIT_FEE_RATE = 0.007, WITHDRAWAL_FEE_AMOUNT = 2, MIN_WITHDRAWAL = 10;
    static final int LOW_BALANCE = -400002;

    private static final Map<JsjServer, TradeCalls> BOOKS = new WeakHashMap<>();

    static final class Position {
        int hdorid, ctid, bsflag, qty;
        double opprice, hdmg, charge, spprice, slprice;
        long time;
    }

    static final class Entry {
        int fwid, fwtype;
        double amount, balance;
        String desc;
        long time;
    }

    static final class Book {
        double balance, atin, atout, charge, pl;
        final List<Position> open = new ArrayList<>();
        final List<JsonObject> closed = new ArrayList<>();
        final List<Entry> journal = new ArrayList<>();
        JsonObject card;
        boolean signed;
    }

    static final class Deposit {
        final String an, orderNo;
        final double amount;
        boolean paid;

        Deposit(String an, String orderNo, double amount) {
            this.an = an;
            this.orderNo = orderNo;
            this.amount = amount;
        }
    }

    private final JsjServer server;
    private final Map<String, Book> books = new HashMap<>();
    private final Map<String, Deposit> deposits = new LinkedHashMap<>();
    private int nextId = 1;

    private TradeCalls(JsjServer server) {
        this.server = server;
    }

    static void register(JsjServer s) {
        TradeCalls t = new TradeCalls(s);
        synchronized (BOOKS) {
            BOOKS.put(s, t);
        }
        s.apiCalls.put(11002, (bd, session) -> t.funds(book(t, session)));
        s.apiCalls.put(11006, (bd, session) -> t.positions(book(t, session)));
        s.apiCalls.put(11003, (bd, session) -> t.closed(book(t, session), null, null));
        s.apiCalls.put(11016, (bd, session) -> t.closed(book(t, session), ApiCall.str(bd, "bndate"), ApiCall.str(bd, "eddate")));
        s.apiCalls.put(11009, (bd, session) -> t.journal(book(t, session), bd, "fw", null, null));
        s.apiCalls.put(11020, (bd, session) -> t.journal(book(t, session), bd, "fwh", ApiCall.str(bd, "bndate"), ApiCall.str(bd, "eddate")));
        s.apiCalls.put(12201, (bd, session) -> t.order(book(t, session), bd));
        s.apiCalls.put(12211, (bd, session) -> t.money(book(t, session), session, bd));
    }

    /**
     * The payment gateway's word that a deposit order was paid: credits the account and pushes 15260
     * to its trade socket. False when there is no such unpaid order.
     */
    public static boolean pay(JsjServer s, String orderNo) {
        TradeCalls t = of(s);
        Deposit d;
        String si;
        synchronized (t) {
            d = t.deposits.get(orderNo);
            if (d == null || d.paid) {
                return false;
            }
            d.paid = true;
            Book b = t.books.computeIfAbsent(d.an, k -> new Book());
            b.atin += d.amount;
            t.post(b, DEPOSIT, d.amount, "入金 " + orderNo);
            si = t.sessionOf(d.an);
        }
        t.fundsChanged(si);
        return true;
    }

    /** Whether the trade socket of the account's session is open (the app reopens it after login). */
    public static boolean listening(JsjServer s, String an) {
        TradeCalls t = of(s);
        String si = t.sessionOf(an);
        return si != null && s.trade().listening(si);
    }

    private static TradeCalls of(JsjServer s) {
        synchronized (BOOKS) {
            return BOOKS.get(s);
        }
    }

    /** The opening fees the account has paid in all (11002's charge); ServiceCalls' commission is a share of them. */
    static double charges(JsjServer s, String an) {
        TradeCalls t = of(s);
        synchronized (t) {
            Book b = t.books.get(an);
            return b == null ? 0 : b.charge;
        }
    }

    private String sessionOf(String an) {
        return server.sessions.of(server.accounts.get(an));
    }

    private static Book book(TradeCalls t, Sessions.Session session) throws ApiCall.Refused {
        if (session == null) {
            throw new ApiCall.Refused(-10, ApiCall.ELSEWHERE);
        }
        synchronized (t) {
            Book b = t.books.computeIfAbsent(session.account.an, k -> new Book());
            t.settle(b);
            return b;
        }
    }

    /** Closes the positions whose take-profit or stop-loss price the walk has reached. */
    private void settle(Book b) {
        for (Iterator<Position> it = b.open.iterator(); it.hasNext(); ) {
            Position p = it.next();
            double now = price(p.ctid);
            boolean up = p.bsflag == 1;
            boolean profit = p.spprice > 0 && (up ? now >= p.spprice : now <= p.spprice);
            boolean loss = p.slprice > 0 && (up ? now <= p.slprice : now >= p.slprice);
            if (profit || loss) {
                it.remove();
                close(b, p, p.qty, now, profit ? 2 : 3);
            }
        }
    }

    private double price(int ctid) {
        return server.market.products.get(ctid).walk.at(server.now());
    }

    private String time(long t) {
        return Hours.format(t, "yyyy-MM-dd HH:mm:ss");
    }

    private double used(Book b) {
        double umg = 0;
        for (Position p : b.open) {
            umg += p.hdmg;
        }
        return umg;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private void post(Book b, int fwtype, double amount, String desc) {
        b.balance = round(b.balance + amount);
        Entry e = new Entry();
        e.fwid = nextId++;
        e.fwtype = fwtype;
        e.amount = round(amount);
        e.balance = b.balance;
        e.desc = desc;
        e.time = server.now();
        b.journal.add(e);
    }

    /** 11002: fmg = what is free, umg = margin held; the app adds them up to the total. */
    private synchronized ApiCall.Secret funds(Book b) {
        double umg = used(b);
        JsonObject f = new JsonObject();
        f.addProperty("fmg", round(b.balance - umg));
        f.addProperty("umg", round(umg));
        f.addProperty("fzce", 0);
        f.addProperty("fzmg", 0);
        f.addProperty("sptax", 0);
        f.addProperty("atin", round(b.atin));
        f.addProperty("atout", round(b.atout));
        f.addProperty("charge", round(b.charge));
        f.addProperty("pl", round(b.pl));
        f.addProperty("status", 1);
        JsonArray fs = new JsonArray();
        fs.add(f);
        JsonObject bd = new JsonObject();
        bd.add("fs", fs);
        return ApiCall.Secret.json(bd);
    }

    private JsonObject keepOrder(Position p) {
        JsonObject o = new JsonObject();
        o.addProperty("hdorid", p.hdorid);
        o.addProperty("ctid", p.ctid);
        o.addProperty("cfid", p.ctid);
        o.addProperty("bsflag", p.bsflag);
        o.addProperty("qty", p.qty);
        o.addProperty("opprice", p.opprice);
        o.addProperty("hdprice", p.opprice);
        o.addProperty("hdmg", round(p.hdmg));
        o.addProperty("charge", round(p.charge));
        o.addProperty("spprice", p.spprice);
        o.addProperty("slprice", p.slprice);
        o.addProperty("ontime", time(p.time));
        return o;
    }

    /** 11006 */
    private synchronized ApiCall.Secret positions(Book b) {
        JsonArray hr = new JsonArray();
        for (Position p : b.open) {
            hr.add(keepOrder(p));
        }
        JsonObject bd = new JsonObject();
        bd.add("hr", hr);
        return ApiCall.Secret.json(bd);
    }

    /** 11003 (today, "cr") or 11016 (bndate..eddate, "crh"): newest first. */
    private synchronized ApiCall.Secret closed(Book b, String from, String to) throws ApiCall.Refused {
        JsonArray cr = new JsonArray();
        for (int i = b.closed.size() - 1; i >= 0; i--) {
            JsonObject c = b.closed.get(i);
            if (within(c.get("cetime").getAsString().substring(0, 10), from, to)) {
                cr.add(c);
            }
        }
        JsonObject bd = new JsonObject();
        bd.add(from == null ? "cr" : "crh", cr);
        return ApiCall.Secret.json(bd);
    }

    /** Today (our date) when from is null, else from..to (yyyy-MM-dd, both included). */
    private boolean within(String day, String from, String to) throws ApiCall.Refused {
        if (from == null) {
            return day.equals(Hours.format(server.now(), "yyyy-MM-dd"));
        }
        try {
            LocalDate d = LocalDate.parse(day);
            return !d.isBefore(LocalDate.parse(from)) && !d.isAfter(LocalDate.parse(to == null ? from : to));
        } catch (RuntimeException e) {
            throw new ApiCall.Refused(-30, "日期格式错误");
        }
    }

    /** 11009 ("fw", today) or 11020 ("fwh", bndate..eddate), of one fwtype or all: newest first. */
    private synchronized ApiCall.Secret journal(Book b, JsonObject req, String key, String from, String to) throws ApiCall.Refused {
        int type = req.has("fwtype") ? req.get("fwtype").getAsInt() : 0;
        JsonArray fw = new JsonArray();
        for (int i = b.journal.size() - 1; i >= 0; i--) {
            Entry e = b.journal.get(i);
            if ((type == 0 || e.fwtype == type) && within(Hours.format(e.time, "yyyy-MM-dd"), key.equals("fw") ? null : from, to)) {
                JsonObject o = new JsonObject();
                o.addProperty("fwid", e.fwid);
                o.addProperty("fwtype", e.fwtype);
                o.addProperty("amount", e.amount);
                o.addProperty("balance", e.balance);
                o.addProperty("desc", e.desc);
                o.addProperty("ortime", time(e.time));
                o.addProperty("tedate", Hours.format(e.time, "yyyy-MM-dd"));
                o.addProperty("rnno", e.fwid);
                fw.add(o);
            }
        }
        JsonObject bd = new JsonObject();
        bd.add(key, fw);
        return ApiCall.Secret.json(bd);
    }

    /** 12201 */
    private synchronized ApiCall.Secret order(Book b, JsonObject req) throws ApiCall.Refused {
        int ocflag = req.has("ocflag") ? req.get("ocflag").getAsInt() : 1;
        int ortype = req.has("ortype") ? req.get("ortype").getAsInt() : 1;
        int qty = req.has("qty") ? (int) req.get("qty").getAsDouble() : 0;
        JsonObject bd = new JsonObject();
        JsonArray hr = new JsonArray();
        if (ocflag == 1) {
            Market.Product product = server.market.products.get(req.has("ctid") ? req.get("ctid").getAsInt() : 0);
            if (product == null) {
                throw new ApiCall.Refused(-400001, "商品不存在");
            }
            if (qty < 1 || qty > 100) {
                throw new ApiCall.Refused(-400003, "委托数量错误");
            }
            Position p = new Position();
            p.hdorid = nextId++;
            p.ctid = product.id;
            p.bsflag = req.get("bsflag").getAsInt() == 2 ? 2 : 1;
            p.qty = qty;
            p.opprice = price(product.id);
            p.hdmg = product.memargin * qty;
            p.charge = product.oncharge * qty;
            if (p.hdmg + p.charge > b.balance - used(b) + 1e-9) {
                throw new ApiCall.Refused(LOW_BALANCE, "余额不足");
            }
            p.spprice = req.has("spprice") ? req.get("spprice").getAsDouble() : 0;
            p.slprice = req.has("slprice") ? req.get("slprice").getAsDouble() : 0;
            p.time = server.now();
            b.charge += p.charge;
            post(b, CHARGE, -p.charge, "建仓手续费 " + product.name + " " + qty + "手");
            b.open.add(p);
            hr.add(keepOrder(p));
            bd.add("hr", hr);
            return ApiCall.Secret.json(bd);
        }
        Position p = null;
        for (Position o : b.open) {
            if (String.valueOf(o.hdorid).equals(ApiCall.str(req, "hdorid"))) {
                p = o;
            }
        }
        if (p == null) {
            throw new ApiCall.Refused(-400004, "持仓不存在");
        }
        if (ortype == 2) {
            p.spprice = req.has("spprice") ? req.get("spprice").getAsDouble() : 0;
            p.slprice = req.has("slprice") ? req.get("slprice").getAsDouble() : 0;
            hr.add(keepOrder(p));
            bd.add("hr", hr);
            return ApiCall.Secret.json(bd);
        }
        if (qty < 1 || qty > p.qty) {
            throw new ApiCall.Refused(-400003, "委托数量错误");
        }
        if (qty == p.qty) {
            b.open.remove(p);
        }
        JsonArray cr = new JsonArray();
        cr.add(close(b, p, qty, price(p.ctid), 1));
        bd.add("cr", cr);
        return ApiCall.Secret.json(bd);
    }

    /** Closes qty lots of p at price (oetype 1 by hand, 2 take-profit, 3 stop-loss); books the P/L. */
    private JsonObject close(Book b, Position p, int qty, double price, int oetype) {
        Market.Product product = server.market.products.get(p.ctid);
        double pl = round((price - p.opprice) * qty * product.aeunit * (p.bsflag == 1 ? 1 : -1));
        double margin = p.hdmg * qty / p.qty;
        double opcharge = p.charge * qty / p.qty;
        JsonObject c = new JsonObject();
        c.addProperty("ceorid", nextId++);
        c.addProperty("hdorid", p.hdorid);
        c.addProperty("ctid", p.ctid);
        c.addProperty("cfid", p.ctid);
        c.addProperty("bsflag", p.bsflag);
        c.addProperty("qty", qty);
        c.addProperty("opprice", p.opprice);
        c.addProperty("hdprice", p.opprice);
        c.addProperty("ceprice", price);
        c.addProperty("pl", pl);
        c.addProperty("hdmg", round(margin));
        c.addProperty("charge", 0);
        c.addProperty("opcharge", round(opcharge));
        c.addProperty("deferred", 0);
        c.addProperty("oetype", oetype);
        c.addProperty("ontime", time(p.time));
        c.addProperty("cetime", time(server.now()));
        p.qty -= qty;
        p.hdmg -= margin;
        p.charge -= opcharge;
        b.pl += pl;
        post(b, PROFIT_LOSS, pl, "平仓盈亏 " + product.name + " " + qty + "手");
        b.closed.add(c);
        return c;
    }

    /** 12211 by bizId. */
    private Object money(Book b, Sessions.Session session, JsonObject req) throws ApiCall.Refused {
        int bizId = req.has("bizId") ? req.get("bizId").getAsInt() : 0;
        Accounts.Account a = session.account;
        JsonObject bd = new JsonObject();
        synchronized (this) {
            switch (bizId) {
                case 15:
                    bd.addProperty("feeFund", String.format("%.2f", amount(req) * DEPOSIT_FEE_RATE));
                    return ApiCall.Secret.json(bd);
                case 43:
                case 47: {
                    password(a, req);
                    double amount = amount(req);
                    if (amount <= 0) {
                        throw new ApiCall.Refused(-500002, "充值金额错误");
                    }
                    String orderNo = "IN" + a.fid + "-" + (nextId++);
                    deposits.put(orderNo, new Deposit(a.an, orderNo, round(amount)));
                    bd.addProperty("errorCode", 0);
                    bd.addProperty("orderNo", orderNo);
                    bd.addProperty("orderStatus", 0);
                    bd.addProperty("quickpayActiveStatus", 1);
                    bd.addProperty("operateStr", bizId == 43 ? "kltpay" : "alipay");
                    bd.addProperty("fundHtmlForm", bizId == 43
                            ? "<html><body><form id=\"pay\" method=\"post\" action=\"gateway\">"
                            + "<input type=\"hidden\" name=\"orderNo\" value=\"" + orderNo + "\"/>"
                            + "<input type=\"hidden\" name=\"amount\" value=\"" + String.format("%.2f", round(amount)) + "\"/>"
                            + "</form></body></html>"
                            : "pay://alipay?orderNo=" + orderNo + "&amount=" + String.format("%.2f", round(amount)));
                    return ApiCall.Secret.json(bd);
                }
                case 7:
                    bd.addProperty("maxAmountOut", Math.max(0, round(b.balance - used(b) - WITHDRAWAL_FEE_AMOUNT)));
                    bd.addProperty("minOutAmount", MIN_WITHDRAWAL);
                    return ApiCall.Secret.json(bd);
                case 5:
                    bd.addProperty("hasOrder", b.signed);
                    return ApiCall.Secret.json(bd);
                case 46:
                    return b.card == null ? null : ApiCall.Secret.json(b.card);
                case 45: {
                    password(a, req);
                    String cardNo = ApiCall.str(req, "cardNo");
                    if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
                        throw new ApiCall.Refused(-500003, "银行卡号错误");
                    }
                    JsonObject card = new JsonObject();
                    card.addProperty("bankAccount", cardNo);
                    card.addProperty("accountName", ApiCall.str(req, "accountName"));
                    card.addProperty("bankName", ApiCall.str(req, "bankName"));
                    card.addProperty("bankSubBranch", ApiCall.str(req, "bankSubBranch"));
                    b.card = card;
                    b.signed = true;
                    return ApiCall.Secret.json(card);
                }
                case 44:
                    break;
                default:
                    throw new ApiCall.Refused(-404, "不支持的业务：" + bizId);
            }
            password(a, req);
            if (b.card == null) {
                throw new ApiCall.Refused(-500004, "请先绑定提现账户");
            }
            double amount = amount(req);
            if (amount < MIN_WITHDRAWAL) {
                throw new ApiCall.Refused(-500005, "提现金额每笔" + MIN_WITHDRAWAL + "元起");
            }
            if (amount + WITHDRAWAL_FEE_AMOUNT > b.balance - used(b) + 1e-9) {
                throw new ApiCall.Refused(-500006, "可用余额不足");
            }
            b.atout += amount;
            post(b, WITHDRAWAL, -amount, "出金 " + b.card.get("bankName").getAsString());
            post(b, WITHDRAWAL_FEE, -WITHDRAWAL_FEE_AMOUNT, "出金手续费");
            bd.addProperty("amount", round(amount));
        }
        fundsChanged(session.si);
        return ApiCall.Secret.json(bd);
    }

    private static double amount(JsonObject req) throws ApiCall.Refused {
        try {
            return Double.parseDouble(ApiCall.str(req, "amount"));
        } catch (RuntimeException e) {
            throw new ApiCall.Refused(-500001, "金额格式错误");
        }
    }

    /** moneyPwd = MD5x3(an + "_" + password): the account's own password. */
    private static void password(Accounts.Account a, JsonObject req) throws ApiCall.Refused {
        if (!a.pwHash.equals(ApiCall.str(req, "moneyPwd"))) {
            throw new ApiCall.Refused(-500007, "资金密码错误");
        }
    }

    /** Trade socket pi 15260: money came in or went out. */
    private void fundsChanged(String si) {
        if (si != null) {
            server.trade().send(si, 15260, "");
        }
    }
}

/*
 * Stand-in for the app's servers (test code only): the Nan exchange (Retrofit csrpme/*) - the
 * market list with its five-level book, opening an account and signing it with a bank, the
 * trader's money, limit / market / conditional orders and their cancelling, positions, deals,
 * stop-loss / take-profit orders, deposits (kept unpaid until the bank pays them: pay) and
 * withdrawals, and the fund history. Prices are read off the Market walk on the Nan hours. State
 * lives in memory, one Trader per trader id; a trader's calls need the token of its login (login,
 * which the platform's exchange login hands on). Replies are {"status":1|0,"msg":...}.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NanCalls {
    static final String TIMEOUT = "登录超时，请重新登录";

    /** One product of the Nan market, priced off a Market product's walk on the Nan hours (nanWalk). */
    static final class Ware {
        final String code, name;
        final Market.Product product;
        final double tick;

        Ware(String code, String name, Market.Product product, double tick) {
            this.code = code;
            this.name = name;
            this.product = product;
            this.tick = tick;
        }
    }

    /** An entrusted (limit or market) order. cstatus: A waiting, C filled, D cancelled. */
    static final class Order {
        String serialno, wareid, buyorsal, cstatus = "A", fdate, time, canceltime = "";
        double price;
        int num, contnum;
    }

    /** A conditional (plan) order. state: N waiting, Y triggered, C cancelled. */
    static final class Condition {
        String billno, wareid, buyorsal, condition, state = "N", fdate, settime, validdate;
        double price, touchprice;
        int num, contnum;
    }

    /** A stop-loss / take-profit order on a position. state: N waiting, Y done, C cancelled. */
    static final class Stop {
        String billno, serialnum, wareid, buyorsal, state = "N", fdate, settime, validdate, exectime = "", canceltime = "";
        double upprice, downprice;
        int num;
    }

    /** A fill. */
    static final class Deal {
        String serialno, contno, wareid, buyorsal, date, ftime;
        double price;
        int num;
        double bail;
    }

    /** A transfer: changetype A = deposit, B = withdrawal; style Y done, N not (yet) paid. */
    static final class Fund {
        String changetype, style, dealdate, dealtime, bankwaterid;
        double money;
    }

    /** Net holding of one product: num > 0 long (bought), num < 0 short (sold). */
    static final class Position {
        int num;
        double avg;
    }

    static final class Trader {
        final String traderid, fullname, telno, firmcardno, signbankname, bankno;
        String tradepwd, bankpwd, token, bindcardreqid, smsCode;
        boolean signed;
        double balance;
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Condition> conditions = new ArrayList<>();
        final List<Stop> stops = new ArrayList<>();
        final List<Deal> deals = new ArrayList<>();
        final List<Fund> funds = new ArrayList<>();

        Trader(String traderid, String fullname, String telno, String firmcardno, String signbankname, String bankno, String pwd) {
            this.traderid = traderid;
            this.fullname = fullname;
            this.telno = telno;
            this.firmcardno = firmcardno;
            this.signbankname = signbankname;
            this.bankno = bankno;
            this.tradepwd = pwd;
            this.bankpwd = pwd;
        }
    }

    /** The banks one can sign with: name, code, single and daily transfer limits. */
    private static final String[][] BANKS = {
            {"中国农业银行", "103", "50000", "200000"},
            {"中国工商银行", "102", "50000", "200000"},
            {"中国建设银行", "105", "50000", "200000"},
    };

    private static final Map<JsjServer, NanCalls> ALL = new ConcurrentHashMap<>();

    private final JsjServer server;
    private final Map<String, Ware> wares = new LinkedHashMap<>();
    private final Map<String, Trader> traders = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextTrader = 8801000001L;
    private long nextSerial = 100001;

    private NanCalls(JsjServer server) {
        this.server = server;
        for (Market.Product p : server.market.products.values()) {
            if (p.id == 1 || p.id == 4) {
                String code = p.id == 1 ? "NAG" : "NCU";
                wares.put(code, new Ware(code, p.id == 1 ? "南交白银" : "南交铜", p, p.id == 1 ? 1 : 10));
            }
        }
    }

    static void register(JsjServer s) {
        NanCalls n = new NanCalls(s);
        ALL.put(s, n);
        s.http.createContext("/csrpme/", ex -> n.handle(ex));
    }

    static NanCalls of(JsjServer s) {
        return ALL.get(s);
    }

    /** The Market product whose walk prices a Nan code (getmarketlist's appcode), or null. */
    Market.Product product(String code) {
        Ware w = wares.get(code);
        return w == null ? null : w.product;
    }

    /**
     * The exchange login of a trader (for the platform's exchange login): the msg object the app
     * reads into UserNanInfo ({ADAPTER, TOKEN, DATAS:[{MEMBER...}]}), or null when the trader id
     * or trade password is wrong. A new login ends the earlier token.
     */
    synchronized JsonObject login(String traderid, String pwd) {
        Trader t = traders.get(traderid);
        if (t == null || !t.tradepwd.equals(pwd)) {
            return null;
        }
        t.token = "T" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        long now = server.now();
        JsonObject member = new JsonObject();
        member.addProperty("MEMBER", t.traderid);
        member.addProperty("CJSTRADESTA", "Y");
        member.addProperty("CJSTRADEATE", "Y");
        member.addProperty("SYSDATE", Hours.format(now, "yyyyMMdd"));
        member.addProperty("COUNTDATE", Hours.NAN.sessionDay(now).format(DateTimeFormatter.BASIC_ISO_DATE));
        member.addProperty("SCURSYSDATE", Hours.format(now, "yyyyMMdd"));
        member.addProperty("SYSTIME", Hours.format(now, "HHmmss"));
        member.addProperty("CSETPROTOCOL", t.signed ? "Y" : "N");
        JsonArray datas = new JsonArray();
        datas.add(member);
        JsonObject msg = new JsonObject();
        msg.addProperty("ADAPTER", "csrpme");
        msg.addProperty("TOKEN", t.token);
        msg.add("DATAS", datas);
        return msg;
    }

    /** The platform's status of a trader whose trade password is pwd: "2" signed with a bank, else "1"; null for none. */
    synchronized String status(String traderid, String pwd) {
        Trader t = traders.get(traderid);
        return t == null || !t.tradepwd.equals(pwd) ? null : t.signed ? "2" : "1";
    }

    /** Tests and the console: the exchange login's msg text (see login), or null. */
    public static String login(JsjServer s, String traderid, String pwd) {
        JsonObject msg = of(s).login(traderid, pwd);
        return msg == null ? null : msg.toString();
    }

    /** The bank pays the trader's waiting deposits (what a test's bank would do); returns how many. */
    public static int pay(JsjServer s, String traderid) {
        NanCalls n = of(s);
        synchronized (n) {
            Trader t = n.traders.get(traderid);
            int paid = 0;
            for (Fund f : t == null ? new ArrayList<Fund>() : t.funds) {
                if ("A".equals(f.changetype) && "N".equals(f.style)) {
                    f.style = "Y";
                    t.balance += f.money;
                    paid++;
                }
            }
            return paid;
        }
    }

    /** The SMS code the bank last sent for signing the trader's card. */
    public static String signCode(JsjServer s, String traderid) {
        NanCalls n = of(s);
        synchronized (n) {
            Trader t = n.traders.get(traderid);
            return t == null ? null : t.smsCode;
        }
    }

    /** A refused call: {"status":0,"msg":text}. */
    private static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/csrpme/".length());
        JsonObject reply = new JsonObject();
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject req = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
            JsonElement msg;
            synchronized (this) {
                msg = call(path, req);
            }
            reply.addProperty("status", 1);
            reply.add("msg", msg);
        } catch (Refused r) {
            reply.addProperty("status", 0);
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("status", 0);
            reply.addProperty("msg", "请求格式错误");
        }
        JsonCalls.send(ex, reply.toString());
    }

    private JsonElement call(String path, JsonObject req) throws Refused {
        switch (path) {
            case "getmarketlist":
                return marketList();
            case "getyibaobank":
                return banks();
            case "openaccount":
                return openAccount(req);
            case "openyibao":
                return contract(req);
            case "getoldaccount":
                return oldAccount(req);
            case "findRechargeHisList":
                return fundHistory(trader(str(req, "traderid")), false);
            default:
                break;
        }
        Trader t = session(req);
        match(t);
        switch (path) {
            case "modifypwd":
                if (!t.tradepwd.equals(str(req, "oldpwd"))) {
                    throw new Refused("原密码错误");
                }
                t.tradepwd = need(req, "newpwd");
                return text("修改成功");
            case "accountmoney":
                return datas(money(t));
            case "accountposition":
                return datas(positions(t));
            case "accountlimitorder":
                return text("委托成功，委托号" + order(t, req, false).serialno);
            case "accountmarketorder":
                return text("委托成功，委托号" + order(t, req, true).serialno);
            case "conditionorder":
                return text("委托成功，委托号" + condition(t, req).billno);
            case "accountcancelorder":
                return cancelOrder(t, req);
            case "conditioncancelorder":
                return cancelCondition(t, req);
            case "accountorder":
                return "4".equals(str(req, "type")) ? datas(conditions(t)) : datas(orders(t));
            case "findDealList":
                return deals(t);
            case "stoporder":
                return text("设置成功，委托号" + stop(t, req).billno);
            case "stoporderquery":
                return datas(stops(t));
            case "cancelstoporder":
                return cancelStop(t, req);
            case "inandoutmoneyquery":
                return datas(fundHistory(t, true));
            case "accountrecharge":
                return recharge(t, req);
            default:
                throw new Refused("不支持的请求：" + path);
        }
    }

    // ---- market

    private double price(Ware w, long now) {
        return w.product.nanWalk.at(now);
    }

    private double yclose(Ware w, long now) {
        return w.product.nanWalk.at(Hours.NAN.close(Hours.previous(Hours.NAN.sessionDay(now))));
    }

    private double bid(Ware w, long now) {
        return round(price(w, now) - w.tick);
    }

    private double ask(Ware w, long now) {
        return round(price(w, now) + w.tick);
    }

    private JsonArray marketList() {
        long now = server.now();
        LocalDate day = Hours.NAN.sessionDay(now);
        JsonArray list = new JsonArray();
        int i = 0;
        for (Ware w : wares.values()) {
            PriceWalk.Bar b = w.product.nanWalk.bar(Hours.NAN.open(day), Hours.NAN.close(day), now);
            double n = price(w, now);
            double yc = yclose(w, now);
            StringBuilder bp = new StringBuilder(), bn = new StringBuilder(), sp = new StringBuilder(), sn = new StringBuilder();
            for (int k = 1; k <= 5; k++) {
                String sep = k == 1 ? "" : "|";
                bp.append(sep).append(round(n - k * w.tick));
                sp.append(sep).append(round(n + k * w.tick));
                bn.append(sep).append(1 + Math.floorMod((now / 3) * 31 + k * 7 + w.code.hashCode(), 60));
                sn.append(sep).append(1 + Math.floorMod((now / 3) * 17 + k * 13 + w.code.hashCode(), 60));
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderId", i++);
            o.addProperty("appcode", w.code);
            o.addProperty("procode", w.code);
            o.addProperty("proname", w.name);
            o.addProperty("nowprice", n);
            o.addProperty("yclose", yc);
            o.addProperty("topen", b.open);
            o.addProperty("highprice", b.high);
            o.addProperty("lowprice", b.low);
            o.addProperty("volume", b.volume);
            o.addProperty("floatprice", round(n - yc));
            o.addProperty("floatpercent", round((n - yc) * 100 / yc));
            o.addProperty("enbuyprice", bp.toString());
            o.addProperty("enbuynum", bn.toString());
            o.addProperty("ensaleprice", sp.toString());
            o.addProperty("ensalenum", sn.toString());
            list.add(o);
        }
        return list;
    }

    // ---- accounts

    private JsonArray banks() {
        JsonArray list = new JsonArray();
        for (String[] b : BANKS) {
            list.add(bank(b));
        }
        return list;
    }

    private static JsonObject bank(String[] b) {
        JsonObject o = new JsonObject();
        o.addProperty("bankname", b[0]);
        o.addProperty("bankno", b[1]);
        o.addProperty("bankicon", "");
        o.addProperty("singlemy", b[2]);
        o.addProperty("daymy", b[3]);
        return o;
    }

    private String[] bankNamed(String name) throws Refused {
        for (String[] b : BANKS) {
            if (b[0].equals(name)) {
                return b;
            }
        }
        throw new Refused("不支持该银行");
    }

    private JsonObject openAccount(JsonObject req) throws Refused {
        String name = need(req, "fullname"), tel = need(req, "telno"), card = need(req, "firmcardno");
        String bankno = need(req, "bankno"), pwd = need(req, "tradepwd");
        bankNamed(need(req, "signbankname"));
        if (!tel.matches("1\\d{10}")) {
            throw new Refused("手机号码格式错误");
        }
        if (!card.matches("\\d{17}[\\dXx]")) {
            throw new Refused("身份证号码格式错误");
        }
        if (!bankno.matches("\\d{12,19}")) {
            throw new Refused("银行卡号格式错误");
        }
        for (Trader t : traders.values()) {
            if (t.firmcardno.equalsIgnoreCase(card)) {
                throw new Refused("该身份证已开户");
            }
        }
        Trader t = new Trader(String.valueOf(nextTrader++), name, tel, card, str(req, "signbankname"), bankno, pwd);
        if (str(req, "bankpwd") != null) {
            t.bankpwd = str(req, "bankpwd");
        }
        traders.put(t.traderid, t);
        JsonObject o = new JsonObject();
        o.addProperty("SIGNBANKNAME", t.signbankname);
        o.addProperty("BANKNO", t.bankno);
        o.addProperty("TRADERID", t.traderid);
        o.addProperty("FULLNAME", t.fullname);
        o.addProperty("FIRMCARDNO", t.firmcardno);
        o.addProperty("TELNO", t.telno);
        return o;
    }

    /** openyibao: signstate 2 sends the SMS code (printed), signstate 0 signs with it. */
    private JsonElement contract(JsonObject req) throws Refused {
        Trader t = trader(need(req, "custtradeid"));
        if ("2".equals(str(req, "signstate"))) {
            t.smsCode = String.format("%06d", random.nextInt(1000000));
            t.bindcardreqid = "B" + nextSerial++;
            System.out.println("[stand-in] bank SMS code for " + t.telno + ": " + t.smsCode);
            JsonObject o = new JsonObject();
            o.addProperty("BINDCARDREQID", t.bindcardreqid);
            return o;
        }
        if (t.smsCode == null || !t.smsCode.equals(str(req, "verifycode")) || !t.bindcardreqid.equals(str(req, "bindcardreqid"))) {
            throw new Refused("验证码错误");
        }
        t.signed = true;
        t.smsCode = null;
        return text("签约成功");
    }

    private JsonObject oldAccount(JsonObject req) throws Refused {
        Trader t = trader(need(req, "traderid"));
        JsonObject account = new JsonObject();
        account.addProperty("traderid", t.traderid);
        account.addProperty("fullname", t.fullname);
        account.addProperty("telno", t.telno);
        account.addProperty("firmcardno", t.firmcardno);
        account.addProperty("signbankname", t.signbankname);
        account.addProperty("bankno", t.bankno);
        JsonObject o = new JsonObject();
        o.add("bank", bank(bankNamed(t.signbankname)));
        o.add("account", account);
        return o;
    }

    private Trader trader(String traderid) throws Refused {
        Trader t = traderid == null ? null : traders.get(traderid);
        if (t == null) {
            throw new Refused("交易商不存在");
        }
        return t;
    }

    private Trader session(JsonObject req) throws Refused {
        Trader t = traders.get(str(req, "traderid"));
        if (t == null || t.token == null || !t.token.equals(str(req, "token"))) {
            throw new Refused(TIMEOUT);
        }
        return t;
    }

    // ---- money

    private double floating(Trader t, long now) {
        double pl = 0;
        for (Map.Entry<String, Position> e : t.positions.entrySet()) {
            Position p = e.getValue();
            pl += (price(wares.get(e.getKey()), now) - p.avg) * p.num;
        }
        return pl;
    }

    /** Margin: a tenth of the price a lot. */
    private double bail(Trader t) {
        double b = 0;
        for (Position p : t.positions.values()) {
            b += Math.abs(p.num) * p.avg / 10;
        }
        return b;
    }

    private double frozen(Trader t) {
        double f = 0;
        for (Order o : t.orders) {
            if ("A".equals(o.cstatus) && opening(t, o.wareid, o.buyorsal, o.num) > 0) {
                f += opening(t, o.wareid, o.buyorsal, o.num) * o.price / 10;
            }
        }
        return f;
    }

    private double enable(Trader t, long now) {
        return t.balance + Math.min(0, floating(t, now)) - bail(t) - frozen(t);
    }

    private JsonObject money(Trader t) {
        long now = server.now();
        double in = 0, out = 0;
        String today = Hours.format(now, "yyyyMMdd");
        for (Fund f : t.funds) {
            if ("Y".equals(f.style) && today.equals(f.dealdate)) {
                if ("A".equals(f.changetype)) {
                    in += f.money;
                } else {
                    out += f.money;
                }
            }
        }
        double pl = floating(t, now);
        double enable = enable(t, now);
        JsonObject o = new JsonObject();
        o.addProperty("FIRMID", t.traderid);
        o.addProperty("FDATE", today);
        o.addProperty("BALANCEMONEY", money(t.balance));
        o.addProperty("ENABLEMONEY", money(enable));
        o.addProperty("ENABLEOUTMONEY", money(Math.max(0, Math.min(enable, t.balance - bail(t) - frozen(t)))));
        o.addProperty("FREEZEMONEY", money(frozen(t)));
        o.addProperty("BAILMONEY", money(bail(t)));
        o.addProperty("INMONEY", money(in));
        o.addProperty("OUTMONEY", money(out));
        o.addProperty("FINANMARKETVAL", money(0));
        o.addProperty("FINANCING", money(0));
        o.addProperty("PICKGOODVALUE", money(0));
        o.addProperty("ASSETNETVALUE", money(t.balance + pl));
        o.addProperty("ASSETTOTALVALUE", money(t.balance + pl));
        double bail = bail(t);
        o.addProperty("SAFERATE", bail == 0 ? "0.00" : money((t.balance + pl) * 100 / bail));
        return o;
    }

    private JsonArray positions(Trader t) {
        long now = server.now();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Position> e : t.positions.entrySet()) {
            Ware w = wares.get(e.getKey());
            Position p = e.getValue();
            double n = price(w, now);
            double pl = round((n - p.avg) * p.num);
            JsonObject o = new JsonObject();
            o.addProperty("FIRMID", t.traderid);
            o.addProperty("WAREID", w.code);
            o.addProperty("SWARENAME", w.name);
            o.addProperty("GOODSNUM", Math.max(0, p.num));
            o.addProperty("RHNUMBER", Math.max(0, -p.num));
            o.addProperty("BAVGPRICE", p.num > 0 ? p.avg : 0);
            o.addProperty("SAVGPRICE", p.num < 0 ? p.avg : 0);
            o.addProperty("NEWPRICE", n);
            o.addProperty("GOODSVALUE", round(Math.abs(p.num) * n));
            o.addProperty("RHVALUE", pl);
            o.addProperty("CONSULTFLAT", pl);
            o.addProperty("FLATSCALE", round(pl * 100 / (Math.abs(p.num) * p.avg / 10)));
            o.addProperty("CONSULTMARKVAL", p.num > 0 ? 1 : 2);
            o.addProperty("CONSULTCOST", 0);
            o.addProperty("RZMONEY", 0);
            list.add(o);
        }
        return list;
    }

    // ---- orders

    /** Lots of an order of that side that open (rather than close) a position. */
    private static int opening(Trader t, String wareid, String side, int num) {
        Position p = t.positions.get(wareid);
        int held = p == null ? 0 : p.num;
        int closes = "B".equals(side) ? Math.max(0, -held) : Math.max(0, held);
        return Math.max(0, num - closes);
    }

    private Ware ware(String code) throws Refused {
        Ware w = code == null ? null : wares.get(code);
        if (w == null) {
            throw new Refused("商品不存在");
        }
        return w;
    }

    private static String side(JsonObject req) throws Refused {
        String s = str(req, "buyorsal");
        if (!"B".equals(s) && !"S".equals(s)) {
            throw new Refused("买卖方向错误");
        }
        return s;
    }

    private static int lots(JsonObject req) throws Refused {
        try {
            int n = Integer.parseInt(need(req, "num"));
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // below
        }
        throw new Refused("委托数量错误");
    }

    private static double number(JsonObject req, String name, String failure) throws Refused {
        try {
            double d = Double.parseDouble(need(req, name));
            if (d > 0) {
                return d;
            }
        } catch (NumberFormatException e) {
            // below
        }
        throw new Refused(failure);
    }

    /** The day's band: the previous close plus or minus 7%. */
    private void band(Ware w, double price, long now) throws Refused {
        double yc = yclose(w, now);
        if (price > round(yc * 1.07) || price < round(yc * 0.93)) {
            throw new Refused("委托价格超出涨跌停范围");
        }
    }

    private Order order(Trader t, JsonObject req, boolean market) throws Refused {
        long now = server.now();
        Ware w = ware(str(req, "wareid"));
        String side = side(req);
        int num = lots(req);
        double price;
        if (market) {
            price = "B".equals(side) ? ask(w, now) : bid(w, now);
        } else {
            price = number(req, "price", "委托价格错误");
            band(w, price, now);
        }
        return place(t, w, side, price, num, market, now);
    }

    private Order place(Trader t, Ware w, String side, double price, int num, boolean market, long now) throws Refused {
        if (opening(t, w.code, side, num) * price / 10 > enable(t, now) + 1e-9) {
            throw new Refused("可用资金不足");
        }
        Order o = new Order();
        o.serialno = String.valueOf(nextSerial++);
        o.wareid = w.code;
        o.buyorsal = side;
        o.price = price;
        o.num = num;
        o.fdate = Hours.format(now, "yyyyMMdd");
        o.time = Hours.format(now, "HHmmss");
        t.orders.add(o);
        if (market || marketable(o, w, now)) {
            fill(t, o, market ? price : o.price, now);
        }
        return o;
    }

    private boolean marketable(Order o, Ware w, long now) {
        return "B".equals(o.buyorsal) ? o.price >= ask(w, now) : o.price <= bid(w, now);
    }

    private void fill(Trader t, Order o, double price, long now) {
        o.cstatus = "C";
        o.contnum = o.num;
        o.price = price;
        int signed = "B".equals(o.buyorsal) ? o.num : -o.num;
        Position p = t.positions.get(o.wareid);
        if (p == null) {
            p = new Position();
            t.positions.put(o.wareid, p);
        }
        int closed = Math.min(Math.abs(signed), Math.abs(p.num));
        if (p.num != 0 && Integer.signum(p.num) != Integer.signum(signed)) {
            t.balance += (price - p.avg) * closed * Integer.signum(p.num);
            p.num += Integer.signum(signed) * closed;
            signed -= Integer.signum(signed) * closed;
        }
        if (signed != 0) {
            p.avg = (p.avg * Math.abs(p.num) + price * Math.abs(signed)) / (Math.abs(p.num) + Math.abs(signed));
            p.num += signed;
        }
        if (p.num == 0) {
            t.positions.remove(o.wareid);
            for (Stop s : t.stops) {
                if (s.wareid.equals(o.wareid) && "N".equals(s.state)) {
                    s.state = "C";
                    s.canceltime = Hours.format(now, "HHmmss");
                }
            }
        }
        Deal d = new Deal();
        d.serialno = o.serialno;
        d.contno = String.valueOf(nextSerial++);
        d.wareid = o.wareid;
        d.buyorsal = o.buyorsal;
        d.price = price;
        d.num = o.num;
        d.bail = round(price * o.num / 10);
        d.date = Hours.format(now, "yyyyMMdd");
        d.ftime = Hours.format(now, "HHmmss");
        t.deals.add(d);
    }

    /** Before each call: waiting orders, conditions and stops meet the current price. */
    private void match(Trader t) {
        long now = server.now();
        for (Order o : new ArrayList<>(t.orders)) {
            if ("A".equals(o.cstatus) && marketable(o, wares.get(o.wareid), now)) {
                fill(t, o, o.price, now);
            }
        }
        for (Condition c : t.conditions) {
            double n = price(wares.get(c.wareid), now);
            if ("N".equals(c.state) && (c.condition.startsWith(">=") ? n >= c.touchprice : n <= c.touchprice)) {
                try {
                    place(t, wares.get(c.wareid), c.buyorsal, c.price, c.num, false, now);
                    c.state = "Y";
                    c.contnum = c.num;
                } catch (Refused r) {
                    // stays waiting until the money is there
                }
            }
        }
        for (Stop s : t.stops) {
            Ware w = wares.get(s.wareid);
            double n = price(w, now);
            boolean longSide = "S".equals(s.buyorsal);
            boolean hit = longSide ? (n >= s.upprice || n <= s.downprice) : (n <= s.upprice || n >= s.downprice);
            Position p = t.positions.get(s.wareid);
            if ("N".equals(s.state) && hit && p != null) {
                try {
                    place(t, w, s.buyorsal, "B".equals(s.buyorsal) ? ask(w, now) : bid(w, now), Math.min(s.num, Math.abs(p.num)), true, now);
                    s.state = "Y";
                    s.exectime = Hours.format(now, "HHmmss");
                } catch (Refused r) {
                    // stays waiting
                }
            }
        }
    }

    private Condition condition(Trader t, JsonObject req) throws Refused {
        long now = server.now();
        Ware w = ware(str(req, "wareid"));
        Condition c = new Condition();
        c.buyorsal = side(req);
        c.num = lots(req);
        c.price = number(req, "price", "委托价格错误");
        c.touchprice = number(req, "touchprice", "触发价格错误");
        band(w, c.price, now);
        String cond = str(req, "condition");
        if (!"A".equals(cond) && !"B".equals(cond)) {
            throw new Refused("触发条件错误");
        }
        if (opening(t, w.code, c.buyorsal, c.num) * c.price / 10 > enable(t, now) + 1e-9) {
            throw new Refused("可用资金不足");
        }
        c.condition = ("A".equals(cond) ? ">=" : "<=") + req.get("touchprice").getAsString();
        c.billno = String.valueOf(nextSerial++);
        c.wareid = w.code;
        c.fdate = Hours.format(now, "yyyyMMdd");
        c.settime = Hours.format(now, "HHmmss");
        c.validdate = Hours.format(now + 7 * 86400, "yyyyMMdd");
        t.conditions.add(c);
        return c;
    }

    private JsonElement cancelOrder(Trader t, JsonObject req) throws Refused {
        for (Order o : t.orders) {
            if (o.serialno.equals(str(req, "serialno"))) {
                if (!"A".equals(o.cstatus)) {
                    throw new Refused("该委托已成交或已撤单");
                }
                o.cstatus = "D";
                o.canceltime = Hours.format(server.now(), "HHmmss");
                return text("撤单成功");
            }
        }
        throw new Refused("委托不存在");
    }

    private JsonElement cancelCondition(Trader t, JsonObject req) throws Refused {
        for (Condition c : t.conditions) {
            if (c.billno.equals(str(req, "serialno")) && c.fdate.equals(str(req, "fdate"))) {
                if (!"N".equals(c.state)) {
                    throw new Refused("该条件单已触发或已撤销");
                }
                c.state = "C";
                return text("撤单成功");
            }
        }
        throw new Refused("条件单不存在");
    }

    private JsonArray orders(Trader t) {
        JsonArray list = new JsonArray();
        for (Order o : t.orders) {
            JsonObject j = new JsonObject();
            j.addProperty("TRADERID", t.traderid);
            j.addProperty("SERIALNO", o.serialno);
            j.addProperty("WAREID", o.wareid);
            j.addProperty("BUYORSAL", o.buyorsal);
            j.addProperty("PRICE", o.price);
            j.addProperty("NUM", o.num);
            j.addProperty("CONTNUM", o.contnum);
            j.addProperty("CSTATUS", o.cstatus);
            j.addProperty("FDATE", o.fdate);
            j.addProperty("TIME", o.time);
            j.addProperty("SCANCLETIME", o.canceltime);
            j.addProperty("BAILMONEY", round(o.num * o.price / 10));
            list.add(j);
        }
        return list;
    }

    private JsonArray conditions(Trader t) {
        JsonArray list = new JsonArray();
        for (Condition c : t.conditions) {
            if ("C".equals(c.state)) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("BILLNO", c.billno);
            j.addProperty("WAREID", c.wareid);
            j.addProperty("BUYORSAL", c.buyorsal);
            j.addProperty("PRICE", c.price);
            j.addProperty("NUM", c.num);
            j.addProperty("CONTNUM", c.contnum);
            j.addProperty("STATE", c.state);
            j.addProperty("CONDITION", c.condition);
            j.addProperty("FDATE", c.fdate);
            j.addProperty("SETTIME", c.settime);
            j.addProperty("VALIDDATE", c.validdate);
            list.add(j);
        }
        return list;
    }

    private JsonArray deals(Trader t) {
        JsonArray list = new JsonArray();
        for (Deal d : t.deals) {
            JsonObject j = new JsonObject();
            j.addProperty("firmid", t.traderid);
            j.addProperty("serialno", d.serialno);
            j.addProperty("contno", d.contno);
            j.addProperty("wareid", d.wareid);
            j.addProperty("buyorsal", d.buyorsal);
            j.addProperty("conprice", String.valueOf(d.price));
            j.addProperty("contnum", String.valueOf(d.num));
            j.addProperty("contqty", String.valueOf(d.num));
            j.addProperty("tmpmoney", String.valueOf(d.bail));
            j.addProperty("bailmoney", String.valueOf(d.bail));
            j.addProperty("date", d.date);
            j.addProperty("ftime", d.ftime);
            list.add(j);
        }
        return list;
    }

    // ---- stop-loss / take-profit

    private Stop stop(Trader t, JsonObject req) throws Refused {
        long now = server.now();
        Ware w = ware(str(req, "wareid"));
        Position p = t.positions.get(w.code);
        if (p == null) {
            throw new Refused("该商品没有持仓");
        }
        int num = lots(req);
        if (num > Math.abs(p.num)) {
            throw new Refused("数量超过持仓数量");
        }
        Stop s = new Stop();
        s.upprice = number(req, "upprice", "止盈价格错误");
        s.downprice = number(req, "downprice", "止损价格错误");
        double n = price(w, now);
        if (p.num > 0 ? !(s.upprice > n && s.downprice < n) : !(s.upprice < n && s.downprice > n)) {
            throw new Refused("止盈止损价格设置错误");
        }
        s.num = num;
        s.wareid = w.code;
        s.buyorsal = p.num > 0 ? "S" : "B";
        s.billno = String.valueOf(nextSerial++);
        s.serialnum = s.billno;
        s.fdate = Hours.format(now, "yyyyMMdd");
        s.settime = Hours.format(now, "HHmmss");
        s.validdate = s.fdate;
        t.stops.add(s);
        return s;
    }

    private JsonArray stops(Trader t) {
        JsonArray list = new JsonArray();
        for (Stop s : t.stops) {
            JsonObject j = new JsonObject();
            j.addProperty("BILLNO", s.billno);
            j.addProperty("SERIALNUM", s.serialnum);
            j.addProperty("WAREID", s.wareid);
            j.addProperty("BUYORSAL", s.buyorsal);
            j.addProperty("UPPRICE", String.valueOf(s.upprice));
            j.addProperty("DOWNPRICE", String.valueOf(s.downprice));
            j.addProperty("NUM", String.valueOf(s.num));
            j.addProperty("CONTNUM", "Y".equals(s.state) ? String.valueOf(s.num) : "0");
            j.addProperty("STATE", s.state);
            j.addProperty("FDATE", s.fdate);
            j.addProperty("SETTIME", s.settime);
            j.addProperty("VALIDDATE", s.validdate);
            j.addProperty("EXECTIME", s.exectime);
            j.addProperty("CANCELTIME", s.canceltime);
            list.add(j);
        }
        return list;
    }

    private JsonElement cancelStop(Trader t, JsonObject req) throws Refused {
        for (Stop s : t.stops) {
            if (s.billno.equals(str(req, "serialno")) && s.fdate.equals(str(req, "fdate"))) {
                if (!"N".equals(s.state)) {
                    throw new Refused("该止盈止损单已成交或已撤销");
                }
                s.state = "C";
                s.canceltime = Hours.format(server.now(), "HHmmss");
                return text("撤销成功");
            }
        }
        throw new Refused("止盈止损单不存在");
    }

    // ---- deposits, withdrawals, history

    private JsonElement recharge(Trader t, JsonObject req) throws Refused {
        long now = server.now();
        boolean withdraw = "1".equals(str(req, "type"));
        if (!t.signed) {
            throw new Refused("尚未与银行签约");
        }
        if (!t.bankno.equals(str(req, "custbankacctno"))) {
            throw new Refused("银行卡号错误");
        }
        double amount;
        try {
            amount = Double.parseDouble(need(req, "changemoney"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String[] bank = bankNamed(t.signbankname);
        String failure = null;
        if (!t.bankpwd.equals(str(req, "custmoneypwd"))) {
            failure = "资金密码错误";
        } else if (amount <= 0) {
            failure = "金额错误";
        } else if (amount > Double.parseDouble(bank[2])) {
            failure = "超过单笔限额" + bank[2];
        } else if (withdraw && amount > Math.min(enable(t, now), t.balance - bail(t) - frozen(t)) + 1e-9) {
            failure = "可提资金不足";
        }
        if (!withdraw && failure != null) {
            throw new Refused(failure);
        }
        JsonObject o = new JsonObject();
        if (failure != null) {
            o.addProperty("STATE", 22001);
            o.addProperty("MSG", failure);
            return o;
        }
        Fund f = new Fund();
        f.changetype = withdraw ? "B" : "A";
        f.style = withdraw ? "Y" : "N";
        f.money = amount;
        f.dealdate = Hours.format(now, "yyyyMMdd");
        f.dealtime = Hours.format(now, "HHmmss");
        f.bankwaterid = "W" + nextSerial++;
        t.funds.add(f);
        if (withdraw) {
            t.balance -= amount;
            o.addProperty("STATE", 22000);
            o.addProperty("MSG", "提现申请已受理");
            return o;
        }
        return text("入金申请已提交");
    }

    /** Today's transfers (today = true, upper-case keys) or the earlier ones (lower-case keys). */
    private JsonArray fundHistory(Trader t, boolean today) {
        String day = Hours.format(server.now(), "yyyyMMdd");
        JsonArray list = new JsonArray();
        for (Fund f : t.funds) {
            if (day.equals(f.dealdate) != today) {
                continue;
            }
            String[][] fields = {{"firmid", t.traderid}, {"changetype", f.changetype}, {"style", f.style},
                    {"changemoney", money(f.money)}, {"dealdate", f.dealdate}, {"dealtime", f.dealtime},
                    {"bankwaterid", f.bankwaterid}};
            JsonObject j = new JsonObject();
            for (String[] kv : fields) {
                j.addProperty(today ? kv[0].toUpperCase() : kv[0], kv[1]);
            }
            list.add(j);
        }
        return list;
    }

    // ---- helpers

    private static JsonObject datas(JsonObject one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return datas(a);
    }

    private static JsonObject datas(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("DATAS", list);
        return o;
    }

    private static JsonElement text(String s) {
        return new com.google.gson.JsonPrimitive(s);
    }

    private static String str(JsonObject o, String name) {
        return ApiCall.str(o, name);
    }

    private static String need(JsonObject o, String name) throws Refused {
        String s = str(o, name);
        if (s == null || s.trim().isEmpty()) {
            throw new Refused("参数不能为空：" + name);
        }
        return s.trim();
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }
}

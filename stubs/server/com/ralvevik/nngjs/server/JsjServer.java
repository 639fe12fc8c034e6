/*
 * Stand-in for the app's JSJ servers (test code only; the real ones cannot be reached here). One
 * small server for every coded host: POST /apiCall (ApiCall) and the trade websocket
 * (TradeSocket), behind one address of 127.0.0.1 (FrontDoor). State lives in memory: accounts
 * (Accounts), sessions (Sessions), captchas (Captchas), quotes from a price walk (Market).
 *
 * Tests: JsjServer s = JsjServer.start(0); System.setProperty("nngjs.server", s.url()); ... s.stop().
 * On its own: main([port] [mobile:password ...]) - each mobile:password creates an account.
 */
package com.ralvevik.nngjs.server;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class JsjServer {
    final Accounts accounts = new Accounts();
    final Sessions sessions = new Sessions();
    final Captchas captchas = new Captchas();
    final Market market = new Market();
    /** The pi that the call classes serve on /apiCall. */
    final Map<Integer, ApiCall.Handler> apiCalls = new ConcurrentHashMap<>();
    /** activityCall replies by yj.pi, apiCall2_0 replies by appCode (JsonCalls). */
    final Map<String, JsonCalls.Handler> activityCalls = new ConcurrentHashMap<>();
    final Map<String, JsonCalls.Handler> app2Calls = new ConcurrentHashMap<>();

    HttpServer http;
    private ExecutorService workers;
    private TradeSocket trade;
    private ScheduledExecutorService ticker;
    private FrontDoor door;

    private JsjServer() {
    }

    /** Starts on port of 127.0.0.1 (0 = any free one). */
    public static JsjServer start(int port) throws Exception {
        JsjServer s = new JsjServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
        s.http.createContext("/apiCall", new ApiCall(s));
        s.http.createContext("/activityCall", new JsonCalls(s.activityCalls, "yj", "pi"));
        s.http.createContext("/apiCall2_0", new JsonCalls(s.app2Calls, "app2.0", "appCode"));
        // The call classes; each adds its pi, codes and paths.
        AccountCalls.register(s);
        PlatformCalls.register(s);
        QuoteCalls.register(s);
        NewsCalls.register(s);
        TradeCalls.register(s);
        NanCalls.register(s);
        ServiceCalls.register(s);
        Pages.register(s);
        s.workers = Executors.newCachedThreadPool(daemons());
        s.http.setExecutor(s.workers);
        s.http.start();
        s.trade = new TradeSocket(s);
        s.trade.setReuseAddr(true);
        s.trade.start();
        if (!s.trade.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("trade socket did not start");
        }
        s.ticker = Executors.newSingleThreadScheduledExecutor(daemons());
        s.ticker.scheduleAtFixedRate(s.trade::push, 1, 1, TimeUnit.SECONDS);
        s.door = new FrontDoor(port, s.http.getAddress().getPort(), s.trade.getPort());
        return s;
    }

    /** What the app's nngjs.server setting is to be: http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + door.port();
    }

    public void stop() throws Exception {
        door.close();
        ticker.shutdownNow();
        trade.stop(1000);
        http.stop(0);
        workers.shutdownNow();
    }

    /** An account for the phone with this password, as if registered; returns its number. */
    public String createAccount(String mobile, String password) {
        return accounts.create(mobile, password).an;
    }

    /** The code drawn in captcha id, as printed on the console. */
    public String captchaCode(String id) {
        return captchas.code(id);
    }

    /** The SMS code last sent to the phone, as printed on the console. */
    public String smsCode(String mobile) {
        return accounts.smsCode(mobile);
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    TradeSocket trade() {
        return trade;
    }

    private static java.util.concurrent.ThreadFactory daemons() {
        return r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        };
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        int first = 0;
        if (args.length > 0 && args[0].matches("\\d+")) {
            port = Integer.parseInt(args[0]);
            first = 1;
        }
        JsjServer s = start(port);
        for (int i = first; i < args.length; i++) {
            String[] mp = args[i].split(":", 2);
            if (mp.length != 2) {
                System.out.println("skipped " + args[i] + " (expected mobile:password)");
                continue;
            }
            System.out.println("account " + s.createAccount(mp[0], mp[1]) + " mobile " + mp[0] + " password " + mp[1]);
        }
        System.out.println("JSJ stand-in listening on " + s.url() + "  (run the app with -Dnngjs.server=" + s.url() + ")");
        Thread.currentThread().join();
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls for the JSJ exchange account, the update check and the promotion pop-ups.
 * - GET /appVersion: the newest published release {version, url, content, force}; GET /apk/nngjs-VERSION.apk its file
 *   (a zip holding version.txt). A release is published with release(...); the stand-in starts with 1.0.
 * - pi 10007 reset a forgotten password with the SMS code (11361 type 3), pi 12203 change the password (the
 *   session ends), pi 11118 identity status {status 1 = not verified, 2 = under review, 3 = verified, realName,
 *   idCard, mobile}, pi 11116 the ID photos (two data:image/jpg;base64 pictures, name, ID number; status becomes 2).
 *   review(an, approve) plays the reviewer: it approves a submitted identity (status 3) or refuses it (back to 1).
 * - activityCall 120009 a registration report: the phone, if registered, gets the new-user stock vouchers;
 *   activityCall 222222 the vouchers of a phone {yj:{shares:[...]}, url}; apiCall2_0 111210 the pop-up banners
 *   (type "0" logged out: the banners for everyone; "1": also those for logged-in users), their images under /activity/.
 * The addresses it hands out are its own (url()): the app's web view and image loader reach them as given.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class AccountCalls {
    private static final String IMAGE = "data:image/jpg;base64,";
    /** The stock vouchers a newly registered phone receives, and for how many days. */
    private static final String[] NEW_USER_SHARES = {"600036", "000651"};
    private static final long VOUCHER_DAYS = 30;
    private static final Map<JsjServer, AccountCalls> ALL = Collections.synchronizedMap(new WeakHashMap<JsjServer, AccountCalls>());

    /** One banner of the pop-up: its picture number, and whether only logged-in users see it. */
    private static final class Banner {
        final int id;
        final boolean loggedIn;

        Banner(int id, boolean loggedIn) {
            this.id = id;
            this.loggedIn = loggedIn;
        }
    }

    /** Identity check of an account: status and what was submitted. */
    private static final class Identity {
        int status = 1;
        String realName, idCard;
        byte[] front, back;
    }

    private final JsjServer server;
    private String version, content;
    private boolean force;
    private final Map<String, byte[]> apks = new HashMap<>();
    private final Map<String, Identity> identities = new HashMap<>();
    private final Map<String, List<JsonObject>> vouchers = new HashMap<>();
    private final List<Banner> banners = new ArrayList<>();

    private AccountCalls(JsjServer server) {
        this.server = server;
        release("1.0", "首个版本", false);
        banners.add(new Banner(1, false));
        banners.add(new Banner(2, true));
    }

    /** The account calls of that stand-in. */
    public static AccountCalls of(JsjServer s) {
        return ALL.get(s);
    }

    static void register(JsjServer s) {
        final AccountCalls c = new AccountCalls(s);
        ALL.put(s, c);
        s.http.createContext("/appVersion", ex -> JsonCalls.send(ex, c.latest().toString()));
        s.http.createContext("/apk/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/apk/".length());
            byte[] apk;
            synchronized (c) {
                apk = name.startsWith("nngjs-") && name.endsWith(".apk")
                        ? c.apks.get(name.substring(6, name.length() - 4)) : null;
            }
            file(ex, apk, "application/vnd.android.package-archive");
        });
        s.http.createContext("/activity/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/activity/".length());
            if (name.matches("\\d+\\.png")) {
                file(ex, banner(Integer.parseInt(name.substring(0, name.length() - 4))), "image/png");
            } else if (name.matches("\\d+\\.html") || name.equals("vouchers.html")) {
                file(ex, Pages.page("活动 " + name.substring(0, name.length() - 5), "活动期间交易即可参加。"),
                        "text/html; charset=utf-8");
            } else {
                file(ex, null, null);
            }
        });
        s.apiCalls.put(10007, (bd, session) -> c.resetPassword(bd));
        s.apiCalls.put(12203, (bd, session) -> c.changePassword(bd, session));
        s.apiCalls.put(11118, (bd, session) -> ApiCall.Secret.json(c.identity(loggedIn(session))));
        s.apiCalls.put(11116, (bd, session) -> c.submitIdentity(bd, loggedIn(session)));
        s.activityCalls.put("120009", req -> c.registered(req.getAsJsonObject("bd").get("mobile").getAsString()));
        s.activityCalls.put("222222", req -> c.vouchers(req.getAsJsonObject("bd").get("mobile").getAsString()));
        s.app2Calls.put("111210", req -> c.banners("1".equals(ApiCall.str(req.getAsJsonObject("app2.0"), "type"))));
    }

    /** Publishes a release: it becomes what /appVersion offers, and its file is served. */
    public synchronized void release(String version, String content, boolean force) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        apks.put(version, out.toByteArray());
        this.version = version;
        this.content = content;
        this.force = force;
    }

    /** The account number of the phone, or null when it has none. */
    public String accountOf(String mobile) {
        Accounts.Account a = server.accounts.byMobile(mobile);
        return a == null ? null : a.an;
    }

    /** The identity status of the account (1 = not verified, 2 = under review, 3 = verified). */
    public synchronized int identityStatus(String an) {
        Identity i = identities.get(an);
        return i == null ? 1 : i.status;
    }

    /** The reviewer: approves the identity under review (status 3) or refuses it (back to 1); false when none is under review. */
    public synchronized boolean review(String an, boolean approve) {
        Identity i = identities.get(an);
        if (i == null || i.status != 2) {
            return false;
        }
        i.status = approve ? 3 : 1;
        return true;
    }

    /** The stock vouchers the phone holds. */
    public synchronized int voucherCount(String mobile) {
        List<JsonObject> v = vouchers.get(mobile);
        return v == null ? 0 : v.size();
    }

    private synchronized JsonObject latest() {
        JsonObject o = new JsonObject();
        o.addProperty("version", version);
        o.addProperty("url", server.url() + "/apk/nngjs-" + version + ".apk");
        o.addProperty("content", content);
        o.addProperty("force", force);
        return o;
    }

    private static Sessions.Session loggedIn(Sessions.Session session) throws ApiCall.Refused {
        if (session == null) {
            throw new ApiCall.Refused(-10, "登录超时，请重新登录");
        }
        return session;
    }

    /** 10007: the phone's SMS code, the account of that phone, the new MD5x3(an_password). */
    private Object resetPassword(JsonObject bd) throws ApiCall.Refused {
        String mobile = ApiCall.str(bd, "mobile");
        Accounts.Account a = server.accounts.get(ApiCall.str(bd, "an"));
        if (a == null || mobile == null || !mobile.equals(a.mobile)) {
            throw new ApiCall.Refused(-20, "用户名不存在");
        }
        if (!server.accounts.takeSmsCode(mobile, ApiCall.str(bd, "vcode"))) {
            throw new ApiCall.Refused(-23, "短信验证码错误");
        }
        String pwd = ApiCall.str(bd, "pwd");
        if (pwd == null || !pwd.matches("[0-9a-f]{32}")) {
            throw new ApiCall.Refused(-24, "密码格式错误");
        }
        synchronized (server.accounts) {
            a.pwHash = pwd;
        }
        PlatformCalls.of(server).jsjPassword(a);
        return null;
    }

    /** 12203: opwd and npwd are MD5x3(an_password); a changed password ends the session. */
    private Object changePassword(JsonObject bd, Sessions.Session session) throws ApiCall.Refused {
        Accounts.Account a = loggedIn(session).account;
        String npwd = ApiCall.str(bd, "npwd");
        synchronized (server.accounts) {
            if (!a.pwHash.equals(ApiCall.str(bd, "opwd"))) {
                throw new ApiCall.Refused(-22, "原密码错误");
            }
            if (npwd == null || !npwd.matches("[0-9a-f]{32}")) {
                throw new ApiCall.Refused(-24, "密码格式错误");
            }
            a.pwHash = npwd;
        }
        PlatformCalls.of(server).jsjPassword(a);
        server.sessions.end(session.si);
        return null;
    }

    /** 11118 for the session's account. */
    private synchronized JsonObject identity(Sessions.Session session) {
        Accounts.Account a = session.account;
        Identity i = identities.get(a.an);
        JsonObject o = new JsonObject();
        o.addProperty("status", i == null ? 1 : i.status);
        o.addProperty("realName", i == null ? a.name : i.realName);
        o.addProperty("idCard", i == null ? a.idno : i.idCard);
        o.addProperty("mobile", a.mobile);
        return o;
    }

    /** 11116: both sides of the ID card as pictures, with the name and ID number; then under review. */
    private synchronized Object submitIdentity(JsonObject bd, Sessions.Session session) throws ApiCall.Refused {
        Identity i = identities.get(session.account.an);
        if (i != null && i.status != 1) {
            throw new ApiCall.Refused(-25, i.status == 2 ? "身份信息审核中" : "身份信息已验证");
        }
        String name = ApiCall.str(bd, "name"), id = ApiCall.str(bd, "id");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiCall.Refused(-26, "请输入姓名");
        }
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            throw new ApiCall.Refused(-26, "身份证号码格式错误");
        }
        byte[] front = picture(ApiCall.str(bd, "topper")), back = picture(ApiCall.str(bd, "under"));
        if (front == null || back == null) {
            throw new ApiCall.Refused(-27, "身份证照片无法识别");
        }
        i = new Identity();
        i.status = 2;
        i.realName = name.trim();
        i.idCard = id;
        i.front = front;
        i.back = back;
        identities.put(session.account.an, i);
        return null;
    }

    /** The bytes of a data:image/jpg;base64 picture, or null when it is none. */
    private static byte[] picture(String data) {
        if (data == null || !data.startsWith(IMAGE)) {
            return null;
        }
        try {
            byte[] b = Base64.getMimeDecoder().decode(data.substring(IMAGE.length()));
            return ImageIO.read(new ByteArrayInputStream(b)) == null ? null : b;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** 120009: a registered phone gets the new-user vouchers once. */
    private synchronized JsonObject registered(String mobile) {
        JsonObject reply = new JsonObject();
        if (server.accounts.byMobile(mobile) != null && !vouchers.containsKey(mobile)) {
            long start = System.currentTimeMillis();
            List<JsonObject> list = new ArrayList<>();
            for (String shares : NEW_USER_SHARES) {
                JsonObject v = new JsonObject();
                v.addProperty("sharesName", shares);
                v.addProperty("startDate", start);
                v.addProperty("endDate", start + VOUCHER_DAYS * 86400000L);
                v.addProperty("state", 0);
                list.add(v);
            }
            vouchers.put(mobile, list);
        }
        reply.addProperty("count", voucherCount(mobile));
        return reply;
    }

    /** 222222: the phone's vouchers still running, and the page that tells about them. */
    private synchronized JsonObject vouchers(String mobile) {
        JsonArray shares = new JsonArray();
        long now = System.currentTimeMillis();
        List<JsonObject> list = vouchers.get(mobile);
        if (list != null) {
            for (JsonObject v : list) {
                if (v.get("endDate").getAsLong() > now) {
                    shares.add(v);
                }
            }
        }
        JsonObject yj = new JsonObject();
        yj.add("shares", shares);
        JsonObject reply = new JsonObject();
        reply.add("yj", yj);
        reply.addProperty("url", server.url() + "/activity/vouchers.html?mobile=" + mobile);
        return reply;
    }

    /** 111210: the banners this user sees. */
    private synchronized JsonObject banners(boolean loggedIn) {
        JsonArray yj = new JsonArray();
        for (Banner b : banners) {
            if (loggedIn || !b.loggedIn) {
                JsonObject o = new JsonObject();
                o.addProperty("url", server.url() + "/activity/" + b.id + ".png");
                o.addProperty("clickUrl", server.url() + "/activity/" + b.id + ".html");
                yj.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("yj", yj);
        return reply;
    }

    /** A banner picture: a band of colour made from its number. */
    private static byte[] banner(int id) throws IOException {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        int color = 0xc02020 + (id * 0x2f3f) % 0x8080;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, y < 300 ? color : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The body with its type, or 404 when there is none. */
    static void file(HttpExchange ex, byte[] body, String type) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

/*
 * Stand-in for the app's servers (test code only): the calls for the platform account
 * (Retrofit user/* and advice/*). POST bodies are the beans' JSON; every reply is {"status": 1 on
 * success else 0, "msg": text or data}. Platform users are kept in memory by phone: password, the
 * devices they have logged in from, the linked exchange accounts (user/modifystatus) and the
 * avatar; SMS codes are "sent" by printing them. A linked JSJ account is logged in through the
 * JSJ sessions (as pi 10001 does), so its key works on /apiCall. user/modifystatus binds only an
 * account whose password its exchange accepts, with the status it holds there. A JSJ account
 * registered with a user's phone is linked to that user, who then has one password for both: when
 * the account takes a password (registration, reset, change) the platform's becomes it, held as the
 * exchange holds it (MD5x3, pwd null) until the user types it, which then sets pwd and jsjpwd.
 */
package com.ralvevik.nngjs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlatformCalls {

    /** A platform user. Status fields: "0" none, "1" opened, "2" signed with a bank (Nan). */
    static final class User {
        final String telphone;
        /** The platform password; null while it is the linked JSJ account's, not yet typed. */
        String pwd;
        final Set<String> devices = new HashSet<>();
        String jsjstatus = "0", jsjacc = "", jsjpwd = "";
        String csrpmestatus = "0", csrpmeacc = "", csrpmepwd = "";
        String createtime, logintime = "";
        byte[] head;
        String headimage = "";
        final Map<String, String> settings = new HashMap<>();

        User(String telphone, String pwd, String now) {
            this.telphone = telphone;
            this.pwd = pwd;
            this.createtime = now;
        }
    }

    /** A piece of feedback (advice/addAdvice). */
    static final class Advice {
        final String telphone, content;
        final List<byte[]> images;

        Advice(String telphone, String content, List<byte[]> images) {
            this.telphone = telphone;
            this.content = content;
            this.images = images;
        }
    }

    static final String FIRST_DEVICE = "该设备第一次登录，请使用短信登录";

    /** The platform calls of each running server. */
    private static final Map<JsjServer, PlatformCalls> OF = new HashMap<>();

    private final JsjServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Advice> advice = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private PlatformCalls(JsjServer server) {
        this.server = server;
    }

    static void register(JsjServer s) {
        PlatformCalls p = new PlatformCalls(s);
        synchronized (OF) {
            OF.put(s, p);
        }
        s.http.createContext("/user/", p::handle);
        s.http.createContext("/advice/", p::handle);
    }

    /** The platform side of the server (for a test or the console). */
    public static PlatformCalls of(JsjServer s) {
        synchronized (OF) {
            return OF.get(s);
        }
    }

    /** A user as if registered from that device. */
    public synchronized void createUser(String tel, String pwd, String device) {
        User u = new User(tel, pwd, now());
        u.devices.add(device);
        users.put(tel, u);
    }

    /** What user/modifystatus does: links the exchange account (exctype 1 JSJ, 2 Nan) to the user. */
    public synchronized void link(String tel, int exctype, String account, String pwd, int status) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("telphone", tel);
        req.addProperty("exctype", exctype);
        req.addProperty("account", account);
        req.addProperty("pwd", pwd);
        req.addProperty("status", status);
        answer("/user/modifystatus", req, "");
    }

    /** The platform SMS code last sent to the phone, as printed on the console. */
    public synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    /** A field of the user as user/loginPlat sends it, or pwd / headimage; null for no such user. */
    public synchronized String user(String tel, String field) {
        User u = users.get(tel);
        if (u == null) {
            return null;
        }
        if ("pwd".equals(field)) {
            return u.pwd;
        }
        if ("headimage".equals(field)) {
            return u.headimage;
        }
        return str(userJson(u), field);
    }

    /** The feedback received: content and the number of photos of each. */
    public synchronized List<String> advice() {
        List<String> out = new ArrayList<>();
        for (Advice a : advice) {
            out.add(a.telphone + ": " + a.content + " (" + a.images.size() + ")");
        }
        return out;
    }

    /**
     * The JSJ account took a password (11120 registration, 10007 reset, 12203 change): the platform
     * user of its phone, unless bound to another account, is linked to it and keeps that password.
     */
    synchronized void jsjPassword(Accounts.Account a) {
        User u = users.get(a.mobile);
        if (u == null || !"0".equals(u.jsjstatus) && !a.an.equals(u.jsjacc)) {
            return;
        }
        u.jsjstatus = "1";
        u.jsjacc = a.an;
        if (opens(a, u.pwd)) {
            u.jsjpwd = u.pwd;
        } else {
            u.pwd = null;
        }
    }

    /** A status 0 reply with this msg. */
    private static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/user/head/")) {
            head(ex, path.substring("/user/head/".length()).replace(".jpg", ""));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            Object msg;
            synchronized (this) {
                msg = answer(path, req, "http://" + ex.getRequestHeaders().getFirst("Host"));
            }
            reply.addProperty("status", 1);
            if (msg instanceof JsonObject) {
                reply.add("msg", (JsonObject) msg);
            } else if (msg instanceof Number) {
                reply.addProperty("msg", (Number) msg);
            } else {
                reply.addProperty("msg", (String) msg);
            }
        } catch (Refused r) {
            reply.addProperty("status", 0);
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("status", 0);
            reply.addProperty("msg", "请求格式错误");
        }
        JsonCalls.send(ex, reply.toString());
    }

    private Object answer(String path, JsonObject req, String base) throws Refused {
        String tel = str(req, "telphone");
        switch (path) {
            case "/user/getSms":
                return sendSms(tel, str(req, "type"));
            case "/user/register": {
                checkSms(tel, str(req, "sms"));
                if (users.containsKey(tel)) {
                    throw new Refused("该手机号已注册");
                }
                if (str(req, "pwd").length() < 6) {
                    throw new Refused("密码至少6位");
                }
                User u = new User(tel, str(req, "pwd"), now());
                u.devices.add(str(req, "device"));
                users.put(tel, u);
                return "注册成功";
            }
            case "/user/loginPlat":
                return loginPlat(req);
            case "/user/getexist": {
                // 0: a platform-only user (reset on the platform), 1: the phone has a JSJ account
                User u = users.get(tel);
                boolean jsj = server.accounts.byMobile(tel) != null || (u != null && !"0".equals(u.jsjstatus));
                return jsj ? 1 : 0;
            }
            case "/user/updatePWD": {
                User u = user(tel);
                if ("2".equals(str(req, "type"))) {
                    checkSms(tel, str(req, "sms"));
                } else if (!passwordIs(u, str(req, "opwd"))) {
                    throw new Refused("原密码错误");
                }
                if (str(req, "npwd").length() < 6) {
                    throw new Refused("密码至少6位");
                }
                u.pwd = str(req, "npwd");
                return "修改成功";
            }
            case "/user/userHImage": {
                User u = user(tel);
                u.head = Base64.getMimeDecoder().decode(str(req, "headimage"));
                u.headimage = base + "/user/head/" + tel + ".jpg";
                return u.headimage;
            }
            case "/user/login":
                return loginExchange(req);
            case "/user/modifystatus": {
                User u = user(tel);
                if ("1".equals(str(req, "exctype"))) {
                    if (!opens(server.accounts.get(str(req, "account")), str(req, "pwd"))) {
                        throw new Refused("账号或密码错误");
                    }
                    u.jsjstatus = "1";
                    u.jsjacc = str(req, "account");
                    u.jsjpwd = str(req, "pwd");
                    if (u.pwd == null) {
                        u.pwd = u.jsjpwd;
                    }
                } else {
                    String status = NanCalls.of(server).status(str(req, "account"), str(req, "pwd"));
                    if (status == null) {
                        throw new Refused("账号或密码错误");
                    }
                    u.csrpmestatus = status;
                    u.csrpmeacc = str(req, "account");
                    u.csrpmepwd = str(req, "pwd");
                }
                return "绑定成功";
            }
            case "/user/installUser":
                user(tel).settings.put(str(req, "type"), str(req, "configdetail"));
                return "设置成功";
            case "/advice/addAdvice": {
                user(tel);
                String content = str(req, "content");
                String images = str(req, "images");
                if (content.isEmpty() && images.isEmpty()) {
                    throw new Refused("请填写意见内容或图片");
                }
                if (content.length() > 50) {
                    throw new Refused("意见内容不能超过50字");
                }
                List<byte[]> pics = new ArrayList<>();
                for (String img : images.split(",")) {
                    if (!img.isEmpty()) {
                        pics.add(Base64.getMimeDecoder().decode(img));
                    }
                }
                advice.add(new Advice(tel, content, pics));
                return "提交成功";
            }
            default:
                throw new Refused("接口不存在");
        }
    }

    /** type 0 register (phone must be new), 1 login and 2 reset (phone must be registered). */
    private String sendSms(String tel, String type) throws Refused {
        if (!tel.matches("1\\d{10}")) {
            throw new Refused("手机号码格式错误");
        }
        if ("0".equals(type) && users.containsKey(tel)) {
            throw new Refused("该手机号已注册");
        }
        if (!"0".equals(type) && !users.containsKey(tel)) {
            throw new Refused("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[stand-in] platform SMS code for " + tel + ": " + code);
        return "发送成功";
    }

    private void checkSms(String tel, String sms) throws Refused {
        String code = smsCodes.get(tel);
        if (code == null || !code.equals(sms)) {
            throw new Refused("短信验证码错误");
        }
        smsCodes.remove(tel);
    }

    private Object loginPlat(JsonObject req) throws Refused {
        String tel = str(req, "telphone");
        String device = str(req, "device");
        User u;
        if ("1".equals(str(req, "logintype"))) {
            u = user(tel);
            checkSms(tel, str(req, "sms"));
        } else {
            if (!server.captchas.check(str(req, "identifyid"), str(req, "identifycode"))) {
                throw new Refused("验证码错误");
            }
            u = user(tel);
            if (!passwordIs(u, str(req, "pwd"))) {
                throw new Refused("密码错误");
            }
            if (!u.devices.contains(device)) {
                throw new Refused(FIRST_DEVICE);
            }
        }
        u.devices.add(device);
        u.logintime = now();
        JsonObject msg = new JsonObject();
        msg.add("user", userJson(u));
        JsonObject detail = new JsonObject();
        detail.addProperty("telphone", u.telphone);
        detail.addProperty("headimage", u.headimage);
        msg.add("userdetail", detail);
        if (!"0".equals(u.csrpmestatus)) {
            JsonObject nan = new JsonObject();
            nan.add("msg", nanLogin(u));
            msg.add("csrpmelogin", nan);
        }
        if (!"0".equals(u.jsjstatus)) {
            JsonObject jsj = new JsonObject();
            jsj.add("bd", jsjLogin(u));
            msg.add("jsjlogin", jsj);
        }
        return msg;
    }

    /** user/login: the linked exchange account of the logged-in platform user. */
    private Object loginExchange(JsonObject req) throws Refused {
        User u = user(str(req, "telphone"));
        if ("1".equals(str(req, "exctype"))) {
            if (!server.captchas.check(str(req, "identifyid"), str(req, "identifycode"))) {
                throw new Refused("验证码错误");
            }
            if ("0".equals(u.jsjstatus)) {
                throw new Refused("尚未绑定金三角账号");
            }
            JsonObject msg = new JsonObject();
            msg.add("bd", jsjLogin(u));
            return msg;
        }
        if ("0".equals(u.csrpmestatus)) {
            throw new Refused("尚未开通南交所账号");
        }
        return nanLogin(u);
    }

    /** Whether pwd opens the JSJ account (MD5x3(an_password), as the exchange keeps it). */
    private static boolean opens(Accounts.Account a, String pwd) {
        return a != null && pwd != null && a.pwHash.equals(Crypto.md5x3(a.an + "_" + pwd));
    }

    /** The user's password check; one not yet typed (the linked JSJ account's) is kept for both once it is. */
    private boolean passwordIs(User u, String pwd) {
        if (u.pwd == null && opens(server.accounts.get(u.jsjacc), pwd)) {
            u.pwd = pwd;
            u.jsjpwd = pwd;
        }
        return pwd.equals(u.pwd);
    }

    /** The JSJ login (as pi 10001 answers it) of the linked account with its kept password. */
    private JsonObject jsjLogin(User u) throws Refused {
        Accounts.Account a = server.accounts.get(u.jsjacc);
        if (!opens(a, u.jsjpwd)) {
            throw new Refused("金三角账号或密码错误");
        }
        return ApiCall.session(server, a, String.valueOf(System.currentTimeMillis()));
    }

    /** The Nan exchange login of the linked trader with its kept trade password (NanCalls). */
    private JsonObject nanLogin(User u) throws Refused {
        JsonObject msg = NanCalls.of(server).login(u.csrpmeacc, u.csrpmepwd);
        if (msg == null) {
            throw new Refused("南交所账号或密码错误");
        }
        return msg;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("telphone", u.telphone);
        o.addProperty("jsjstatus", u.jsjstatus);
        o.addProperty("jsjacc", u.jsjacc);
        o.addProperty("jsjpwd", u.jsjpwd);
        o.addProperty("csrpmestatus", u.csrpmestatus);
        o.addProperty("csrpmeacc", u.csrpmeacc);
        o.addProperty("csrpmepwd", u.csrpmepwd);
        o.addProperty("createtime", u.createtime);
        o.addProperty("logintime", u.logintime);
        return o;
    }

    private User user(String tel) throws Refused {
        User u = users.get(tel);
        if (u == null) {
            throw new Refused("该手机号未注册");
        }
        return u;
    }

    /** GET /user/head/<phone>.jpg: the uploaded avatar. */
    private void head(HttpExchange ex, String tel) throws IOException {
        byte[] img;
        synchronized (this) {
            User u = users.get(tel);
            img = u == null ? null : u.head;
        }
        if (img == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, img.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(img);
        }
    }

    private static String now() {
        return LocalDateTime.now(Hours.ZONE).withNano(0).toString().replace('T', ' ');
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}

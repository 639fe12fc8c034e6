package com.qh.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.listener.NetResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP for the app: JSON posts to the exchange (apiCall / apiCall2_0 / activityCall) and plain
 * GETs. Requests run on a background thread; every callback runs on the main thread.
 */
public class NetUtil {

    /** Device id sent as "device" by the login and register requests. */
    public static String deviceID = "";
    public static String IMEI = "";
    /** fid of the logged-in JSJ account, -1 when logged out. */
    public static int loggedInFid = -1;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The one server setting: when the system property nngjs.server (e.g. http://127.0.0.1:8080)
     * is set, a coded address keeps its path and query but goes to that server (http(s) take the
     * setting's scheme, ws(s) stay ws). Unset, the address is returned as written.
     */
    public static String url(String coded) {
        String server = System.getProperty("nngjs.server");
        if (server == null || server.length() == 0 || coded == null) {
            return coded;
        }
        int s = coded.indexOf("://");
        if (s < 0) {
            return coded;
        }
        int p = s + 3;
        while (p < coded.length() && "/?#".indexOf(coded.charAt(p)) < 0) {
            p++;
        }
        int t = server.indexOf("://");
        String authority = server.substring(t + 3);
        int slash = authority.indexOf('/');
        if (slash >= 0) {
            authority = authority.substring(0, slash);
        }
        String scheme = coded.substring(0, s).startsWith("ws") ? "ws" : server.substring(0, t);
        return scheme + "://" + authority + coded.substring(p);
    }

    /**
     * Posts body's JSON text. The reply goes to cb.result, then cb.failed(hd.msg) when hd.rid is
     * not 0, else cb.success; cb.onError when nothing or no JSON object came back.
     */
    public static void sendPost(final String url, final JSONObject body, final JSONDataResult cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    reply = new JSONObject(request(url(url), body.toString()));
                } catch (Exception e) {
                    LogUtil.error("NetUtil", "post " + url + ": " + e);
                }
                final JSONObject result = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, cb);
                    }
                });
            }
        }).start();
    }

    private static void deliver(JSONObject reply, JSONDataResult cb) {
        if (reply == null) {
            cb.onError();
            return;
        }
        try {
            cb.result(reply);
            JSONObject hd = reply.optJSONObject("hd");
            if (hd != null && hd.optInt("rid") != 0) {
                cb.failed(hd.optString("msg"));
            } else {
                cb.success(reply);
            }
        } catch (Exception e) {
            LogUtil.error("NetUtil", "callback: " + e);
        }
    }

    /**
     * GETs url and hands the body text to cb, or "" when the request failed.
     */
    public static void sendGet(final String url, final NetResult cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = "";
                try {
                    body = request(url(url), null);
                } catch (Exception e) {
                    LogUtil.error("NetUtil", "get " + url + ": " + e);
                }
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.result(result);
                    }
                });
            }
        }).start();
    }

    public static void sendGet(String url, NetResult cb, Context context) {
        sendGet(url, cb);
    }

    /**
     * One request: a POST of body when body is not null, else a GET. Returns the reply text.
     */
    private static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}

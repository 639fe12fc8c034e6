package com.qh.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qh.common.listener.JSONDataResult;
import com.ralvevik.nngjs.util.YellowApi;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    private HttpServer server;

    @After
    public void tearDown() {
        System.setProperty("nngjs.server", "http://127.0.0.1:9"); // back to the build's setting: nothing answers
        if (server != null) server.stop(0);
    }

    @Test
    public void settingRewritesCodedAddresses() {
        System.clearProperty("nngjs.server");
        String ws = "ws://203.0.113.10/tradeweb/tradeWebSocketServlet?hs_sid_t=1";
        assertEquals("http://203.0.113.10/apiCall", NetUtil.url("http://203.0.113.10/apiCall"));
        assertEquals(ws, NetUtil.url(ws));
        System.setProperty("nngjs.server", "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/apiCall", NetUtil.url("http://203.0.113.10/apiCall"));
        assertEquals("http://127.0.0.1:8123/v1/getFinanceInfo?date=20171201",
                NetUtil.url("http://203.0.113.4/v1/getFinanceInfo?date=20171201"));
        assertEquals("ws://127.0.0.1:8123/tradeweb/tradeWebSocketServlet?hs_sid_t=1", NetUtil.url(ws));
    }

    @Test
    public void postHandsRepliesToTheCallbackOnTheMainThread() throws Exception {
        final LinkedList<String> replies = new LinkedList<>();
        replies.add("{\"hd\":{\"pi\":10003,\"sq\":1,\"rid\":0},\"bd\":\"x\"}");
        replies.add("{\"hd\":{\"pi\":10003,\"sq\":2,\"rid\":-400002,\"msg\":\"余额不足\"}}");
        replies.add("not json");
        final List<String> bodies = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apiCall", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            synchronized (bodies) { bodies.add(exchange.getRequestMethod() + " " + body.toString("UTF-8")); }
            byte[] reply;
            synchronized (replies) { reply = replies.poll().getBytes("UTF-8"); }
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        System.setProperty("nngjs.server", "http://127.0.0.1:" + server.getAddress().getPort());

        assertEquals("success x", post());
        assertEquals("result -400002, failed 余额不足", post());
        assertEquals("onError", post());
        JSONObject sent = new JSONObject(bodies.get(0).substring(5));
        assertEquals("POST", bodies.get(0).substring(0, 4));
        assertEquals(10003, sent.getJSONObject("hd").getInt("pi"));
        server.stop(0);
        server = null;
        assertEquals("onError", post());
    }

    /** One YellowApi request through NetUtil; what the callback saw, once it ran. */
    private String post() throws Exception {
        final StringBuilder seen = new StringBuilder();
        final boolean[] main = {false};
        NetUtil.sendPost("http://203.0.113.10/apiCall", YellowApi.getSecurityCode(), new JSONDataResult() {
            @Override
            public void result(JSONObject result) throws Exception {
                int rid = result.getJSONObject("hd").getInt("rid");
                if (rid != 0) seen.append("result ").append(rid).append(", ");
            }

            @Override
            public void success(JSONObject result) throws Exception {
                main[0] = Looper.myLooper() == Looper.getMainLooper();
                seen.append("success ").append(result.getString("bd"));
            }

            @Override
            public void failed(String msg) {
                main[0] = Looper.myLooper() == Looper.getMainLooper();
                seen.append("failed ").append(msg);
            }

            @Override
            public void onError() {
                main[0] = Looper.myLooper() == Looper.getMainLooper();
                seen.append("onError");
            }
        });
        for (int i = 0; i < 250 && seen.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, main[0]);
        return seen.toString();
    }
}

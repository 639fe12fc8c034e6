package com.ralvevik.nngjs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvevik.nngjs.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    private HttpServer server;
    private String version;

    @After
    public void tearDown() {
        System.clearProperty("nngjs.server");
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedManualCheckSaysNewest() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appVersion", exchange -> reply(exchange, ("{\"version\":\"" + version
                + "\",\"url\":\"http://203.0.113.10/nngjs.apk\",\"content\":\"新功能\",\"force\":false}").getBytes("UTF-8")));
        server.createContext("/nngjs.apk", exchange -> reply(exchange, new byte[20000]));
        server.start();
        System.setProperty("nngjs.server", "http://127.0.0.1:" + server.getAddress().getPort());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        version = Utils.appVersion;
        DownLoadService.downloadApk(activity, true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isDownload());

        version = "99.0";
        DownLoadService.downloadApk(activity, false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(SPUtils.isDownload());
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(dialog.isShowing());
    }
}

package com.ralvevik.nngjs.home.ui.activity.nan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.adapter.NStopLossProfitAdapter;
import com.ralvevik.nngjs.home.bean.StopLossProfitInfo;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean.UserSettingInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J56: the stop-loss / take-profit orders of one product, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class SettingStopProfitAndLossActivityTest {

    private HttpServer server;
    private volatile String state = "N";
    private volatile String queryBody = "";
    private volatile String cancelBody = "";

    @After
    public void stop() {
        server.stop(0);
        System.setProperty("nngjs.server", "http://127.0.0.1:9"); // back to the build's setting: nothing answers
        MyApplication.userInfo = null;
    }

    private void answer(String path, final String reply) {
        server.createContext(path, ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.endsWith("stoporderquery")) queryBody = body;
            if (path.endsWith("cancelstoporder")) { cancelBody = body; state = "C"; }
            String text = reply.replace("$STATE", state);
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
    }

    @Test
    public void listsTheProductsStopOrdersAndCancelsOne() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/csrpme/getmarketlist", "{\"msg\":[{\"appcode\":\"AG1\",\"proname\":\"白银\",\"nowprice\":100,\"yclose\":100}]}");
        answer("/csrpme/accountposition", "{\"status\":1,\"msg\":{\"DATAS\":[]}}");
        answer("/csrpme/stoporderquery", "{\"status\":1,\"msg\":{\"DATAS\":["
                + "{\"WAREID\":\"AG1\",\"BILLNO\":\"B1\",\"FDATE\":\"20240105\",\"SETTIME\":\"103000\",\"STATE\":\"$STATE\",\"BUYORSAL\":\"B\",\"UPPRICE\":\"105\",\"DOWNPRICE\":\"95\",\"NUM\":\"1\"},"
                + "{\"WAREID\":\"AG2\",\"BILLNO\":\"B2\",\"FDATE\":\"20240105\",\"SETTIME\":\"103000\",\"STATE\":\"N\",\"NUM\":\"2\"}]}}");
        answer("/csrpme/cancelstoporder", "{\"status\":1,\"msg\":\"撤销成功\"}");
        server.start();
        System.setProperty("nngjs.server", "http://127.0.0.1:" + server.getAddress().getPort());

        UserNanInfo nan = new UserNanInfo();
        nan.setMember("M1");
        nan.setToken("T1");
        MyApplication.userInfo = new UserInfo();
        MyApplication.userInfo.setUser(new UserSettingInfo());
        MyApplication.userInfo.setCsrpmelogin(nan);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingStopProfitAndLossActivity.class);
        intent.putExtra("code", "AG1");
        SettingStopProfitAndLossActivity activity = Robolectric.buildActivity(SettingStopProfitAndLossActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.stop_recycler);
        final NStopLossProfitAdapter adapter = (NStopLossProfitAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 1 && list.getChildCount() == 1);

        StopLossProfitInfo order = adapter.getData().get(0);
        assertEquals("B1", order.getBillno());
        assertTrue(queryBody.contains("\"traderid\":\"M1\"") && queryBody.contains("\"token\":\"T1\""));

        list.getChildAt(0).findViewById(R.id.cj_tp).performClick();
        waitFor(() -> list.getChildCount() == 1 && "已撤销".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.cj_type)).getText().toString()));
        assertTrue(cancelBody.contains("\"serialno\":\"B1\"") && cancelBody.contains("\"fdate\":\"20240105\""));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}

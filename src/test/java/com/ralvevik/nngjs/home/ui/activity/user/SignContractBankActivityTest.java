package com.ralvevik.nngjs.home.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.UserInfo;
import com.ralvevik.nngjs.home.bean.UserSettingInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J20: an opened, unsigned Nan account signs with a bank (SMS, then code), and is bound as signed. */
@RunWith(RobolectricTestRunner.class)
public class SignContractBankActivityTest {

    private HttpServer server;
    private final List<String> contracts = new CopyOnWriteArrayList<String>();
    private final List<String> binds = new CopyOnWriteArrayList<String>();

    @After
    public void stop() {
        server.stop(0);
        System.setProperty("nngjs.server", "http://127.0.0.1:9"); // back to the build's setting: nothing answers
        MyApplication.userInfo = null;
    }

    private void answer(String path, final List<String> bodies, final String reply) {
        server.createContext(path, ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (bodies != null) bodies.add(body);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
    }

    @Test
    public void signsWithTheChosenBankAndBindsTheAccountAsSigned() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/csrpme/getyibaobank", null, "{\"msg\":[{\"bankname\":\"工商银行\",\"bankno\":\"102\"}]}");
        answer("/csrpme/openyibao", contracts, "{\"status\":1,\"msg\":{\"BINDCARDREQID\":\"R9\"}}");
        answer("/user/modifystatus", binds, "{\"status\":1,\"msg\":\"ok\"}");
        server.start();
        System.setProperty("nngjs.server", "http://127.0.0.1:" + server.getAddress().getPort());
        UserSettingInfo user = new UserSettingInfo();
        user.setTelphone("13800000000");
        user.setCsrpmestatus("1");
        user.setCsrpmeacc("T100");
        user.setCsrpmepwd("pw");
        MyApplication.userInfo = new UserInfo();
        MyApplication.userInfo.setUser(user);

        final SignContractBankActivity activity = Robolectric.buildActivity(SignContractBankActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.et_bank_id)).setText("6222000011112222");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");

        // no bank chosen yet: nothing is sent
        activity.findViewById(R.id.send_code).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        activity.onItemClick(null, 0);

        activity.findViewById(R.id.send_code).performClick();
        waitFor(() -> contracts.size() == 1);
        assertTrue(contracts.get(0).contains("\"signstate\":\"2\"") && contracts.get(0).contains("\"custtradeid\":\"T100\"")
                && contracts.get(0).contains("\"accbankname\":\"工商银行\"") && contracts.get(0).contains("\"banksubid\":\"102\""));

        // the reply's BINDCARDREQID is kept before the code is sent with it
        final java.lang.reflect.Field kept = SignContractBankActivity.class.getDeclaredField("contractInfo");
        kept.setAccessible(true);
        waitFor(() -> {
            try {
                return "R9".equals(((com.ralvevik.nngjs.home.bean.nan.ContractInfo) kept.get(activity)).getBindcardreqid());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        activity.findViewById(R.id.next_two).performClick();
        waitFor(() -> activity.isFinishing());
        assertTrue(contracts.get(1).contains("\"signstate\":\"0\"") && contracts.get(1).contains("\"verifycode\":\"123456\"")
                && contracts.get(1).contains("\"bindcardreqid\":\"R9\""));
        waitFor(() -> binds.size() == 1);
        assertTrue(binds.get(0).contains("\"status\":2") && binds.get(0).contains("\"account\":\"T100\""));
        assertEquals("2", MyApplication.userInfo.getUser().getCsrpmestatus());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}

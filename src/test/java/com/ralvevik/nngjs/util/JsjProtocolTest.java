/*
 * Walks one account through the app's server protocol against a local JsjServer: an SMS code
 * request, a new account number, registration with the code the server issued, a lookup by phone,
 * a wrong and then a right captcha-guarded login, the encrypted product list, and logout.
 * YellowApi builds each request and post sends it, blocking until NetUtil calls back. Session
 * state sits in YellowApi's static SESSION_ID and SESSION_KEY. startServer resets that state
 * before each test and the login step replaces it, so the later requests depend on that order.
 */
package com.ralvevik.nngjs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.server.JsjServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** YellowApi's requests against the JSJ server stand-in, through NetUtil. */
@RunWith(RobolectricTestRunner.class)
public class JsjProtocolTest {
    /**
     * A 32-character key that stays in place until login; the test later checks that decryptKey
     * replaced it.
     */
    private static final String PLACEHOLDER = "11111111111111111111111111111111";
    private static final String PHONE = "13912345678";
    private JsjServer server;

    @Before
    public void startServer() throws Exception {
        server = JsjServer.start(0);
        System.setProperty("nngjs.server", server.url());
        // These fields are static and outlive a single test, so each test sets them here before
        // its first request.
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = PLACEHOLDER;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.setProperty("nngjs.server", "http://127.0.0.1:9"); // back to the build's setting: nothing answers
    }

    @Test
    public void registerThenLogInWithWrongAndRightPassword() throws Exception {
        assertTrue(post(YellowApi.getPhoneSecurityCodeParams(PHONE, 1)) instanceof JSONObject);
        JSONObject number = (JSONObject) post(YellowApi.getRegisterAccountParams("-1", "7", "2u2gx"));
        // bd holds JSON as a string, so it is parsed a second time to reach the account number.
        String an = new JSONObject(number.getString("bd")).getString("account");
        // The code is read back from the server rather than from a message, then parsed because
        // getRegisterParams takes an int.
        int sms = Integer.parseInt(server.smsCode(PHONE));
        assertTrue(post(YellowApi.getRegisterParams(an, "张三", "110101199001011234", 1, PHONE, sms, "2u2gx", 2,
                an + "_pass123")) instanceof JSONObject);
        // the phone number leads to the account, as LoginActivity logs in with a phone
        JSONObject byPhone = (JSONObject) post(YellowApi.getRegisterAccountParams("2", PHONE, "111111"));
        assertEquals(an, new JSONObject(byPhone.getString("bd")).getString("account"));

        // Each login attempt fetches a new captcha id and reads the matching answer from the
        // server.
        String id = captcha();
        assertEquals("failed:密码错误", post(YellowApi.getLoginParams(an, "wrong", id, server.captchaCode(id))));

        id = captcha();
        JSONObject ok = (JSONObject) post(YellowApi.getLoginParams(an, "pass123", id, server.captchaCode(id)));
        // Here bd is plain JSON; the account gets its username and password before decryptKey
        // receives it.
        Account account = new Gson().fromJson(ok.optString("bd"), Account.class);
        account.username = an;
        account.password = "pass123";
        // The session id from the reply is set before decryptKey runs; the assert below shows that
        // the key changed.
        YellowApi.SESSION_ID = account.si;
        YellowApi.decryptKey(account);
        assertNotEquals(PLACEHOLDER, YellowApi.SESSION_KEY);
        JSONObject list = (JSONObject) post(YellowApi.getAllProductParams());
        // Unlike the login reply, this bd is encrypted with the session key: it is decrypted to
        // bytes, made into a string, then parsed for ct.
        JSONArray ct = new JSONObject(EncryptUtil.bytes2Str(EncryptUtil.decryptStr(list.getString("bd"), YellowApi.SESSION_KEY)))
                .getJSONArray("ct");
        assertEquals("AG40银制品", ct.getJSONObject(5).getString("name"));

        // after logout the session is gone and the app is told to log in again
        assertTrue(post(YellowApi.getLogoutParams()) instanceof JSONObject);
        assertEquals("failed:账号在别处登录，请重新登录", post(YellowApi.getAllProductParams()));
    }

    private String captcha() throws Exception {
        JSONObject r = (JSONObject) post(YellowApi.getSecurityCode());
        return new JSONObject(r.getString("bd")).getString("id");
    }

    /** The reply on success, "failed:" + the message on failure, "error" on a transport fault. */
    private Object post(JSONObject body) throws Exception {
        // A one-element array lets the anonymous callback store a result, since captured locals
        // cannot be reassigned.
        final Object[] out = new Object[1];
        NetUtil.sendPost("http://203.0.113.10/apiCall", body, new JSONDataResult() {
            @Override
            public void success(JSONObject result) {
                out[0] = result;
            }

            @Override
            public void failed(String msg) {
                out[0] = "failed:" + msg;
            }

            @Override
            public void onError() {
                out[0] = "error";
            }
        });
        // Waits up to 1000 rounds of 10 ms, about 10 s, idling the main looper each round so that
        // callbacks posted there run; if no callback fires, post returns null and the caller's
        // check fails.
        for (int i = 0; i < 1000 && out[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }
}

package com.ralvevik.nngjs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.util.YellowApi;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * JSJ calls made directly through the app's NetUtil and YellowApi, for the job tests' set-up; the
 * check that a page or picture the app was given is served by the stand-in; a screen's own fields,
 * the fresh bus of a new start, the wait for the stand-in's answers and the activities a screen
 * started.
 */
final class JsjSession {

    private JsjSession() {
    }

    /** A screen's field (its own or one its class inherits), as its code reads it. */
    static Object field(Object screen, String name) {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(screen);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(new NoSuchFieldException(name));
    }

    /** What a fresh start of the program has: no screens of other tests on the bus. */
    static void freshBus() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets the main thread run while the stand-in answers, until the condition holds (at most 15 s). */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 750 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    /** Lets the main thread run for about millis while replies still under way land. */
    static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity the screen started (an intent with a component), or null. */
    static android.content.Intent started(android.app.Activity from) {
        android.content.Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /** The next activity the screen started of that class (waiting for it to be started). */
    static android.content.Intent started(android.app.Activity a, Class<?> type) throws Exception {
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor(() -> {
            android.content.Intent i;
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The reply of a successful apiCall through NetUtil; any other outcome fails the test. */
    static JSONObject post(JSONObject body) throws Exception {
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
        for (int i = 0; i < 750 && out[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!(out[0] instanceof JSONObject)) {
            throw new AssertionError(String.valueOf(out[0]));
        }
        return (JSONObject) out[0];
    }

    /** Fails unless the address is the stand-in's and a GET on it answers 200 (what a web view would load). */
    static void assertServed(JsjServer server, String url) throws Exception {
        assertTrue(url, url != null && url.startsWith(server.url() + "/"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Registers logged out as RegisterActivity does (11361, 10008 and 11120 with the invite code); the account number. */
    static String register(JsjServer server, String phone, String name, String inviteCode, String password) throws Exception {
        YellowApi.SESSION_ID = "1";
        YellowApi.SESSION_KEY = "11111111111111111111111111111111";
        post(YellowApi.getPhoneSecurityCodeParams(phone, 1));
        String an = new JSONObject(post(YellowApi.getRegisterAccountParams("-1", "0", inviteCode)).getString("bd")).getString("account");
        post(YellowApi.getRegisterParams(an, name, "110101199001011234", 1, phone, Integer.parseInt(server.smsCode(phone)), inviteCode, 2,
                an + "_" + password));
        return an;
    }

    /** Logs in as LoginActivity does: captcha, then the login call, and sets the session. */
    static Account logIn(JsjServer server, String an, String password) throws Exception {
        String id = new JSONObject(post(YellowApi.getSecurityCode()).getString("bd")).getString("id");
        JSONObject reply = post(YellowApi.getLoginParams(an, password, id, server.captchaCode(id)));
        Account account = new Gson().fromJson(reply.optString("bd"), Account.class);
        account.username = an;
        account.password = password;
        MyApplication.account = account;
        YellowApi.SESSION_ID = account.si;
        NetUtil.loggedInFid = account.fid;
        YellowApi.decryptKey(account);
        return account;
    }
}

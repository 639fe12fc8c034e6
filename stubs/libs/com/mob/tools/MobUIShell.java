/*
 * Stand-in for MobUIShell of MobTools (com.mob.tools, shipped with ShareSDK), which no registry
 * serves: the one Activity that runs FakeActivity pages. The page to run is handed over in memory
 * under the key in the Intent and kept there until the shell finishes, so a shell recreated (say on
 * rotation) runs it again; one recreated without its page (process restarted) just closes.
 */
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class MobUIShell extends Activity {

    static final String EXTRA_PAGE = "com.mob.tools.page";

    private static final Map<String, FakeActivity> PAGES = new HashMap<String, FakeActivity>();
    private static int nextKey;

    static synchronized String register(FakeActivity page) {
        String key = String.valueOf(++nextKey);
        PAGES.put(key, page);
        return key;
    }

    private static synchronized FakeActivity get(String key) {
        return key == null ? null : PAGES.get(key);
    }

    private static synchronized void unregister(String key) {
        PAGES.remove(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FakeActivity page = get(getIntent().getStringExtra(EXTRA_PAGE));
        if (page == null) {
            finish();
            return;
        }
        page.attach(this);
        page.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            unregister(getIntent().getStringExtra(EXTRA_PAGE));
        }
    }
}

/*
 * Drives the app's start-up in Robolectric against a local JsjServer, started once for the class
 * with its URL published under the nngjs.server system property before any activity is built. The
 * first test follows the launcher's recorded intent into the guide, pages through it to the main
 * screen, and then checks that a second launch skips the guide. The second test checks that back
 * on the main screen opens an exit confirmation rather than finishing. describe and texts flatten
 * the main screen's visible texts into a printable summary.
 */
package com.ralvevik.nngjs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.ui.activity.GuidanceActivity;
import com.ralvevik.nngjs.server.JsjServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start as its users run it: the launcher's intent from the manifest, the guide on
 * the first run, then the main screen with its pages, against the server stand-in. Run by name,
 * it prints what the screen shows (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared by both tests. It is set in startServer before the first test and stopped in
     * stopServer after the last.
     */
    private static JsjServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The property set next carries this server's URL. It is set here, before any test builds
        // an activity.
        server = JsjServer.start(0);
        System.setProperty("nngjs.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Releases the server from startServer once the class's last test has run.
        server.stop();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        // Resolving the launch intent through the package manager starts the test from whatever
        // activity the manifest marks as launcher, instead of naming it here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Robolectric records started activities instead of running them. Each step is therefore
        // built by hand from the intent its predecessor recorded.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());

        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.fragment);
        // Three taps on a pager that stops at index 2. Math.min(i + 1, 2) gives 1, 2, 2 for i = 0,
        // 1, 2, so the third tap, on the last page, must leave the pager where it is and start the
        // main screen instead.
        for (int i = 0; i < 3; i++) {
            guide.findViewById(R.id.im_ok).performClick();
            assertEquals(Math.min(i + 1, 2), pages.getCurrentItem());
        }
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After starting the main screen the guide must be finishing, so back from the main screen
        // cannot return to it.
        assertTrue(guide.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what the main screen posted during setup, so its pages list and bottom bar are in
        // place before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, main.list.size());
        assertEquals(0, main.viewpager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tljr_grp_bottom).getVisibility() == View.VISIBLE);
        // Prints the screen's texts so a run by name shows what a user would see.
        System.out.println(describe(main));

        // a later run goes straight to the main screen
        launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // The launcher is built anew with the same intent and nothing is cleared in between. What
        // the first run left behind decides where it goes.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheMainScreenAsksBeforeExiting() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown must consume back (return true) and answer with a dialog. The activity stays
        // unfinished until the user confirms.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = latest(AlertDialog.class);
        assertTrue(dialog.isShowing());
        // Message and positive label are compared as exact strings, so any change to the app's
        // texts fails this test.
        assertEquals("确定退出银河智投？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(main.isFinishing());
    }

    /** The last shown dialog of that type: other dialogs (the promotion pop-up) may open at any time. */
    private static <T> T latest(Class<T> type) {
        // Robolectric's list of shown dialogs, oldest first. Walking from the end returns the
        // newest match, so a dialog of another type opened later cannot hide it. With no match the
        // result is null, and the caller's isShowing then throws.
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The texts of the visible views and the selected tab. */
    static String describe(MainActivity main) {
        // The header names the current tab's index and its bottom-bar label. The visible texts of
        // that tab's page follow, then every bottom-bar label in order. The bar's child at index i
        // must be a TextView labelling pager page i; any other view there throws
        // ClassCastException.
        StringBuilder out = new StringBuilder("Screen: MainActivity, tab ");
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.tljr_grp_bottom);
        out.append(main.viewpager.getCurrentItem()).append(" (")
                .append(((TextView) bar.getChildAt(main.viewpager.getCurrentItem())).getText()).append(")\n");
        // list holds the page fragments in pager order. A fragment without a created view gives
        // null, which texts skips.
        texts(main.list.get(main.viewpager.getCurrentItem()).getView(), out);
        out.append("Bottom bar:");
        for (int i = 0; i < bar.getChildCount(); i++) {
            out.append(' ').append(((TextView) bar.getChildAt(i)).getText());
        }
        return out.toString();
    }

    /**
     * Depth-first over the tree in child order. Any view that is not VISIBLE is skipped with its
     * whole subtree, and each TextView with non-empty text adds one indented line.
     */
    private static void texts(View v, StringBuilder out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

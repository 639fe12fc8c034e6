package com.ralvevik.nngjs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mob.tools.MobUIShell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J63: sharing a page through SheraUtil / OnekeyShare: pick a platform, the content goes out, the result is told. */
@RunWith(RobolectricTestRunner.class)
public class SheraUtilTest {

    @Test
    public void sharesThroughThePickedPlatformAndToldTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SheraUtil.getInstance(activity).showShare("活动", "来领红包", "http://127.0.0.1/share", "http://127.0.0.1/a.png");

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobUIShell.class.getName(), page.getComponent().getClassName());
        MobUIShell shell = Robolectric.buildActivity(MobUIShell.class, page).setup().get();
        GridView grid = findGrid((ViewGroup) shell.findViewById(android.R.id.content));
        assertNotNull(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent sent = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("活动", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("来领红包\nhttp://127.0.0.1/share", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shell.isFinishing());
    }

    private static GridView findGrid(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof GridView) {
                return (GridView) child;
            }
            if (child instanceof ViewGroup) {
                GridView found = findGrid((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

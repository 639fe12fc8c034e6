/*
 * Checks pull-to-refresh on SuperSwipeRefreshLayout with a 100 px header. A listener records each
 * callback in calls, and drag feeds the layout one down, ten moves and one up. A short pull
 * reports only distance. A long pull reports enable true and ends with refresh. While refreshing,
 * a further pull produces no callbacks until setRefreshing(false).
 */
package com.ralvevik.nngjs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperSwipeRefreshLayoutTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * All events sit at x 100, and the moves split the distance into ten equal steps: from 100 to
     * 160 gives y 106, 112 and so on up to 160, 10 ms apart, with the up 20 ms after the last
     * move.
     */
    private void drag(SuperSwipeRefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullPastHeaderRefreshesShortPullDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperSwipeRefreshLayout layout = new SuperSwipeRefreshLayout(activity, null);
        layout.addView(new ListView(activity));
        TextView header = new TextView(activity);
        header.setHeight(100);
        layout.setHeaderView(header);
        layout.setFooterView(new TextView(activity));
        layout.setTargetScrollWithLayout(true);
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onPullDistance(int distance) { calls.add("distance"); }
            public void onPullEnable(boolean enable) { calls.add("enable " + enable); }
        });
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            public void onLoadMore() { calls.add("load"); }
            public void onPushDistance(int distance) { }
            public void onPushEnable(boolean enable) { }
        });
        // The layout is measured and laid out at 480 by 800 before any touch, so the header and
        // the list have real sizes when the drags arrive.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        // 60 px of finger = 30 px pulled: less than the 100 px header, no refresh
        drag(layout, 100, 160);
        assertTrue(calls.contains("distance"));
        assertTrue(!calls.contains("refresh") && !calls.contains("enable true"));

        calls.clear();
        drag(layout, 100, 500);
        // If enable true is missing, indexOf gives -1 and get throws, so this line fails whenever
        // the long pull did not report it.
        assertEquals("enable true", calls.get(calls.indexOf("enable true")));
        assertEquals("refresh", calls.get(calls.size() - 1));

        // while refreshing, a new pull is ignored; after setRefreshing(false) it works again
        calls.clear();
        drag(layout, 100, 500);
        // Empty means not even a distance callback arrives while the refresh is still running.
        assertTrue(calls.isEmpty());
        // Ending the refresh is what lets the next identical drag trigger onRefresh again.
        layout.setRefreshing(false);
        drag(layout, 100, 500);
        assertEquals("refresh", calls.get(calls.size() - 1));
    }
}

package com.ralvevik.nngjs.home.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutMineActivityTest {

    @Test
    public void opensWithWhiteTitleInsideTheBaseFrame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AboutMineActivity activity = Robolectric.buildActivity(AboutMineActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_view).getVisibility());
        assertEquals(1, ((android.widget.FrameLayout) activity.findViewById(R.id.contentV)).getChildCount());
        assertEquals(activity.getApplicationContext(), MyApplication.getContext());
    }
}

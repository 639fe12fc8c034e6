package com.ralvevik.nngjs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTitleBarTest {

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getContext());
        }
    }

    /** Built the way MainActivity.initViews builds its pages and bottom bar. */
    public static class PagesActivity extends FragmentActivity {
        ViewPager viewpager;
        LinearLayout bottom;
        List<Fragment> list = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            viewpager = new ViewPager(this);
            viewpager.setId(View.generateViewId());
            root.addView(viewpager, new LinearLayout.LayoutParams(-1, 0, 1));
            bottom = new LinearLayout(this);
            for (int i = 0; i < 4; i++) {
                bottom.addView(new Button(this));
            }
            root.addView(bottom);
            setContentView(root);

            final MainTitleBar mainTitleBar = new MainTitleBar(getSupportFragmentManager(), viewpager, bottom);
            for (int i = 0; i < 4; i++) {
                list.add(new PageFragment());
            }
            viewpager.setOffscreenPageLimit(3);
            FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), viewpager, list);
            adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
                @Override
                public void onExtraPageSelected(int i) {
                    mainTitleBar.onPageSelected(i);
                }
            });
            viewpager.setCurrentItem(0);
        }
    }

    private static void assertSelected(LinearLayout bottom, int index) {
        for (int i = 0; i < bottom.getChildCount(); i++) {
            assertEquals("button " + i, i == index, bottom.getChildAt(i).isSelected());
        }
    }

    @Test
    public void tapSelectsPageAndPageChangeMarksButton() {
        PagesActivity activity = Robolectric.buildActivity(PagesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(activity.bottom, 0);
        // the adapter attached itself: all four pages are in the pager and stay there
        assertEquals(4, activity.viewpager.getAdapter().getCount());

        activity.bottom.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewpager.getCurrentItem());
        assertSelected(activity.bottom, 2);

        activity.viewpager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(activity.bottom, 1);

        for (Fragment fragment : activity.list) {
            assertTrue(fragment.isAdded());
            assertNotNull(fragment.getView());
            assertEquals(activity.viewpager, fragment.getView().getParent());
        }
    }
}

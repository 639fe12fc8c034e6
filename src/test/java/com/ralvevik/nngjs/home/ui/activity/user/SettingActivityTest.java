/*
 * Checks in Robolectric that the settings screen's two refresh-time radio groups start on
 * MainActivity's defaults, and that a tap stores the choice in SPUtils in milliseconds under the
 * keys MainActivity reads. It also checks that a newly built screen shows the stored choice and
 * that the about entry starts AboutMineActivity.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The refresh times chosen in the settings are the ones MainActivity reads at start. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void writesTheRefreshTimesMainActivityReads() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RadioGroup wifi = (RadioGroup) activity.findViewById(R.id.refresh_wifi);
        RadioGroup mobile = (RadioGroup) activity.findViewById(R.id.refresh_mobile);
        // nothing chosen yet: the defaults MainActivity uses (WiFi 1 s, mobile 5 s) are shown
        assertEquals(R.id.refresh_wifi_1, wifi.getCheckedRadioButtonId());
        assertEquals(R.id.refresh_mobile_5, mobile.getCheckedRadioButtonId());

        // A tap alone stores the choice, with no save step. 5 s and 10 s arrive as 5000 and 10000
        // milliseconds.
        activity.findViewById(R.id.refresh_wifi_5).performClick();
        activity.findViewById(R.id.refresh_mobile_10).performClick();
        // The fallbacks are the defaults 1000 and 5000. Because the expected values differ from
        // them, these assertions only pass if the clicks really wrote something.
        assertEquals(5000, SPUtils.getInt("refreshTimeByWifi", 1000));
        assertEquals(10000, SPUtils.getInt("refreshTimeByMobile", 5000));

        // A new instance must read the stored value back, so its checked button follows the
        // preferences rather than the layout's default.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.id.refresh_wifi_5, ((RadioGroup) again.findViewById(R.id.refresh_wifi)).getCheckedRadioButtonId());

        again.findViewById(R.id.setting_about).performClick();
        assertEquals(AboutMineActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}

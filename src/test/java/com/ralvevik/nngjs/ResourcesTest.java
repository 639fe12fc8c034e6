package com.ralvevik.nngjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalio.MyBarChart;
import com.landalio.MyConbinedChart;
import com.landalio.MyLineChart;
import com.ralvevik.nngjs.dialog.SettingSucceedDialog;
import com.ralvevik.nngjs.home.ui.activity.BillCenterActivity;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.home.ui.activity.VerificationIdentityActivity;
import com.ralvevik.nngjs.home.ui.activity.WithdrawActivity;
import com.ralvevik.nngjs.home.ui.activity.user.AboutMineActivity;
import com.ralvevik.nngjs.view.JiazaiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import butterknife.ButterKnife;

/**
 * Layouts inflate and carry every id their classes bind, with the view type the class casts to:
 * each screen is bound through its own committed ViewBinder (which throws on a missing id or a
 * wrong type).
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private Activity context;

    @Before
    public void setUp() {
        context = Robolectric.buildActivity(AboutMineActivity.class).setup().get();
    }

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Test
    public void activityLayoutsBindThroughTheirViewBinders() {
        WithdrawActivity withdraw = new WithdrawActivity();
        ButterKnife.bind(withdraw, inflate(R.layout.activity_withdraw));
        ButterKnife.bind(new RechargeActivity(), inflate(R.layout.activity_recharge));
        ButterKnife.bind(new VerificationIdentityActivity(), inflate(R.layout.activity_identity_verification));
        ButterKnife.bind(new BillCenterActivity(), inflate(R.layout.activity_bill_center));
        // the bank picker offers names to choose from
        assertTrue(context.getResources().getStringArray(R.array.klt_out_bank_name).length > 0);
    }

    @Test
    public void dialogsInflateTheirLayoutStyleAndSpinner() {
        SettingSucceedDialog succeed = new SettingSucceedDialog(context);
        succeed.show();
        assertTrue(succeed.isShowing());

        JiazaiDialog loading = new JiazaiDialog(context, "正在加载");
        loading.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("正在加载", ((TextView) shown.findViewById(R.id.loadingTv)).getText().toString());
        assertNotNull(((ImageView) shown.findViewById(R.id.loadingIv)).getAnimation());
        loading.dismiss();
        assertTrue(!shown.isShowing());
    }

    @Test
    public void itemLayoutHoldsTheViewsItsScreenCasts() {
        View item = inflate(R.layout.item_calendar_view);
        assertTrue(item.findViewById(R.id.time) instanceof TextView);
        assertNotNull(item.findViewById(R.id.view));
    }

    @Test
    public void productDetailsLayoutHoldsTheChartViews() {
        View v = inflate(R.layout.activity_product_details);
        assertTrue(v.findViewById(R.id.linechart_minutes) instanceof MyLineChart);
        assertTrue(v.findViewById(R.id.linechart_fiveday_minutes) instanceof MyLineChart);
        assertTrue(v.findViewById(R.id.barchart_minutes) instanceof MyBarChart);
        assertTrue(v.findViewById(R.id.barchat_fiveday_minutes) instanceof MyBarChart);
        assertTrue(v.findViewById(R.id.combinedchart_kline) instanceof MyConbinedChart);
        assertTrue(v.findViewById(R.id.barchart_kline) instanceof MyConbinedChart);
        assertTrue(v.findViewById(R.id.ll_combinedchart) instanceof RelativeLayout);
        assertTrue(v.findViewById(R.id.calendarView) instanceof LinearLayout);
        // one tab per chart type: position 7 is the five-day chart, 8..10 day/week/month K-lines
        String[] tabs = context.getResources().getStringArray(R.array.prodct_tab);
        assertEquals(11, tabs.length);
        assertEquals("五日", tabs[7]);
        assertEquals("月K", tabs[10]);
        assertEquals(7, context.getResources().getStringArray(R.array.qualification_list).length);
    }
}

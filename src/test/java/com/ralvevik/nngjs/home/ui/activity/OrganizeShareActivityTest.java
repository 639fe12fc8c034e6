package com.ralvevik.nngjs.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ralvevik.nngjs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J63 (from J3/J23/J62): the activity page loads its url and hands back 1 / 2, which MainActivity turns into the market tab. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeShareActivityTest {

    private OrganizeShareActivity open(Intent intent) {
        return Robolectric.buildActivity(OrganizeShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharePageLoadsItsUrlAndReturnsTheTradeChoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizeShareActivity.class);
        intent.putExtra("type", "share");
        intent.putExtra("position", 1);
        intent.putExtra("url", "http://127.0.0.1/huodong/index.html");
        OrganizeShareActivity buy = open(intent);
        WebView web = (WebView) buy.findViewById(R.id.share_web_view);
        assertEquals(com.qh.common.util.NetUtil.url("http://127.0.0.1/huodong/index.html"), shadowOf(web).getLastLoadedUrl());
        buy.findViewById(R.id.share_buy).performClick();
        assertEquals(1, shadowOf(buy).getResultCode());
        assertTrue(buy.isFinishing());

        OrganizeShareActivity sell = open(intent);
        sell.findViewById(R.id.share_sell).performClick();
        assertEquals(2, shadowOf(sell).getResultCode());

        Intent rules = new Intent(RuntimeEnvironment.getApplication(), OrganizeShareActivity.class);
        rules.putExtra("type", "instruction");
        rules.putExtra("position", 2);
        OrganizeShareActivity instruction = open(rules);
        assertEquals(View.GONE, instruction.findViewById(R.id.share_trade).getVisibility());
        assertTrue(shadowOf((WebView) instruction.findViewById(R.id.share_web_view)).getLastLoadedUrl()
                .endsWith("%E4%BA%A4%E6%98%93%E8%A7%84%E5%88%99.png"));
    }
}

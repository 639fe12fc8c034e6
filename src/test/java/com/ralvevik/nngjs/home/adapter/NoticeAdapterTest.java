package com.ralvevik.nngjs.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.NoticeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeAdapterTest {

    private static NoticeBean notice(String title, String content, String date) {
        NoticeBean bean = new NoticeBean();
        bean.setNstitle(title);
        bean.setNscontent(content);
        bean.setCedate(date);
        return bean;
    }

    @Test
    public void bindsEachNoticeToItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        NoticeAdapter adapter = new NoticeAdapter(activity);
        recyclerView.setAdapter(adapter);
        // as NoticesActivity fills it
        adapter.clear();
        adapter.add(notice("停市通知", "元旦休市", "2026-12-30"));
        adapter.add(notice("交易提醒", "夜盘时间调整", "2026-12-31"));
        adapter.notifyDataSetChanged();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);

        assertEquals(2, recyclerView.getChildCount());
        View second = recyclerView.getChildAt(1);
        assertEquals("交易提醒", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("夜盘时间调整", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2026-12-31", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("停市通知", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}

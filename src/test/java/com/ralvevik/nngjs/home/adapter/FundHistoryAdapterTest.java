package com.ralvevik.nngjs.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.nan.FundHistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J: the Nan fund history list (FinancialDetailsFragment) binds its rows through BaseQuickAdapter. */
@RunWith(RobolectricTestRunner.class)
public class FundHistoryAdapterTest {

    private static FundHistoryInfo info(String money, String style, String type, String date, String time) {
        FundHistoryInfo i = new FundHistoryInfo();
        i.setChangemoney(money);
        i.setStyle(style);
        i.setChangetype(type);
        i.setDealdate(date);
        i.setDealtime(time);
        return i;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsTwoRecordsAndReportsTheTappedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FundHistoryInfo> list = new ArrayList<FundHistoryInfo>();
        list.add(info("12345.6", "Y", "A", "20240105", "093015"));
        list.add(info("200", "N", "B", "20240106", "1405"));
        FundHistoryAdapter adapter = new FundHistoryAdapter(list);
        final int[] clicked = {-1};
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });

        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);

        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0);
        View second = rv.getChildAt(1);
        assertEquals("￥12,345.60", text(first, R.id.money));
        assertEquals("充值成功", text(first, R.id.type));
        assertEquals("2024-01-05 09:30", text(first, R.id.time));
        assertEquals("￥200.00", text(second, R.id.money));
        assertEquals("提现失败", text(second, R.id.type));
        assertEquals("2024-01-06 14:05", text(second, R.id.time));

        second.performClick();
        assertEquals(1, clicked[0]);
        assertEquals(list, adapter.getData());
    }
}

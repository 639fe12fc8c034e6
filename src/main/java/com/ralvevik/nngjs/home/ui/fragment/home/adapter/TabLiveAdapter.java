/*
 * Binds each LiveBean to an item_live row: the item's timestamp is formatted once as a clock
 * string and once as a date, and that date with its dashes removed gives the weekday appended
 * after it.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.LiveBean;
import com.ralvevik.nngjs.util.TimeUtils;

import java.util.List;

public class TabLiveAdapter extends BaseQuickAdapter<LiveBean>{
    public TabLiveAdapter(List<LiveBean> data) {
        super(R.layout.item_live, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LiveBean item) {
        String clock = TimeUtils.stampToDate1(item.getTime());
        String time = TimeUtils.stampToDate2(item.getTime());
        // TimeUtils.getWeek takes the date without separators, so the dashes are stripped first.
        String timeWeek = time.replace("-","");
        String week = TimeUtils.getWeek(timeWeek);
        helper.setText(R.id.clock, clock)
                .setText(R.id.time,time+"  星期"+week)
                .setText(R.id.title, item.getContent())
                .setVisible(R.id.topView,false);
    }
}

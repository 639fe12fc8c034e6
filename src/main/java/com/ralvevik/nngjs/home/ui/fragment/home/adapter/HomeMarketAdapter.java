/*
 * Pages a product list three items at a time, each page a horizontal RecyclerView backed by a new
 * HomeConditionAdapter for its slice. setDatelist stores or refills the list, recounts pages and
 * notifies the pager. mChildCount then makes getItemPosition report POSITION_NONE for that many
 * pages, so the ViewPager rebuilds them with the new data.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.view.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeMarketAdapter extends PagerAdapter {

    private Context context;
    private List<ProductBriefInfoBean> datelist;
    /**
     * Pages still to be treated as stale after the last setDatelist; getItemPosition counts it
     * down.
     */
    private int mChildCount;

    public HomeMarketAdapter(Context context) {
        this.context = context;
    }

    public void setDatelist(List<ProductBriefInfoBean> datelist) {
        // The first list is kept by reference; later ones are copied into it, so the first
        // caller's list object is changed.
        if (this.datelist == null) {
            this.datelist = datelist;
        } else {
            this.datelist.clear();
            this.datelist.addAll(datelist);
        }
        mChildCount = getCount();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items give 7 / 3 = 2 plus 1 for the leftover item, so 3 pages, the last
        // holding only index 6.
        return datelist == null ? 0 : datelist.size() % 3 == 0 ? datelist.size() / 3 : datelist.size() / 3 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View item = View.inflate(context, R.layout.news_listview, null);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new FastScrollLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Page 0 reads indexes 0 to 2, or fewer when the list is shorter.
        if (position == 0) {
            List<ProductBriefInfoBean> date = new ArrayList();
            for (int i = 0; i < 3 && i < datelist.size(); i++) {
                date.add(datelist.get(i));
            }
            HomeConditionAdapter adapter = new HomeConditionAdapter(date);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(date);
        } else {
            List<ProductBriefInfoBean> date = new ArrayList();
            // Every later page takes its own three items, starting at index position * 3.
            for (int i = position * 3; i < position * 3 + 3 && i < datelist.size(); i++) {
                date.add(datelist.get(i));
            }
            HomeConditionAdapter adapter = new HomeConditionAdapter(date);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(date);
        }
        view.addView(item);
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate the page; after mChildCount such
        // answers it falls back to the default, which keeps pages in place.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}

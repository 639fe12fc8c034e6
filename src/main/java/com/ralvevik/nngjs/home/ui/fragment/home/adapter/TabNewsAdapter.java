/*
 * Binds each NewsBean to an item_news row with its title, source, a Glide-loaded icon, up to two
 * keyword tags and a time string. Rows are recycled, so the keyword container is emptied before
 * the new tags are inflated into it.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.KeywordBean;
import com.ralvevik.nngjs.home.bean.NewsBean;
import com.ralvevik.nngjs.util.TimeUtils;

import java.util.List;

public class TabNewsAdapter extends BaseQuickAdapter<NewsBean> {
    /**
     * Tag background colours, indexed by tag position. There are only two entries, which matches
     * the limit of two tags below.
     */
    private int[] colors={R.color.keyword_red,R.color.keyword_blue};

    public TabNewsAdapter(List<NewsBean> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.source, item.getSource());
        Glide.with(mContext)
                .load(item.getPurl())
                .crossFade()
                .into((ImageView)helper.getView(R.id.icon));

        List<KeywordBean> keywordBeens=item.getList();
        View view=null;
        TextView keyword=null;
        KeywordBean keywordBean=null;
        LinearLayout keywords= (LinearLayout) helper.getView(R.id.keywordView);
        // Removes tags left from an earlier item this recycled row showed; without it, tags would
        // pile up on every rebind.
        if(keywords.getParent()!=null) {
            keywords.removeAllViews();
        }
        if (keywordBeens.size()>0){
            // show at most two keywords
            if (keywordBeens.size()>=2){
                for (int i=0;i<2;i++){
                    view= LayoutInflater.from(mContext).inflate(R.layout.item_keyword,null);
                    keyword= (TextView) view.findViewById(R.id.keyword);
                    keywordBean=keywordBeens.get(i);
                    keyword.setText(keywordBean.getKeyword());
                    // The first tag gets keyword_red and the second gets keyword_blue.
                    keyword.setBackgroundResource(colors[i]);
                    keywords.addView(view);
                }
            }else{
                // With exactly one keyword, a single tag is added using the first colour.
                view= LayoutInflater.from(mContext).inflate(R.layout.item_keyword,null);
                keyword= (TextView) view.findViewById(R.id.keyword);
                keywordBean=keywordBeens.get(0);
                keyword.setText(keywordBean.getKeyword());
                keyword.setBackgroundResource(colors[0]);
                keywords.addView(view);
            }
        }
       String time;
       // A getDayString result of 0 selects the stampToDate1 format; any other value uses
       // stampToDate3.
       if(TimeUtils.getDayString(item.getTime())==0) {
           time = TimeUtils.stampToDate1(item.getTime());
       }else {
           time = TimeUtils.stampToDate3(item.getTime());
       }
        helper.setText(R.id.time,time);
    }
}

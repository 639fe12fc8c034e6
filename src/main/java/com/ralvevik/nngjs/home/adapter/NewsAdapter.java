/*
 * Shows news items in a list using a view holder that is reused across rows. setList merges pages
 * into one list: a refresh puts the new items in front of the existing ones, otherwise they are
 * appended, and either way the list is redrawn. getView fills title and source, an optional image
 * loaded with Glide, a time whose format depends on the day offset, and up to two keyword tags
 * coloured from colors. Until setList is first called the list is null and getCount reports zero.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.KeywordBean;
import com.ralvevik.nngjs.home.bean.NewsBean;
import com.ralvevik.nngjs.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<NewsBean> list;
    /**
     * Tag backgrounds by position: the first keyword gets keyword_red and the second gets
     * keyword_blue.
     */
    private int[] colors = new int[]{R.color.keyword_red, R.color.keyword_blue};


    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isRefresh, new [c,d] and existing [a,b] give [c,d,a,b]; without it they give [a,b,c,d].
     * Items are not de-duplicated, and a null list argument throws.
     */
    public void setList(List<NewsBean> list, boolean isRefresh) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (isRefresh) {
            // A new list is built so that the new page comes first and the existing items follow
            // it.
            List<NewsBean> newList = new ArrayList<>();
            newList.addAll(list);
            newList.addAll(this.list);
            this.list = newList;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder holder = null;
        if (convertView == null) {
            holder = new NewsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.source = (TextView) convertView.findViewById(R.id.source);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.keywordView = (LinearLayout) convertView.findViewById(R.id.keywordView);
            convertView.setTag(holder);
        } else holder = (NewsHolder) convertView.getTag();
        NewsBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.source.setText(bean.getSource());
        // Clearing the image first keeps a recycled row from showing the previous item's picture
        // while the new one loads.
        holder.icon.setImageResource(0);
        // Only an empty purl hides the image. Any other value, including null, goes down the load
        // path.
        if ("".equals(bean.getPurl())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // The URL is stored on the icon under the R.id.icon key, and the check below reads
            // that key back before loading.
            holder.icon.setTag(R.id.icon, bean.getPurl());
            if (holder.icon.getTag(R.id.icon) != null && bean.getPurl() == (String) holder.icon.getTag(R.id.icon)) {
                Glide.with(context).load(bean.getPurl()).into(holder.icon);
            }
        }
        String time = "";
        // A day offset of 0 from TimeUtils.getDayString formats with stampToDate1; any other
        // offset uses stampToDate3.
        if (TimeUtils.getDayString(bean.getTime()) == 0) {
            time = TimeUtils.stampToDate1(bean.getTime());
        } else {
            time = TimeUtils.stampToDate3(bean.getTime());
        }
        holder.time.setText(time);
        List<KeywordBean> keywordBeens = bean.getList();
        // Old keyword tags are removed because the container is reused across rows and would
        // otherwise keep adding tags.
        if (holder.keywordView.getParent() != null) {
            holder.keywordView.removeAllViews();
        }
        // getList must not return null. An empty list leaves the container with no tags.
        if (keywordBeens.size() > 0) {
            // at most two keywords are shown
            if (keywordBeens.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_keyword, null);
                    TextView keyword = (TextView) view.findViewById(R.id.keyword);
                    KeywordBean keywordBean = keywordBeens.get(i);
                    keyword.setText(keywordBean.getKeyword());
                    keyword.setBackgroundResource(colors[i]);
                    holder.keywordView.addView(view);
                }
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_keyword, null);
                TextView keyword = (TextView) view.findViewById(R.id.keyword);
                KeywordBean keywordBean = keywordBeens.get(0);
                keyword.setText(keywordBean.getKeyword());
                keyword.setBackgroundResource(colors[0]);
                holder.keywordView.addView(view);
            }
        }
        return convertView;
    }


    class NewsHolder {
        TextView title;
        TextView source;
        TextView time;
        ImageView icon;
        LinearLayout keywordView;
    }
}

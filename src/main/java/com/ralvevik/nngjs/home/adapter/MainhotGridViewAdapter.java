/*
 * Shows one page of a shared ZixuanBean quote list in a grid. Page mIndex covers absolute items
 * mIndex*3 to mIndex*3+2. Each cell shows name plus code, last price, and change, in red for a
 * non-negative change and green otherwise. When a cell's last price differs from the list held by
 * mDatas2 from an earlier pass, a one-second TimeCount tints the cell and then restores its
 * background drawable. mDatas2 is repointed to mDatas after the page's last cell is bound.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.ZixuanBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MainhotGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private int mIndex;                  // 页面下标
    private int mPageSize;               // 每个页面的个数
    /**
     * 存储商品数据
     */
    private List<ZixuanBean> mDatas;
    private List<ZixuanBean> mDatas2 = new ArrayList<>();

    public MainhotGridViewAdapter(Context context, List<ZixuanBean> mDatas, int mIndex) {
        super();
        this.context = context;
        this.mDatas = mDatas;
        mLayoutInflater = LayoutInflater.from(context);
        this.mIndex = mIndex;
        // The page size is fixed at 3 in both constructors, and getCount, getItem and getItemId
        // all depend on it.
        mPageSize = 3;
    }

    public MainhotGridViewAdapter(Context context, List<ZixuanBean> mDatas, int columnWidth, int mIndex) {
        super();
        this.context = context;
        this.mDatas = mDatas;
        mLayoutInflater = LayoutInflater.from(context);
        this.mIndex = mIndex;
        mPageSize = 3;
        this.columnWidth = columnWidth;
    }

    /**
     * A null list is ignored. Otherwise the reference itself is kept, so later changes by the
     * caller show up on the next redraw.
     */
    public void setList(List<ZixuanBean> list) {
        if (null != list) {
            this.mDatas = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Shows a full page while items remain past this page, else the remainder. With 7 items:
        // page 0 gives 3, page 1 gives 3 (7 > 6), and page 2 gives 7 - 6 = 1.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : (mDatas.size() - mIndex
                * mPageSize);
        //要显示的item,根据页码判断
    }

    @Override
    public Object getItem(int position) {
        // Maps a page-relative position to an absolute index, so page 2, position 0 reads item 6.
        // getItemId uses the same index.
        return mDatas.get(mIndex * mPageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return mIndex * mPageSize + position;
    }

    private TimeCount time;
    private int columnWidth;//分页面的宽度


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.mainhot_item,
                    parent, false);
            vh = new ViewHolder();
            vh.tv01 = (TextView) convertView.findViewById(R.id.main_hot_1_tv01);
            vh.tv02 = (TextView) convertView.findViewById(R.id.main_hot_1_tv02);
            vh.tv03 = (TextView) convertView.findViewById(R.id.main_hot_1_tv03);
            vh.main_hot_ll01 = (LinearLayout) convertView.findViewById(R.id.main_hot_ll01);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        int pagePosition = position;
        // pagePosition keeps the in-page index for the last-cell check below, and every data
        // lookup then uses the absolute index.
        position = mIndex * mPageSize + position;

        try {
            // A cell flashes when no earlier list is held yet, which makes every cell flash on the
            // first pass, or when its last price compares unequal. A flash is red when ud >= 0.
            // Any exception here, such as a null price or a shorter earlier list, just skips the
            // flash. The time field keeps only the latest timer.
            if (mDatas2.size() == 0 || (new BigDecimal(mDatas.get(position).getLast().doubleValue()).compareTo(new BigDecimal(mDatas2.get(position).getLast().doubleValue())) != 0)) {
                time = new TimeCount(1000, 100, vh.main_hot_ll01, mDatas.get(position).getUd() >= 0 ? true : false);
                time.start();
            }
        } catch (Exception e) {
        }

        // Only binding the page's last cell repoints mDatas2, so cells bound earlier in the same
        // pass still compare against the prior list.
        if (pagePosition == getCount() - 1) {
            mDatas2 = mDatas;
        }

        // Prices and changes are rounded half-up to 2 places, then printed through doubleValue, so
        // trailing zeros drop: 3.456 shows "3.46" and 3.50 shows "3.5". upRate is scaled by 100,
        // so 0.0123 shows as 1.23%. A non-negative ud adds "+" to both values. A
        // NullPointerException stops binding partway, leaving whatever text the recycled cell
        // held.
        try{
            BigDecimal lastprice;
            vh.tv01.setText(mDatas.get(position).getName() + mDatas.get(position).getCode02());
            lastprice = new BigDecimal(mDatas.get(position).getLast().doubleValue());
            lastprice = lastprice.setScale(2,BigDecimal.ROUND_HALF_UP);
            vh.tv02.setText("" + lastprice.doubleValue());
            BigDecimal tv03_1, tv03_2;
            tv03_1 = new BigDecimal(mDatas.get(position).getUd().doubleValue());
            tv03_2 = new BigDecimal(mDatas.get(position).getUpRate().doubleValue() * 100);
            if (mDatas.get(position).getUd() >= 0) {
                vh.tv03.setTextColor(context.getResources().getColor(R.color.red));
                vh.tv02.setTextColor(context.getResources().getColor(R.color.red));
                tv03_1 = tv03_1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv03_2 = tv03_2.setScale(2, BigDecimal.ROUND_HALF_UP);
                vh.tv03.setText("+" + tv03_1.doubleValue() + "" + "  " + "+" + tv03_2.doubleValue() + "%");
            } else {
                vh.tv03.setTextColor(context.getResources().getColor(R.color.green));
                vh.tv02.setTextColor(context.getResources().getColor(R.color.green));
                tv03_1 = tv03_1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv03_2 = tv03_2.setScale(2, BigDecimal.ROUND_HALF_UP);
                vh.tv03.setText(tv03_1.doubleValue() + "" + "  " + tv03_2.doubleValue() + "%");
            }
        }catch (NullPointerException e){

        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv01, tv02, tv03;
        public ImageView img;
        public LinearLayout main_hot_ll01;
    }

    /**
     * Flashes one cell. With the 1000 ms total and 100 ms interval used above, onTick tints the
     * view about ten times, and onFinish then sets the bg_edittext drawable. Exceptions in both
     * callbacks are suppressed.
     */
    class TimeCount extends CountDownTimer {
        private View v;
        private boolean red;

        public TimeCount(long millisInFuture, long countDownInterval, View v, boolean red) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.v = v;
            this.red = red;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            try {
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_edittext));
            } catch (Exception e) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            try {
                if (!red) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.green));
                } else {
                    v.setBackgroundColor(context.getResources().getColor(R.color.red));
                }
                // Drawable alpha runs from 0 to 255, so 100 leaves the tint translucent over the
                // cell.
                v.getBackground().setAlpha(100);
            } catch (Exception e) {
            }
        }
    }

}

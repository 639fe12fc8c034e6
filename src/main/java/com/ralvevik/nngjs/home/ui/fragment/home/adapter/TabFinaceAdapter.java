/*
 * Fills item_finance_calendar rows from FinanceBean entries. Each row gets a time cut from the
 * publish string, up to three importance marks, the content, the previous, expected and actual
 * values, and a flag image loaded with Glide into a CircleImageView. The code relies on fixed
 * child positions. Child 0 of topView is the time text and children 1 to 3 are the marks, while
 * the first three children of belowView are text views.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.FinanceBean;
import com.ralvevik.nngjs.view.CircleImageView;

import java.util.List;

public class TabFinaceAdapter extends BaseQuickAdapter<FinanceBean> {
    public TabFinaceAdapter(List<FinanceBean> data) {
        super(R.layout.item_finance_calendar, data);
    }

    /**
     * Empties the backing list when there is one, then redraws.
     */
    public void clear() {
        if (mData != null)
            mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置重要性
     *
     * @param l
     */
    private void setWeight(LinearLayout l, int weight) {
        // All three marks are reset first so that a recycled row does not keep a higher weight;
        // the loop then checks the first weight marks. Weight 2 checks children 1 and 2 and leaves
        // 3 normal. Weights above 3 stop at the children that exist, and zero or less checks none.
        if (l.getChildAt(1) != null)
            ((ImageView) l.getChildAt(1)).setImageResource(R.drawable.importance_normal);
        if (l.getChildAt(2) != null)
            ((ImageView) l.getChildAt(2)).setImageResource(R.drawable.importance_normal);
        if (l.getChildAt(3) != null)
            ((ImageView) l.getChildAt(3)).setImageResource(R.drawable.importance_normal);

        for (int i = 0; i < weight; ++i)
            if (l.getChildAt(i + 1) != null)
                ((ImageView) l.getChildAt(i + 1)).setImageResource(R.drawable.importance_checked);
    }

    @Override
    protected void convert(BaseViewHolder holder, FinanceBean bean) {
        LinearLayout topView = holder.getView(R.id.topView);
        TextView timeText = (TextView) topView.getChildAt(0);
        setWeight(topView, bean.getWeight());
        String timeStr = bean.getPublishTime();
        // Takes the hour and minute from the last six characters, which must hold hhmmss; an
        // ending of 093000 gives 09:30. A string shorter than six characters makes substring
        // throw.
        String time = timeStr.substring(timeStr.length() - 6, timeStr.length() - 4) + ":" + timeStr.substring(timeStr.length() - 4,
                timeStr.length() - 2);
        timeText.setText(time);

        holder.setText(R.id.content, bean.getContent());

        LinearLayout bmView = holder.getView(R.id.belowView);
        ((TextView) bmView.getChildAt(0)).setText("前值：" + bean.getPrev());
        ((TextView) bmView.getChildAt(1)).setText("预测：" + bean.getExpect());
        // An empty real value shows a not-published label instead of a blank value.
        if ("".equals(bean.getReal()))
            ((TextView) bmView.getChildAt(2)).setText("公布值：未公布");
        else
            ((TextView) bmView.getChildAt(2)).setText("公布值：" + bean.getReal());

        Glide.with(mContext).load(bean.getFlagUrl()).into((CircleImageView) holder.getView(R.id.head));
    }
}

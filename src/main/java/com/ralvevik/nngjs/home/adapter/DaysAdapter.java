/*
 * Shows a run of DaysInfo entries in a RecyclerView, with one row fewer than there are entries.
 * Each row colours its connector view by the status of the entry after it. Its icon and the
 * visibility of its money view come from the row's own status. The extra last entry is never drawn
 * as a row, but it still sets the connector colour of the row before it.
 */
package com.ralvevik.nngjs.home.adapter;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landalio.bean.DaysInfo;
import com.ralvevik.nngjs.R;

import java.util.List;

public class DaysAdapter extends BaseQuickAdapter<DaysInfo> {

    public DaysAdapter(List<DaysInfo> data) {
        super(R.layout.item_days, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DaysInfo item) {
        List<DaysInfo> mData = getData();

        // This is the index of the next entry, whose status sets this row's connector colour.
        int position = holder.getLayoutPosition() + 1;
        // Every shown row has a following element, so position stays within the list.
        if (position < mData.size()) {
            if (holder.getLayoutPosition() < mData.size()) {
                // Every bind logs the next index at error level under the tag "convert".
                Log.e("convert", "" + position);
                // A next entry with status 0 turns the connector gray; any other status turns it
                // red.
                if (mData.get(position).getStatus() == 0) {
                    holder.getView(R.id.view).setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray03));
                } else {
                    holder.getView(R.id.view).setBackgroundColor(ContextCompat.getColor(mContext, R.color.red3));
                }
            }
            // Status 2 shows the money view and the open icon, and status 1 shows the waiting icon
            // with money hidden. Any other status hides money and forces the connector gray,
            // overriding the colour just chosen from the next entry.
            if (item.getStatus() == 2) {
                holder.getView(R.id.money).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.open_red_packet).into((ImageView) holder.getView(R.id.icon));
            } else if (item.getStatus() == 1) {
                Glide.with(mContext).load(R.drawable.await_red_packet).into((ImageView) holder.getView(R.id.icon));
                holder.getView(R.id.money).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.view).setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray03));
                holder.getView(R.id.money).setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.cancel_red_packet).into((ImageView) holder.getView(R.id.icon));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Seven entries give six rows; with no data, max keeps the count at 0 instead of -1.
        return Math.max(super.getItemCount() - 1, 0);
    }
}

/*
 * Binds each MaketListInfo to an item_optional row. Name and code go into their text views, and
 * the add icon is marked selected only when the item's selected flag equals 1; any other value
 * leaves it unselected.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.MaketListInfo;

import java.util.List;

public class OptionalMarketAdapter extends BaseQuickAdapter<MaketListInfo> {
    public OptionalMarketAdapter(List<MaketListInfo> data) {
        super(R.layout.item_optional, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaketListInfo info) {
        holder.setText(R.id.name, info.getName())
                .setText(R.id.code, info.getCode());
        ImageView addImg = holder.getView(R.id.addImg);
        addImg.setSelected(info.getSelected() == 1);
    }
}

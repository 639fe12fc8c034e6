/*
 * Binds each GoodsPopInfo to a picker row showing its name, code and price, and colours the whole
 * row by its check flag.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.GoodsPopInfo;

import java.util.List;

/**
 * Product picker rows: name, code and price; the checked product is highlighted.
 */
public class PopWindowAdapter extends BaseQuickAdapter<GoodsPopInfo> {

    public PopWindowAdapter(List<GoodsPopInfo> data) {
        super(R.layout.views_item_pop_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsPopInfo info) {
        // All three texts share one opaque ARGB colour, so a checked row changes colour as a
        // whole. The flag is only read here, so changing the selection means updating the items
        // and rebinding the rows.
        int color = info.isCheck() ? 0xFFF5A623 : 0xFF333333;
        holder.setText(R.id.views_pop_goods_name, info.getName())
                .setText(R.id.views_pop_goods_code, info.getCode())
                .setText(R.id.views_pop_goods_money, info.getMoney())
                .setTextColor(R.id.views_pop_goods_name, color)
                .setTextColor(R.id.views_pop_goods_code, color)
                .setTextColor(R.id.views_pop_goods_money, color);
    }
}

/*
 * Shows a ProductInfo as a button in item_productlist, whose label is the product name and whose
 * selected state follows the bean.
 */
package com.ralvevik.nngjs.home.adapter.holder;

import android.view.ViewGroup;
import android.widget.Button;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;

public class ProductListHolder extends BaseViewHolder<ProductInfo> {

    private Button tv_product_name;

    public ProductListHolder(ViewGroup parent) {
        super(parent, R.layout.item_productlist);

        tv_product_name = $(R.id.tv_product_name);
    }


    @Override
    public void setData(ProductInfo data) {
        super.setData(data);

        // Set on every bind so a reused button never keeps the selection of the product it showed
        // before.
        tv_product_name.setSelected(data.isSelect());
        tv_product_name.setText(data.getName());

    }
}

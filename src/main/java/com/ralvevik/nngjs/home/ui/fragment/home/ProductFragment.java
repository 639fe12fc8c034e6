/*
 * Hosts a product-details screen whose view is inflated once and kept in a field, so a recreated
 * view reuses the same tree. Each onCreateView builds a new ProductDetailsContrellor over that
 * view, loads the product list for currentID and routes every clickable control to onClick.
 * onClick either hands the tap to the controller or starts another activity. onDestroyView
 * unregisters the controller from its event bus, pairing with the controller made in onCreateView.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.ui.activity.InstructionNewbiesActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.home.ui.activity.contrellor.ProductDetailsContrellor;

public class ProductFragment extends Fragment implements View.OnClickListener {
    private ProductDetailsContrellor pro;
    private View v;
    /**
     * Product id shown first; it lives on the fragment, so a value set by setProductListSelect is
     * what the next onCreateView loads.
     */
    private int currentID=2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same view tree.
        if(v==null){
            v = inflater.inflate(R.layout.activity_product_details,null);
        }
        initVariables();
        return v;
    }

    private void initVariables() {
        pro = new ProductDetailsContrellor(v, getActivity());
        pro.getProductList(currentID);

        v.findViewById(R.id.product_left_img).setOnClickListener(this);
        v.findViewById(R.id.product_right_img).setOnClickListener(this);
        v.findViewById(R.id.refresh_img).setOnClickListener(this);
        v.findViewById(R.id.ll_buy).setOnClickListener(this);
        v.findViewById(R.id.ll_sell).setOnClickListener(this);
        v.findViewById(R.id.detail_img).setOnClickListener(this);
        v.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pro.unRegisterEventbus();
    }

    //切换详情 供外界调用
    public void setProductListSelect(int c){

        currentID = c;
        // Needs pro, so callers must wait until onCreateView has run.
        pro.showProductDetails(currentID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                startActivity(new Intent(getActivity(), InstructionNewbiesActivity.class));
                break;
            case R.id.product_left_img:
            case R.id.product_right_img:
                // Both arrows share one path and pass the tapped arrow's own view id, which is how
                // the controller tells them apart.
                pro.setProductListSelect(v.getId());
                break;

            case R.id.detail_img:

                Intent intent = new Intent(getActivity(), OrganizeShareActivity.class);
                intent.putExtra("position", 2);
                intent.putExtra("type", "instruction");
                startActivity(intent);
                break;
            case R.id.refresh_img:
                pro.upDataChart();
                break;
            case R.id.ll_buy:
                // The buy row passes 1 and the sell row passes 2 to the same dialog method.
                pro.showOrderDialog(1);
                break;
            case R.id.ll_sell:
                pro.showOrderDialog(2);
                break;
        }

    }


}

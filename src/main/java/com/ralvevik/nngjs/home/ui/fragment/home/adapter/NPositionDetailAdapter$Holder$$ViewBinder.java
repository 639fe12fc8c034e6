/*
 * Connects NPositionDetailAdapter.Holder to one inflated row. bind looks up each of the twenty
 * views by id under source and stores it, cast, in the field of the same name. unbind sets all
 * twenty fields back to null. Holder's constructor calls ButterKnife.bind, which reaches this
 * bind. The ids, field names and view types here must stay in step with the @Bind annotations in
 * Holder and with the row layout; a field added there without a matching pair of lines here stays
 * null.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class NPositionDetailAdapter$Holder$$ViewBinder<T extends NPositionDetailAdapter.Holder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per new row, from Holder's constructor, and never for a recycled row, so the
     * fields hold the views of the row the holder was made for. Each id takes two steps.
     * findRequiredView fails with the quoted field text when the id is absent under source.
     * castView converts the found view to the field's declared type, again naming that field if
     * the type does not fit.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.start_point, "field 'start_point'");
        target.start_point = finder.castView(view, R.id.start_point, "field 'start_point'");
        view = finder.findRequiredView(source, R.id.end_point, "field 'end_point'");
        target.end_point = finder.castView(view, R.id.end_point, "field 'end_point'");
        view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
        target.rate = finder.castView(view, R.id.rate, "field 'rate'");
        view = finder.findRequiredView(source, R.id.close_out, "field 'close_out'");
        target.close_out = finder.castView(view, R.id.close_out, "field 'close_out'");
        view = finder.findRequiredView(source, R.id.celerity_close_out, "field 'celerity_close_out'");
        target.celerity_close_out = finder.castView(view, R.id.celerity_close_out, "field 'celerity_close_out'");
        view = finder.findRequiredView(source, R.id.backhand, "field 'backhand'");
        target.backhand = finder.castView(view, R.id.backhand, "field 'backhand'");
        view = finder.findRequiredView(source, R.id.setting_close, "field 'setting_close'");
        target.setting_close = finder.castView(view, R.id.setting_close, "field 'setting_close'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
        view = finder.findRequiredView(source, R.id.below, "field 'below'");
        target.below = finder.castView(view, R.id.below, "field 'below'");
        view = finder.findRequiredView(source, R.id.img_below, "field 'img_below'");
        target.img_below = finder.castView(view, R.id.img_below, "field 'img_below'");
        view = finder.findRequiredView(source, R.id.btn_close_out, "field 'btn_close_out'");
        target.btn_close_out = finder.castView(view, R.id.btn_close_out, "field 'btn_close_out'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = finder.castView(view, R.id.num, "field 'num'");
        view = finder.findRequiredView(source, R.id.price_subtract, "field 'price_subtract'");
        target.price_subtract = finder.castView(view, R.id.price_subtract, "field 'price_subtract'");
        view = finder.findRequiredView(source, R.id.price_plus, "field 'price_plus'");
        target.price_plus = finder.castView(view, R.id.price_plus, "field 'price_plus'");
        view = finder.findRequiredView(source, R.id.num_subtract, "field 'num_subtract'");
        target.num_subtract = finder.castView(view, R.id.num_subtract, "field 'num_subtract'");
        view = finder.findRequiredView(source, R.id.num_plus, "field 'num_plus'");
        target.num_plus = finder.castView(view, R.id.num_plus, "field 'num_plus'");
    }

    /**
     * Drops every view reference the holder keeps. After this call any use of the holder's fields
     * through the adapter would dereference null, so it belongs only after the rows are no longer
     * shown.
     */
    @Override
    public void unbind(T target) {
        target.type = null;
        target.name = null;
        target.start_point = null;
        target.end_point = null;
        target.rate = null;
        target.close_out = null;
        target.celerity_close_out = null;
        target.backhand = null;
        target.setting_close = null;
        target.tv_price = null;
        target.tv_num = null;
        target.below = null;
        target.img_below = null;
        target.btn_close_out = null;
        target.price = null;
        target.num = null;
        target.price_subtract = null;
        target.price_plus = null;
        target.num_subtract = null;
        target.num_plus = null;
    }
}

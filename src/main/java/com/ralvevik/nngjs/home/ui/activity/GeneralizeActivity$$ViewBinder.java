/*
 * Connects GeneralizeActivity's three view fields to its layout. bind looks each one up by id in
 * the source, casts it to the field's type and stores it. unbind sets the same fields to null so
 * the activity stops holding those views.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class GeneralizeActivity$$ViewBinder<T extends GeneralizeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the source; the quoted text only names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.QRCode, "field 'QRCode'");
        target.QRCode = finder.castView(view, R.id.QRCode, "field 'QRCode'");
        view = finder.findRequiredView(source, R.id.tv_recommend_code, "field 'tvRecommendCode'");
        target.tvRecommendCode = finder.castView(view, R.id.tv_recommend_code, "field 'tvRecommendCode'");
        view = finder.findRequiredView(source, R.id.earning, "field 'earning'");
        target.earning = finder.castView(view, R.id.earning, "field 'earning'");
    }

    @Override
    public void unbind(T target) {
        target.QRCode = null;
        target.tvRecommendCode = null;
        target.earning = null;
    }
}

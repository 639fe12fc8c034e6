/*
 * Binds the three ImageView fields image, image2 and image3 of InstructionNewbiesActivity by id,
 * failing if any is missing from the layout. unbind sets them back to null so the views are not
 * held after unbinding.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class InstructionNewbiesActivity$$ViewBinder<T extends InstructionNewbiesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
        target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
        view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
        target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.image2 = null;
        target.image3 = null;
    }
}

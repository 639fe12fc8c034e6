/*
 * Binds the six view fields of LoginExchangeActivity to their layout views and releases them
 * again. bind finds each required id in the source, failing with the quoted field name when it is
 * absent, and casts five of the views to their field's widget type. name_view is stored as a plain
 * View. unbind sets all six fields back to null, so the activity stops holding the views.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class LoginExchangeActivity$$ViewBinder<T extends com.ralvevik.nngjs.home.ui.activity.user
        .LoginExchangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.ll_card, "field 'll_card'");
        target.ll_card = finder.castView(view, R.id.ll_card, "field 'll_card'");
        view = finder.findRequiredView(source, R.id.et_id_card, "field 'et_id_card'");
        target.et_id_card = finder.castView(view, R.id.et_id_card, "field 'et_id_card'");
        view = finder.findRequiredView(source, R.id.iv_identify_code, "field 'iv_identify_code'");
        target.iv_identify_code = finder.castView(view, R.id.iv_identify_code, "field 'iv_identify_code'");
        view = finder.findRequiredView(source, R.id.next_one, "field 'next_one'");
        target.next_one = finder.castView(view, R.id.next_one, "field 'next_one'");
        view = finder.findRequiredView(source, R.id.name_view, "field 'name_view'");
        // Assigned without castView because the field is declared as View, whatever widget the
        // layout puts at this id.
        target.name_view = view;
    }

    @Override
    public void unbind(T target) {
        target.username = null;
        target.ll_card = null;
        target.et_id_card = null;
        target.iv_identify_code = null;
        target.next_one = null;
        target.name_view = null;
    }
}

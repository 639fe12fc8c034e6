/*
 * Connects the recharge screen's layout to IRechargeControl. bind looks up 23 views by resource ID
 * in the given source, casts each one to its field's type and stores it straight into the target's
 * package-private fields, so this class has to stay in the same package. The six preset-amount
 * views also get click listeners that forward to onViewClicked(View); the other views are only
 * stored. unbind clears the same 23 fields so the target no longer holds the views.
 * IRechargeControl's constructor triggers bind through ButterKnife.bind, so every field is set
 * before its initViews runs.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevik.nngjs.R;

/**
 * Typed on T so one binder serves IRechargeControl and any subclass of it.
 */
public class IRechargeControl$$ViewBinder<T extends IRechargeControl> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. Each pair of lines first finds an ID, then
        // casts that same object to the field's type.
        View view;
        // findRequiredView throws an exception quoting this description if the ID is absent from
        // source, so a layout that lacks any of these IDs cannot be bound. The text names both the
        // field and the click method because this view feeds both.
        view = (View) finder.findRequiredView(source, R.id.rb_selec_100, "field 'rbSelec100' and method 'onViewClicked'");
        // castView fails with the field description, rather than a bare ClassCastException, when
        // the view is not a TextView.
        target.rbSelec100 = (TextView) finder.castView(view, R.id.rb_selec_100, "field 'rbSelec100'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap on a preset calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onViewClicked can tell the six presets apart by its
                // ID.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_selec_300, "field 'rbSelec300' and method 'onViewClicked'");
        target.rbSelec300 = (TextView) finder.castView(view, R.id.rb_selec_300, "field 'rbSelec300'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_selec_500, "field 'rbSelec500' and method 'onViewClicked'");
        target.rbSelec500 = (TextView) finder.castView(view, R.id.rb_selec_500, "field 'rbSelec500'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_selec_800, "field 'rbSelec800' and method 'onViewClicked'");
        target.rbSelec800 = (TextView) finder.castView(view, R.id.rb_selec_800, "field 'rbSelec800'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_selec_1000, "field 'rbSelec1000' and method 'onViewClicked'");
        target.rbSelec1000 = (TextView) finder.castView(view, R.id.rb_selec_1000, "field 'rbSelec1000'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_selec_3000, "field 'rbSelec3000' and method 'onViewClicked'");
        target.rbSelec3000 = (TextView) finder.castView(view, R.id.rb_selec_3000, "field 'rbSelec3000'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views are only stored, and none of them gets a listener in this binder.
        view = (View) finder.findRequiredView(source, R.id.et_in_money, "field 'etInMoney'");
        target.etInMoney = (EditText) finder.castView(view, R.id.et_in_money, "field 'etInMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
        target.tvRemind = (TextView) finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
        view = (View) finder.findRequiredView(source, R.id.btn_rechange, "field 'btnRechange'");
        target.btnRechange = (Button) finder.castView(view, R.id.btn_rechange, "field 'btnRechange'");
        view = (View) finder.findRequiredView(source, R.id.QRCode, "field 'QRCode'");
        target.QRCode = (ImageView) finder.castView(view, R.id.QRCode, "field 'QRCode'");
        view = (View) finder.findRequiredView(source, R.id.rong, "field 'rong'");
        target.rong = (ImageView) finder.castView(view, R.id.rong, "field 'rong'");
        view = (View) finder.findRequiredView(source, R.id.kai, "field 'kai'");
        target.kai = (ImageView) finder.castView(view, R.id.kai, "field 'kai'");
        // The ID and the field name differ here (ll_QRCode goes into ll_code), so renaming either
        // one means updating this line and its description together.
        view = (View) finder.findRequiredView(source, R.id.ll_QRCode, "field 'll_code'");
        target.ll_code = (LinearLayout) finder.castView(view, R.id.ll_QRCode, "field 'll_code'");
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        // Likewise, R.id.money is stored in tvMoney.
        view = (View) finder.findRequiredView(source, R.id.money, "field 'tvMoney'");
        target.tvMoney = (TextView) finder.castView(view, R.id.money, "field 'tvMoney'");
        view = (View) finder.findRequiredView(source, R.id.ll_password, "field 'll_password'");
        target.ll_password = (LinearLayout) finder.castView(view, R.id.ll_password, "field 'll_password'");
        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
        view = (View) finder.findRequiredView(source, R.id.ll_type, "field 'll_type'");
        target.ll_type = (LinearLayout) finder.castView(view, R.id.ll_type, "field 'll_type'");
        view = (View) finder.findRequiredView(source, R.id.ll_bank, "field 'll_bank'");
        target.ll_bank = (LinearLayout) finder.castView(view, R.id.ll_bank, "field 'll_bank'");
        view = (View) finder.findRequiredView(source, R.id.bankName, "field 'bankName'");
        target.bankName = (TextView) finder.castView(view, R.id.bankName, "field 'bankName'");
        view = (View) finder.findRequiredView(source, R.id.bankNo, "field 'bankNo'");
        target.bankNo = (TextView) finder.castView(view, R.id.bankNo, "field 'bankNo'");
        view = (View) finder.findRequiredView(source, R.id.bankIcon, "field 'bankIcon'");
        target.bankIcon = (ImageView) finder.castView(view, R.id.bankIcon, "field 'bankIcon'");
    }

    /**
     * Unbinding only drops the references and removes no click listeners.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the order they were bound, one line for each field set in bind.
        target.rbSelec100 = null;
        target.rbSelec300 = null;
        target.rbSelec500 = null;
        target.rbSelec800 = null;
        target.rbSelec1000 = null;
        target.rbSelec3000 = null;
        target.etInMoney = null;
        target.tvRemind = null;
        target.btnRechange = null;
        target.QRCode = null;
        target.rong = null;
        target.kai = null;
        target.ll_code = null;
        target.icon=null;
        target.name=null;
        target.tvMoney=null;
        target.ll_password=null;
        target.et_password=null;
        target.ll_type=null;
        target.ll_bank=null;
        target.bankName=null;
        target.bankNo=null;
        target.bankIcon=null;
    }
}

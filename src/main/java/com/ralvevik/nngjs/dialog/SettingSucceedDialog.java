/*
 * Shows a centred dialog with labels for name, price, num, cash_deposit and fee, plus the cancel
 * and ok views. All of these are bound by ButterKnife in the constructor after setContentView. The
 * window is kept at that point and styled on every show: a dialogTheme animation, full height, 80%
 * of the display width and a transparent background, so only the layout's own shapes are drawn.
 */
package com.ralvevik.nngjs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.NOrderInfo;

/**
 * 设置成功对话框
 */

public class SettingSucceedDialog extends Dialog{

    private Context context;
    private Window win;

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.cash_deposit)
    TextView cash_deposit;
    @Bind(R.id.fee)
    TextView fee;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.ok)
    TextView ok;

    public SettingSucceedDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_seetinf_succeed);
        ButterKnife.bind(this);
        win = getWindow();
    }

    public void init(NOrderInfo info) {
    }
    @Override
    public void show() {
        super.show();
        win.setWindowAnimations(R.style.dialogTheme);  //添加动画
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // getWidth is in pixels; a 720-pixel display gives 576 after truncation.
        lp.width = (int) (win.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}

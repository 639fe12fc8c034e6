/*
 * A dialog base that removes the title bar and, each time it is shown, stretches its window to
 * fill the screen, centers it, applies the dialogTheme animations and gives it a transparent
 * background.
 */
package com.ralvevik.nngjs.dialog.searchMarket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralvevik.nngjs.R;

/**
 * 基类 摒弃默认的边框以及标题
 */
public class BaseNoPardingDialog extends Dialog {
    private Window window;

    public BaseNoPardingDialog(Context context) {
        super(context);
        // A window feature can only be requested before content is added, so this call stays in
        // the constructor, ahead of any setContentView in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getWindow();

    }
    @Override
    public void show() {
        super.show();
        window.setWindowAnimations(R.style.dialogTheme);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
}

/*
 * Title-less dialog that, on each show, sizes its window from the default display to 90% of its
 * width and 70% of its height, centred on a transparent background.
 */
package com.ralvevik.nngjs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ralvevik.nngjs.R;

public class MarketDialog  extends Dialog {
    private Window window;
    public MarketDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = this.getWindow();
    }
    @Override
    public void show() {
        super.show();
        window.setWindowAnimations(R.style.dialogTheme);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        // For example, a 1080 by 1920 display gives 972 by 1344 pixels, truncated by the int
        // casts.
        wl.height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7);
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
}

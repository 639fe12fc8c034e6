/*
 * Title-less dialog base that, on each show, gives its window full height and 80% of the screen
 * width, centred on a transparent background with the dialogTheme animations.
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

public class BaseDialog extends Dialog {
    private Window window;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = this.getWindow();
    }

    @Override
    public void show() {
        super.show();

        window.setWindowAnimations(R.style.dialogTheme);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Width comes from the display: for example, a 1080-pixel-wide screen gives (int)(1080 *
        // 0.8) = 864.
        wl.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

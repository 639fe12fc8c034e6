/*
 * Shows a loading dialog with a message and an animated image that an outside touch cannot close.
 * The first constructor inflates the layout, fills in the text, builds the Dialog and loads the
 * animation. show then opens the dialog and starts the animation on the image, and dismiss stops
 * the animation before closing.
 */
package com.ralvevik.nngjs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevik.nngjs.R;

public class JiazaiDialog {
    private Context context;
    ImageView mLoadingView;
    Dialog mLoadingDialog;
    private Animation mAnimation;
    private String message ;// 文字内容

    public JiazaiDialog(Context context, String message) {
        this.context = context;
        this.message = message;
        View v = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
         RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
         mLoadingView = (ImageView) v.findViewById(R.id.loadingIv);
        TextView loadingText = (TextView) v.findViewById(R.id.loadingTv);
        loadingText.setText(message);
        mLoadingDialog = new Dialog(context, R.style.dialog);
        mLoadingDialog.setCanceledOnTouchOutside(false);// 在对话框以外，不能被取消。
        mLoadingDialog.setCancelable(true);// 返回键可以取消。
        mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        intview();
    }

    /**
     * Only stores the context. The dialog, image and animation stay unset, as only the other
     * constructor prepares them.
     */
    public JiazaiDialog(Context context, int themeResId) {
        this.context = context;
    }

    private void intview() {
        mAnimation = AnimationUtils.loadAnimation(this.context,
                R.anim.tip);
        // A linear interpolator keeps the animation running at a constant rate instead of easing
        // in and out.
        LinearInterpolator lin = new LinearInterpolator();
        mAnimation.setInterpolator(lin);
    }
    public void show() {
        // Exceptions from showing are swallowed, so the animation is still started when the window
        // fails to show.
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
        }
        if (mAnimation != null) {
            mLoadingView.startAnimation(mAnimation);
        }

    }

    public void dismiss() {
        try {
            if (mLoadingDialog != null) {
                // The animation is cleared and cancelled before the dialog closes, and any
                // exception in these steps is swallowed.
                mLoadingView.clearAnimation();
                mAnimation.cancel();
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}

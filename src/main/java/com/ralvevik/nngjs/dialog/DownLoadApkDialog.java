/*
 * Dialog with two modes: a prompt with a title, a message and ok/cancel buttons, and a download
 * view with a progress bar. show(title, ct) builds the prompt, update switches to download mode
 * and setProgress moves the bar. The layout is inflated and bound in onCreate, so the bound fields
 * stay null until the first show().
 */
package com.ralvevik.nngjs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class DownLoadApkDialog extends Dialog {
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.call)
    TextView call;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.ok)
    TextView ok;

    private Window window;

    public DownLoadApkDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = this.getWindow();
    }

    /**
     * Needs onCreate to have run, since progress is bound there.
     */
    public void setProgress(int p) {
        progress.setProgress(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress_bar);
        ButterKnife.bind(this);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Only sets the listener; the dialog does not close on ok unless the caller dismisses it.
     */
    public void setClick(View.OnClickListener l) {
        ok.setOnClickListener(l);
    }

    public void setCancelClick(View.OnClickListener l) {
        cancel.setOnClickListener(l);
    }

    /**
     * Hides the message and buttons and shows the bar; isConstraint true also hides the call view,
     * the only view this class wires to dismiss.
     */
    public void update(boolean isConstraint) {

        progress.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
        title_name.setText("正在下载,，请稍后...");
        if (isConstraint) {
            call.setVisibility(View.GONE);

        } else {
            call.setVisibility(View.VISIBLE);
        }
    }

    public void show(String title, String ct) {
        // show() runs first so that onCreate has bound the views before they are set.
        show();
        title_name.setText(title);
        content.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        call.setVisibility(View.GONE);
        content.setText(ct);
    }

    @Override
    public void show() {
        super.show();
        window.setWindowAnimations(R.style.dialogTheme);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close it, so only the listeners above and the
        // caller's own can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }
}

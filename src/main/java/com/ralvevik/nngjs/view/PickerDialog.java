/*
 * Shows a full-width dialog that animates in from the bottom, with three period choices and a
 * close control. The constructor sets the layout, wires every clickable view to onClick and sizes
 * the window. Choosing a period passes a fixed label string to the NetResult callback while the
 * dialog stays open, and tapping the outer layout or close dismisses it.
 */
package com.ralvevik.nngjs.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qh.common.listener.NetResult;
import com.ralvevik.nngjs.R;

/**
 * 选择时间
 */
public class PickerDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    public NetResult netResult;

    public PickerDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_picker);
        setCanceledOnTouchOutside(true);
        init();
        windowDeploy();
    }

    /**
     * Returns the dialog for chaining. It must be set before a period is tapped, since onClick
     * calls it without a null check.
     */
    public PickerDialog setNetResult(NetResult netResult) {
        this.netResult = netResult;
        return this;
    }

    public void windowDeploy() {
        Window win = getWindow(); // 得到对话框的窗口．
        win.setWindowAnimations(R.style.speakdialog_bottom); // 设置窗口弹出动画

        // Zero decor padding plus MATCH_PARENT width lets the content span the full window width,
        // while the height follows the content.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);
    }

    private void init() {
        findViewById(R.id.ly_all).setOnClickListener(this);
        findViewById(R.id.tv_today).setOnClickListener(this);
        findViewById(R.id.tv_month).setOnClickListener(this);
        findViewById(R.id.tv_last_month).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_all:
                this.dismiss();
                break;
            case R.id.tv_today:
                this.netResult.result("当日交易");
                break;
            case R.id.tv_month:
                this.netResult.result("本月交易");
                break;
            case R.id.tv_last_month:
                this.netResult.result("上月交易");
                break;
            case R.id.tv_close:
                this.dismiss();
                break;
        }
    }

}

/*
 * Confirmation dialog built on AlertDialog. The constructors set a fixed title and the message,
 * while the buttons are added only in show, from the texts and callbacks present at that moment.
 * The setters return the dialog for chaining, so texts and the no-cancel flag take effect only if
 * set before show. The positive button runs complete; when that is null and both msgResult and
 * editText are set, it passes the trimmed edit text to msgResult. The negative button runs
 * cancelComplete if present.
 */
package com.ralvevik.nngjs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.qh.common.listener.Complete;
import com.qh.common.listener.NetResult;
import com.qh.common.util.LogUtil;
import com.ralvevik.nngjs.R;

/**
 * 一个确定退出的dialog
 */

public class PromptDialog extends AlertDialog {

    /**
     * Set to this in init, so the chaining setters return this same dialog.
     */
    PromptDialog defaultPromptDialog;
    private String positiveStr = "确定";
    private String cancelStr = "取消";
    private Complete complete;
    private Complete cancelComplete;
    private Context context;
    /**
     * Cleared by setNoCancel or showNoCancel, after which show adds no negative button.
     */
    boolean isShowCancle = true;
    private NetResult msgResult;
    private EditText editText;

    public PromptDialog(Context context) {
        super(context);
        this.context = context;
        // Default message for a plain exit confirmation with no callbacks, so clicking either
        // button only closes the dialog.
        init("确定退出示例应用 ？");
    }

    public PromptDialog(Context context, String msg, Complete complete) {
        super(context);
        this.complete = complete;
        this.context = context;
        init(msg);
    }

    public PromptDialog(Context context, String msg, Complete complete, Complete cancelComplete) {
        super(context);
        this.complete = complete;
        this.cancelComplete = cancelComplete;
        this.context = context;
        init(msg);
    }

    public PromptDialog setPositiveStr(String text) {
        positiveStr = text;
        return defaultPromptDialog;
    }

    public PromptDialog setCancelStr(String text) {
        cancelStr = text;
        return defaultPromptDialog;
    }

    private void init(String msg) {
        defaultPromptDialog = this;
        setTitle("提示");
        setMessage(msg);
    }

    private void initCancleButton() {
        setButton(BUTTON_NEGATIVE, cancelStr, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelComplete != null)
                    cancelComplete.complete();
            }
        });
    }

    private void initPositiveButton() {
        setButton(BUTTON_POSITIVE, positiveStr, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i("EarlyBusActivity", "onClick");
                if (complete != null)
                    complete.complete();
                else if (msgResult != null && editText != null)
                    msgResult.result(editText.getText().toString().trim());
            }
        });
    }

    @Override
    public void show() {
        if (isShowCancle) {
            initCancleButton();
        }
        initPositiveButton();
        super.show();
        // The negative button is fetched after super.show because the buttons exist only once the
        // dialog has been created.
        getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_gray_deep));
    }

    public void showNoCancel() {
        isShowCancle = false;
        show();
    }

    public PromptDialog setNoCancel() {
        isShowCancle = false;
        return defaultPromptDialog;
    }

    public PromptDialog setDialogTitle(String dialogTitle) {
        setTitle(dialogTitle);
        return defaultPromptDialog;
    }
}

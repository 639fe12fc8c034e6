package com.ralvevik.nngjs.dialog;

import android.content.Context;

import com.ralvevik.nngjs.view.JiazaiDialog;

/**
 * The loading dialog under the name the request code uses: view.JiazaiDialog with its message.
 */
public class LoadingDialog extends JiazaiDialog {

    public LoadingDialog(Context context) {
        super(context, "加载中…");
    }
}

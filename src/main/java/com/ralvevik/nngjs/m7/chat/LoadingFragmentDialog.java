/*
 * Builds a loading dialog from the progress_dialog layout, with the "dialog" style and a loading
 * caption.
 */
package com.ralvevik.nngjs.m7.chat;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvevik.nngjs.R;

/**
 * 客服初始化时的加载框
 */
public class LoadingFragmentDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View v = View.inflate(getActivity(), R.layout.progress_dialog, null);
        ((TextView) v.findViewById(R.id.loadingTv)).setText("加载中…");
        dialog.setContentView(v);
        // Taps outside the dialog do not close it. The back key can still cancel it, because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

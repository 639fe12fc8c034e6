/*
 * Static helpers for two popups: a dropdown spinner anchored under a text view, and a progress
 * dialog with a custom loading layout and an optional message.
 */
package com.ralvevik.nngjs.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.spaner.AbstractSpinerAdapter;
import com.ralvevik.nngjs.view.spaner.SpinerPopWindow;

public class DialogUitils {

    public static void showSpinWindow(Context context, AbstractSpinerAdapter mAdapter, AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener, LinearLayout layout, TextView startTime) {

        SpinerPopWindow mSpinerPopWindow = new SpinerPopWindow(context);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(itemSelectListener);
        // The popup takes the container's current width, which is zero if the layout has not been
        // measured yet.
        mSpinerPopWindow.setWidth(layout.getWidth());
        mSpinerPopWindow.showAsDropDown(startTime, -20, 5);

    }

    public static ProgressDialog createProgressDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        TextView txt = (TextView) v.findViewById(R.id.progress_dialog_tv);
        final ProgressDialog dialog = new ProgressDialog(context);
        // setContentView comes after show() because a ProgressDialog builds its own content when
        // it is created; the dialog is already visible when it is returned.
        dialog.show();
        dialog.setContentView(v);

        //设置文字提示
        if (msg != null && !msg.equals("")) {
            txt.setText(msg);
        }
        return dialog;
    }
}

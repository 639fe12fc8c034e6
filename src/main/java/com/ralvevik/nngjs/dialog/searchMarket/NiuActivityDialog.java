/*
 * Shows a full-screen dialog with no title that lists share names from NiuInfo entries. Tapping
 * the body opens OrganizeShareActivity with a given url and closes the dialog. The constructor
 * sets up the window and binds the views. show(List, String) fills in the text and the tap
 * handler, then calls the overridden show(), which wires the close button and applies the window
 * layout once the dialog is visible.
 */
package com.ralvevik.nngjs.dialog.searchMarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.NiuInfo;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;

import java.util.List;

public class NiuActivityDialog extends Dialog {
    private Window window;
    private Activity context;
    @Bind(R.id.cancel)
    ImageView cancel;
    @Bind(R.id.bg)
    LinearLayout bg;
    @Bind(R.id.text)
    TextView textView;

    String url ="";

    public NiuActivityDialog(Activity context) {
        super(context);
        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context =context;
        setContentView(R.layout.dialog_niu_activity);
        ButterKnife.bind(this);
        window = getWindow();
    }

    /**
     * The text starts with a heading line, then gives one name per line, each ending with a
     * newline. For example, names A and B give the heading, A and B on three lines. An empty list
     * shows only the heading, and a null list throws on size().
     */
    public void show(List<NiuInfo> niuInfos,final String url) {
        textView.getPaint().setFakeBoldText(true);
        String remake="股票代码：\n";
        for (int i = 0; i < niuInfos.size(); i++) {
            remake +=niuInfos.get(i).getSharesName()+"\n";
        }
        textView.setText(remake);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrganizeShareActivity.class);
                intent.putExtra("type","share");
                intent.putExtra("url", url);
                // The activity is started for a result with request code 1, so the hosting
                // Activity receives the outcome; the dialog is dismissed right after the launch.
                context.startActivityForResult(intent, 1);
                dismiss();
            }
        });
        show();

    }

    @Override
    public void show() {
        super.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window settings are applied after super.show() on every show. MATCH_PARENT in both
        // directions plus a color-0, fully transparent background make the layout fill the screen
        // without the default frame.
        window.setWindowAnimations(R.style.dialogTheme);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
}

/*
 * Full-screen dialog that confirms a completed order. The constructor inflates and binds the
 * layout, setType picks a red or green style and a title and attaches the button actions, and
 * setData fills in the order figures from an OrderBuilder. The buttons do nothing until setType
 * runs, because their listeners are set there. The goto_more button calls crrutePage on the
 * hosting Activity, so the dialog must be built with a MainActivity.
 */
package com.ralvevik.nngjs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.response.bean.OrderBuilder;

public class OrderSucceeDialog extends Dialog {

    @Bind(R.id.bg)
    LinearLayout bg;
    @Bind(R.id.order_bg)
    LinearLayout order_bg;
    @Bind(R.id.orderType)
    TextView orderType;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.fee)
    TextView fee;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.goto_more)
    TextView goto_more;
    @Bind(R.id.order_money)
    TextView order_money;
    private Window window;
    private Activity activity;


    public OrderSucceeDialog(Activity context) {
        super(context);
        this.activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = this.getWindow();
        setContentView(R.layout.dialog_order_succeed);
        ButterKnife.bind(this);

    }

    /**
     * Type 1 selects the red style and the order-success title; any other value falls through to
     * the green buyback-success style.
     */
    public void setType(int type) {
        if (type == 1) {
            order_bg.setBackgroundResource(R.drawable.order_btn_red_bg);
            cancel.setBackgroundResource(R.drawable.order_btn_red_bg);

            orderType.setText("订货成功");
        } else {
            order_bg.setBackgroundResource(R.drawable.order_green_bg);
            cancel.setBackgroundResource(R.drawable.order_btn_green_bg);
            orderType.setText("回购成功");

        }
        goto_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).crrutePage();
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(OrderBuilder builder) {
        // ctid 1 and 2 pick their products and any other value takes the third branch; in each
        // branch the fee is one eighth of the order money, so qty 2 with ctid 1 shows 80.0 and
        // 10.0.
        if (builder.ctid == 1) {
            name.setText("AG40银制品");
            order_money.setText(String.format("%.1f", builder.qty * 40));
            fee.setText(String.format("%.1f", (builder.qty * 5)));
        } else if (builder.ctid == 2) {
            name.setText("AG200银制品");
            order_money.setText(String.format("%.1f", builder.qty * 200));
            fee.setText(String.format("%.1f", (builder.qty * 25)));
        } else {
            name.setText("AG3000银制品");
            order_money.setText(String.format("%.1f", 3000 * builder.qty));
            fee.setText(String.format("%.1f", (builder.qty * 375)));
        }

        price.setText(String.format("%.1f", builder.opprice));
        // Quantity is shown with no decimals plus a unit suffix, so 2.0 appears as 2 followed by
        // the suffix.
        number.setText(String.format("%.0f", builder.qty) + "手");
        time.setText(builder.rttime);
    }

    @Override
    public void show() {
        super.show();
        window.setWindowAnimations(R.style.orderDialogTheme);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Size comes from the activity's display, so the window covers the whole screen in pixels,
        // for example 1080 by 1920.
        wl.width = d.getWidth();
        wl.height = d.getHeight();
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
}

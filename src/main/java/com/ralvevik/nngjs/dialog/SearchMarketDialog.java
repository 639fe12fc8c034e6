/*
 * Shows a dialog anchored to the start edge that lists markets through SearchMarketAdapter, with a
 * label counting the user's own list. The constructor sets the layout and binds the two views
 * before it calls init, so the RecyclerView exists when the adapter is attached. The adapter and
 * the option_market click both report back through the caller's Handler rather than through
 * callbacks. Each show sizes the window to full height and 80% of the screen width, then refreshes
 * the list.
 */
package com.ralvevik.nngjs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.dialog.searchMarket.SearchMarketAdapter;
import com.ralvevik.nngjs.home.ui.fragment.home.MarketInformationFragment;

/**
 * 搜索行情对话框
 */

public class SearchMarketDialog extends Dialog {

    private Activity context;
    private SearchMarketAdapter adapter;
    private Window window;
    /**
     * Supplied by the caller and passed on to the adapter, so list events and the option_market
     * click all arrive on it as messages.
     */
    private Handler handler;

    @Bind(R.id.option_market_num)
    TextView option_market_num;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    public SearchMarketDialog(Activity context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getWindow();
        setContentView(R.layout.dialog_search_market);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        init();
    }

    /**
     * Needs the bound label, so it only works after the constructor has run; for example, 3 shows
     * 自选列表(3).
     */
    public void setOptionNum(int num){
        option_market_num.setText("自选列表("+num+")");
    }

    @OnClick({R.id.option_market})
    void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.option_market:
                // Posts what=MarketInformationFragment.ITEM with obj=2 to the caller's handler, which decides what happens.
                handler.sendMessage(handler.obtainMessage(MarketInformationFragment.ITEM, 2));
                break;
        }
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchMarketAdapter(context, handler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        window.setWindowAnimations(R.style.noDialogTheme);  //添加动画

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Takes 80% of the width in pixels, truncated: a 1080-pixel screen gives 864, while the
        // height fills the screen.
        wl.width = (int) ((screenWidth) * 0.80);
        window.setAttributes(wl);
        window.setGravity(Gravity.START);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every show redraws the list from the adapter's current data.
        adapter.notifyDataSetChanged();
    }
}

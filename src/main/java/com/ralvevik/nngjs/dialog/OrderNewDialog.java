/*
 * Shows a full-width order sheet at the top of the screen where the user picks buy or sell, one of
 * three products, a quantity and optional take-profit and stop-loss percentages, then places the
 * order over the network. show() starts two requests, one for fund info and one for all product
 * trade info. Each reply stores its data in a field (remaining, or the products map) and calls
 * updateOrderInfo. Every input listener calls that same method, which recomputes price, fee,
 * margin, the maximum quantity and all request fields of the shared orderBuilder. setData must run
 * before show, because the trade-info reply reads productInfolist and updateOrderInfo reads
 * productMarketMap. Confirm sends orderBuilder; on success a Handler opens a success dialog, posts
 * a refresh event and, when the stop settings differ from the defaults, sends a closing limit
 * order for the new holding two seconds later.
 */
package com.ralvevik.nngjs.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.bean.MobileInformation;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.KeepOrderInfoResponse;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.ProductTradeInfoResponse;
import com.ralvevik.nngjs.response.bean.FundInfo;
import com.ralvevik.nngjs.response.bean.KeepOrder;
import com.ralvevik.nngjs.response.bean.OrderBuilder;
import com.ralvevik.nngjs.util.DataUtil;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderNewDialog extends Dialog {
    public final String TAG = OrderNewDialog.class.getSimpleName();
    /**
     * Handler message codes. STOP_LOSS carries the KeepOrderInfoResponse of the order just placed;
     * SHOW_DIALOG and REFRESH carry nothing.
     */
    private final static int STOP_LOSS = 999;
    private final static int SHOW_DIALOG = 1998;
    private final static int REFRESH = 2997;
    @Bind(R.id.rb_buy)
    RadioButton rbBuy;
    @Bind(R.id.rb_sell)
    RadioButton rbSell;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_fluctuate)
    TextView tvFluctuate;
    @Bind(R.id.btn_minus)
    Button btnMinus;
    @Bind(R.id.tv_quantity)
    EditText tvQuantity;
    @Bind(R.id.btn_plus)
    Button btnPlus;
    @Bind(R.id.btn_cancle)
    Button btnCancle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.totalMoney)
    TextView totalMoney;
    @Bind(R.id.seekBar)
    SeekBar seekBar;
    @Bind(R.id.stopLoss)
    LinearLayout stopLoss;
    @Bind(R.id.stopProfit)
    EditText stopProfit;
    @Bind(R.id.left_text)
    TextView leftText;
    @Bind(R.id.center_text)
    TextView centerText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.profitAndLoss)
    LinearLayout profitAndLoss;
    @Bind(R.id.stopLossIcon)
    LinearLayout stopLossIcon;
    @Bind(R.id.open)
    ImageView open;
    @Bind(R.id.max_number)
    TextView maxNumberText;
    @Bind(R.id.profit_num)
    TextView profitNum;
    @Bind(R.id.stop_num)
    TextView stopNum;
    @Bind(R.id.tx_change)
    TextView tx_change;
    @Bind(R.id.tx_float)
    TextView tx_float;
    @Bind(R.id.change_img)
    ImageView change_img;
    @Bind(R.id.left_name)
    TextView left_name;
    @Bind(R.id.center_name)
    TextView center_name;
    @Bind(R.id.right_name)
    TextView right_name;
    /**
     * Largest quantity the remaining funds allow, capped by the product's maxqty. updateOrderInfo
     * recomputes it, and it stays 0 until a product is selected, in which case the max button does
     * nothing.
     */
    private int maxNub = 0;
    /**
     * Base colours of the five stop-loss cells. Index i matches stopLoss child i, so index 0 is
     * the 10% cell and index 4 is the 50% cell. initStopLoss restores these colours before one
     * cell is highlighted.
     */
    private int[] stopLossColors = {
        R.color.stop_loss_01,
        R.color.stop_loss_02,
        R.color.stop_loss_03,
        R.color.stop_loss_04,
        R.color.stop_loss_05,
    };
    private Activity activity;
    /**
     * 购买数量
     */
    int quantity = 1;
    /**
     * 1:买入 2:卖出
     */
    int bsFlat = TYPE_BUY;
    /**
     * These two values are sent as bsflag in the order request and also choose the colours in
     * showBgColor.
     */
    public final static int TYPE_BUY = 1;
    public final static int TYPE_SELL = 2;
    /**
     * 请求的参数类
     */
    OrderBuilder orderBuilder = new OrderBuilder();
    private ProductTradeInfo productTrade;
    private ProductMarket productMarket;
    /**
     * Trade rules keyed by product id, filled from the trade-info reply. updateOrderInfo looks up
     * productInfo.getId() here and in productMarketMap, so both maps must contain the selected
     * product.
     */
    private Map<Integer, ProductTradeInfo> products = new HashMap<>();
    private List<ProductInfo> productInfolist;
    private Map<Integer, ProductMarket> productMarketMap;
    /**
     * Available funds computed in getFundInfo. updateOrderInfo shows it in totalMoney and divides
     * it by the order's cost to get maxNub.
     */
    private double remaining;
    /**
     * Take-profit and stop-loss percentages, with defaults 0 and 50. isSetting treats any other
     * pair as a request to send a stop order after the main order. A value of 0 leaves the
     * matching stop price at 0.
     */
    private int profit = 0, loss = 50;
    /**
     * True when the typed profit is above 50, which is the value the seek bar shows at progress
     * 10. While it is set, the bar's listener does not overwrite the typed text. It is cleared as
     * soon as progress drops below 10.
     */
    private boolean isTv = false;
    /**
     * Part of a typed profit that the bar's 5-percent steps cannot show. Typing 23 sets progress 4
     * (20) and remainder 3, so the programmatic progress change writes back 4*5+3 = 23 instead of
     * 20. The bar listener resets it to 0 after using it.
     */
    private int profitRemainder = 0;
    private ProductInfo productInfo;
    /**
     * Handler() binds to the looper of the thread that builds the dialog, so messages posted from
     * the network callbacks are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP_LOSS:
                    // Drops any other STOP_LOSS still queued, so only the response in this message
                    // leads to a stop order.
                    handler.removeMessages(STOP_LOSS);
                    stopLossOrPrefit((KeepOrderInfoResponse) msg.obj);
                    break;
                case SHOW_DIALOG:
                    showDialog(orderBuilder);
                    break;
                case REFRESH:
                    EventBus.getDefault().post(new ExchangeRefreshEvent());
                    break;
            }
        }
    };
    Resources resources;
    /**
     * Built on first use in showDialog and reused on later orders.
     */
    private OrderSucceeDialog orderdialog = null;
    /**
     * setContentView must come before ButterKnife.bind so the views exist, and bind must come
     * before windowDeploy and initData because initData uses the bound fields.
     */
    public OrderNewDialog(Activity  context) {
        super(context, R.style.dialog);
        activity = context;
        resources = context.getResources();
        setContentView(R.layout.dialog_order_new);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        windowDeploy();
        initData();
    }

    /**
     * The success dialog receives the same orderBuilder this dialog keeps changing, including
     * rttime, which is set just before SHOW_DIALOG is posted.
     */
    private void showDialog(OrderBuilder orderBuilder) {
        if (orderdialog==null){
            orderdialog = new OrderSucceeDialog(activity);
        }
        orderdialog.setType(orderBuilder.bsflag);
        orderdialog.setData(orderBuilder);
        orderdialog.show();
    }

    /**
     * Removes the decor padding and sets full width, content height and top gravity, so the sheet
     * spans the screen edge to edge from the top, using the orderNewDialogTheme animations.
     */
    private void windowDeploy() {
        Window win = getWindow();
        win.setWindowAnimations(R.style.orderNewDialogTheme);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;

        win.setAttributes(lp);
    }

    /**
     * Must be called before show(). productInfolist is read at indexes 0 to 2 as the three product
     * tabs (index 2 on the left, index 0 on the right), and productMarketMap supplies each
     * product's current price.
     */
    public void setData(Map<Integer, ProductMarket> productMarketMap, List<ProductInfo> plist) {
        productInfolist = plist;
        this.productMarketMap = productMarketMap;
    }

    /**
     * radioGroup.check fires the change listener set up in initData when the selection changes.
     * That listener sets bsFlat again and refreshes the order.
     */
    public void setBsFlat(int bsflag) {
        bsFlat = bsflag;
        radioGroup.check(bsFlat == TYPE_BUY ? R.id.rb_buy : R.id.rb_sell);
    }

    /**
     * The reply carries its payload under "bd", which is decrypted with the session key and parsed
     * with Gson. Entries are stored by id, so a repeated id overwrites the earlier entry. Every
     * reply resets the selection to list index 2, the left tab.
     */
    private void getAllProductTradeInfo() {
        String url = "https://203.0.113.10/apiCall";
        JSONObject allProductTradeInfoParams = YellowApi.getAllProductTradeInfoParams();
        NetUtil.sendPost(url, allProductTradeInfoParams, new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                Gson gson = new Gson();
                ProductTradeInfoResponse response = gson.fromJson(new String(bds), ProductTradeInfoResponse.class);
                List<ProductTradeInfo> productTradeInfos = response.ct;

                for (ProductTradeInfo p : productTradeInfos) {
                    products.put(p.id, p);
                }
                productInfo = productInfolist.get(2);
                updateOrderInfo();
            }

            @Override
            public void failed(String msg) {
                // These two server messages mean the session has ended (the account logged in
                // elsewhere, or the login timed out), so a LogoutEvent is posted. The toast is
                // still shown for every failure.
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                    //账号在别处登录
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                LogUtil.error("getAllProductTradeInfo", "failed result:" + msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Sets the defaults and attaches all input listeners. Each listener ends in updateOrderInfo,
     * so any change to quantity, side, profit or loss rewrites orderBuilder.
     */
    private void initData() {
        //quantity
        tvQuantity.setText(quantity + "");
        // Moves the cursor after the text so that typing appends digits.
        tvQuantity.setSelection(tvQuantity.getText().toString().length());
        tvQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input is replaced by 1. The setText call re-enters this watcher with "1",
                // which takes the else branch and refreshes the order.
                if (s.length() == 0) {
                    tvQuantity.setText("1");
                    quantity = 1;
                } else {
                    // A leading zero is stripped, so "05" becomes "5". The nested setText re-runs
                    // this watcher first; the outer call then still parses the original "05",
                    // which Integer.parseInt reads as 5.
                    if (s.length() > 1) {
                        String one = s.toString().substring(0, 1);
                        if ("0".equals(one)) {
                            tvQuantity.setText(s.toString().substring(1));
                        }
                    }
                    // Typed quantities are not limited to 99 or to maxNub; only the plus button
                    // enforces the 99 limit.
                    quantity = Integer.parseInt(s.toString());
                    tvQuantity.setSelection(tvQuantity.getText().toString().length());
                    updateOrderInfo();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Keeps bsFlat in step with the checked radio button, whether the user tapped it or
        // setBsFlat changed it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_buy:
                        bsFlat = TYPE_BUY;
                        break;
                    case R.id.rb_sell:
                        bsFlat = TYPE_SELL;
                        break;
                }
                updateOrderInfo();
            }
        });
        // The thumb is a 30dp square scaled from R.drawable.thumb; at density 2, 30dp becomes
        // 60px.
        int width = 30;
        Drawable drawable = getNewDrawable(activity, R.drawable.thumb, dip2px(activity, width));
        seekBar.setThumb(drawable);

        // The default highlight is the 50% cell (child 4), which matches the starting value loss =
        // 50.
        initStopLoss();
        stopLoss.getChildAt(4).setBackgroundColor(activity.getResources().getColor(R.color.stop_loss_select));
        stopLossIcon.getChildAt(4).setVisibility(View.VISIBLE);
        ((TextView) stopLoss.getChildAt(4)).setTextColor(activity.getResources().getColor(R.color.white));
        // This text is set before the stopProfit watcher is attached, so it does not trigger that
        // watcher.
        stopProfit.setText(seekBar.getProgress() + "");
        stopProfit.setSelection(stopProfit.getText().toString().length());
        initLossRemake();
        leftText.setTextColor(activity.getResources().getColor(R.color.red));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Once progress is below 10 the bar can show the value again, so it takes back
                // control of the text.
                if (progress < 10) {
                    isTv = false;
                }
                if (!isTv) {
                    // Each step is 5%, so progress 3 from the user gives 15. A programmatic change
                    // adds back the remainder saved by the text watcher.
                    stopProfit.setText((progress * 5 + (fromUser ? 0 : profitRemainder)) + "");
                    profit = progress * 5 + (fromUser ? 0 : profitRemainder);
                    profitRemainder = 0;
                }
                updateOrderInfo();
                // All three scale labels turn black first; then only the label at an exact stop
                // turns red: 0 for left, 5 for center, 10 for right.
                initLossRemake();
                switch (progress) {
                    case 0:
                        leftText.setTextColor(activity.getResources().getColor(R.color.red));
                        break;
                    case 5:
                        centerText.setTextColor(activity.getResources().getColor(R.color.red));
                        break;
                    case 10:
                        rightText.setTextColor(activity.getResources().getColor(R.color.red));
                        break;
                }
            }
        });
        // Keeps the typed profit, the bar position and the percentage label in step with each
        // other.
        stopProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input becomes "0" and the bar is reset. The setText call re-enters this
                // watcher with "0", which updates profit, the label and the order.
                if (s.length() == 0) {
                    stopProfit.setText("0");
                    seekBar.setProgress(0);
                } else {
                    if (s.length() > 1) {
                        String one = s.toString().substring(0, 1);
                        if ("0".equals(one)) {
                            stopProfit.setText(s.toString().substring(1));
                        }
                    }
                    // Typed values from 0 to 50 move the bar to progress/5. Above 50 the bar stays
                    // at 10 and isTv stops its listener from replacing the text, so typing 80
                    // keeps profit at 80 while the bar is full.
                    int progress = Integer.parseInt(s.toString());
                    stopProfit.setSelection(stopProfit.getText().toString().length());
                    profitNum.setText("止盈（" + progress + "%）");
                    profitRemainder = progress % 5;
                    profit = progress;
                    if (progress < 51) {
                        isTv = false;
                        seekBar.setProgress(progress / 5);
                    } else {
                        isTv = true;
                        seekBar.setProgress(10);
                    }
                    updateOrderInfo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The five loss cells share one listener class, which tells them apart by id.
        findViewById(R.id.loss10).setOnClickListener(new LossOnClickListener());
        findViewById(R.id.loss20).setOnClickListener(new LossOnClickListener());
        findViewById(R.id.loss30).setOnClickListener(new LossOnClickListener());
        findViewById(R.id.loss40).setOnClickListener(new LossOnClickListener());
        findViewById(R.id.loss50).setOnClickListener(new LossOnClickListener());
    }

    /**
     * True when either percentage differs from its default (profit 0, loss 50). After a successful
     * order it decides between sending the delayed stop order and simply dismissing the dialog.
     */
    private boolean isSetting() {
        return profit != 0 || loss != 50;
    }

    /**
     * Gives every cell its base colour and gray text and hides every marker. The null checks let
     * it work with layouts that have fewer than five children.
     */
    private void initStopLoss() {
        for (int i = 0; i < stopLossColors.length; i++) {
            if (stopLoss.getChildAt(i) != null) {
                stopLoss.getChildAt(i).setBackgroundColor(activity.getResources().getColor(stopLossColors[i]));
                ((TextView) stopLoss.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.gray04));
            }
            if (stopLossIcon.getChildAt(i) != null) {
                stopLossIcon.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Turns all three scale labels black; the seek bar listener then turns the matching one red.
     */
    private void initLossRemake() {
        leftText.setTextColor(activity.getResources().getColor(R.color.black));
        centerText.setTextColor(activity.getResources().getColor(R.color.black));
        rightText.setTextColor(activity.getResources().getColor(R.color.black));
    }

    /**
     * Each case sets loss, updates the label, resets all cells, then highlights cell index loss/10
     * - 1 and shows its marker. updateOrderInfo then recomputes the stop-loss price.
     */
    class LossOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loss10:
                    loss = 10;
                    stopNum.setText("止损（" + loss + "%）");
                    initStopLoss();
                    stopLoss.getChildAt(0).setBackgroundColor(activity.getResources().getColor(R.color.stop_loss_select));
                    ((TextView) stopLoss.getChildAt(0)).setTextColor(activity.getResources().getColor(R.color.white));
                    stopLossIcon.getChildAt(0).setVisibility(View.VISIBLE);
                    break;
                case R.id.loss20:
                    loss = 20;
                    stopNum.setText("止损（" + loss + "%）");
                    initStopLoss();
                    stopLoss.getChildAt(1).setBackgroundColor(activity.getResources().getColor(R.color.stop_loss_select));
                    ((TextView) stopLoss.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.white));
                    stopLossIcon.getChildAt(1).setVisibility(View.VISIBLE);
                    break;
                case R.id.loss30:
                    loss = 30;
                    stopNum.setText("止损（" + loss + "%）");
                    initStopLoss();
                    stopLoss.getChildAt(2).setBackgroundColor(activity.getResources().getColor(R.color.stop_loss_select));
                    ((TextView) stopLoss.getChildAt(2)).setTextColor(activity.getResources().getColor(R.color.white));
                    stopLossIcon.getChildAt(2).setVisibility(View.VISIBLE);
                    break;
                case R.id.loss40:
                    loss = 40;
                    stopNum.setText("止损（" + loss + "%）");
                    initStopLoss();
                    stopLoss.getChildAt(3).setBackgroundColor(activity.getResources().getColor(R.color.stop_loss_select));
                    ((TextView) stopLoss.getChildAt(3)).setTextColor(activity.getResources().getColor(R.color.white));
                    stopLossIcon.getChildAt(3).setVisibility(View.VISIBLE);
                    break;
                case R.id.loss50:
                    loss = 50;
                    stopNum.setText("止损（" + loss + "%）");
                    initStopLoss();
                    stopLoss.getChildAt(4).setBackgroundColor(activity.getResources().getColor(R.color.stop_loss_select));
                    ((TextView) stopLoss.getChildAt(4)).setTextColor(activity.getResources().getColor(R.color.white));
                    stopLossIcon.getChildAt(4).setVisibility(View.VISIBLE);
                    break;
            }
            updateOrderInfo();
        }

    }

    /**
     * Decodes the resource and scales it to a dstWidth square. If the bitmap has no density, the
     * drawable's target density is set from the display metrics.
     */
    private BitmapDrawable getNewDrawable(Activity context, int restId, int dstWidth) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), restId);
        bmp = Bitmap.createScaledBitmap(bmp, dstWidth, dstWidth, true);
        BitmapDrawable d = new BitmapDrawable(bmp);
        Bitmap bitmap = d.getBitmap();
        if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
            d.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return d;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 30dp gives 82.5 +
     * 0.5 = 83.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each time the dialog is shown it fetches funds and trade info again. Both replies end in
     * updateOrderInfo and can arrive in either order.
     */
    @Override
    public void show() {
        super.show();
        getFundInfo();

        getAllProductTradeInfo();
    }

    /**
     * Handles every click routed by the binder, one case per view id.
     */
    @OnClick({R.id.fl_content, R.id.btn_cancle, R.id.btn_minus, R.id.btn_plus, R.id.orderSettings, R.id.max_number, R.id.btn_confirm, R.id.left_name, R.id.center_name, R.id.right_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_content:
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.orderSettings:
                if (profitAndLoss.getVisibility() == View.VISIBLE) {
                    profitAndLoss.setVisibility(View.GONE);
                    open.setImageResource(R.drawable.cancel);
                } else {
                    profitAndLoss.setVisibility(View.VISIBLE);
                    open.setImageResource(R.drawable.open);
                }
                break;
            case R.id.btn_minus:
                // Minus stops at 1 and plus stops at 99. Each change refreshes the order through
                // updateOrderInfo.
                if (quantity != 1) {
                    quantity -= 1;
                    tvQuantity.setText(quantity + "");
                    updateOrderInfo();
                }
                break;
            case R.id.btn_plus:
                if (quantity < 99) {
                    quantity += 1;
                    tvQuantity.setText(quantity + "");
                    updateOrderInfo();
                }
                break;
            case R.id.max_number:
                // maxNub is 0 until a product and a non-zero total exist, and then the click is
                // ignored.
                if (maxNub != 0) {
                    quantity = maxNub;
                    tvQuantity.setText(quantity + "");
                    updateOrderInfo();
                }

                break;
            case R.id.btn_confirm:
                // Only the exact text "0" is rejected here, because the quantity watcher already
                // turns empty text into 1 and strips leading zeros.
                if("0".equals(tvQuantity.getText().toString())){
                    com.ralvevik.nngjs.view.Toast.show(activity,"购买数量不能为0",Toast.LENGTH_SHORT);
                    return;
                }
                getOrderParams();
                break;
            // The tabs map to the list in reverse order: left is index 2, center is 1 and right is
            // 0, matching the names set in updateOrderInfo.
            case R.id.left_name:
                productInfo = productInfolist.get(2);
                updateOrderInfo();
                break;
            case R.id.center_name:
                productInfo = productInfolist.get(1);
                updateOrderInfo();
                break;
            case R.id.right_name:
                productInfo = productInfolist.get(0);
                updateOrderInfo();
                break;
        }
    }

    /**
     * Recomputes every displayed value and the request fields from the current quantity, bsFlat,
     * product, remaining funds and stop percentages. Nothing past showBgColor runs until a product
     * is selected.
     */
    public void updateOrderInfo() {

        // The buy and sell colours follow bsFlat even before any product is selected.
        showBgColor();
        if (productInfo != null) {
            productTrade = products.get(productInfo.getId());
            productMarket = productMarketMap.get(productInfo.getId());
        } else {
            return;
        }
        double price;
        // A buy adds buypoint to the market price n and a sell subtracts sellpoint. For example, n
        // 100.0 with buypoint 0.5 gives a buy price of 100.5.
        if (bsFlat == TYPE_BUY) {
            price = productMarket.getN() + productTrade.buypoint;
        } else {
            price = productMarket.getN() - productTrade.sellpoint;
        }
        if (productInfolist.size() > 0) {
            left_name.setText(productInfolist.get(2).getName());
            center_name.setText(productInfolist.get(1).getName());
            right_name.setText(productInfolist.get(0).getName());
            left_name.setSelected(productInfolist.get(2).getId() == productInfo.getId());
            center_name.setSelected(productInfolist.get(1).getId() == productInfo.getId());
            right_name.setSelected(productInfolist.get(0).getId() == productInfo.getId());
        }
        double nowPrice = productMarket.getN();
        double yrp = productMarket.getYrp();
        double ycp = productMarket.getYcp();
        // d is always the change from ycp, but the divisor becomes yrp when yrp is non-zero. With
        // n 105, ycp 100 and yrp 0, d is 5 and percentage is 0.05, shown as 5.0 and 5.0%.
        double d = nowPrice - ycp;
        if (yrp != 0) {
            ycp = yrp;
        }
        double percentage;
        //涨幅
        percentage = d / ycp;
        BigDecimal zdf = new BigDecimal(percentage * 100);
        //涨跌额
        double floatPrice = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        //涨幅
        double floatPercentage = zdf.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tx_change.setText(floatPrice + "");
        tx_float.setText(floatPercentage + "%");
        // A change that is not strictly positive, including 0, is shown in green.
        setPriceColor(tx_change, percentage > 0);
        setPriceColor(tx_float, percentage > 0);
        //部分颜色改变点
        setPriceColor(tvPrice, percentage > 0);
        change_img.setSelected(percentage > 0);
        // The displayed price is rounded to a whole number, while orderBuilder keeps the unrounded
        // price.
        tvPrice.setText(DataUtil.df.format(Math.round(price)) + "");
        //---------------
        double fee;
        // cetype 1 charges a fixed oncharge per lot; any other cetype applies oncharge as a rate
        // on value. With aeunit 10, price 100.5, oncharge 0.001 and quantity 2, the fee is
        // 10*100.5*0.001*2 = 2.01.
        if (productTrade.cetype == 1) {
            //交易费用
            fee = quantity * productTrade.oncharge;
        } else {
            //总费用=数量*单价*费率
            fee = productTrade.aeunit * price * productTrade.oncharge * quantity;
        }

        tvFee.setText(DataUtil.df.format(fee) + "");
        double orderPrice;
        // mntype 1 takes a fixed memargin per lot, so memargin 50 with quantity 3 gives 150. Any
        // other mntype applies memargin as a rate on aeunit*price*quantity.
        if (productTrade.mntype == 1) {
            //占用保证金= 保证金*数量
            orderPrice = productTrade.memargin * quantity;
        } else {
            //占用保证金=数量*当前金额*保证金
            orderPrice = productTrade.aeunit * price * quantity * productTrade.memargin;
        }
        tvTotal.setText(DataUtil.df.format(orderPrice) + "");
        //配置的单位数量

        double flucatuate = productTrade.aeunit;
        tvFluctuate.setText(flucatuate + "");
        //-----------------
        double total = fee + orderPrice;
        totalMoney.setText(String.format("%.2f", remaining));
        //这里根据账户可用资金计算最大可委托数量
        maxNub = total == 0 ? 0 : (int) (remaining * quantity / total);
        if (maxNub > productTrade.maxqty) {
            maxNub = productTrade.maxqty;
        }
        maxNumberText.setText(maxNub + "");

        //----------------------------------------------------设置请求参数---------------------------
        orderBuilder.fid = MyApplication.account.fid;//资金账户
        orderBuilder.cfid = productTrade.cfid;//现货名称 (发送产品名称)
        orderBuilder.ctid = productMarket.getId();//产品ID
        orderBuilder.bsflag = bsFlat;//1:买入 2:卖出

        orderBuilder.mtprice = price;//委托价格
        orderBuilder.opprice = productMarket.getN();//委托参考价
        orderBuilder.orprice = price;
        orderBuilder.qty = quantity;//委托数量
        //-----------------------------------------------------------------------------------
        orderBuilder.expend = total;//费用支出
        double margin;
        // udmargin is a per-lot amount for mntype 1; for any other mntype it is a rate scaled by
        // price.
        if (productTrade.mntype == 1) {
            margin = productTrade.udmargin;
        } else {
            margin = productTrade.udmargin * price;
        }
        // Stop prices are reset to 0 on every refresh, and a percentage of 0 leaves its price at
        // 0. For a buy, take-profit is above the price and stop-loss below; for a sell the sides
        // swap. A buy with price 100.5, margin 20, profit 25 and aeunit 10 gives spprice 100.5 +
        // 20*25/100/10 = 101.0.
        orderBuilder.spprice = 0;
        orderBuilder.slprice = 0;
        if (orderBuilder.bsflag == 1) {
            if (profit != 0) {
                orderBuilder.spprice = price + (margin * profit / 100 / flucatuate);

            }
            if (loss != 0) {
                orderBuilder.slprice = price - (margin * loss / 100 / flucatuate);
            }
        } else {
            if (profit != 0) {
                orderBuilder.spprice = price - (margin * profit / 100 / flucatuate);
            }
            if (loss != 0) {
                orderBuilder.slprice = price + (margin * loss / 100 / flucatuate);
            }
        }
        Log.e("stopLossOrPrefit", orderBuilder.toString());
    }

    /**
     * Sends the orderBuilder that the last updateOrderInfo call filled.
     */
    private void getOrderParams() {
        String url = "https://203.0.113.10/apiCall";
        JSONObject orderParams = YellowApi.getOrderParams(orderBuilder);
        NetUtil.sendPost(url, orderParams, new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                //获取数据 解密
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                Gson gson = new Gson();
                final KeepOrderInfoResponse response = gson.fromJson(new String(bds), KeepOrderInfoResponse.class);
                MobclickAgent.onEvent(activity,"下单");
                // The activity record update runs after every successful order, whether or not
                // stop settings are set.
                settingActivityData();
                // With custom stop settings the dialog stays open, and the STOP_LOSS message
                // carrying this response fires 2 seconds later. Without them the dialog closes at
                // once.
                if (isSetting()) {
                    handler.sendMessageDelayed(handler.obtainMessage(STOP_LOSS, response), 2000);
                } else {
                    dismiss();
                }
                // rttime comes from the first returned holding. It is set before the success
                // dialog reads orderBuilder while handling SHOW_DIALOG.
                orderBuilder.rttime = response.hr.get(0).ontime;
                handler.sendEmptyMessage(SHOW_DIALOG);
                handler.sendEmptyMessage(REFRESH);
            }

            @Override
            public void failed(String msg) {
                Log.e("getOrderParams", msg);
                // The insufficient-balance message is not shown as a toast; every other failure
                // message is.
                if (!"余额不足".equals(msg)) {
                    com.ralvevik.nngjs.view.Toast.show(getContext(), msg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void result(JSONObject result) throws Exception {
                Log.e("getOrderParams", result.toString());
                JSONObject hdObj = result.getJSONObject("hd");
                int rid = hdObj.getInt("rid");
                Log.e("getOrderParams", "rid = " + rid);
                // rid -400002 closes this dialog and shows a prompt built on the activity, whose
                // positive button opens RechargeActivity.
                if (rid == -400002) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("您的余额不足，是否充值？");
                    builder.setTitle("提示");
                    builder.setCancelable(true);
                    builder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(activity, RechargeActivity.class));
                        }
                    });
                    dismiss();
                    builder.create().show();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 资金账户请求
     */
    public void getFundInfo() {
        // The reply is decrypted and parsed like the trade-info reply, and only the first fund
        // entry is used.
        String url = "https://203.0.113.10/apiCall";
        JSONObject fundInfo = YellowApi.getFundInfo();

        NetUtil.sendPost(url, fundInfo, new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                LogUtil.error("getFundInfo", "result:" + result.toString());
                Gson gson = new Gson();
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                Log.e("getFundInfo", "bd=" + new String(bds));
                FundInfoResponse response = gson.fromJson(new String(bds), FundInfoResponse.class);
                LogUtil.error("getFundInfo", "response:" + response.fs.get(0).toString());
                FundInfo fundInfo = response.fs.get(0);
                // ttf adds five fund fields and remaining then subtracts umg, so remaining equals
                // fmg + fzce + fzmg + sptax. For example, fmg 800, fzce 100, umg 300, fzmg 50 and
                // sptax 0 give ttf 1250 and remaining 950.
                double ttf = fundInfo.fmg + fundInfo.fzce + fundInfo.umg + fundInfo.fzmg + fundInfo.sptax;
                remaining = ttf - fundInfo.umg;//剩余资金  总资金 - 保证金
                updateOrderInfo();
            }

            @Override
            public void failed(String s) {
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                LogUtil.error("getFundInfo", s);
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 设置止盈止损
     */
    private void stopLossOrPrefit(final KeepOrderInfoResponse response) {
        // Builds the stop order from the first holding in the order response. It uses productTrade
        // and productMarket as the last refresh left them, which means the product selected at
        // that moment.
        KeepOrder keepOrder = response.hr.get(0);
        Log.e("stopLossOrPrefit", keepOrder.toString());
        if (keepOrder == null) {
            Log.e("stopLossOrPrefit", "keepOrder is null");
            return;
        }
        // A new builder is used, so the shared orderBuilder that the success dialog shows stays as
        // it was.
        OrderBuilder orderBuilder = new OrderBuilder();
        orderBuilder.ocflag = 2;      //平仓标志1:开仓 2平仓
        orderBuilder.ortype = 2;      //委托类型1:市价 2:限价
        orderBuilder.hdorid = keepOrder.hdorid + ""; //合约标志
        orderBuilder.qty = keepOrder.qty;         //委托数量
        orderBuilder.cfid = productTrade.cfid;    //现货名称 (发送产品名称)
        orderBuilder.fid = MyApplication.account.fid;      //资金账户
        orderBuilder.ctid = productMarket.getId();     //产品ID
        // Here the divisor is the price tick times aeunit; with scale 2 and aeunit 10 it is
        // 0.01*10 = 0.1.
        double flucatuate = Math.pow(0.1, productTrade.scale) * productTrade.aeunit;
        double price;
        // The price comes from the current market value, on the side given by the holding's own
        // bsflag.
        if (keepOrder.bsflag == 1) {
            price = productMarket.getN() + productTrade.buypoint;
        } else {
            price = productMarket.getN() - productTrade.sellpoint;
        }
        orderBuilder.mtprice = price;//操作价格
        orderBuilder.orprice = price;
        // The stop prices are based on the holding's opening price, not on the current price.
        double n = keepOrder.opprice;//委托参考价


        double margin;
        if (productTrade.mntype == 1) {
            margin = productTrade.udmargin;
        } else {
            margin = productTrade.udmargin * keepOrder.opprice;
        }
        // Example for a buy: opprice 100, margin 20, profit 25 and flucatuate 0.1 give spprice 100
        // + 20*25/100/0.1 = 150. A sell moves each stop price in the opposite direction.
        if (keepOrder.bsflag == TYPE_BUY) {
            //买入
            orderBuilder.spprice = 0;
            orderBuilder.slprice = 0;
            if (profit != 0) {
                double sellPrice = n + margin * profit / 100 / flucatuate;
                orderBuilder.spprice = sellPrice;
            }
            if (loss != 0) {
                //计算止损价格
                double buyPrice = n - (margin * loss / 100 / flucatuate);
                orderBuilder.slprice = buyPrice;
            }
        } else {
            //卖出
            //止盈
            if (profit != 0) {
                //计算止盈价格
                double buyPrice = n - ((margin * profit / 100) / flucatuate);
                orderBuilder.spprice = buyPrice;
            }
            //止损
            if (loss != 0) {
                //计算止损价格
                double sellPrice = n + ((margin * loss / 100) / flucatuate);
                orderBuilder.slprice = sellPrice;
            }
        }

        LogUtil.error("stopLossOrPrefit", "bd:" + orderBuilder.toString());
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getOrderParams(orderBuilder), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                LogUtil.error("stopLossOrPrefit", "bd:" + bd);
                Gson gson = new Gson();
                KeepOrderInfoResponse response = gson.fromJson(new String(bds), KeepOrderInfoResponse.class);
                // Success closes the dialog and posts a refresh event carrying the first returned
                // holding.
                dismiss();
                EventBus.getDefault().post(new ExchangeRefreshEvent(response.hr.get(0)));
            }

            @Override
            public void failed(String msg) {

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                Log.e("stopLossOrPrefit", msg);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Fetches the activity record for the stored mobile number, updates it for the selected
     * product and uploads it again. Failures are only logged and never affect the order.
     */
    private void settingActivityData() {
        //初始化活动数据
        JSONObject headerBody = new JSONObject();
        try {
            JSONObject bd = new JSONObject();
            bd.put("pi", "100004");
            headerBody.put("yj", bd);
            JSONObject date = new JSONObject();
            date.put("mobile", SPUtils.getMoblie());
            headerBody.put("bd", date);
            NetUtil.sendPost("https://203.0.113.11/activityCall", headerBody, new JSONDataResult() {
                @Override
                public void success(JSONObject result) throws Exception {
                    //先校验当前合约是否已经购买
                    Log.d("MyFragment", result.toString());
                    MobileInformation info = new Gson().fromJson(result.getString("bd"), MobileInformation.class);
                    // Products 1, 2 and 3 each have their own flag, state and counter. A product
                    // is skipped when its flag is set, its state is above 2 or its counter has
                    // reached 7; otherwise its counter rises by one (3 becomes 4) and its flag is
                    // set. Any other id uploads the record with only lastDate changed.
                    if (productInfo.getId() == 1){
                        if (info.isY40Boo() || info.getY40State() > 2) {
                            return;
                        }
                        if (info.getY40() == 7){
                            return;
                        }
                        info.setY40(info.getY40() + 1);
                        info.setY40Boo(true);
                    } else if (productInfo.getId() == 2){
                        if (info.isY200Boo() || info.getY200State() > 2) {
                            return;
                        }
                        if (info.getY200() == 7){
                            return;
                        }
                        info.setY200(info.getY200() + 1);
                        info.setY200Boo(true);
                    } else if (productInfo.getId() == 3){
                        if (info.isY3000Boo() || info.getY3000State() > 2) {
                            return;
                        }
                        if (info.getY3000() == 7){
                            return;
                        }
                        info.setY3000(info.getY3000() + 1);
                        info.setY3000Boo(true);
                    }
                    info.setLastDate(System.currentTimeMillis());
                    //上传更新
                    JSONObject headerBody = new JSONObject();
                    JSONObject yj = new JSONObject();
                    yj.put("pi", "100003");
                    headerBody.put("yj", yj);
                    headerBody.put("bd", new Gson().toJson(info));
                    NetUtil.sendPost("https://203.0.113.11/activityCall", headerBody, new JSONDataResult() {
                        @Override
                        public void success(JSONObject result) throws Exception {
                            Log.d("MyFragment", result.toString());
                        }

                        @Override
                        public void failed(String msg) {

                        }

                        @Override
                        public void onError() {
                        }
                    });
                }

                @Override
                public void failed(String msg) {
                    Log.d("MyFragment", msg);
                }

                @Override
                public void onError() {
                    Log.d("MyFragment", "error");
                }
            });
        } catch (Exception e) {
            Log.d("MyFragment", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Recolours the radio group and both buttons, red for buy and green for sell. Any other bsFlat
     * value leaves the colours unchanged.
     */
    private void showBgColor() {
        switch (bsFlat) {
            case TYPE_BUY:
                radioGroup.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rect_round_red));
                rbBuy.setTextColor(resources.getColor(R.color.white));
                rbSell.setTextColor(resources.getColor(R.color.red_galaxy));
                btnCancle.setTextColor(resources.getColor(R.color.red_galaxy));
                btnCancle.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rect_hollow_red));
                btnConfirm.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rect_round_red));
                break;
            case TYPE_SELL:
                radioGroup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_rect_round_green));
                rbBuy.setTextColor(resources.getColor(R.color.green_galaxy));
                rbSell.setTextColor(resources.getColor(R.color.white));
                btnCancle.setTextColor(resources.getColor(R.color.green_galaxy));
                btnCancle.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rect_hollow_green));
                btnConfirm.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rect_round_green));

                break;
        }
    }

    /**
     * Red for a rise and green for anything else; the price change, percentage and price views all
     * use it.
     */
    private void setPriceColor(TextView textView, boolean isRed) {
        if (isRed) {
            textView.setTextColor(resources.getColor(R.color.red_galaxy));
        } else {
            textView.setTextColor(resources.getColor(R.color.green_galaxy));
        }
    }
}

/*
 * Bottom-anchored order dialog that turns a product's trade terms, its market quote and the user's
 * free funds into an order. The quantity, buy/sell, take-profit and stop-loss inputs each call
 * updateOrderInfo, which recomputes price, fee, margin value, total and maximum lots and writes
 * them into the shared orderBuilder. setData must run before show, because show fetches funds and
 * recomputes from productTrade and productMarket at once. Confirming posts orderBuilder. On
 * success the handler shows a success dialog and posts a refresh event, and if either limit
 * differs from its default it sends a second request two seconds later that sets the limits on the
 * opened order.
 */
package com.ralvevik.nngjs.view;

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
import com.ralvevik.nngjs.dialog.OrderSucceeDialog;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.home.bean.MobileInformation;
import com.ralvevik.nngjs.home.bean_new.ProductInfo;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.home.ui.activity.RechargeActivity;
import com.ralvevik.nngjs.response.FundInfoResponse;
import com.ralvevik.nngjs.response.KeepOrderInfoResponse;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.bean.FundInfo;
import com.ralvevik.nngjs.response.bean.KeepOrder;
import com.ralvevik.nngjs.response.bean.OrderBuilder;
import com.ralvevik.nngjs.util.DataUtil;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 下单弹计算对话框
 */

public class OrderDialog extends Dialog implements View.OnClickListener {


    public final String TAG = "OrderDialog";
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
    @Bind(R.id.remainingSum)
    TextView remainingSum;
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
    /**
     * Trade terms and market quote supplied by setData; updateOrderInfo and stopLossOrPrefit
     * dereference both, so both are null until setData runs.
     */
    ProductTradeInfo productTrade;
    ProductMarket productMarket;

    /**
     * Recomputed in updateOrderInfo from remaining funds and per-lot cost, then capped at
     * productTrade.maxqty; while it is 0, tapping max_number does nothing.
     */
    private int maxNub = 0; // 最大可购买手数
    public static final int TYPE_BUY = 1;   // 买
    public static final int TYPE_SELL = 2;
    /**
     * Free funds taken from getFundInfo; it stays 0 until that request succeeds, which keeps
     * maxNub at 0 meanwhile.
     */
    private double remaining;
    /**
     * One colour per stop-loss option, indexed like the five children of stopLoss; initStopLoss
     * restores these whenever the selection changes.
     */
    private int[] stopLossColors = {R.color.stop_loss_01, R.color.stop_loss_02, R.color.stop_loss_03, R.color.stop_loss_04, R.color.stop_loss_05};
    Resources resources;
    /**
     * Lots to order; the minus button and the empty-text rule keep it at 1 or more, and the plus
     * button stops at 99.
     */
    int quantity = 1;

    /**
     * TYPE_BUY or TYPE_SELL; it chooses the price side, the colours and the direction of the
     * take-profit and stop-loss offsets.
     */
    int bsFlat = TYPE_BUY;
    /**
     * Single builder reused for every recalculation, for the confirm request and for the success
     * dialog, so it carries the values from the last updateOrderInfo call.
     */
    OrderBuilder orderBuilder = new OrderBuilder();

    /**
     * Take-profit percentage of margin, set from the seek bar (5 per step) or from typed text; 0
     * leaves spprice at 0.
     */
    private int profit = 0;//止盈
    /**
     * Set to 10 through 50 by LossOnClickListener; the default 50 matches the fifth option
     * highlighted in initData and the baseline checked in isSetting.
     */
    private int loss = 50;// 止损

    /**
     * Remainder modulo 5 of a typed take-profit, e.g. 23 gives 3. It is added back when code moves
     * the seek bar, so the text keeps 23 instead of 20, and it is cleared after use.
     */
    private int profitRemainder = 0;

    /**
     * Handler message codes; STOP_LOSS carries the order response in obj.
     */
    private static final int STOP_LOSS = 999;               //止盈止损设置
    private static final int SHOW_DIALOG = 1998;            //显示订单成功提示
    private static final int REFRESH = 2997;
    private ProductInfo productInfo;
    /**
     * Bound to the looper of the thread that constructs the dialog; the order callback schedules
     * follow-up work through it instead of running it inline.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP_LOSS:
                    // A second STOP_LOSS already queued is discarded, so one handling sends the
                    // limit request only once.
                    handler.removeMessages(STOP_LOSS);
                    stopLossOrPrefit((KeepOrderInfoResponse) msg.obj);
                    break;
                case SHOW_DIALOG:
                    // Uses orderBuilder, whose rttime was filled from the order response before
                    // this message was sent.
                    showDialog(orderBuilder);       //显示弹出框
                    break;
                case REFRESH:
                    EventBus.getDefault().post(new ExchangeRefreshEvent());
                    break;
            }
        }
    };
    /**
     * Created lazily on the first successful order and reused for later ones.
     */
    private OrderSucceeDialog orderdialog = null;

    /**
     * Hands the success dialog the builder's buy/sell flag, then the builder itself, before
     * showing it.
     */
    private void showDialog(OrderBuilder response) {
        if (orderdialog == null) {
            orderdialog = new OrderSucceeDialog(activity);
        }
        orderdialog.setType(response.bsflag);
        orderdialog.setData(response);
        orderdialog.show();
    }

    private Activity activity;

    public OrderDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.setContentView(R.layout.dialog_order);
        resources = activity.getResources();
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    /**
     * Stores the three inputs and runs initData, which installs the listeners and performs the
     * first calculation; returns this so it can be chained with setBsFlat and show.
     */
    public OrderDialog setData(ProductTradeInfo productTradeInfo, ProductMarket productMarket, ProductInfo productInfo) {
        this.productTrade = productTradeInfo;
        this.productMarket = productMarket;
        this.productInfo = productInfo;
        initData();
        return this;
    }

    /**
     * Checking a radio button fires the group listener set in initData, which repeats the bsFlat
     * assignment and recalculates; before setData, only the field and the check change.
     */
    public OrderDialog setBsFlat(int bsFlat) {
        this.bsFlat = bsFlat;
        radioGroup.check(bsFlat == TYPE_BUY ? R.id.rb_buy : R.id.rb_sell);
        return this;
    }

    /**
     * 设置dialog在屏幕底部
     */
    public void windowDeploy() {
        // Anchors the dialog to the bottom at full width and content height, and clears the decor
        // padding so it reaches the screen edges.
        Window win = getWindow();
        win.setWindowAnimations(R.style.orderDialogTheme); //设置窗口弹出动画
        win.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;//设置重力
        win.setAttributes(lp);
    }


    /**
     * Wires the quantity field, the buy/sell group, the take-profit seek bar and text, and the
     * five stop-loss buttons, each feeding updateOrderInfo. It also sets the starting visuals: 1
     * lot, the fifth stop-loss option selected, and take-profit text equal to the seek bar's
     * progress.
     */
    private void initData() {
        tvQuantity.setText(quantity + "");
        tvQuantity.setSelection(tvQuantity.getText().toString().length());
        tvQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is refilled with 1; that setText re-enters this watcher with
                // "1", which then runs the recalculation.
                if (s.length() == 0) {
                    tvQuantity.setText("1");
                    quantity = 1;
                } else {
                    // A leading zero is stripped, e.g. "05" becomes "5" through a nested call; the
                    // parse below yields 5 either way.
                    if (s.length() > 1) {
                        String one = s.toString().substring(0, 1);
                        if ("0".equals(one)) {
                            tvQuantity.setText(s.toString().substring(1));
                        }
                    }
                    // Any text reaching this line is parsed as an int and becomes the quantity;
                    // the cursor is moved to the end after text rewrites.
                    quantity = Integer.parseInt(s.toString());
                    tvQuantity.setSelection(tvQuantity.getText().toString().length());
                    updateOrderInfo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Maps the checked id to bsFlat and recalculates, which also swaps the colours through
        // showBgColor.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_buy: {
                        bsFlat = TYPE_BUY;
                    }
                    break;

                    case R.id.rb_sell: {
                        bsFlat = TYPE_SELL;
                    }
                    break;

                }
                updateOrderInfo();
            }
        });
        // First calculation, made before funds are known, so remaining and maxNub show 0 on first
        // use.
        updateOrderInfo();

        //初始化滑块
        int width = 30;
        // Thumb image scaled to a 30 dp square, converted to pixels for this screen.
        Drawable drawable = getNewDrawable(activity, R.drawable.thumb, dip2px(activity, width));
        seekBar.setThumb(drawable);

        initStopLoss();                                 //初始化止损
        // Highlights the fifth stop-loss option and its marker to match the default loss of 50.
        stopLoss.getChildAt(4).setBackgroundColor(activity.getResources().getColor(R.color.stop_loss_select));
        stopLossIcon.getChildAt(4).setVisibility(View.VISIBLE);
        ((TextView) stopLoss.getChildAt(4)).setTextColor(activity.getResources().getColor(R.color.white));

        stopProfit.setText("" + seekBar.getProgress());
        stopProfit.setSelection(stopProfit.getText().toString().length());
        // Resets the three scale labels to black; the left one is then marked red for the starting
        // position.
        initLossRemake();
        leftText.setTextColor(activity.getResources().getColor(R.color.red));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below step 10 the bar always drives the text. At step 10 with isTv set, a typed
                // value above 50 is left untouched.
                if (progress < 10) isTv = false;
                if (!isTv) {
                    // A drag sets a multiple of 5, e.g. step 4 gives 20. A code-driven change adds
                    // profitRemainder, so a typed 23 stays 23 (4 * 5 + 3).
                    stopProfit.setText("" + (progress * 5 + (fromUser ? 0 : profitRemainder)));
                    profit = progress * 5 + (fromUser ? 0 : profitRemainder);
                    profitRemainder = 0;
                }
                updateOrderInfo();
                initLossRemake();
                // After all three labels are reset, the one at step 0, 5 or 10 turns red; at other
                // steps all stay black.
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

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        stopProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied take-profit becomes 0 and the bar returns to step 0.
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
                    int progress = Integer.parseInt(s.toString());
                    stopProfit.setSelection(stopProfit.getText().toString().length());
                    profitNum.setText("止盈（" + progress + "%）");
                    // The typed percent drives profit and the bar: e.g. 23 sets step 4 with
                    // remainder 3, and 50 sets step 10. From 51 up, step 10 is used and isTv stops
                    // the bar from overwriting the text.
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
        // One listener serves the five stop-loss buttons and switches on their ids.
        LossOnClickListener listener = new LossOnClickListener();
        findViewById(R.id.loss10).setOnClickListener(listener);
        findViewById(R.id.loss20).setOnClickListener(listener);
        findViewById(R.id.loss30).setOnClickListener(listener);
        findViewById(R.id.loss40).setOnClickListener(listener);
        findViewById(R.id.loss50).setOnClickListener(listener);

    }

    /**
     * True while the take-profit text holds a typed value above 50 that the seek bar cannot show.
     */
    private boolean isTv = false;//设置是否是手动更改止盈的值

    /**
     * True when either limit differs from its default (take-profit 0, stop-loss 50); it decides
     * whether a confirmed order gets the follow-up limit request.
     */
    private boolean isSetting() {
        Log.e("stopLossOrPrefit", "" + profit + "~~~~~" + loss);
        return profit != 0 || loss != 50;
    }

    // 初始化止损
    private void initStopLoss() {
        // Resets every stop-loss option to its own colour with gray text and hides every marker;
        // the null checks skip indexes beyond the layout's children.
        for (int i = 0; i < stopLossColors.length; i++) {
            if (stopLoss.getChildAt(i) != null) {
                stopLoss.getChildAt(i).setBackgroundColor(activity.getResources().getColor(stopLossColors[i]));
                ((TextView) stopLoss.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.gray04));
            }
            if (stopLossIcon.getChildAt(i) != null) stopLossIcon.getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    // 重置左中右字体颜色
    private void initLossRemake() {
        leftText.setTextColor(activity.getResources().getColor(R.color.black));
        centerText.setTextColor(activity.getResources().getColor(R.color.black));
        rightText.setTextColor(activity.getResources().getColor(R.color.black));
    }

    /**
     * Decodes the resource, scales it to a dstWidth square with filtering, and gives it the
     * screen's density when the bitmap has none, so it draws at that pixel size.
     */
    public BitmapDrawable getNewDrawable(Activity context, int restId, int dstWidth) {
        Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), restId), dstWidth, dstWidth, true);
        BitmapDrawable drawable = new BitmapDrawable(bmp);
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return drawable;
    }

    /**
     * Rounds dp to pixels, e.g. 30 dp at density 2.0 gives 30 * 2 + 0.5 = 60.5, truncated to 60.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void show() {
        // Recalculates right away with the current remaining value; getFundInfo recalculates again
        // when its response arrives.
        super.show();
        getFundInfo();
        updateOrderInfo();
    }


    @OnClick({R.id.fl_content, R.id.btn_cancle, R.id.orderSettings, R.id.btn_minus, R.id.btn_plus, R.id.max_number, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        // One handler for every click bound in the view binder; ids not listed fall to default and
        // do nothing.
        switch (v.getId()) {
            default:
                break;
            case R.id.fl_content:
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.orderSettings:
                // Toggles the take-profit/stop-loss panel and swaps the open icon image to match.
                if (profitAndLoss.getVisibility() == View.VISIBLE) {
                    profitAndLoss.setVisibility(View.GONE);
                    open.setImageResource(R.drawable.cancel);
                } else {
                    profitAndLoss.setVisibility(View.VISIBLE);
                    open.setImageResource(R.drawable.open);
                }
                break;
            case R.id.btn_minus:
                // This button never takes quantity below 1; its setText also re-enters the
                // quantity watcher.
                if (quantity != 1) {
                    tvQuantity.setText((--quantity) + "");
                    updateOrderInfo();
                }
                break;
            case R.id.btn_plus:
                // Stops at 99 lots.
                if (quantity < 99) {
                    tvQuantity.setText((++quantity) + "");
                    updateOrderInfo();
                }
                break;
            case R.id.max_number:
                // Copies the affordable maximum only when it is not 0, e.g. maxNub 10 sets
                // quantity to 10.
                if (maxNub != 0) {
                    quantity = maxNub;
                    tvQuantity.setText(quantity + "");
                    updateOrderInfo();
                }
                break;
            case R.id.btn_confirm:
                // A literal "0" is rejected with a message; otherwise the order request is sent
                // with the current orderBuilder.
                if ("0".equals(tvQuantity.getText().toString())) {
                    Toast.show(activity, "购买数量不能为0", 0);
                } else {
                    getOrderParams();
                }
                break;
        }
    }

    /**
     * 更新下单信息
     */
    public void updateOrderInfo() {
        // The single place where every displayed figure and every orderBuilder field is
        // recomputed; it reads productTrade and productMarket, so setData must come first.
        showBgColor();
        double price;
        // 下单价格
        if (bsFlat == TYPE_BUY) {
            // Buy adds buypoint to the quote and sell subtracts sellpoint, e.g. quote 100 with
            // buypoint 2 gives 102; the label shows the price rounded to a whole number.
            price = productMarket.getN() + productTrade.buypoint;
        } else {
            price = productMarket.getN() - productTrade.sellpoint;
        }

        tvPrice.setText(DataUtil.df.format(Math.round(price)) + "");

        // 手续费
        double fee;
        // With cetype 1 the fee is a flat oncharge per lot, e.g. 3 lots at 5 gives 15; otherwise
        // it is oncharge times the lot value aeunit * price * quantity.
        if (productTrade.cetype == 1) {
            fee = quantity * productTrade.oncharge;
        } else {
            fee = productTrade.aeunit * price * productTrade.oncharge * quantity;
        }
        tvFee.setText(DataUtil.df.format(fee) + "");

        // 合约价值
        double orderPrice;
        // With mntype 1 memargin is a fixed amount per lot; otherwise it is a rate on the lot
        // value.
        if (productTrade.mntype == 1) {
            orderPrice = productTrade.memargin * quantity;
        } else {
            orderPrice = productTrade.aeunit * price * quantity * productTrade.memargin;
        }
        tvTotal.setText(DataUtil.df.format(orderPrice) + "");


        // 最小变动单位
        double flucatuate = productTrade.aeunit;
        tvFluctuate.setText(flucatuate + "");

        // 总计金额
        double total = fee + orderPrice;
        totalMoney.setText(String.format("%.2f", total));

        // 剩余资金
        remainingSum.setText(String.format("%.2f", remaining));

        // 最大可购买数量
        maxNub = total == 0 ? 0 : (int) (remaining / (total / quantity));
        // Max lots is remaining divided by the per-lot cost total / quantity, truncated: e.g.
        // remaining 1000 and total 300 for 3 lots give 10. A total of 0 yields 0 instead of
        // dividing by zero, and the result is capped at maxqty.
        if (maxNub > productTrade.maxqty) maxNub = productTrade.maxqty;
        maxNumberText.setText(maxNub + "");


        // Fills the order request from the values just computed; mtprice and orprice both take the
        // side-adjusted price, while opprice keeps the raw quote.
        orderBuilder.fid = MyApplication.account.fid;
        orderBuilder.cfid = productTrade.cfid;
        orderBuilder.ctid = productMarket.getId();
        orderBuilder.bsflag = bsFlat;

        orderBuilder.mtprice = price;           // 用户购买点
        orderBuilder.opprice = productMarket.getN();            // 用户开仓交易价
        orderBuilder.orprice = price;           // 用户设定委托价格
        orderBuilder.qty = quantity;
        orderBuilder.expend = total;     // 预计扣减金额

        double margin;//保证金
        // Margin per lot for the limit offsets: a fixed udmargin when mntype is 1, otherwise
        // udmargin as a rate on price.
        if (productTrade.mntype == 1) {
            margin = productTrade.udmargin;
        } else {
            margin = productTrade.udmargin * price;
        }
        // Both limits reset to 0 on every pass, so a limit turned off leaves no old price behind.
        orderBuilder.spprice = 0;
        orderBuilder.slprice = 0;
        // Each offset is the percent of margin divided by aeunit. For a buy at price 102 with
        // margin 50, aeunit 1, profit 20 and loss 50, spprice is 112 and slprice 77; a sell
        // mirrors the signs.
        if (orderBuilder.bsflag == 1) {
            if (profit != 0) orderBuilder.spprice = profit * margin / 100 / flucatuate + price;
            if (loss != 0) orderBuilder.slprice = price - loss * margin / 100 / flucatuate;
        } else {
            if (profit != 0) orderBuilder.spprice = price - profit * margin / 100 / flucatuate;
            if (loss != 0) orderBuilder.slprice = loss * margin / 100 / flucatuate + price;
        }

        Log.e("stopLossOrPrefit", orderBuilder.toString());
    }

    /**
     * 下单
     */
    private void getOrderParams() {
        // Posts the current orderBuilder. success parses the opened order and schedules
        // follow-ups, result checks the header code, and failed reports the message.
        NetUtil.sendPost("https://203.0.113.206/apiCall", YellowApi.getOrderParams(orderBuilder), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                // The reply body arrives encrypted in field bd and is decrypted with the session
                // key before Gson maps it.
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                Gson gson = new Gson();
                KeepOrderInfoResponse response = gson.fromJson(new String(bds), KeepOrderInfoResponse.class);
                MobclickAgent.onEvent(activity, "下单");
                settingActivityData();
                // With non-default limits the dialog stays open: STOP_LOSS fires after 2000 ms and
                // the dialog closes only when that second request succeeds. Otherwise it closes
                // now.
                if (isSetting()) {
                    handler.sendMessageDelayed(handler.obtainMessage(STOP_LOSS, response), 2000);
                } else {
                    dismiss();
                }
                // rttime must be set before SHOW_DIALOG is handled, because the success dialog
                // reads orderBuilder; response.hr needs at least one entry here.
                orderBuilder.rttime = response.hr.get(0).ontime;
                handler.sendEmptyMessage(SHOW_DIALOG);

                handler.sendEmptyMessage(REFRESH);      //订单成功刷新资金

            }

            @Override
            public void result(JSONObject result) throws Exception {
                Log.e("getOrderParams", result.toString());
                int rid = result.getJSONObject("hd").getInt("rid");
                Log.e("getOrderParams", "rid = " + rid);
                // Header code -400002 dismisses this dialog and opens a prompt whose positive
                // button starts RechargeActivity.
                if (rid == -400002) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("您的余额不足，是否充值？");
                    builder.setTitle("提示");
                    builder.setCancelable(true);
                    builder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(activity, RechargeActivity.class));
                        }
                    });
                    dismiss();
                    builder.create().show();
                }
            }

            @Override
            public void failed(String msg) {
                Log.e("getOrderParams", msg);
                // Every failure message is shown as a toast except the insufficient-balance text.
                if (!"余额不足".equals(msg)) Toast.show(getContext(), msg, 0);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取资金账户
     */
    public void getFundInfo() {
        // Loads the fund account, sets remaining from the first fund entry, then recalculates so
        // the remaining sum and the maximum lots reflect it.
        NetUtil.sendPost("https://203.0.113.206/apiCall", YellowApi.getFundInfo(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                LogUtil.error("getFundInfo", "result:" + result.toString());
                Gson gson = new Gson();
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                Log.e("getFundInfo", "bd=" + new String(bds));
                FundInfoResponse fundInfoResponse = gson.fromJson(new String(bds), FundInfoResponse.class);
                LogUtil.error("getFundInfo", "response:" + fundInfoResponse.fs.get(0).toString());
                FundInfo fundInfo = fundInfoResponse.fs.get(0);
                // remaining is this sum minus umg, i.e. fmg + fzce + fzmg + sptax; e.g. fmg 1000,
                // umg 300 and the others 0 give 1300 - 300 = 1000.
                double ttf = fundInfo.fmg + fundInfo.fzce + fundInfo.umg + fundInfo.fzmg + fundInfo.sptax;
                remaining = ttf - fundInfo.umg;
                updateOrderInfo();
            }

            @Override
            public void failed(String msg) {
                android.widget.Toast.makeText(activity, msg, 0).show();
                LogUtil.error("getFundInfo", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Second request for an order opened with non-default limits. It builds a new OrderBuilder
     * from the held order's id and quantity, the current side-adjusted price, and offsets measured
     * from the open price, then posts it. Success dismisses the dialog and posts a refresh event
     * carrying the updated order.
     */
    private void stopLossOrPrefit(KeepOrderInfoResponse response) {
        KeepOrder keepOrder = response.hr.get(0);
        if (keepOrder == null) {
            Log.e("stopLossOrPrefit", "keepOrder is null");
            return;
        }
        Log.e("stopLossOrPrefit", keepOrder.toString());
        OrderBuilder builder = new OrderBuilder();


        builder.ocflag = 2;
        builder.ortype = 2;
        builder.hdorid = keepOrder.hdorid + "";
        builder.qty = keepOrder.qty;
        builder.cfid = productTrade.cfid;
        builder.fid = MyApplication.account.fid;
        builder.ctid = productMarket.getId();
        // The divisor here is aeunit times 0.1 to the power scale, e.g. scale 2 and aeunit 1 give
        // 0.01.
        double flucatuate = Math.pow(0.1, productTrade.scale) * productTrade.aeunit;

        double price;
        // The side comes from the held order's bsflag, not from the dialog's bsFlat.
        if (keepOrder.bsflag == 1) {
            price = productMarket.getN() + productTrade.buypoint;
        } else {
            price = productMarket.getN() - productTrade.sellpoint;
        }
        builder.mtprice = price;
        builder.orprice = price;
        double openPrice = keepOrder.opprice;
        double margin;//保证金
        if (productTrade.mntype == 1) {
            margin = productTrade.udmargin;
        } else {
            margin = productTrade.udmargin * keepOrder.opprice;
        }
        // Offsets use the current profit and loss fields against the open price, e.g. open 100,
        // margin 0.2, divisor 0.01 and loss 10 give 10 * 0.2 / 100 / 0.01 = 2, so a buy's slprice
        // is 98.
        if (keepOrder.bsflag == 1) {
            builder.spprice = 0;
            builder.slprice = 0;
            if (profit != 0) builder.spprice = profit * margin / 100 / flucatuate + openPrice;
            if (loss != 0) builder.slprice = openPrice - loss * margin / 100 / flucatuate;
        } else {
            if (profit != 0) builder.spprice = openPrice - profit * margin / 100 / flucatuate;
            if (loss != 0) builder.slprice = loss * margin / 100 / flucatuate + openPrice;
        }
        LogUtil.error("stopLossOrPrefit", "bd:" + builder.toString());
        NetUtil.sendPost("https://203.0.113.206/apiCall", YellowApi.getOrderParams(builder), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                LogUtil.error("stopLossOrPrefit", "bd:" + bd);
                Gson gson = new Gson();
                KeepOrderInfoResponse response = gson.fromJson(new String(bds), KeepOrderInfoResponse.class);
                // The dialog closes only after the limits are accepted; the refresh event then
                // carries the first returned order.
                dismiss();
                EventBus.getDefault().post(new ExchangeRefreshEvent(response.hr.get(0)));
            }

            @Override
            public void failed(String msg) {
                android.widget.Toast.makeText(activity, msg, 0).show();
                Log.e("stopLossOrPrefit", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Each of the five buttons sets loss to 10, 20, 30, 40 or 50, resets all options, highlights
     * the matching child 0 to 4 and its marker, then recalculates the stop-loss price.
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
     * Reports a completed order to a separate activity service: it reads the record stored for the
     * saved mobile number, raises at most one counter chosen by product id 1, 2 or 3, and writes
     * the record back. An exception while building the first request is logged and otherwise
     * ignored.
     */
    private void settingActivityData() {
        JSONObject header = new JSONObject();
        try {
            JSONObject yj = new JSONObject();
            yj.put("pi", "100004");
            header.put("yj", yj);
            JSONObject bd = new JSONObject();
            bd.put("mobile", SPUtils.getMoblie());
            header.put("bd", bd);
            NetUtil.sendPost("https://203.0.113.204/activityCall", header, new JSONDataResult() {
                @Override
                public void success(JSONObject result) throws Exception {
                    Log.d("MyFragment", result.toString());
                    MobileInformation information = new Gson().fromJson(result.getString("bd"), MobileInformation.class);
                    // For each product id, the counter is left alone if its flag is already set,
                    // its state is above 2 or it has reached 7; otherwise it rises by 1 and the
                    // flag is set, e.g. getY40() 3 becomes 4. Other ids change no counter but are
                    // still stamped and written back.
                    if (productInfo.getId() == 1) {
                        if (information.isY40Boo()) {
                            return;
                        }
                        if (information.getY40State() > 2) {
                            return;
                        }
                        if (information.getY40() == 7) {
                            return;
                        }
                        information.setY40(information.getY40() + 1);
                        information.setY40Boo(true);
                    } else if (productInfo.getId() == 2) {
                        if (information.isY200Boo()) {
                            return;
                        }
                        if (information.getY200State() > 2) {
                            return;
                        }
                        if (information.getY200() == 7) {
                            return;
                        }
                        information.setY200(information.getY200() + 1);
                        information.setY200Boo(true);
                    } else if (productInfo.getId() == 3) {
                        if (information.isY3000Boo()) {
                            return;
                        }
                        if (information.getY3000State() > 2) {
                            return;
                        }
                        if (information.getY3000() == 7) {
                            return;
                        }
                        information.setY3000(information.getY3000() + 1);
                        information.setY3000Boo(true);
                    }
                    // Stamps the current time and sends the whole record back as JSON under a
                    // different pi code.
                    information.setLastDate(System.currentTimeMillis());
                    JSONObject header = new JSONObject();
                    JSONObject yjo = new JSONObject();
                    yjo.put("pi", "100003");
                    header.put("yj", yjo);
                    header.put("bd", new Gson().toJson(information));
                    NetUtil.sendPost("https://203.0.113.204/activityCall", header, new JSONDataResult() {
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
     * 设置背景颜色
     */
    public void showBgColor() {
        // Red styling for buy and green for sell on the group and both buttons; any other bsFlat
        // leaves the current styling in place.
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
}

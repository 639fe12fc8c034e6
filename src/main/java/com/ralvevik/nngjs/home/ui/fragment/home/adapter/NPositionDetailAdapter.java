/*
 * Shows one row per open position from a list of NOrderInfo and lets the user close that position
 * from its row. getView fills a new or recycled row, colors the price change by its sign and
 * attaches a fresh Onclick to nine controls. Onclick edits the row's quantity and price fields,
 * toggles the limit-order panel, opens SettingStopProfitAndLossActivity, or builds an order.
 * Market orders go through market and limit orders through limit. Both read the session from
 * MyApplication.userInfo and, when the reply has a nonzero status, post REFRESH to the handler so
 * its owner can reload the list with setList.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.NOrderInfo;
import com.ralvevik.nngjs.home.bean.PlaceAnOrderInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.ui.activity.nan.SettingStopProfitAndLossActivity;
import com.ralvevik.nngjs.home.ui.fragment.n.NPositionDetailFragment;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NPositionDetailAdapter extends BaseAdapter {
    /**
     * Backing list, null until setList; getCount treats null as empty. The list is kept by
     * reference, so changes made to it elsewhere show only after notifyDataSetChanged.
     */
    private List<NOrderInfo> data;
    private Context mContext;
    /**
     * Gets message NPositionDetailFragment.REFRESH after an order reply with a nonzero status. It must be set before any order
     * is placed, or the reply callback dereferences null.
     */
    private Handler handler;

    public NPositionDetailAdapter(Context context) {
        mContext = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces the whole list and redraws; passing null empties the view.
     */
    public void setList(List<NOrderInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Colors tv by the sign of flow: above zero takes kline_candle_red, exactly zero takes
     * gray_969696, and below zero takes kline_candle_grad. For a change of -0.5 the text gets
     * kline_candle_grad.
     */
    public void setTextColor(double flow, TextView tv) {
        int green = mContext.getResources().getColor(R.color.kline_candle_grad);
        int color = mContext.getResources().getColor(R.color.kline_candle_red);
        int gray = mContext.getResources().getColor(R.color.gray_969696);
        tv.setTextColor(flow > 0 ? color : flow == 0 ? gray : green);
    }

    /**
     * Picks the side from the held long count: a nonzero goodsnum means a sell. A row holding only
     * a short position must call the three-argument form with false, as the click handler does.
     */
    private void market(NOrderInfo orderInfo, int num) {
        market(orderInfo, num, orderInfo.getGoodsnum() != 0);
    }

    /**
     * Sends a market order for num units of the row's ware, priced at its latest price as text,
     * with the token and member from the logged-in session; MyApplication.userInfo must be loaded
     * first. The reply is turned back into JSON through Gson to read status and msg. A nonzero
     * status shows a confirmation toast and asks the handler to refresh; a zero status shows the
     * server's msg. A reply without status lands in the catch and only prints the stack trace.
     */
    private void market(NOrderInfo orderInfo, int num, boolean sell) {
        PlaceAnOrderInfo info = new PlaceAnOrderInfo();
        UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
        info.setToken(userNanInfo.getToken());
        // Side code sent with the order: S when sell is true, B otherwise.
        if (sell)
            info.setBuyorsal("S");
        else
            info.setBuyorsal("B");
        info.setNum(num + "");
        info.setTraderid(userNanInfo.getMember());
        info.setIpaddress(Utils.getLocalIpAddress());
        info.setWareid(orderInfo.getWareid());
        info.setPrice(orderInfo.getNewprice() + "");
        RequestUtils.getInstance().market(info, new HttpSubscriber(mContext) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                Log.e("limit", o.toString());
                try {
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    if (jo.getInt("status") != 0) {
                        Toast.makeText(mContext, "委托成功", Toast.LENGTH_LONG).show();
                        handler.sendEmptyMessage(NPositionDetailFragment.REFRESH);
                    } else {
                        Toast.makeText(mContext, jo.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends an already built limit order. Unlike market, a nonzero status shows no toast and only
     * posts REFRESH; a zero status shows msg.
     */
    private void limit(PlaceAnOrderInfo info) {
        RequestUtils.getInstance().limit(info, new HttpSubscriber(mContext) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                Log.e("limit", o.toString());
                try {
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    if (jo.getInt("status") != 0) {
                        handler.sendEmptyMessage(NPositionDetailFragment.REFRESH);
                    } else {
                        Toast.makeText(mContext, jo.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so getView and getItem are not asked for any position
        // before setList supplies data.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates item_n_postion only when there is no view to reuse. The Holder is stored as the
        // view's tag, so recycled views skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_n_postion, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        NOrderInfo info = data.get(position);
        String wareid = String.valueOf(info.getWareid());
        // A recycled row shown for a different ware would otherwise keep the previous ware's typed
        // quantity and price and its open panel, so those are cleared when the ware id changes. On
        // a holder's first use wareid is null and nothing is cleared, and the same ware keeps
        // whatever the user typed.
        if (holder.wareid != null && !holder.wareid.equals(wareid)) {
            holder.num.setText("");
            holder.price.setText("");
            holder.below.setVisibility(View.GONE);
            holder.img_below.setVisibility(View.GONE);
        }
        holder.wareid = wareid;

        // Long side: goodsnum is the sellable count and start_point shows bavgprice. If both
        // goodsnum and rhnumber are nonzero, the short block below runs last and its type, count
        // and start price replace these.
        if (info.getGoodsnum() != 0) {//多
            holder.type.setText("买");
            holder.type.setBackgroundColor(mContext.getResources().getColor(R.color.kline_candle_red));
            String newPrice = "最大可卖手数：" + info.getGoodsnum() + "手";
            SpannableStringBuilder sb = new SpannableStringBuilder(newPrice);
            // The span starts one past the full-width colon, so only the count and unit are
            // colored. For a count of 5 the prefix is seven characters with the colon at index 6,
            // so characters 7 to 9, the text 5手, take the color.
            int start = newPrice.indexOf("：") + 1;
            int end = newPrice.length();
            sb.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.kline_candle_red)), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_num.setText(sb);
            holder.start_point.setText(info.getBavgprice() + "");
        }
        // Short side: rhnumber is the buyable count and start_point shows savgprice.
        if (info.getRhnumber() != 0) {//空
            holder.type.setText("卖");
            holder.type.setBackgroundColor(mContext.getResources().getColor(R.color.kline_candle_grad));
            String newPrice = "最大可买手数：" + info.getRhnumber() + "手";
            SpannableStringBuilder sb = new SpannableStringBuilder(newPrice);
            int start = newPrice.indexOf("：") + 1;
            int end = newPrice.length();
            sb.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.kline_candle_red)), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_num.setText(sb);
            holder.start_point.setText(info.getSavgprice() + "");
        }
        holder.name.setText("[南]" + info.getSwarename());
        holder.end_point.setText(info.getNewprice() + "");
        // Shows consultflat followed by flatscale as a bracketed percent; for example, 1.5 and 0.8
        // give 1.5(0.8%). The next two lines color both this and end_point by consultflat alone.
        holder.rate.setText(info.getConsultflat() + "(" + info.getFlatscale() + "%)");
        setTextColor(info.getConsultflat(), holder.end_point);
        setTextColor(info.getConsultflat(), holder.rate);

        String newPrice = "最新价：" + info.getNewprice();
        SpannableStringBuilder sb = new SpannableStringBuilder(newPrice);
        // Same colon rule as above: for 最新价：12.5 the colon sits at index 3, so characters 4 to 8,
        // the price 12.5, are colored.
        int start = newPrice.indexOf("：") + 1;
        int end = newPrice.length();
        sb.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.kline_candle_red)), start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_price.setText(sb);


        // Each bind creates new listeners holding this holder and this row's info, so clicks on a
        // recycled row act on the data last bound to it. Any view could share one instance,
        // because onClick switches on the view id.
        holder.backhand.setOnClickListener(new Onclick(holder, info));
        holder.celerity_close_out.setOnClickListener(new Onclick(holder, info));
        holder.close_out.setOnClickListener(new Onclick(holder, info));
        holder.btn_close_out.setOnClickListener(new Onclick(holder, info));
        holder.price_subtract.setOnClickListener(new Onclick(holder, info));
        holder.price_plus.setOnClickListener(new Onclick(holder, info));
        holder.num_subtract.setOnClickListener(new Onclick(holder, info));
        holder.num_plus.setOnClickListener(new Onclick(holder, info));
        holder.setting_close.setOnClickListener(new Onclick(holder, info));
        return convertView;
    }


    /**
     * Click handler for every button in a row. It reads and writes the row's EditText fields
     * through holder and acts on the NOrderInfo captured at bind time.
     */
    class Onclick implements View.OnClickListener {
        private Holder holder;
        private NOrderInfo info;

        public Onclick(Holder holder, NOrderInfo info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Lowers the quantity by one, stopping at zero, and leaves empty text alone. The
                // text must parse as an int. After each change the cursor moves to the end.
                case R.id.num_subtract:
                    if (!"".equals(holder.num.getText().toString())) {
                        int n = Integer.parseInt(holder.num.getText().toString());
                        if (n != 0) {
                            --n;
                            holder.num.setText(n + "");
                            holder.num.setSelection(holder.num.getText().toString().length());
                        }
                    }
                    break;
                // An empty quantity becomes 1; otherwise the int is raised by one, so 4 becomes 5.
                case R.id.num_plus:
                    if ("".equals(holder.num.getText().toString())) {
                        holder.num.setText("1");
                    } else {
                        int n = Integer.parseInt(holder.num.getText().toString());
                        ++n;
                        holder.num.setText(n + "");
                    }
                    holder.num.setSelection(holder.num.getText().toString().length());
                    break;
                // Lowers the price by 0.01 and writes it back with two decimals, so 12.50 becomes
                // 12.49. It stops only once the parsed value is exactly 0; 0.01 reaches that,
                // since 0.00 parses back to 0.
                case R.id.price_subtract:
                    if (!"".equals(holder.price.getText().toString())) {
                        double n = Double.parseDouble(holder.price.getText().toString());
                        if (n != 0d) {
                            n -= 0.01;
                            holder.price.setText(String.format("%.2f", n));
                            holder.price.setSelection(holder.price.getText().toString().length());
                        }
                    }
                    break;
                // An empty price is seeded from the latest price, so 12.5 gives 12.50 and the
                // first tap adds nothing. Later taps add 0.01 each.
                case R.id.price_plus:
                    if (info != null) {
                        if ("".equals(holder.price.getText().toString())) {
                            holder.price.setText(String.format("%.2f", info.getNewprice()));
                        } else {
                            double n = Double.parseDouble(holder.price.getText().toString());
                            n += 0.01;
                            holder.price.setText(String.format("%.2f", n));
                        }
                        holder.price.setSelection(holder.price.getText().toString().length());
                    }
                    break;
                // Builds a limit order from the typed quantity and price. With no quantity, or
                // with no price, it only shows a prompt and sends nothing. The side follows the
                // same rule as market: sell when goodsnum is nonzero.
                case R.id.btn_close_out:
                    PlaceAnOrderInfo orderinfo = new PlaceAnOrderInfo();
                    UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
                    orderinfo.setToken(userNanInfo.getToken());
                    if (TextUtils.isEmpty(holder.num.getText().toString())) {
                        if (info.getGoodsnum() != 0) {
                            orderinfo.setBuyorsal("S");
                            Toast.makeText(mContext, "请输入卖出数量", Toast.LENGTH_LONG).show();
                        } else {
                            orderinfo.setBuyorsal("B");
                            Toast.makeText(mContext, "请输入买入数量", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (TextUtils.isEmpty(holder.price.getText().toString())) {
                            Toast.makeText(mContext, "请输入卖出价格", Toast.LENGTH_LONG).show();
                        } else {
                            if (info.getGoodsnum() != 0)
                                orderinfo.setBuyorsal("S");
                            else
                                orderinfo.setBuyorsal("B");
                            // Quantity and price go out as the field text, with no parsing here.
                            orderinfo.setNum(holder.num.getText().toString());
                            orderinfo.setPrice(holder.price.getText().toString());
                            orderinfo.setTraderid(userNanInfo.getMember());
                            orderinfo.setIpaddress(Utils.getLocalIpAddress());
                            orderinfo.setWareid(info.getWareid());
                            limit(orderinfo);
                        }
                    }
                    break;
                case R.id.setting_close:
                    // Passes the ware id under the extra key code.
                    Intent intent = new Intent(mContext, SettingStopProfitAndLossActivity.class);
                    intent.putExtra("code", info.getWareid());
                    mContext.startActivity(intent);
                    break;
                case R.id.close_out:
                    // Toggles the limit-order panel and its arrow image together, so the two
                    // always match.
                    if (holder.below.getVisibility() == View.VISIBLE) {
                        holder.below.setVisibility(View.GONE);
                        holder.img_below.setVisibility(View.GONE);
                    } else {
                        holder.below.setVisibility(View.VISIBLE);
                        holder.img_below.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.celerity_close_out:
                    // Closes the full held count at market. If both counts are nonzero, two orders
                    // go out: a sell for the long side and a buy for the short side.
                    if (info.getGoodsnum() != 0)
                        market(info, info.getGoodsnum());
                    if (info.getRhnumber() != 0)
                        market(info, info.getRhnumber(), false);
                    break;
                // Sends twice the held count at market, on the sell side for goodsnum and the buy
                // side for rhnumber. Holding 3 long gives one sell order for 6.
                case R.id.backhand:
                    if (info.getGoodsnum() != 0)
                        market(info, info.getGoodsnum() * 2);
                    if (info.getRhnumber() != 0)
                        market(info, info.getRhnumber() * 2, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every bound field must have its id in item_n_postion with a matching view type, or binding fails
     * when a row is inflated.
     */
    class Holder {
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.start_point)
        TextView start_point;
        @Bind(R.id.end_point)
        TextView end_point;
        @Bind(R.id.rate)
        TextView rate;
        @Bind(R.id.close_out)
        LinearLayout close_out;
        @Bind(R.id.celerity_close_out)
        TextView celerity_close_out;
        @Bind(R.id.backhand)
        TextView backhand;
        @Bind(R.id.setting_close)
        TextView setting_close;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_num)
        TextView tv_num;
        @Bind(R.id.below)
        LinearLayout below;
        @Bind(R.id.img_below)
        ImageView img_below;
        @Bind(R.id.btn_close_out)
        TextView btn_close_out;
        @Bind(R.id.price)
        EditText price;
        @Bind(R.id.num)
        EditText num;
        @Bind(R.id.price_subtract)
        ImageView price_subtract;
        @Bind(R.id.price_plus)
        ImageView price_plus;
        @Bind(R.id.num_subtract)
        ImageView num_subtract;
        @Bind(R.id.num_plus)
        ImageView num_plus;
        /**
         * Ware id of the row this holder last showed, as a string. It is null until the first
         * getView, which compares it to decide whether to clear the inputs.
         */
        String wareid;

        /**
         * Binds the annotated fields to the views under v, so every field is set before getView
         * first uses them.
         */
        public Holder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}

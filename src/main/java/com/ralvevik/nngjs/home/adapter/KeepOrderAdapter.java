/*
 * Shows held orders in a list, one row per order, priced from two lookup maps keyed by product id
 * (ctid). getView fills each row from the order plus the matching trade info and market quote,
 * computing floating profit or loss and the value of one price step. It wires two buttons on each
 * row. One builds a closing order and passes it to sendOrder, which asks for confirmation before
 * posting it. The other builds a stop order and opens showStopProfitloss to set or clear the
 * stop-profit and stop-loss prices. Each successful post shows a toast and posts an
 * ExchangeRefreshEvent. The expanded set, shared with every ViewHolder, remembers which order ids
 * show their detail panel when rows are reused.
 */
package com.ralvevik.nngjs.home.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.StopProfitlossDialog;
import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.bean.KeepOrder;
import com.ralvevik.nngjs.response.bean.OrderBuilder;
import com.ralvevik.nngjs.util.DataUtil;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class KeepOrderAdapter extends BaseAdapter {
    /**
     * Backs getCount, getItem and getView; the adapter stores the reference it was given and never
     * changes the list itself.
     */
    List<KeepOrder> orderList;
    /**
     * Trade parameters per product id: the name, buy and sell points, unit, scale and margin
     * settings used to price rows and orders.
     */
    HashMap<Integer, ProductTradeInfo> productTradeMap;
    HashMap<Integer, ProductMarket> productMarketMap;
    /**
     * Order ids (hdorid) whose row is currently expanded. ViewHolder.showHideDetials adds and
     * removes ids here, and getView reads it to restore the state when a recycled view shows a
     * different order.
     */
    HashSet<Integer> expanded = new HashSet<>();
    Context context;

    public KeepOrderAdapter(Context context, List<KeepOrder> orderList, HashMap<Integer, ProductTradeInfo> productTradeMap, HashMap<Integer, ProductMarket> productMarketMap) {
        this.orderList = orderList;
        this.context = context;
        this.productMarketMap = productMarketMap;
        this.productTradeMap = productTradeMap;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse. The holder goes into the tag so
        // later calls reuse its bound fields instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keep_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final KeepOrder keepOrder = orderList.get(position);
        // The id must be set before showHideDetials, because that call records the expand state
        // under the holder's id.
        holder.hdorid = keepOrder.hdorid;
        holder.showHideDetials(expanded.contains(keepOrder.hdorid));//重用的时候按该单的状态还原
        // Each single space in the open time becomes two, which widens the gap between the date
        // and time parts.
        holder.tvTime.setText(keepOrder.ontime.replace(" ", "  "));
        holder.tvQuantity.setText(keepOrder.qty + "");
        // bsflag 1 shows the buy label and selects the view; any other value shows the sell label
        // and leaves the view unselected.
        holder.tvBsflag.setText(keepOrder.bsflag ==1?"买":"卖");
        holder.tvBsflag.setSelected(keepOrder.bsflag ==1);
        // Unless both maps are non-null and non-empty, only time, quantity and direction are
        // filled, and the buttons get no new listeners.
        if (null != productTradeMap && null != productMarketMap&&productTradeMap.size()>0&&productMarketMap.size()>0) {
            final ProductTradeInfo info = productTradeMap.get(keepOrder.ctid);
            final ProductMarket productMarket = productMarketMap.get(keepOrder.ctid);
            // When either map has no entry for this product, the row is returned before the name,
            // prices, figures and buttons are set.
            if (info == null || productMarket == null) return convertView;
            holder.tvName.setText(info.name);
            holder.tvHdorid.setText(keepOrder.hdorid + "");
            holder.tvHdmg.setText(keepOrder.hdmg + "");
            holder.tvCharge.setText(keepOrder.charge + "");
            holder.tvSpprice.setText(String.format("%.1f",keepOrder.spprice));
            holder.tvSlprice.setText(String.format("%.1f",keepOrder.slprice));
            // The current price is the quote minus the sell point, whatever the order's direction.
            double now = productMarket.getN() - info.sellpoint;
            holder.tvOpenPrice.setText(String.valueOf(keepOrder.opprice));
            holder.tvNowPrice.setText(String.valueOf(now));
            // Floating profit is the move from the holding price, times quantity, times unit. For
            // example, now 100.5, hdprice 100.0, qty 2 and aeunit 10 give 0.5 × 2 × 10 = 10, which
            // a bsflag 2 order turns into -10.
            double flowProfitLoss = (now - keepOrder.hdprice) * keepOrder.qty * info.aeunit;
            if (keepOrder.bsflag ==2) {
                flowProfitLoss = -flowProfitLoss;
            }
            // Only positive values get an explicit plus sign. Negative values carry the
            // formatter's own minus, and zero is shown with no sign.
            if (flowProfitLoss > 0) {
                holder.tvFlowProfitLoss.setText("+" + DataUtil.df.format(flowProfitLoss));
            } else if (flowProfitLoss == 0) {
                holder.tvFlowProfitLoss.setText("" + DataUtil.df.format(flowProfitLoss));
            }else {
                holder.tvFlowProfitLoss.setText("" + DataUtil.df.format(flowProfitLoss));
            }
            DataUtil.setDataColor(flowProfitLoss, holder.tvFlowProfitLoss);
            // Value of one minimum price step: 0.1 to the power of the product's scale, times the
            // unit. For example, scale 2 and aeunit 10 give about 0.1. It is final because the
            // stop-order listener passes it on to showStopProfitloss.
            final double flucatuate = Math.pow(0.1, info.scale) * info.aeunit;
            holder.tvFlucatuate.setText(DataUtil.df.format(flucatuate));
            //盈亏比例
            double profitLossRate = flowProfitLoss / keepOrder.hdmg * 100;
            // Shows the ratio computed above with a percent sign; for example, a floating profit
            // of 10 on an hdmg of 200 gives 10 / 200 × 100 = 5%.
            holder.tvProfitLoss.setText(DataUtil.df.format(profitLossRate) + "%");

            // The now-price and floating-profit texts are colored by the sign of the floating
            // profit, not by the price move.
            holder.setTextColor(flowProfitLoss);
            // Listeners are replaced on every bind, so the final locals they capture tie each
            // click to the order the row shows at bind time.
            holder.tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderBuilder orderBuilder = new OrderBuilder();
                    // This order has ocflag 2, and its direction is reversed below: a buy position
                    // (bsflag 1) is closed with bsflag 2, and any other with bsflag 1.
                    orderBuilder.ocflag = 2;
                    //平仓
                    orderBuilder.hdorid = keepOrder.hdorid + "";
                    orderBuilder.qty = keepOrder.qty;
                    orderBuilder.ctid = productMarket.getId();
                    orderBuilder.fid = MyApplication.account.fid;
                    orderBuilder.cfid = info.cfid;
                    orderBuilder.bsflag = keepOrder.bsflag==1?2:1;
                    double mtprice;
                    // A buy position is priced at the quote plus the buy point, and any other at
                    // the quote minus the sell point. The same value fills both mtprice and
                    // orprice.
                    if (keepOrder.bsflag ==1) {
                        mtprice = productMarket.getN() + info.buypoint;
                    } else {
                        mtprice = productMarket.getN() - info.sellpoint;
                    }
                    orderBuilder.mtprice = mtprice;
                    orderBuilder.orprice = mtprice;
                    // Nothing is sent until the user confirms in sendOrder's dialog.
                    sendOrder(orderBuilder);
                }
            });
            holder.tvStopProfitLoss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final OrderBuilder orderBuilder = new OrderBuilder();
                    orderBuilder.ocflag = 2;
                    // Unlike the close order, this one keeps the position's own direction and sets
                    // ortype 2. The stop prices are filled in later by the dialog callback.
                    orderBuilder.ortype = 2;
                    orderBuilder.hdorid = keepOrder.hdorid + "";
                    orderBuilder.qty = keepOrder.qty;
                    orderBuilder.cfid = info.cfid;
                    orderBuilder.fid = MyApplication.account.fid;
                    orderBuilder.ctid = productMarket.getId();
                    orderBuilder.bsflag = keepOrder.bsflag;
                    double mtprice;
                    if (keepOrder.bsflag ==1) {
                        mtprice = productMarket.getN() + info.buypoint;
                    } else {
                        mtprice = productMarket.getN() - info.sellpoint;
                    }
                    orderBuilder.mtprice = mtprice;
                    orderBuilder.orprice = mtprice;
                    // flucatuate is passed along so the amounts entered in the dialog can be
                    // turned into price distances.
                    showStopProfitloss(orderBuilder, info, keepOrder, flucatuate);
                }
            });
        }


        return convertView;
    }

    /**
     * 设置止损止盈
     */
    private void showStopProfitloss(final OrderBuilder builder, final ProductTradeInfo info, final KeepOrder keepOrder, final double flucatuate) {
        // Opens a dialog with two actions. Its confirm action turns the entered profit and loss
        // amounts into stop prices on the passed builder and posts it. Its cancel-setting action
        // posts the same builder with both prices set to 0. The builder arrives with direction,
        // quantity, ids and market price already set by getView.
        final StopProfitlossDialog dialog = new StopProfitlossDialog(context);
        dialog.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String profit = dialog.getProfit();
                Log.e("Profit", profit);
                String loss = dialog.getLoss();
                Log.e("Profit", loss);
                // orderBuilder is the same object as builder, so the changes below also alter the
                // builder the cancel listener holds.
                final OrderBuilder orderBuilder = builder;
                double mtOpPrice = keepOrder.opprice;
                orderBuilder.opprice = mtOpPrice;
                // Both entries are parsed as whole numbers; text that is not an integer makes
                // parseInt throw NumberFormatException.
                int profitInt = Integer.parseInt(profit);
                int lossInt = Integer.parseInt(loss);
                Log.e("KeeporderAdapter", "udmargin = "+info.udmargin);
                // Amount per price unit: udmargin as it is when mntype is 1, otherwise udmargin
                // times the open price.
                final double mtPerDoller = info.mntype==1?info.udmargin:info.udmargin*mtOpPrice;
                // Starting from the order's current stops means that an entry of 0 leaves that
                // stop unchanged.
                orderBuilder.spprice = keepOrder.spprice;
                orderBuilder.slprice = keepOrder.slprice;
                if(keepOrder.bsflag ==1) {//买
                    if (profitInt!=0) {//默认价格
                        // The price distance is amount × mtPerDoller / 100 / flucatuate. For
                        // example, opprice 100, mtPerDoller 20, profit 50 and flucatuate 0.1 give
                        // a distance of 100, so spprice 200. A loss entry of 10 gives a distance
                        // of 20, so slprice 80.
                        orderBuilder.spprice =mtOpPrice +  profitInt *mtPerDoller / 100 / flucatuate;
                    }
                    if (lossInt!=0) {
                        orderBuilder.slprice =mtOpPrice -  lossInt *mtPerDoller / 100 / flucatuate;
                    }
                }else {//sell
                    // For a sell position the directions flip: stop-profit sits below the open
                    // price and stop-loss above it, by the same distances.
                    if (profitInt!=0) {//默认价格
                        orderBuilder.spprice = mtOpPrice -  profitInt *mtPerDoller / 100 / flucatuate;
                    }
                    if (lossInt!=0) {
                        orderBuilder.slprice = lossInt *mtPerDoller / 100 / flucatuate + mtOpPrice;
                    }
                }
                // The response field bd is decrypted with the session key and parsed as JSON, and
                // only then come the success toast and the refresh event.
                NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getOrderParams(orderBuilder), new JSONDataResult() {

                    @Override public void success(JSONObject object) throws Exception {
                        // Records an analytics event when a stop setting succeeds.
                        MobclickAgent.onEvent(context,"止盈止损");
                        byte[] bytes_cd = EncryptUtil.decryptStr(object.getString("bd"), YellowApi.SESSION_KEY);
                        JSONObject jsonObject = new JSONObject(new String(bytes_cd));
                        LogUtil.error("showStopProfitloss", "bd:" + jsonObject);
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ExchangeRefreshEvent());
                    }

                    @Override
                    public void failed(String message) {
                        // On failure the server's message is shown and no refresh event is posted.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        Log.e("sendOrder", message);
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });

        dialog.cancelSetting(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling sends the same stop order with both prices at 0; the amounts entered
                // in the dialog are not read on this path.
                builder.spprice = 0;
                builder.slprice = 0;
                NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getOrderParams(builder), new JSONDataResult() {
                    @Override
                    public void success(JSONObject object) throws Exception {
                        byte[] bytes_cd = EncryptUtil.decryptStr(object.getString("bd"), YellowApi.SESSION_KEY);
                        // The decrypted body is only parsed, not used. A body that is not JSON
                        // throws here, before the toast and the event.
                        new JSONObject(new String(bytes_cd));
                        Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ExchangeRefreshEvent());
                    }

                    @Override
                    public void failed(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        Log.e("sendOrder", message);
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Asks the user to confirm closing the position. The order is posted only from the confirm
     * button; the cancel button just closes the dialog.
     */
    public void sendOrder(final OrderBuilder orderBuilder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认要平仓吗");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getOrderParams(orderBuilder), new JSONDataResult() {
                    @Override
                    public void success(JSONObject object) throws Exception {
                        byte[] bytes_cd = EncryptUtil.decryptStr(object.getString("bd"), YellowApi.SESSION_KEY);
                        JSONObject jsonObject = new JSONObject(new String(bytes_cd));
                        LogUtil.error("getOrderParams", "bd:" + jsonObject);
                        Toast.makeText(context, "平仓成功", Toast.LENGTH_SHORT).show();
                        MobclickAgent.onEvent(context,"平仓");
                        EventBus.getDefault().post(new ExchangeRefreshEvent());
                    }

                    @Override
                    public void failed(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        Log.e("sendOrder", message);
                    }

                    // result is left empty; success and failed carry all the handling for this
                    // request.
                    @Override
                    public void result(JSONObject jsonObject) throws Exception {

                    }

                    @Override
                    public void onError() {

                    }
                });
                // The dialog closes as soon as the request starts, without waiting for the
                // response, whose outcome then shows as a toast.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A non-static inner class, so it reads the adapter's context and expanded set. Its view
     * fields are filled by the generated binder when the constructor calls ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_open_price)
        TextView tvOpenPrice;
        @Bind(R.id.tv_now_price)
        TextView tvNowPrice;
        @Bind(R.id.tv_bsflag)
        TextView tvBsflag;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;
        @Bind(R.id.tv_flow_profit_loss)
        TextView tvFlowProfitLoss;
        @Bind(R.id.tv_hdorid)
        TextView tvHdorid;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_hdmg)
        TextView tvHdmg;
        @Bind(R.id.tv_charge)
        TextView tvCharge;
        @Bind(R.id.tv_flucatuate)
        TextView tvFlucatuate;
        @Bind(R.id.tv_spprice)
        TextView tvSpprice;
        @Bind(R.id.tv_slprice)
        TextView tvSlprice;
        @Bind(R.id.tv_profit_loss)
        TextView tvProfitLoss;
        @Bind(R.id.ly_details)
        LinearLayout lyDetails;
        @Bind(R.id.tv_close)
        TextView tvClose;
        @Bind(R.id.tv_stop_profit_loss)
        TextView tvStopProfitLoss;
        @Bind(R.id.ly_options)
        LinearLayout lyOptions;
        @Bind(R.id.ll_order_item)
        LinearLayout llOrderItem;
        /**
         * Order id of the row currently shown. getView sets it on every bind so the expand state
         * is recorded under the right order.
         */
        int hdorid;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The listener is attached once per inflated view and reads the details panel's
            // visibility at click time, so it stays correct after the holder is reused for another
            // order.
            llOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击切换详情和操作栏的显示
                    showHideDetials(lyDetails.getVisibility()==View.VISIBLE?false:true);
                }
            });
        }

        /**
         * Shows or hides the detail and option panels together, selects the arrow to match, and
         * updates expanded so the state survives recycling.
         */
        public void showHideDetials(boolean show) {
            lyDetails.setVisibility(show ? View.VISIBLE : View.GONE);
            lyOptions.setVisibility(show ? View.VISIBLE : View.GONE);
            ivArrow.setSelected(show);
            if (show) expanded.add(hdorid); else expanded.remove(hdorid);
        }

        //设置文本的颜色，涨是红色，跌是绿色
        public void setTextColor(double flowProtifLoss) {
            // Colors are read from resources on each call. A floating profit of exactly zero gets
            // the gray color on both texts.
            int green = context.getResources().getColor(R.color.green_galaxy);
            int red = context.getResources().getColor(R.color.red_galaxy);
            int gray = context.getResources().getColor(R.color.gray_969696);
            tvNowPrice.setTextColor(flowProtifLoss > 0 ? red : flowProtifLoss == 0 ? gray : green);
            tvFlowProfitLoss.setTextColor(flowProtifLoss > 0 ? red : flowProtifLoss == 0 ? gray : green);
        }
    }
}

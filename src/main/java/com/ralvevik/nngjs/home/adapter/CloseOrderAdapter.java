/*
 * Shows a list of closed orders in a ListView, one recycled row per order. getView fills the
 * fields that come from the order alone first, then looks up the order's ctid in the trade-info
 * and market maps and fills name, prices, profit/loss, costs and fluctuation only when both maps
 * hold it. Rows expand and collapse on tap. The inner ViewHolder shares the adapter's
 * expandedOrders set, so the open state belongs to the order, not to the reused view. Membership
 * in that set relies on CloseOrder's equals and hashCode.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;
import com.ralvevik.nngjs.response.ProductTradeInfo;
import com.ralvevik.nngjs.response.bean.CloseOrder;
import com.ralvevik.nngjs.util.DataUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CloseOrderAdapter extends BaseAdapter {
    Context context;

    List<CloseOrder> orderList;

    /**
     * Both maps are keyed by the order's ctid and are read only in getView.
     */
    HashMap<Integer, ProductTradeInfo> productTradeMap;
    HashMap<Integer, ProductMarket> productMarketMap;
    /**
     * Written only by ViewHolder.showHideDetials, when a row is opened or closed.
     */
    HashSet<CloseOrder> expandedOrders = new HashSet<CloseOrder>();

    public CloseOrderAdapter(Context context, HashMap<Integer, ProductTradeInfo> productTradeMap, HashMap<Integer, ProductMarket> productMarketMap, List<CloseOrder> orderList) {
        this.orderList = orderList;
        this.context = context;
        this.productMarketMap = productMarketMap;
        this.productTradeMap = productTradeMap;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        // orderList must be non-null; the count follows the list kept by reference from the
        // constructor.
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it does not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_close_order, null);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled view skips inflating and binding again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CloseOrder keepOrder = orderList.get(position);
        // The expanded state is kept per order, so a recycled row shows the open or closed state
        // of the order it now holds.
        viewHolder.order = keepOrder;
        // order is assigned first, so this call writes back to expandedOrders for the current
        // order and only reaffirms its existing membership.
        viewHolder.showHideDetials(expandedOrders.contains(keepOrder));
        // Each single space is doubled, so "x y" is shown as "x  y".
        viewHolder.tvTime.setText(keepOrder.ontime.replace(" ", "  "));
        viewHolder.tvCeTime.setText(keepOrder.cetime.replace(" ", "  "));
        // Concatenating with "" turns the count into text; TextView.setText(int) would read the
        // number as a resource id.
        viewHolder.tvQuantity.setText(keepOrder.qty + "");
        // Only a bsflag of exactly 1 marks the view selected; every other value clears the
        // selection.
        viewHolder.tvBsflag.setSelected(keepOrder.bsflag == 1);
        // With a null or empty map the method returns here, so name, prices, costs and profit/loss
        // keep whatever text the recycled view last showed.
        if (productTradeMap == null || productMarketMap == null || productTradeMap.size() <= 0 || productMarketMap.size() <= 0) {
            return convertView;
        }

        // An order whose ctid is missing from either map is bound like the empty-map case above.
        ProductTradeInfo info = productTradeMap.get(keepOrder.ctid);
        ProductMarket market = productMarketMap.get(keepOrder.ctid);
        if (info == null || market == null) return convertView;

        viewHolder.tvName.setText(info.name);
        viewHolder.tvHdorid.setText(keepOrder.hdorid + "");
        viewHolder.tvHdmg.setText(keepOrder.hdmg + "");
        // The three charges are summed and shown without sign: -3.5, -1.0 and -0.5 add to -5.0 and
        // show as "5.0".
        double value = keepOrder.charge + keepOrder.deferred + keepOrder.opcharge;
        viewHolder.tvTotalCost.setText(String.valueOf(Math.abs(value)));

        double buy = market.getN() - info.sellpoint;
        viewHolder.tvOpenPrice.setText(String.valueOf(keepOrder.opprice));
        // The open price is shown at full double precision, while the close price is rounded to a
        // whole number, so 1234.56 shows as "1235".
        viewHolder.tvNowPrice.setText(String.format("%.0f", keepOrder.ceprice));
        // A plus sign is added only for a strictly positive pl; zero gets no prefix.
        String pl = keepOrder.pl > 0 ? "+" : "";
        viewHolder.tvFlowProfitLoss.setText(pl + DataUtil.df.format(keepOrder.pl));
        DataUtil.setDataColor(keepOrder.pl, viewHolder.tvFlowProfitLoss);

        //波动
        double d = Math.pow(0.1, info.scale) * info.aeunit;
        viewHolder.tvFlucatuate.setText(DataUtil.df.format(d));

        // This runs after DataUtil.setDataColor, so any text colour that call gave
        // tvFlowProfitLoss is replaced here: red for positive pl, green for zero or negative.
        viewHolder.setTextColor(keepOrder.pl > 0);

        return convertView;
    }


    /**
     * The holder is a non-static inner class so it can reach the adapter's context and
     * expandedOrders.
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
        @Bind(R.id.tv_cetime)
        TextView tvCeTime;
        @Bind(R.id.tv_flucatuate)
        TextView tvFlucatuate;
        @Bind(R.id.tv_hdmg)
        TextView tvHdmg;
        @Bind(R.id.tv_total_cost)
        TextView tvTotalCost;
        @Bind(R.id.ly_details)
        LinearLayout lyDetails;
        @Bind(R.id.ll_item_close_order)
        LinearLayout llItemCloseOrder;
        /**
         * The order shown in this row. It stays null until getView assigns one, so a click before
         * that changes only the views.
         */
        CloseOrder order;

        ViewHolder(View itemView) {
            // Binding must come before the listener is attached, because llItemCloseOrder is null
            // until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            llItemCloseOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel counts as open only when VISIBLE, so a GONE or INVISIBLE panel is
                    // opened by the tap.
                    showHideDetials(lyDetails.getVisibility() != View.VISIBLE);
                }
            });
        }

        /**
         * Keeps the panel visibility, the arrow's selected state and the order's place in expandedOrders in step.
         */
        public void showHideDetials(boolean isShow) {
            lyDetails.setVisibility(isShow ? View.VISIBLE : View.GONE);
            ivArrow.setSelected(isShow);
            if (order != null) {
                if (isShow) {
                    expandedOrders.add(order);
                } else {
                    expandedOrders.remove(order);
                }
            }
        }

        public void setTextColor(boolean flowProtifLoss) {
            // Both colours are read from resources on each call; a positive flag picks red for
            // both views.
            int greenColor = context.getResources().getColor(R.color.green_01);
            int redColor = context.getResources().getColor(R.color.red3);
            tvNowPrice.setTextColor(flowProtifLoss ? redColor : greenColor);
            tvFlowProfitLoss.setTextColor(flowProtifLoss ? redColor : greenColor);
        }
    }
}

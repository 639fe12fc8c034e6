/*
 * Shows a list of product quotes in which each row has a price summary and a collapsible detail
 * panel holding a minute chart. getView fills the summary from a ProductBriefInfoBean; for an
 * expanded row it also builds a MinutesHelper2 over that row's charts and fetches chart data.
 * Clicking the arrow collapses every other row and toggles this one. crruteId, set together with
 * the list, picks the data source: 0 uses an encrypted POST, 1 chains a detail GET and then a
 * kline GET, and any other value chooses per item by its type. All fetches share one
 * DataParseMinutes and whichever MinutesHelper2 initChart created last.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.qh.common.listener.NetResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.landalio.MyBarChart;
import com.landalio.MyLineChart;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.chart.DataParseMinutes;
import com.ralvevik.nngjs.chart.MinutesHelper2;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.bean.ZixuanBean;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.http.RetrofitUtils;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.util.ZipUtils;

import framework.L;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketInformationAdapter extends BaseAdapter {

    private Context context;
    private List<ProductBriefInfoBean> list;
    /**
     * Replaced by initChart on each bind of an expanded row; the fetch callbacks draw into
     * whichever instance is current when they complete.
     */
    private MinutesHelper2 minutesHelper;
    /**
     * One parser is shared by both fetch paths, and each response refills it before it is handed
     * to minutesHelper.
     */
    private DataParseMinutes mMinutesParse = new DataParseMinutes();
    /**
     * Filled by getGoodsDetail and read by getMinSec for the previous close, so the kline step
     * relies on the detail step having run first.
     */
    private ZixuanBean bean;

    public MarketInformationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Source mode for the expanded row: 0 and 1 force a fetch path, and any other value defers to
     * each item's type field.
     */
    private int crruteId;

    /**
     * Replaces the data and the mode together and redraws. The list is kept by reference, so the
     * isShow flags that the click handler flips live on the caller's beans.
     */
    public void setList(List<ProductBriefInfoBean> list, int crruteId) {
        this.list = list;
        this.crruteId = crruteId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be shown before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Reuses a recycled row when one is passed in. The holder travels in the view's tag, so
        // view binding only happens on first inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_market_information, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ProductBriefInfoBean bean = list.get(position);
        holder.tvProductName.setText(bean.getProductName());
        // The sign of the percentage picks one color for both the price text and the rate
        // background: positive gives red, negative gives grad, and zero gives gray04.
        if (bean.getFloatPercentage() > 0) {
            holder.tvNowPrice.setTextColor(ContextCompat.getColor(context, R.color.kline_candle_red));
            holder.rate.setBackgroundColor(ContextCompat.getColor(context, R.color.kline_candle_red));
        } else if (bean.getFloatPercentage() < 0) {
            holder.tvNowPrice.setTextColor(ContextCompat.getColor(context, R.color.kline_candle_grad));
            holder.rate.setBackgroundColor(ContextCompat.getColor(context, R.color.kline_candle_grad));
        } else {
            holder.tvNowPrice.setTextColor(ContextCompat.getColor(context, R.color.gray04));
            holder.rate.setBackgroundColor(ContextCompat.getColor(context, R.color.gray04));
        }
        holder.code.setText(bean.getCode());
        // Two decimals in the default locale, so 12.3456 shows as 12.35 and a rate of -1.5 as
        // -1.50%.
        holder.tvNowPrice.setText("" + String.format("%.2f", bean.getNowPrice()));
        holder.rate.setText(String.format("%.2f", bean.getFloatPercentage()) + "%");
        holder.tvOpenPrice.setText(String.valueOf(bean.openPrice));
        holder.tvYesterClosePrice.setText(String.valueOf(bean.ycp));
        holder.tvHightPrice.setText(String.valueOf(bean.highestPrice));
        holder.tvMinimumPrice.setText(String.valueOf(bean.lowestPrice));
        String vol = bean.volume + "";
        holder.volume.setText(vol);

        // These compare against yrp, and an equal value is not red. For example, open 10.0 with
        // yrp 10.0 gets the grad color.
        setPriceColor(holder.tvOpenPrice, bean.openPrice > bean.yrp);
        setPriceColor(holder.tvHightPrice, bean.highestPrice > bean.yrp);
        setPriceColor(holder.tvMinimumPrice, bean.lowestPrice > bean.yrp);
        // An expanded row rebuilds its chart helper and refetches on every bind, so scrolling it
        // back into view reloads its data.
        if (bean.isShow) {
            holder.ll_detail.setVisibility(View.VISIBLE);
            initChart(holder.linechartMinutes, holder.barchartMinutes);
            // Mode 0 always uses the minute POST and mode 1 always the detail-then-kline GETs.
            // Under any other mode, an item of type 0 goes to the POST and any other type to the
            // GETs.
            if (crruteId == 0) {
                getMinutesData(bean);
            } else if (crruteId == 1) {
                getGoodsDetail(bean.codeStr);
            } else {
                if (bean.type == 0) {
                    getMinutesData(bean);
                } else {
                    getGoodsDetail(bean.codeStr);
                }
            }
        } else {
            holder.ll_detail.setVisibility(View.GONE);
        }
        holder.check_arrow.setSelected(bean.isShow);
        // Captured so the click handler can update this row's arrow and panel directly instead of
        // waiting for a rebind.
        final Holder clickHolder = holder;
        holder.check_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses every other row, so at most one row is open after the click. The
                // clicked row keeps its flag so the toggle below can flip it.
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).isShow = false;
                    }
                    notifyDataSetChanged();
                }
                // The toggle runs after the others are cleared. Collapsing sends no request; only
                // expanding fetches.
                bean.isShow = !bean.isShow;
                clickHolder.check_arrow.setSelected(bean.isShow);
                clickHolder.ll_detail.setVisibility(bean.isShow ? View.VISIBLE : View.GONE);
                // Same source choice as in getView, but without initChart, so the data goes to the
                // helper built by the most recent bind.
                if (bean.isShow) {
                    if (crruteId == 0) {
                        getMinutesData(bean);
                    } else if (crruteId == 1) {
                        getGoodsDetail(bean.codeStr);
                    } else {
                        if (bean.type == 0) {
                            getMinutesData(bean);
                        } else {
                            getGoodsDetail(bean.codeStr);
                        }
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the row's views; ButterKnife.bind in the constructor fills every annotated field from
     * the inflated row.
     */
    class Holder {
        @Bind(R.id.ll_title)
        LinearLayout ll_title;
        @Bind(R.id.ll_detail)
        LinearLayout ll_detail;

        @Bind(R.id.linechart_minutes)
        MyLineChart linechartMinutes;
        @Bind(R.id.barchart_minutes)
        MyBarChart barchartMinutes;
        @Bind(R.id.tv_open_price)
        TextView tvOpenPrice;
        @Bind(R.id.tv_yester_close_price)
        TextView tvYesterClosePrice;
        @Bind(R.id.tv_hight_price)
        TextView tvHightPrice;
        @Bind(R.id.tv_minimum_price)
        TextView tvMinimumPrice;

        @Bind(R.id.name)
        TextView tvProductName;
        @Bind(R.id.money)
        TextView tvNowPrice;
        @Bind(R.id.rate_text)
        TextView rate;
        @Bind(R.id.code)
        TextView code;
        @Bind(R.id.number)
        TextView volume;
        @Bind(R.id.check_arrow)
        ImageView check_arrow;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Posts the item's id. The response's bd field is decrypted with the session key into gzip
     * bytes, then unzipped into text for the parser along with the item's current price. On
     * success, mode 2 is drawn as mode 0 to match the POST path it came from, and any other mode
     * is passed through unchanged.
     */
    private void getMinutesData(final ProductBriefInfoBean bean) {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getMinutesParams(bean.id), new JSONDataResult() {
            @Override
            public void success(JSONObject dataObject) throws Exception {
                String bd64 = dataObject.getString("bd");
                byte[] bd_zip = EncryptUtil.decryptStr(bd64, YellowApi.SESSION_KEY);
                String bd_str = ZipUtils.gunzip(bd_zip);
                Log.e("success", "bd_str === " + bd_str);

                boolean b = mMinutesParse.pareData(bd_str, bean.getNowPrice());
                if (b) {
                    if (crruteId == 2) {
                        minutesHelper.setData(mMinutesParse, 0);
                    } else {
                        minutesHelper.setData(mMinutesParse, crruteId);
                    }
                } else {
                    // A false result from pareData means nothing usable was parsed, so the chart
                    // is left as it was and a toast is shown.
                    Toast.makeText(context, "暂时没有数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failed(String msg) {
                // Only these two exact server messages post a LogoutEvent; every failure still
                // logs and shows the toast.
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Log.e("getMinutesData", msg);
                Toast.makeText(context, "暂时没有数据", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取行情详情，成功后再加载分时数据
     *
     * @param code
     */
    private void getGoodsDetail(String code) {
        // A fresh ZixuanBean replaces the field on each call, so getMinSec reads the previous
        // close from whichever detail response set it last.
        bean = new ZixuanBean();
        String url = RetrofitUtils.getUrl + "real?market=CSRPME&code=" + code;

        LogUtil.e("whyxiangxi", "url" + url);
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String dataObject) {

                try {
                    JSONObject jo = new JSONObject(dataObject);
                    // The result field is parsed as its own object. Any JSONException in this
                    // block skips getMinSec, so no kline request is made for this item.
                    JSONObject j = new JSONObject(jo.getString("result"));
                    bean.set(j);
                    getMinSec(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "暂时没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 获取分时的数据
     */
    private void getMinSec(final String stringCode) {
        // Second step of the GET path: the kline result array is parsed against the previous close
        // from getGoodsDetail's bean, and mode 2 is drawn as mode 1 to match this path. A code
        // other than "200" shows a failure toast instead.
        String url = RetrofitUtils.getUrl + "kline?market=CSRPME&code=" + stringCode;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String dataObject) {
                try {
                    JSONObject jo = new JSONObject(dataObject);

                    if ("200".equals(jo.getString("code"))) {
                        JSONArray j = jo.getJSONArray("result");
                        L.e("分时数据:" + dataObject);
                        if (jo.getInt("code") == 0) {
                            com.ralvevik.nngjs.view.Toast.show(context, "数据请求失败！", Toast.LENGTH_SHORT);
                        } else {
                            mMinutesParse.parseMinutes(j, bean.getPreClose());
                            if (crruteId == 2) {
                                minutesHelper.setData(mMinutesParse, 1);
                            } else {
                                minutesHelper.setData(mMinutesParse, crruteId);
                            }
                        }
                    } else {
                        com.ralvevik.nngjs.view.Toast.show(context, "数据请求失败！", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * True gives the red candle color and false the grad color. Callers pass whether the value
     * exceeds yrp.
     */
    private void setPriceColor(TextView textView, boolean isRed) {
        if (isRed) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.kline_candle_red));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.kline_candle_grad));
        }
    }

    /**
     * Builds a new helper over the given row's charts and sets them up. It has to run before data
     * arrives, because the fetch callbacks call setData on minutesHelper.
     */
    private void initChart(MyLineChart lineChart, MyBarChart barChart) {
        minutesHelper = new MinutesHelper2(context, lineChart, barChart);
        minutesHelper.initChart();
    }

}

/*
 * Drives one order-entry panel for a product: it shows five levels of buy and sale prices and
 * quantities with bars scaled to the largest quantity on each side, lets the user type or step a
 * price and a quantity, and on confirm builds an order and sends a limit, market or plan request.
 * The type and inputType given at construction choose the visible panels and the request. refresh,
 * called after the view exists, supplies the product data that both the display and getInfo read,
 * and computes the bounds low and tall checked by the price step buttons.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.PlaceAnOrderInfo;
import com.ralvevik.nngjs.home.bean.UserNanInfo;
import com.ralvevik.nngjs.home.bean_new.ProductBriefInfoBean;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NBuyDetailFragment extends Fragment {
    private View rootView;
    /**
     * Stays -1 until set by the two-argument constructor or read back from the arguments; -1
     * matches none of the three constants, so init changes no visibility and confirm sends
     * nothing.
     */
    private int type = -1;
    public static final int LIMITED_PRICE = 9999;
    public static final int MARKET_PRICE = 19998;
    public static final int PLAN = 29997;

    @Bind(R.id.ll_plan)
    LinearLayout ll_plan;

    @Bind(R.id.tv_money)//触发价格
    EditText tv_money;
    @Bind(R.id.tv_quantity)
    EditText tv_quantity;
    @Bind(R.id.num)
    EditText num;//买卖数量
    @Bind(R.id.btn_confirm)
    Button btn_confirm;//买入/卖出


    @Bind(R.id.tv_num)//当前最大可买数量
            TextView tv_num;

    @Bind(R.id.m5_money)
            TextView m5_money;
    @Bind(R.id.m4_money)
            TextView m4_money;
    @Bind(R.id.m3_money)
            TextView m3_money;
    @Bind(R.id.m2_money)
            TextView m2_money;
    @Bind(R.id.m1_money)
            TextView m1_money;

    @Bind(R.id.m5_num)
            TextView m5_num;
    @Bind(R.id.m4_num)
            TextView m4_num;
    @Bind(R.id.m3_num)
            TextView m3_num;
    @Bind(R.id.m2_num)
            TextView m2_num;
    @Bind(R.id.m1_num)
            TextView m1_num;

    @Bind(R.id.bm1_money)
    TextView bm1_money;
    @Bind(R.id.bm2_money)
    TextView bm2_money;
    @Bind(R.id.bm3_money)
    TextView bm3_money;
    @Bind(R.id.bm4_money)
    TextView bm4_money;
    @Bind(R.id.bm5_money)
    TextView bm5_money;

    @Bind(R.id.bm1_num)
    TextView bm1_num;
    @Bind(R.id.bm2_num)
    TextView bm2_num;
    @Bind(R.id.bm3_num)
    TextView bm3_num;
    @Bind(R.id.bm4_num)
    TextView bm4_num;
    @Bind(R.id.bm5_num)
    TextView bm5_num;

    @Bind(R.id.m5_p)
    ProgressBar m5_p;
    @Bind(R.id.m4_p)
    ProgressBar m4_p;
    @Bind(R.id.m3_p)
    ProgressBar m3_p;
    @Bind(R.id.m2_p)
    ProgressBar m2_p;
    @Bind(R.id.m1_p)
    ProgressBar m1_p;

    @Bind(R.id.bm1_p)
    ProgressBar bm1_p;
    @Bind(R.id.bm2_p)
    ProgressBar bm2_p;
    @Bind(R.id.bm3_p)
    ProgressBar bm3_p;
    @Bind(R.id.bm4_p)
    ProgressBar bm4_p;
    @Bind(R.id.bm5_p)
    ProgressBar bm5_p;

    @Bind(R.id.tab_price)
    LinearLayout tab_price;
    @Bind(R.id.lt_price)
    TextView lt_price;
    @Bind(R.id.gt_price)
    TextView gt_price;

    @Bind(R.id.ll_price)
    LinearLayout ll_price;
    @Bind(R.id.ll_num)
    LinearLayout ll_num;

    @Bind(R.id.tv_scope)
    TextView tv_scope;

    private ProductBriefInfoBean infoBean;

    public NBuyDetailFragment() {
    }

    // The arguments keep type and inputType for a copy that the system makes again.
    public NBuyDetailFragment(int type, String inputType){
        this.type = type;
        this.inputType = inputType;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("inputType", inputType);
        setArguments(args);
    }
    /**
     * Only "B" and "S" change init's hints; with any other value getInfo still returns null on an
     * empty field but shows no toast.
     */
    public String inputType = "";//买B/卖S

    /**
     * Must run after onCreateView, since it writes straight into the bound views. Each of the four
     * pipe-separated strings needs at least five entries and the two quantity strings need integer
     * entries, otherwise refresh throws partway through.
     */
    public void refresh(ProductBriefInfoBean infoBean){
        this.infoBean = infoBean;

        // split takes a regex, so the pipe is escaped to split on a literal |;
        // "10.1|10.0|9.9|9.8|9.7" gives five strings with 10.1 at index 0.
        String[] enbuyprice = infoBean.enbuyprice.split("\\|");
        String[] enbuynum = infoBean.enbuynum.split("\\|");
        String[] ensaleprice = infoBean.ensaleprice.split("\\|");
        String[] ensalenum = infoBean.ensalenum.split("\\|");

        // Buy rows are filled in reverse, m1 showing index 0 and m5 index 4, while the sale rows
        // below run bm1 to bm5 in index order.
        m5_money.setText(enbuyprice[4]);
        m4_money.setText(enbuyprice[3]);
        m3_money.setText(enbuyprice[2]);
        m2_money.setText(enbuyprice[1]);
        m1_money.setText(enbuyprice[0]);

        m5_num.setText(enbuynum[4]);
        m4_num.setText(enbuynum[3]);
        m3_num.setText(enbuynum[2]);
        m2_num.setText(enbuynum[1]);
        m1_num.setText(enbuynum[0]);
        int m5 = Integer.parseInt(enbuynum[4]);
        int m4 = Integer.parseInt(enbuynum[3]);
        int m3 = Integer.parseInt(enbuynum[2]);
        int m2 = Integer.parseInt(enbuynum[1]);
        int m1 = Integer.parseInt(enbuynum[0]);
        // Sorted ascending so m.get(4) is the largest quantity; the raw values m1 to m5 keep their
        // own order for the bars.
        List<Integer> m = new ArrayList<>();
        m.add(m5);
        m.add(m4);
        m.add(m3);
        m.add(m2);
        m.add(m1);
        Collections.sort(m, new Comparator<Integer>() {
            @Override
            public int compare(Integer arg0, Integer arg1) {
                return arg0.compareTo(arg1);
            }
        });
        Log.e("refresh",m.toString());
        // 进度按最大手数的百分比显示
        if(m5 < m.get(4)){ m5_p.setProgress(100*m5/m.get(4)); }else{ m5_p.setProgress(100); }
        if(m4 < m.get(4)){ m4_p.setProgress(100*m4/m.get(4)); }else{ m4_p.setProgress(100); }
        if(m3 < m.get(4)){ m3_p.setProgress(100*m3/m.get(4)); }else{ m3_p.setProgress(100); }
        if(m2 < m.get(4)){ m2_p.setProgress(100*m2/m.get(4)); }else{ m2_p.setProgress(100); }
        if(m1 < m.get(4)){ m1_p.setProgress(100*m1/m.get(4)); }else{ m1_p.setProgress(100); }
        int bm5 = Integer.parseInt(ensalenum[4]);
        int bm4 = Integer.parseInt(ensalenum[3]);
        int bm3 = Integer.parseInt(ensalenum[2]);
        int bm2 = Integer.parseInt(ensalenum[1]);
        int bm1 = Integer.parseInt(ensalenum[0]);
        List<Integer> b = new ArrayList<>();
        b.add(bm5);
        b.add(bm4);
        b.add(bm3);
        b.add(bm2);
        b.add(bm1);
        Collections.sort(b, new Comparator<Integer>() {
            @Override
            public int compare(Integer arg0, Integer arg1) {
                return arg0.compareTo(arg1);
            }
        });
        Log.e("refresh",b.toString());
        if(bm5 < b.get(4)){ bm5_p.setProgress(100*bm5/b.get(4)); }else{ bm5_p.setProgress(100); }
        if(bm4 < b.get(4)){ bm4_p.setProgress(100*bm4/b.get(4)); }else{ bm4_p.setProgress(100); }
        if(bm3 < b.get(4)){ bm3_p.setProgress(100*bm3/b.get(4)); }else{ bm3_p.setProgress(100); }
        if(bm2 < b.get(4)){ bm2_p.setProgress(100*bm2/b.get(4)); }else{ bm2_p.setProgress(100); }
        if(bm1 < b.get(4)){ bm1_p.setProgress(100*bm1/b.get(4)); }else{ bm1_p.setProgress(100); }

        bm1_money.setText(ensaleprice[0]);
        bm2_money.setText(ensaleprice[1]);
        bm3_money.setText(ensaleprice[2]);
        bm4_money.setText(ensaleprice[3]);
        bm5_money.setText(ensaleprice[4]);

        bm1_num.setText(ensalenum[0]);
        bm2_num.setText(ensalenum[1]);
        bm3_num.setText(ensalenum[2]);
        bm4_num.setText(ensalenum[3]);
        bm5_num.setText(ensalenum[4]);

        //计算 “今日涨停”和“今日跌停”
        double ycp = infoBean.ycp;
        // The bounds are ycp plus and minus 7 percent in double, then rounded half up to two
        // decimals; with ycp 10.0 this gives tall 10.70 and low 9.30.
        BigDecimal btall = new BigDecimal(ycp + (ycp*7)/100);
        BigDecimal blow = new BigDecimal(ycp - (ycp*7)/100);
        // Stored as doubles, so trailing zeros drop: the range line reads 9.3~10.7 for that
        // example, and the price buttons compare against these same values.
        tall = btall.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        low = blow.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

        String remarkText = "价格范围："+low+"~"+tall;
        // The colour span starts just after the full-width colon and runs to the end, so only the
        // numeric range is red; INCLUSIVE_INCLUSIVE extends it to text inserted at either edge.
        int start = remarkText.indexOf("：")+1;
        int end = remarkText.length();
        SpannableStringBuilder sp = new SpannableStringBuilder(remarkText);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red3)),start,end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_scope.setText(sp);
    }

    /**
     * 显示最大可买手数
     */
    public void setNum(int num){
        String txt = "最大可买手数："+num+"手";
        // Same colouring: for num 12 everything after the colon, "12手", is red.
        int start = txt.indexOf("：")+1;
        int end = txt.length();
        SpannableStringBuilder sp = new SpannableStringBuilder(txt);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red3)),start,end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_num.setText(sp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen only on this instance's first view creation; later calls
        // return the same rootView with its bound fields and current text, and skip reading the
        // arguments again.
        if(rootView == null){
            // The arguments must hold both keys, which the two-argument constructor provides; with
            // no arguments this line throws, and with no inputType init throws on the null.
            type = getArguments().getInt("type");
            inputType = getArguments().getString("inputType");
            rootView = inflater.inflate(R.layout.fragment_n_detail_buy,null);
            ButterKnife.bind(this,rootView);
            init();
        }

        return rootView;
    }

    private void init(){


        // Only the exact strings "B" and "S" change hints and button text; anything else keeps the
        // layout's defaults.
        if(inputType.equals("B")) {
            tv_quantity.setHint("买入价");
            num.setHint("买入量");
            btn_confirm.setText("买入");
        }else if(inputType.equals("S")){
            tv_quantity.setHint("卖出价");
            num.setHint("卖出量");
            btn_confirm.setText("卖出");

        }


        // Limit shows quantity, price and range; market shows only quantity; plan also shows the
        // trigger-price row and the condition tabs. Any other type leaves the layout's own
        // visibility.
        switch (type){
            case LIMITED_PRICE:
                ll_plan.setVisibility(View.GONE);
                ll_num.setVisibility(View.VISIBLE);
                ll_price.setVisibility(View.VISIBLE);
                tv_scope.setVisibility(View.VISIBLE);
                tab_price.setVisibility(View.GONE);
                break;
            case MARKET_PRICE:
                ll_plan.setVisibility(View.GONE);
                ll_num.setVisibility(View.VISIBLE);
                ll_price.setVisibility(View.GONE);
                tv_scope.setVisibility(View.GONE);
                tab_price.setVisibility(View.GONE);
                break;
            case PLAN:
                ll_plan.setVisibility(View.VISIBLE);
                ll_num.setVisibility(View.VISIBLE);
                ll_price.setVisibility(View.VISIBLE);
                tv_scope.setVisibility(View.VISIBLE);
                tab_price.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void limit(){
        // The first getInfo call validates and shows a toast for the first missing field. If it
        // passes, a second call builds the request that is actually sent, so the inputs are read
        // twice. As in plan, nothing is sent without a logged-in user.
        if(MyApplication.userInfo!= null && getInfo()!=null) {
            // HttpSubscriber's onNext runs first, then the response is turned back into JSON
            // through Gson so status and msg can be read by key. A non-zero status shows the fixed
            // success text, status 0 shows the server's msg, and a missing key throws
            // JSONException, which is only printed, so no toast appears.
            RequestUtils.getInstance().limit(getInfo(), new HttpSubscriber(getContext()) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.e("limit", o.toString());

                    try {
                        JSONObject jo = new JSONObject(new Gson().toJson(o));
                        if(jo.getInt("status")!= 0 ) Toast.makeText(NBuyDetailFragment.this.getContext(), "委托成功", Toast.LENGTH_LONG).show();
                        else Toast.makeText(NBuyDetailFragment.this.getContext(), jo.getString("msg"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 市价订单
     */
    private void market(){
        // Same check, validation and response handling as limit. No price is attached for this type.
        if(MyApplication.userInfo!= null && getInfo()!=null) {
        RequestUtils.getInstance().market(getInfo(), new HttpSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                Log.e("limit", o.toString());
                try {
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    if(jo.getInt("status")!= 0 ) Toast.makeText(NBuyDetailFragment.this.getContext(), "委托成功", Toast.LENGTH_LONG).show();
                    else Toast.makeText(NBuyDetailFragment.this.getContext(), jo.getString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        }
    }

    // A：大于等于；B：小于等于
    private String condition = "B";

    /**
     * 计划买
     */
    private void plan(){
        // As in limit, the first getInfo call only validates; the second builds the order that is
        // changed and sent.
        if(MyApplication.userInfo!= null && getInfo()!=null) {
            PlaceAnOrderInfo info = getInfo();
            // Only plan orders carry a condition, taken from whichever tab was tapped last, or "B"
            // if neither has been.
            info.setCondition(condition);
            RequestUtils.getInstance().plan(info, new HttpSubscriber(getContext()) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.e("limit", o.toString());

                    try {
                        JSONObject jo = new JSONObject(new Gson().toJson(o));
                        if(jo.getInt("status")!= 0 ) Toast.makeText(NBuyDetailFragment.this.getContext(), "委托成功", Toast.LENGTH_LONG).show();
                        else Toast.makeText(NBuyDetailFragment.this.getContext(), jo.getString("msg"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 交易信息
     */
    private PlaceAnOrderInfo getInfo(){
        // Builds a fresh order on each call and returns null after at most one toast at the first
        // failed check, in the order price, quantity, trigger price. MyApplication.userInfo is
        // dereferenced first, so callers check it, and infoBean must already be set by refresh for
        // the product code.
        PlaceAnOrderInfo info = new PlaceAnOrderInfo();
        UserNanInfo userNanInfo = MyApplication.userInfo.getCsrpmelogin();
        info.setToken(userNanInfo.getToken());
        info.setBuyorsal(inputType);
        info.setTraderid(userNanInfo.getMember());
        info.setIpaddress(Utils.getLocalIpAddress());
        info.setWareid(infoBean.getCode());


        // Only limit and plan carry a price; for market the price field is neither checked nor
        // sent. Text is copied as typed, with no numeric parsing here.
        if(type == LIMITED_PRICE || type == PLAN){//限价
            if(TextUtils.isEmpty(tv_quantity.getText().toString())){
                if(inputType.equals("B")) Toast.makeText(getContext(),"请输入买入价格",Toast.LENGTH_LONG).show();
                else if(inputType.equals("S")) Toast.makeText(getContext(),"请输入卖出价格",Toast.LENGTH_LONG).show();

                return null;
            }
            info.setPrice(tv_quantity.getText().toString());
        }

        // The quantity is required for every type.
        if(TextUtils.isEmpty(num.getText().toString())){
            if(inputType.equals("B")) Toast.makeText(getContext(),"请输入买入数量",Toast.LENGTH_LONG).show();
            else if(inputType.equals("S")) Toast.makeText(getContext(),"请输入卖出数量",Toast.LENGTH_LONG).show();
            return null;
        }else{
            info.setNum(num.getText().toString());
            // Plan orders also need the trigger price from tv_money, checked only after the
            // quantity passed.
            if(type == PLAN){//计划
                if(TextUtils.isEmpty(tv_money.getText().toString())){
                    Toast.makeText(getContext(),"请输入触发价格",Toast.LENGTH_LONG).show();
                    return null;
                }else {
                    info.setTouchprice(tv_money.getText().toString());
                }
            }
        }

        return info;
    }
/**
 * Both stay 0 until refresh. The step buttons stop at a bound only when the parsed field equals it
 * exactly, e.g. low 9.3 and text "9.30".
 */
private double tall=0;
    private double low=0;

    /**
     * The ViewBinder's listeners call this method for the same ids; branches are chosen by view
     * id.
     */
    @OnClick({R.id.btn_minus,R.id.btn_plus,R.id.btn_confirm,R.id.lt_price,R.id.gt_price,R.id.btn_num_minus,R.id.btn_num_plus})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_minus://价格减 0.01
                // Empty price text does nothing; other text must parse as a double. Each tap
                // subtracts 0.01 and reformats to two decimals, so "10.00" becomes 9.99, and the
                // cursor is moved to the end.
                if (!"".equals(tv_quantity.getText().toString())) {
                    double n = Double.parseDouble(tv_quantity.getText().toString());
                    if (n == low){
                        break;
                    }
                    n -= 0.01;
                    tv_quantity.setText(String.format("%.2f",n));
                    tv_quantity.setSelection(tv_quantity.getText().toString().length());
                }
                break;

            case R.id.btn_plus://加法
                if(infoBean!=null) {
                    // Needs refresh to have run; on an empty field the first tap only seeds the
                    // current price, so 10.7 becomes "10.70", and later taps add 0.01 until the
                    // field equals tall.
                    if("".equals(tv_quantity.getText().toString())){//如果还没输入当前的金额，则以当前价为基准
                        tv_quantity.setText(String.format("%.2f",infoBean.getNowPrice()));
                    }else{
                        double n = Double.parseDouble(tv_quantity.getText().toString());
                        if (n == tall){
                            break;
                        }
                        n += 0.01;
                        tv_quantity.setText(String.format("%.2f",n));
                    }
                    tv_quantity.setSelection(tv_quantity.getText().toString().length());
                }

                break;
            case R.id.btn_confirm://确认按钮点击
                switch (type){
                    case LIMITED_PRICE: limit(); break;
                    case MARKET_PRICE: market(); break;
                    case PLAN: plan(); break;
                }

                break;
            case R.id.lt_price:
                // The chosen tab gets a yellow background with white text and the other the
                // reverse; condition is only read when a plan order is sent.
                condition = "B";
                gt_price.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                gt_price.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow));
                lt_price.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.yellow));
                lt_price.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                break;
            case R.id.gt_price:
                condition = "A";
                gt_price.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.yellow));
                gt_price.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                lt_price.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                lt_price.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow));
                break;
            case R.id.btn_num_minus://数量减
                // Ignores empty text and stops at 0, so a non-negative count never goes below
                // zero; the text must parse as an int.
                if (!"".equals(num.getText().toString())) {
                    int n = Integer.parseInt(num.getText().toString());
                    if(n == 0) break;
                    n--;
                    num.setText(""+n);
                    num.setSelection(num.getText().toString().length());
                }
                break;
            case R.id.btn_num_plus://数量加
                // An empty field starts at 1, otherwise 1 is added; the cursor moves to the end in
                // both cases.
                if("".equals(num.getText().toString())) {
                    num.setText("1");
                }else{
                    int n = Integer.parseInt(num.getText().toString());
                    n++;
                    num.setText(""+n);
                }
                num.setSelection(num.getText().toString().length());
                break;

        }
    }

}

/*
 * Shows account totals and floating profit or loss taken from sticky EventBus events, and opens
 * FinancialDetailsActivity on a tab chosen by the tapped bill row. onCreateView inflates the
 * layout, binds the views and then registers for events; onDestroyView reverses this. Because both
 * subscribers are sticky and run on the main thread, the latest ProfitAndLossEvent and PorfitEvent
 * posted before registration are delivered right after registering. Both write straight into bound
 * TextViews.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.event.PorfitEvent;
import com.ralvevik.nngjs.event.ProfitAndLossEvent;
import com.ralvevik.nngjs.home.bean.PriceNanInfo;
import com.ralvevik.nngjs.home.ui.activity.nan.FinancialDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountDetailFragment extends Fragment {
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    private PriceNanInfo priceNanInfo;
    @Bind(R.id.tv_flow_profit_loss)
    TextView tvFlowProfitLoss;
    @Bind(R.id.tv_umg)
    TextView tvUmg;
    @Bind(R.id.tv_available_money)
    TextView tvAvailableMoney;
    @Bind(R.id.tv_money_bill)
    TextView tvMoneyBill;
    @Bind(R.id.tv_in_money_bill)
    TextView tvInMoneyBill;
    @Bind(R.id.tv_out_money_bill)
    TextView tvOutMoneyBill;

    public AccountDetailFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached here; the fragment
        // manager adds the returned view.
        View rootView = inflater.inflate(R.layout.fragment_account_info, null);
        ButterKnife.bind(this, rootView);
        // Registration must follow ButterKnife.bind, since sticky events may be delivered at once
        // and the subscribers dereference the bound TextViews.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initData(ProfitAndLossEvent event) {
        // The whole info object is kept in priceNanInfo; its three text values fill the total,
        // available and frozen fields.
        priceNanInfo = event.info;
        tvAllMoney.setText(priceNanInfo.getAssettotalvalue());
        tvAvailableMoney.setText(priceNanInfo.getBalancemoney());
        tvUmg.setText(priceNanInfo.getFreezemoney());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setProfit(PorfitEvent event) {
        // The profit goes through Double.valueOf and is formatted to two decimals, so 3.14159
        // shows as 3.14. String.format uses the default locale, so some locales show a comma
        // separator.
        tvFlowProfitLoss.setText(String.format("%.2f", Double.valueOf(event.profit)));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering stops further sticky deliveries that would otherwise write into the
        // TextViews unbind has just nulled.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_money_bill, R.id.tv_in_money_bill, R.id.tv_out_money_bill, R.id.rechange, R.id.deposit})
    public void onViewClicked(View view) {
        // One Intent is built up front; each bill row only adds its index extra before starting
        // the activity.
        Intent intent = new Intent(getContext(), FinancialDetailsActivity.class);
        switch (view.getId()) {
            // Index 0 goes with the money bill row, 1 with the in-money row and 2 with the
            // out-money row.
            case R.id.tv_money_bill:
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.tv_in_money_bill:
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.tv_out_money_bill:
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            case R.id.rechange:
                break;
            case R.id.deposit:
                break;
        }
    }
}

/*
 * Shows the user's total earnings as one number. onCreate inflates the layout into baseView and
 * finds the earning text view. Once the view is created, getData posts a request built by
 * YellowApi. On success the bd field is decrypted with the session key and parsed as JSON, and the
 * income of each entry in its mr array is summed and shown. On failure the error text is shown as
 * a toast and logged.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseFragment;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralizeEarningsFragment extends BaseFragment {
    private TextView earning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, in onCreate, means earning is found before onViewCreated starts the
        // request whose reply writes to it.
        baseView = LayoutInflater.from(getContext()).inflate(R.layout.activity_generalize_earning, null);
        earning = (TextView) findViewById(R.id.earning);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    private void getData() {
        NetUtil.sendPost("https://203.0.113.6/apiCall", YellowApi.getGeneralizeEarning(), new JSONDataResult() {
            // This result callback and onError below are empty, so only success and failed act on
            // the reply.
            @Override
            public void result(JSONObject result) throws Exception {

            }

            @Override
            public void success(JSONObject jsonObject) throws Exception {
                // new String(bds) decodes the decrypted bytes with the platform default charset.
                byte[] bds = EncryptUtil.decryptStr(jsonObject.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                LogUtil.error("getGeneralizeEarning", "bd:" + bd);
                JSONArray ja = bd.getJSONArray("mr");
                double amount = 0;
                // getDouble keeps any fraction. Incomes 12 and 30 show as "42.00", and an empty array
                // shows "0.00". String.format uses the default locale, so the decimal separator
                // can be a comma.
                for (int i = 0; i < ja.length(); i++) {
                    amount = amount + ja.getJSONObject(i).getDouble("income");
                }
                earning.setText(String.format("%.2f", amount));
            }

            @Override
            public void failed(String error) {
                // The error string itself is the toast text, so whatever failed receives is what
                // the user reads.
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                Log.e("sendOrder", error);
            }

            @Override
            public void onError() {

            }
        });

    }
}

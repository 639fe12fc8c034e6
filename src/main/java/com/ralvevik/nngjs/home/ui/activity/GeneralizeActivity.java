/*
 * Shows the user's referral screen: a fixed QR code drawn into an ImageView, a referral code and a
 * summed earnings total. initViews draws the QR code locally. loadData fires three independent
 * POST requests, and each callback decrypts the response's "bd" field with YellowApi.SESSION_KEY
 * before parsing it as JSON. The QR image, code text and earnings text live in the three bound
 * view fields, so generate and the callbacks can only touch them after binding. The investor
 * request only logs what it receives.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.response.bean.InvestorBean;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.YellowApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的返佣金
 */

public class GeneralizeActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_generalize;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setBlackTitle("我的经纪人");

        // Alpha 150 out of 255 leaves the earnings background about 59 percent opaque.
        findViewById(R.id.earning_bg).getBackground().setAlpha(150);
        // Runs here rather than in loadData because the QR code needs no network data.
        generate();
    }

    @Override
    protected void loadData() {
        // The requests are not chained, so their callbacks can arrive in any order; each one
        // writes at most one view.
        getRecommendData();
        getGeneralizeData();
        getData();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen, whatever view it came from.
        finish();
    }

    @Bind(R.id.QRCode) ImageView QRCode;
    @Bind(R.id.tv_recommend_code) TextView tvRecommendCode;
    @Bind(R.id.earning) TextView earning;
    /**
     * The decrypted body must be a JSON array. Each element is parsed into an InvestorBean only to
     * be logged, and nothing on screen changes.
     */
    public void getData(){
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getInvestorParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("Investor",result.toString());
                byte[] bds=EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONArray jsonArray = new JSONArray(new String(bds));
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.e("GeneralizeActivity",new Gson().fromJson(jsonArray.getJSONObject(i).toString(),InvestorBean.class).toString());
                }

                Log.e("Investor",new String(bds));
            }

            @Override
            public void failed(String msg) {
                Log.e("Investor",msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getGeneralizeData() {
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getGeneralizeEarning(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));
                LogUtil.error("getGeneralizeEarning","bd:"+bd);
                JSONArray ja = bd.getJSONArray("mr");
                // Starting at zero means an empty "mr" array shows 0.00元. An entry without
                // "income" makes getDouble throw, and then no text is set.
                double e = 0;
                for(int i = 0 ; i < ja.length() ; i ++ ){
                    JSONObject obj = ja.getJSONObject(i);
                    e += obj.getDouble("income");
                }
                // Rounds to two decimals using the default locale's format; for example, incomes
                // 1.5 and 2.25 sum to 3.75 and show "3.75元".
                earning.setText(String.format("%.2f",e)+"元");
            }

            // Overridden with an empty body, so the earnings text is set only from success.
            @Override
            public void result(JSONObject result) throws Exception {
            }

            @Override
            public void failed(String msg) {
                // Shows the server's message to the user; the other two requests show nothing on
                // failure.
                Toast.makeText(GeneralizeActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.e("sendOrder", msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    public void getRecommendData(){
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getRecommendCodeParams(), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("Generalize",result.toString());
                byte[] bds=EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                String url = new JSONObject(new String(bds)).getString("url");
                // 推荐码取链接末尾5位
                String code = url.substring(url.length() - 5, url.length());
                tvRecommendCode.setText(code.toLowerCase());
            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void onError() {

            }
        });
    }

    public void generate(){
        // Always encodes the same fixed link at 400 by 400 pixels, whatever referral code is
        // fetched later.
        Bitmap qrBitmap = generateBitmap("https://www.pgyer.com/yhgjs1",400,400);
        QRCode.setImageBitmap(qrBitmap);
    }

    private Bitmap generateBitmap(String content,int width,int height){
        QRCodeWriter qrCodeWriter = new QRCodeWriter();

        Map<EncodeHintType,String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.MAX_SIZE, "utf-8");

        BitMatrix encode = null;
        Bitmap bitmap = null;
        try {
            encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Holds one int per pixel, filled row by row, so index = row * width + column; at
            // width 400, row 2 column 3 is index 803.
            int[] pixels = new int[width*height];

            for(int i=0;i<height;i++){
                for (int j=0;j<width;j++){
                    // BitMatrix.get takes (x, y), so the column j comes first.
                    if(encode.get(j,i)){
                        // Set modules become black and unset ones white. RGB_565 has no alpha
                        // channel, so the zero alpha here does not make them transparent.
                        pixels[i*width+j] = 0x00000000;
                    }else {
                        pixels[i*width+j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels,0,width,width,height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}

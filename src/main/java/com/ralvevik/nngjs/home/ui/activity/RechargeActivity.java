/*
 * Lets the user pick or type a recharge amount, shows the fee for it, and then either opens a
 * payment dialog or shows a QR code that can be saved to the gallery. Every non-empty edit of the
 * amount field posts a fee request whose decrypted reply rewrites the remark line, and in QR mode
 * it also posts a payment request. bizId is the shared state that selects the mode: it is sent
 * with each payment request and read again when the reply arrives to choose between QR code and
 * dialog. QrBt holds the last generated code and is what the save action writes out.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.response.bean.InMoney;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.InMoneyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rb_selec_100)
    TextView rbSelec100;
    @Bind(R.id.rb_selec_300)
    TextView rbSelec300;
    @Bind(R.id.rb_selec_500)
    TextView rbSelec500;
    @Bind(R.id.rb_selec_800)
    TextView rbSelec800;
    @Bind(R.id.rb_selec_1000)
    TextView rbSelec1000;
    @Bind(R.id.rb_selec_3000)
    TextView rbSelec3000;
    @Bind(R.id.et_in_money)
    EditText etInMoney;
    @Bind(R.id.tv_remind)
    TextView tvRemind;
    @Bind(R.id.btn_rechange)
    Button btnRechange;
    /**
     * Starts at the KLT value, matching the kai option that initViews selects; onClick switches it
     * between KLT and ZFB.
     */
    private int bizId=43;
    @Bind(R.id.QRCode)
    ImageView QRCode;
    /**
     * Last QR bitmap built from a payment reply; null until one arrives, and null again if
     * encoding fails.
     */
    private Bitmap QrBt;
    public static final int KLT = 43, ZFB = 47;
    @Bind(R.id.rong)
    ImageView rong;
    @Bind(R.id.kai)
    ImageView kai;
    @Bind(R.id.ll_QRCode)
    LinearLayout ll_code;
    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setBlackTitle("充值");
        // Shows the remark with a fee of 0 before any amount is typed.
        remakeData("0");
        kai.setSelected(true);
        etInMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field gives length 0 and sends nothing, so the remark keeps the
                // last fee shown.
                if (s.length() > 0) {


                    Log.e("getProcessingFee", "onTextChanged = " + s.length());
                   String str= s.toString();
                    // A request goes out on every change, so typing 1000 sends four fee requests,
                    // for 1, 10, 100 and 1000.
                    getProcessingFee(str);
                    // In QR mode the code follows the typed amount; requestQrInMoney drops text
                    // that is not numeric or is below 20.
                    if(bizId==ZFB){
                        requestQrInMoney(str);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("getProcessingFee", "afterTextChanged = " + s.toString());
            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }


    @OnClick({R.id.rb_selec_100, R.id.rb_selec_300, R.id.rb_selec_500, R.id.rb_selec_800, R.id.rb_selec_1000, R.id.rb_selec_3000})
    public void onViewClicked(View view) {
        int money = 0;
        switch (view.getId()) {
            case R.id.rb_selec_100:
                money = 100;
                break;
            case R.id.rb_selec_300:
                money = 300;
                break;
            case R.id.rb_selec_500:
                money = 500;
                break;
            case R.id.rb_selec_800:
                money = 800;
                break;
            case R.id.rb_selec_1000:
                money = 1000;
                break;
            case R.id.rb_selec_3000:
                money = 3000;
                break;
        }
        // Exactly one of the six views ends up selected, so they act as a single-choice group.
        rbSelec100.setSelected(view.getId() == R.id.rb_selec_100);
        rbSelec300.setSelected(view.getId() == R.id.rb_selec_300);
        rbSelec500.setSelected(view.getId() == R.id.rb_selec_500);
        rbSelec800.setSelected(view.getId() == R.id.rb_selec_800);
        rbSelec1000.setSelected(view.getId() == R.id.rb_selec_1000);
        rbSelec3000.setSelected(view.getId() == R.id.rb_selec_3000);
        // Setting the text fires the text watcher, so picking an amount also requests its fee and,
        // in QR mode, a new code; the cursor is then moved to the end.
        etInMoney.setText("" + money);
        etInMoney.setSelection(("" + money).length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.QRCode:
                clickSevaImg();
                break;
            // Switching back hides the QR area and shows the recharge button again; the old bitmap
            // stays in QrBt.
            case R.id.kai_layout:
                kai.setSelected(true);
                rong.setSelected(false);
                ll_code.setVisibility(View.GONE);
                btnRechange.setVisibility(View.VISIBLE);
                bizId=KLT;
                break;
            case R.id.rong_layout:
                kai.setSelected(false);
                rong.setSelected(true);
                bizId=ZFB;
                btnRechange.setVisibility(View.GONE);
                // The QR area itself becomes visible only when the payment reply arrives in
                // getInMoney, not here.
                if(etInMoney.getText().toString().length()>0){
                    requestQrInMoney(etInMoney.getText().toString());
                }
                break;
        }
    }

    private void requestQrInMoney(String str) {
        // parseDouble only runs on text that Utils.isNumber has accepted, because the && stops at
        // a failed check.
        if (Utils.isNumber(str) && Double.parseDouble(str) >= 20) {
            // The amount sent is 0.07 below the typed one; for 20 that is 20 - 0.07, about 19.93,
            // turned into text by Double.toString.
            getInMoney((Double.parseDouble(str) - 0.07) + "");
        }
    }

    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        // Forces UTF-8 so non-ASCII content in the payload is encoded the same way on every
        // device.
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are laid out row by row: module (x = j, y = i) goes to index i * width + j,
            // so in an 800 by 800 code row 2, column 5 lands at 1605.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Dark modules become black and light ones white; RGB_565 keeps no alpha
                    // channel, so the zero alpha of the black value has no effect.
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private void clickSevaImg() {
        // If the folder cannot be created, opening the stream throws and only a stack trace is
        // printed, with no toast.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming by the current milliseconds gives each save its own file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes the bitmap as a JPEG at quality 100; insertImage then adds a separate copy to
            // the media store, and the broadcast asks the scanner to index the written file.
            QrBt.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            MediaStore.Images.Media.insertImage(getContentResolver(), QrBt, "title", "description");
            //通知相册更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    @OnClick(R.id.btn_rechange)
    public void onViewClicked() {
        // Checks run in order: empty, not a number, below 20; only an amount of at least 20 is
        // sent, reduced by 0.07 as in requestQrInMoney.
        if(etInMoney.getText().toString().length()>0) {
            if (!Utils.isNumber(etInMoney.getText().toString())) {
                Toast.makeText(this, "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(etInMoney.getText().toString()) < 20) {
                Toast.makeText(this, "充值金额最小为20", Toast.LENGTH_SHORT).show();
            } else {
                double money = Double.parseDouble(etInMoney.getText().toString()) - 0.07;
                getInMoney(money + "");
            }
        }else{
            Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重置界面
     *
     * @param fee
     */
    private void remakeData(String fee) {
        // The span bounds come from marker characters in the template; with fee "0" the rate text
        // runs from index 6 to 10 and the fee from 14 to 15, and both are coloured red.
        String rm = "入金手续费为0.7%，合计：" + fee + " 元";
        int start = rm.indexOf("为") + 1;
        int end = rm.indexOf("，");
        int lstart = rm.indexOf("：") + 1;
        // lend is the first space, which is the one before the unit only while fee itself contains
        // no space.
        int lend = rm.indexOf(" ");
        SpannableStringBuilder ssb = new SpannableStringBuilder(rm);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.red));
        ssb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(foregroundColorSpan2, lstart, lend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvRemind.setText(ssb);
    }


    /**
     * 获取入金手续费
     *
     * @param money
     */
    private void getProcessingFee(String money) {

        // The reply field bd is decrypted with the session key and parsed as JSON, and its feeFund
        // value replaces the fee in the remark; errors and failures only log, so the remark keeps
        // its previous fee.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getProcessingFee(money), new JSONDataResult() {
            @Override
            public void onError() {

            }

            @Override
            public void success(JSONObject jsonObject) throws Exception {
                Log.e("getProcessingFee", jsonObject.toString());
                byte[] bds = EncryptUtil.decryptStr(jsonObject.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject reJSONObj = new JSONObject(new String(bds));
                LogUtil.error("getProcessingFee", "bd:" + reJSONObj.toString());
                String feeFund = reJSONObj.getString("feeFund");
                remakeData(feeFund);
            }

            @Override
            public void failed(String errMsg) {
                Log.e("getProcessingFee", errMsg);
            }
        });
    }


    private void getInMoney(String money) {

        // bizId is sent with the request and read again in the reply handler, so a mode switch
        // while the request is pending decides how the reply is shown.
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getInMoneyParmas(money,bizId), new JSONDataResult() {
            @Override
            public void onError() {

            }

            @Override
            public void success(JSONObject jsonObject) throws Exception {
                Gson gson = new Gson();
                byte[] bds = EncryptUtil.decryptStr(jsonObject.getString("bd"), YellowApi.SESSION_KEY);
                Log.e("getInMoney", new String(bds));
                // An analytics event is recorded for each successful reply, before the body is
                // parsed into InMoney.
                MobclickAgent.onEvent(RechargeActivity.this.getApplicationContext(), "充值");
                InMoney inMoney = gson.fromJson(new String(bds), InMoney.class);
                if(bizId==ZFB){
                    ll_code.setVisibility(View.VISIBLE);
                   // The code encodes the reply's fundHtmlForm at 800 by 800 pixels, and the
                   // result is also kept in QrBt for saving.
                   QrBt =  generateBitmap(inMoney.fundHtmlForm, 800, 800);
                    QRCode.setImageBitmap(QrBt);
                }else {
                    // In any other mode the reply is shown in a dialog instead.
                    new InMoneyDialog(RechargeActivity.this, inMoney).show();
                }
            }

            @Override
            public void result(JSONObject jsonObject) throws Exception {

            }

            @Override
            public void failed(String errMsg) {
                // The error text from the failed call is shown to the user as is.
                Toast.makeText(RechargeActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

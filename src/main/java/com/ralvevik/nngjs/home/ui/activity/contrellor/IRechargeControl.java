/*
 * Drives a recharge form whose amount comes either from six preset buttons or from typing, while a
 * subclass supplies the fee lookup, order request and data reset. The constructor binds the views,
 * keeps the Activity and calls initViews, which resets data through remakeData("0") and watches
 * the amount field. Every non-empty change goes to getProcessingFee and, while bizId is ZFB, to
 * getInMoney through the at-least-20 check. selectKai and selectRong switch bizId and which
 * controls show, setChargeInfo switches panels by exchange type, and getyibaobank fills the bank
 * views from a server reply. generateBitmap draws a QR image, and clickSevaImg saves QrBt, which a
 * subclass must set first.
 */
package com.ralvevik.nngjs.home.ui.activity.contrellor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.AccountInfo;
import com.ralvevik.nngjs.home.bean.AccountNanInfo;
import com.ralvevik.nngjs.home.bean.BankInfo;
import com.ralvevik.nngjs.home.bean.nan.TraderIdInfo;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IRechargeControl {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in the constructor, and non-null
     * from then until unbind.
     */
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
    @Bind(R.id.QRCode)
    ImageView QRCode;
    @Bind(R.id.rong)
    ImageView rong;
    @Bind(R.id.kai)
    ImageView kai;
    @Bind(R.id.ll_QRCode)
    LinearLayout ll_code;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.money)
    TextView tvMoney;
    @Bind(R.id.ll_password)
    LinearLayout ll_password;
    @Bind(R.id.et_password)
    EditText et_password;

    @Bind(R.id.ll_type)
    LinearLayout ll_type;
    @Bind(R.id.ll_bank)
    LinearLayout ll_bank;
    @Bind(R.id.bankName)
    TextView bankName;
    @Bind(R.id.bankNo)
    TextView bankNo;
    @Bind(R.id.bankIcon)
    ImageView bankIcon;

    /**
     * Current payment mode, KLT (43) or ZFB (47). It starts as KLT to match kai being selected in
     * initViews, and it decides whether typing requests a QR order.
     */
    protected int bizId = 43;

    /**
     * Stays null until a getyibaobank request succeeds, and is replaced on each successful reply.
     */
    protected AccountNanInfo accountNanInfo;
    protected static final int KLT = 43, ZFB = 47;

    /**
     * The image saved by clickSevaImg. Nothing in this class assigns it, so a subclass has to set
     * it, for example from generateBitmap, before saving.
     */
    protected Bitmap QrBt;

    protected Activity context;

    public IRechargeControl(Activity context, View rootView) {
        // Binding has to come first because initViews touches the bound views.
        ButterKnife.bind(this, rootView);
        this.context = context;
        // initViews runs inside this constructor, so a subclass's remakeData override runs before
        // that subclass's own field initializers and constructor body.
        initViews();
    }


    /**
     * 0 selects the first exchange layout in setChargeInfo, and any other value selects the
     * second.
     */
    protected int type = 0;

    protected void initViews() {

        // Reset with a zero amount before the listener is attached, so this call triggers no fee
        // lookup.
        remakeData("0");

        // Matches the initial bizId of KLT.
        kai.setSelected(true);

        etInMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, as when the user clears the field, triggers neither call.
                if (s.length() > 0) {
                    Log.e("getProcessingFee", "onTextChanged = " + s.length());
                    String str = s.toString();
                    getProcessingFee(str);
                    // 47 is ZFB, so a QR order is requested only in that mode, and only for an
                    // amount of at least 20.
                    if (bizId == 47) {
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

    /**
     * Clicking the 500 preset sets money to 500, selects only rbSelec500, writes "500" and puts
     * the cursor at 3, after the last digit. Setting the text fires the TextWatcher, so the fee
     * lookup and, in ZFB mode, the QR order follow.
     */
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
        // Each preset is selected only when it is the clicked view, so exactly one stays
        // highlighted.
        rbSelec100.setSelected(view.getId() == R.id.rb_selec_100);
        rbSelec300.setSelected(view.getId() == R.id.rb_selec_300);
        rbSelec500.setSelected(view.getId() == R.id.rb_selec_500);
        rbSelec800.setSelected(view.getId() == R.id.rb_selec_800);
        rbSelec1000.setSelected(view.getId() == R.id.rb_selec_1000);
        rbSelec3000.setSelected(view.getId() == R.id.rb_selec_3000);

        etInMoney.setText("" + money);
        etInMoney.setSelection(("" + money).length());
    }

    /**
     * Requires QrBt to be non-null. It writes a JPEG at quality 100 into a folder under external
     * storage, with the file named after the current time in milliseconds.
     */
    public void clickSevaImg() {

        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            // mkdir creates only this last level, and its result is not checked. A failure shows
            // up below as FileNotFoundException with the failure toast.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean saved = QrBt.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // A false return from compress is turned into an IOException so it reaches the same
            // failure toast as write errors.
            if (!saved) {
                throw new IOException("compress failed");
            }

            // Adds a separate copy of the bitmap to the system image store, besides the file
            // written above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), QrBt, "title", "description");
            // Asks the media scanner to index the new file so that galleries list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Card mode hides the QR panel and shows the recharge button.
     */
    public void selectKai() {
        kai.setSelected(true);
        rong.setSelected(false);
        ll_code.setVisibility(View.GONE);
        btnRechange.setVisibility(View.VISIBLE);
        bizId = KLT;
    }

    /**
     * QR mode does not change ll_code's visibility. It requests an order at once if an amount is
     * already entered, because no text change will fire.
     */
    public void selectRong() {
        kai.setSelected(false);
        rong.setSelected(true);
        bizId = ZFB;
        btnRechange.setVisibility(View.GONE);
        if (etInMoney.getText().toString().length() > 0) {
            String str = etInMoney.getText().toString();
            requestQrInMoney(str);
        }
    }

    private void requestQrInMoney(String str) {
        // Short-circuit evaluation means parseDouble runs only after Utils.isNumber accepts the
        // text. For example, "19.9" is skipped, while "20" or "20.5" goes on to getInMoney.
        if (Utils.isNumber(str) && Double.parseDouble(str) >= 20) {
            getInMoney(str);
        }
    }

    /**
     * Fetches the account tied to the user's trader ID, then fills bankIcon, bankName and bankNo
     * from the reply inside onNext.
     */
    public void getyibaobank() {
        TraderIdInfo info = new TraderIdInfo();
        info.setTraderId(MyApplication.userInfo.getUser().getCsrpmeacc());
        RequestUtils.getInstance().getoldaccount(info, new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.e("openAccount", "success");
                try {
                    // Re-serialises the reply with Gson so it can be read as JSON. "msg" must hold
                    // string fields "bank" and "account", each itself JSON, or a JSONException
                    // ends the update.
                    JSONObject jo = new JSONObject(new Gson().toJson(o));
                    Log.e("openAccount", "success");
                    JSONObject msg = jo.getJSONObject("msg");

                    accountNanInfo = new AccountNanInfo();
                    BankInfo bankInfo = new Gson().fromJson(msg.getString("bank"), BankInfo.class);
                    accountNanInfo.setBank(bankInfo);
                    AccountInfo accountInfo = new Gson().fromJson(msg.getString("account"), AccountInfo.class);
                    accountNanInfo.setAccount(accountInfo);
                    Log.e("openAccount", "success");
                    Glide.with(context).load(bankInfo.getBankicon()).into(bankIcon);
                    String bankId = accountNanInfo.getAccount().getBankno();
                    // Shows the first and last four digits, so "6222020012345678" becomes
                    // "6222****5678". The number needs at least four characters.
                    String bankCode = bankId.substring(0, 4) + "****" + bankId.substring(bankId.length() - 4, bankId.length());
                    bankName.setText(bankInfo.getBankname() + "(" + bankCode + ")");
                    StringBuilder strBankRemark = new StringBuilder();
                    // Each limit is appended only when present and non-empty. With neither, bankNo
                    // is set to empty text.
                    if (bankInfo.getSinglemy() != null && !"".equals(bankInfo.getSinglemy())) {
                        strBankRemark.append("单笔最大可转" + bankInfo.getSinglemy() + ",");
                    }
                    if (bankInfo.getDaymy() != null && !"".equals(bankInfo.getDaymy())) {
                        strBankRemark.append("每日最多" + bankInfo.getDaymy() + "。");
                    }
                    bankNo.setText(strBankRemark);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns null when ZXing cannot encode the content.
     */
    protected Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        // UTF-8 lets non-ASCII content encode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row, so pixel (x, y) sits at y * width + x. With width 200,
            // the module at x 5, y 2 lands at index 405.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // Set modules get 0x00000000. RGB_565 has no alpha, so they draw black on
                        // the white background.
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

    /**
     * Type 0 shows the fee reminder and the mode selector. Any other type shows the password field
     * and the bank panel instead, and money is shown as given.
     */
    public void setChargeInfo(int type, String money) {
        this.type = type;
        if (type == 0) {
            icon.setImageResource(R.drawable.icon_jin);
            name.setText("陕西黄河金三角");
            tvRemind.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
            ll_type.setVisibility(View.VISIBLE);
            ll_bank.setVisibility(View.GONE);
        } else {
            icon.setImageResource(R.drawable.icon_nan);
            name.setText("南交所");
            tvRemind.setVisibility(View.GONE);
            ll_password.setVisibility(View.VISIBLE);
            ll_type.setVisibility(View.GONE);
            ll_bank.setVisibility(View.VISIBLE);
        }
        tvMoney.setText(money);
    }

    /**
     * Takes no parameters and is not wired by the binder, which calls onViewClicked(View) instead.
     */
    public abstract void onViewClicked();

    /**
     * Called with the raw text on every non-empty change of the amount field.
     */
    protected abstract void getProcessingFee(String str);

    /**
     * Called only after the at-least-20 check, either from typing in ZFB mode or from selectRong.
     */
    public abstract void getInMoney(String str);

    /**
     * Called once with "0" during construction.
     */
    protected abstract void remakeData(String str);

    public abstract void setAvailableMoney(String money);
}

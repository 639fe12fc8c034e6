/*
 * Reads type, url, position and an optional event from the launching intent. From these it picks
 * the page title and address, then loads the address into a WebView with JavaScript on.
 * initExtraData fills the fields that initViews and loadData read, so it has to run before them.
 * Only the share type gets the share action and the buy and sell buttons; every other type hides
 * the trade bar.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.OrganizeEventInfo;
import com.ralvevik.nngjs.util.SheraUtil;

/**
 * 活动 / 新手说明页: type "share" 打开活动页 (url, 或红包活动 info 的图片), 可分享, 底部买涨 / 买跌
 * 以结果码 1 / 2 返回, 调用方 (MainActivity) 据此切到行情页; type "instruction" 按 position
 * 打开说明页 (0、1、2 与新手指南页的三块说明对应, 2 为交易规则)。
 */
public class OrganizeShareActivity extends BaseActivity implements View.OnClickListener {

    /** 说明页: 与 InstructionNewbiesActivity 的三块说明图同址, 按 position 取 */
    private static final String[] INSTRUCTION_URLS = {
            "http://banner.example/huodong/banner/201711101752/banner.png",
            "http://images.example/galaxy/instruction02.png",
            "http://images.example/galaxy/%E9%93%B6%E5%88%B6%E5%93%81%E8%AE%A2%E5%8D%95%E4%BA%A4%E6%98%93%E8%A7%84%E5%88%99.png"};

    private WebView webView;
    private String type;
    private String url;
    private String title;
    /**
     * The event's picture. It is used as the share image and, when no url extra is given, as the
     * page address.
     */
    private String imgUrl;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_organize_share;
    }

    @Override
    protected void initExtraData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        url = intent.getStringExtra("url");
        // Defaults to 0, so an instruction launch without a position opens the first page.
        int position = intent.getIntExtra("position", 0);
        OrganizeEventInfo info = (OrganizeEventInfo) intent.getSerializableExtra("info");
        if ("instruction".equals(type)) {
            title = "新手指南";
            // position must be 0, 1 or 2, or this line throws ArrayIndexOutOfBoundsException. The
            // chosen address replaces any url extra.
            url = INSTRUCTION_URLS[position];
        } else if (info != null) {
            title = info.getTitle();
            imgUrl = info.getImgUrl();
            // A url extra takes precedence over the event image; for example, an event launched
            // with no url extra loads its own picture.
            if (url == null) {
                url = imgUrl;
            }
        } else {
            // With neither the instruction type nor an event, the title is fixed and the url
            // extra, if any, is kept as given.
            title = "活动";
        }
    }

    @Override
    protected void initVariables() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setWhiteTitle(title);
        webView = (WebView) findViewById(R.id.share_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Any type other than "share", including null, skips the share text and the button
        // listeners and hides the trade bar instead.
        if ("share".equals(type)) {
            isShowRightText("分享", R.color.black);
            findViewById(R.id.share_buy).setOnClickListener(this);
            findViewById(R.id.share_sell).setOnClickListener(this);
        } else {
            findViewById(R.id.share_trade).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // With no address, for example a share launch with neither a url extra nor an event,
        // nothing is loaded and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(com.qh.common.util.NetUtil.url(url));
        }
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                // The page title serves as both the share title and the text, alongside the page
                // address and the event image; the image is null without an event.
                SheraUtil.getInstance(this).showShare(title, title, url, imgUrl);
                break;
            case R.id.share_buy:   //买涨
                // Result code 1 means buy up and 2 means buy down; the empty Intent carries no
                // extras.
                setResult(1, new Intent());
                finish();
                break;
            case R.id.share_sell:  //买跌
                setResult(2, new Intent());
                finish();
                break;
        }
    }
}

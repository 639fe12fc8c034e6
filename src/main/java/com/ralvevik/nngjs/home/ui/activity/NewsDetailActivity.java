/*
 * Shows one news article. The URL comes from the launching intent, the views are looked up and the
 * WebView is configured, and loadData then fetches JSON from that URL to fill the title, source,
 * time and HTML body. loadData uses the url and view fields set by the other hooks, so those hooks
 * must run first.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    
    
    private WebView webView = null;
    private TextView contentTitle = null;
    private TextView source = null;
    private TextView time = null;
    /**
     * Set from the "url" extra; it is logged and fetched exactly as given.
     */
    private String url = "";

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initExtraData() {
        url=getIntent().getStringExtra("url");
    }

    @Override
    protected void initVariables() {
        webView = (WebView) findViewById(R.id.webView);
        contentTitle = (TextView) findViewById(R.id.content_title);
        source = (TextView) findViewById(R.id.source);
        time = (TextView) findViewById(R.id.time);
        // When the WebView is missing, both the settings and the bold title are skipped, although
        // the title view itself was still looked up.
        if (webView == null) {
            Log.e("newsDetail", "webview is null");
        } else {
            WebSettings webSettings = webView.getSettings();
            // No caching, so each opening fetches the page again; JavaScript is enabled and text
            // uses the largest size.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            // Fake bold makes the paint draw the title heavier without needing a bold font.
            TextPaint tp = contentTitle.getPaint();
            tp.setFakeBoldText(true);
        }
    }

    @Override
    protected void initViews() {
        setBlackTitle("新闻详情");
    }

    @Override
    protected void loadData() {
        Log.e("TopNewsFragment", url);
        // An empty response is ignored with no message. Otherwise the body must hold a "joData"
        // object with all four string keys. A missing key throws JSONException before any view is
        // updated, and a toast reports the failure.
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Log.e("TopNewsFragment", msg);
                if (!"".equals(msg)) {
                    try {
                        JSONObject jObject = new JSONObject(msg).getJSONObject("joData");
                        String content = jObject.getString("content");
                        String cTitle = jObject.getString("title");
                        String sourceStr = jObject.getString("source");
                        String timeStr = jObject.getString("time");
                        webView.loadData(content, "text/html; charset=UTF-8", null);
                        contentTitle.setText(cTitle);
                        source.setText(sourceStr);
                        time.setText(timeStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(NewsDetailActivity.this, "新闻详情加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },MyApplication.getContext());
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    /**
     * Any view using this listener closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}

/*
 * Shows a web page under a white title bar, configuring the WebView and loading the page when
 * initVariables runs. Links open inside the same WebView, the back key walks its history before
 * leaving, and any click handled here closes the screen.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;

public class RemarkActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.webView)
    WebView webView ;

    @Override
    protected int getContentViewLayout() {
        return R.layout.webview;
    }

    @Override
    protected void initExtraData() {
       setWhiteTitle("风险声明");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initVariables() {
          // Logs and skips all setup if webView is still null at this point.
          if(webView == null){
              Log.e("newsDetail","webview is null");
          }else{
                WebSettings webSettings = webView.getSettings();
                // Loads without cache and uses wide-viewport and overview mode so the page fits
                // the screen width; zoom and JavaScript are also enabled.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setSupportZoom(true);
                webSettings.setJavaScriptEnabled(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loads every navigated link in this WebView and returns true, so no
                        // outside app is asked to handle it.
                        view.loadUrl(url);
                        return true;
                    }
                });

              webView.loadUrl(com.qh.common.util.NetUtil.url("http://promo.example/huodong/app/mz/index.html"));

        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag ;
        // Back returns to the previous page while the WebView has history; otherwise the key goes
        // to the base handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //返回上一页面
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}

package com.ralvevik.nngjs.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvevik.nngjs.response.bean.InMoney;

/**
 * Deposit page: shows the bank's payment form (InMoney.fundHtmlForm, an HTML form that posts
 * itself to the bank) in a full-screen web view. Back closes it.
 */
public class InMoneyDialog extends Dialog {

    @SuppressLint("SetJavaScriptEnabled")
    public InMoneyDialog(Context context, InMoney inMoney) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // 支付页面的跳转留在本窗口内
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadDataWithBaseURL(null, inMoney.fundHtmlForm, "text/html", "utf-8", null);
    }
}

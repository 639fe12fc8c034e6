/*
 * Opens a share panel for a web page. showShare fills an OnekeyShare with the title, text, link,
 * image URL and the app name as site, then shows it over the held Activity. getInstance keeps one
 * shared instance but swaps in the caller's Activity on every call.
 */
package com.ralvevik.nngjs.util;

import android.app.Activity;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.onekeyshare.OnekeyShare;

public class SheraUtil {
    private static final String APP_ID ="YOUR_WECHAT_APP_ID";

    private Activity context;

    private SheraUtil(Activity context){
        this.context=context;

    }

    public static SheraUtil sheraUtil=null;
    public   static SheraUtil getInstance(Activity mcontext){
        if (sheraUtil==null){
            sheraUtil=new SheraUtil(mcontext);
        }
        // Overwritten on every call, so the panel opens over the Activity that asked last, not the
        // one that first created the instance.
        sheraUtil.context=mcontext;
        return sheraUtil;

    }

    public  void showShare(String title, String content, String webUrl, String thumImg) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(webUrl);
        // text是分享文本
        oks.setText(content);
        //分享网络图片
        oks.setImageUrl(thumImg);
        // 分享链接
        oks.setUrl(webUrl);
        // comment是对这条分享的评论
        oks.setComment(content);
        // site是分享此内容的网站名称
        oks.setSite(context.getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(webUrl);

        // 启动分享GUI
        oks.show(context);
    }



}

/*
 * Collects share fields into one ShareSDK ShareParams through its setters; show then hands those
 * params to a theme that lets the user pick a platform and shares to it. The setters may be called
 * in any order before show, and a later call to the same setter overwrites the earlier value.
 */
package com.ralvevik.nngjs.home.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** 快捷分享: 收集分享内容, 弹出平台列表, 分享到所选的平台 */
public class OnekeyShare {

	private final Platform.ShareParams shareParams = new Platform.ShareParams();

	/** 关闭sso授权: 这里的分享不经授权登录, 没有sso可关 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		shareParams.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParams.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		shareParams.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		shareParams.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		shareParams.setUrl(url);
	}

	public void setComment(String comment) {
		shareParams.setComment(comment);
	}

	public void setSite(String site) {
		shareParams.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParams.setSiteUrl(siteUrl);
	}

	/** 启动分享GUI */
	public void show(Context context) {
		// Each show builds a new theme around the same params object, so values set after one show
		// affect what a later show shares.
		new OnekeyShareThemeImpl(shareParams).show(context);
	}

}

/*
 * Picks the landscape or portrait platform page from the current orientation and shows it. When
 * that page calls share, it registers itself as the platform's listener, so the outcome comes back
 * to onComplete or onError as a toast. It keeps the params it was built with and the context given
 * to show.
 */
package com.ralvevik.nngjs.home.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.ralvevik.nngjs.home.onekeyshare.themes.classic.PlatformPage;
import com.ralvevik.nngjs.home.onekeyshare.themes.classic.land.PlatformPageLand;
import com.ralvevik.nngjs.home.onekeyshare.themes.classic.port.PlatformPagePort;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** 分享界面的主题: 按屏幕方向选平台列表页, 分享到所选平台并提示结果 */
public class OnekeyShareThemeImpl implements PlatformActionListener {

	private final Platform.ShareParams shareParams;
	/**
	 * Set only by show and used by both result toasts, so show must run before share; makeText
	 * needs a non-null context.
	 */
	private Context context;

	public OnekeyShareThemeImpl(Platform.ShareParams shareParams) {
		this.shareParams = shareParams;
	}

	public void show(Context context) {
		this.context = context;
		PlatformPage page;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		page.show(context);
	}

	/** 分享到选中的平台 */
	public void share(Platform platform) {
		// The listener is attached before share is called, so the platform's result callbacks
		// reach this object.
		platform.setPlatformActionListener(this);
		platform.share(shareParams);
	}

	@Override
	public void onComplete(Platform platform, Platform.ShareParams params) {
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, Throwable t) {
		Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
	}

}

/*
 * Receives the target platform and its share parameters, so callers can adjust what is shared for
 * each platform.
 */
package com.ralvevik.nngjs.home.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 设置分享动态回调接口 */
public interface ShareContentCustomizeCallback {
	
	
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
	
}

/*
 * Portrait variant of the platform picker page. onCreate requests portrait orientation before
 * running the parent's setup. newAdapter supplies a PlatformPageAdapterPort built over the same
 * cells list the parent passes in.
 */
package com.ralvevik.nngjs.home.onekeyshare.themes.classic.port;

import com.ralvevik.nngjs.home.onekeyshare.OnekeyShareThemeImpl;
import com.ralvevik.nngjs.home.onekeyshare.themes.classic.PlatformPage;
import com.ralvevik.nngjs.home.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 在竖屏状态下的平台选择列表 */
public class PlatformPagePort extends PlatformPage {
	
	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}
	
	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}
	
	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}
	
}

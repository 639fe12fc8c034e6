/*
 * Landscape variant of the platform picker page. onCreate requests landscape orientation before
 * running the parent's setup. newAdapter supplies a PlatformPageAdapterLand built over the same
 * cells list the parent passes in.
 */
package com.ralvevik.nngjs.home.onekeyshare.themes.classic.land;

import com.ralvevik.nngjs.home.onekeyshare.OnekeyShareThemeImpl;
import com.ralvevik.nngjs.home.onekeyshare.themes.classic.PlatformPage;
import com.ralvevik.nngjs.home.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 在横屏状态下的平台选择列表 */
public class PlatformPageLand extends PlatformPage {
	
	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}
	
	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}
	
	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterLand(this, cells);
	}
	
}

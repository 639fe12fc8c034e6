/*
 * Landscape adapter for the platform grid: passes 6 as the column count, so each row holds six
 * platform cells.
 */
package com.ralvevik.nngjs.home.onekeyshare.themes.classic.land;

import com.ralvevik.nngjs.home.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的平台格子: 每行6格 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPageLand page, ArrayList<Object> cells) {
		super(page, cells, 6);
	}

}

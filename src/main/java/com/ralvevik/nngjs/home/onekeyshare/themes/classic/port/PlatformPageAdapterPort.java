/*
 * Portrait adapter for the platform grid: passes 4 as the column count, so for example ten
 * platforms fill rows of 4, 4 and 2.
 */
package com.ralvevik.nngjs.home.onekeyshare.themes.classic.port;

import com.ralvevik.nngjs.home.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的平台格子: 每行4格 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPagePort page, ArrayList<Object> cells) {
		super(page, cells, 4);
	}

}

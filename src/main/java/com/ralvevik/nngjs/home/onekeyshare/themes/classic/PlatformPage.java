/*
 * A FakeActivity page that fills a grid with the platforms ShareSDK lists for its activity, using
 * the adapter a subclass supplies. The grid sits at the bottom of a dimmed full-screen frame.
 * Tapping a cell passes that platform to the theme's share and closes the page; tapping the frame
 * outside the grid only closes it.
 */
package com.ralvevik.nngjs.home.onekeyshare.themes.classic;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mob.tools.FakeActivity;
import com.ralvevik.nngjs.home.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** 平台选择页: 底部格子列出可分享的平台, 点一格即分享到该平台, 点空白处取消 */
public abstract class PlatformPage extends FakeActivity {

	private final OnekeyShareThemeImpl impl;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void onCreate() {
		// The platforms are copied into a new list, which the adapter then holds as its cells.
		ArrayList<Object> cells = new ArrayList<Object>(ShareSDK.getPlatformList(activity));
		final PlatformPageAdapter adapter = newAdapter(cells);

		GridView grid = new GridView(activity);
		// The column count comes from the subclass's adapter: 6 in landscape, 4 in portrait.
		grid.setNumColumns(adapter.getColumns());
		grid.setBackgroundColor(Color.WHITE);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				impl.share((Platform) adapter.getItem(position));
				// share is called before finish, so the chosen platform is handed over before the
				// page goes away.
				finish();
			}
		});

		FrameLayout root = new FrameLayout(activity);
		// Alpha 0x7f is 127 of 255, roughly half-opaque black over whatever lies behind.
		root.setBackgroundColor(0x7f000000);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);

}

/*
 * Backs the platform grid. The cells are platforms, each shown as a centred TextView with the
 * platform's name. The column count a subclass passes in is handed back to the grid through
 * getColumns.
 */
package com.ralvevik.nngjs.home.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** 平台格子的适配器: 每格显示一个平台的名字, 每行格数由横竖屏决定 */
public class PlatformPageAdapter extends BaseAdapter {

	private final PlatformPage page;
	private final ArrayList<Object> cells;
	private final int columns;

	protected PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells, int columns) {
		this.page = page;
		this.cells = cells;
		this.columns = columns;
	}

	public int getColumns() {
		return columns;
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because cells are only addressed by index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; only new cells get gravity and padding, but every
		// cell has its text set.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(page.getContext());
			cell.setGravity(Gravity.CENTER);
			// 16 dp converted to pixels, e.g. 32 px above and below at density 2.0.
			int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
			cell.setPadding(0, padding, 0, padding);
		}
		cell.setText(((Platform) cells.get(position)).getName());
		return cell;
	}

}

/*
 * Reads and changes rows of the card table in card.db through SQLHelp. Each method builds its own
 * helper, opens a writable database and closes it before returning, so no connection is held
 * between calls.
 */
package com.ralvevik.nngjs.home.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class SQLHolder {

	/** 修改购物车里的商品数量 */
	public void upDateCard(Context context, int productId, int count) {
		SQLHelp sql = new SQLHelp(context);
		SQLiteDatabase sDatabase = sql.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("count", count);
			// The selection is built by appending the int id, so no selection arguments are
			// passed. Every row matching that id gets the new count.
			sDatabase.update("card", values, "productId=" + productId, null);
		} finally {
			// Closing in finally releases the database even when the update throws.
			sDatabase.close();
		}
	}

	/** 在购物车里删除商品 */
	public void deleteCard(Context context, int productId) {
		SQLHelp sql = new SQLHelp(context);
		SQLiteDatabase sDatabase = sql.getWritableDatabase();
		try {
			// The same id-based selection as upDateCard, so every row with that id is removed.
			sDatabase.delete("card", "productId=" + productId, null);
		} finally {
			sDatabase.close();
		}

	}

	/** 获取购物车里的商品 */
	public List getCards(Context context) {
		SQLHelp sql = new SQLHelp(context);
		SQLiteDatabase sDatabase = sql.getWritableDatabase();
		Cursor cursor = sDatabase.query("card", new String[] { "productId",
				"productImage", "productName", "productPrice1",
				"productPrice2", "count" }, null, null, null, null, null);
		cursor.close();
		sDatabase.close();
		return null;
	}
}

/*
 * Opens the card.db SQLite database at schema version 1 and creates its card table the first time
 * the database is opened. An upgrade re-runs the same statement, which leaves an existing table as
 * it is because it uses if not exists.
 */
package com.ralvevik.nngjs.home.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelp extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
	 * database.
	 */
	private static final int DATABASE_REV = 1;
	private String cartTable = "create table if not exists card(id int auto_increment,bankName varchar(20), bankIcon varchar(20),bankNo varchar(20)primary key('id'))";

	public SQLHelp(Context context) {
		super(context, "card.db", null, DATABASE_REV);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(cartTable);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}

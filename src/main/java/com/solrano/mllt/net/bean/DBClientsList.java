/*
 * Creates the client list table and its orderid index under the name passed to DBBase. Both
 * statements use IF NOT EXISTS, so running createTable again on an existing database changes
 * nothing.
 */
package com.solrano.mllt.net.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.mllt.net.DBBase;
import com.solrano.mllt.net.SQLAdapter;

/**
 * 客户端列表数据库操作
 */
public class DBClientsList extends DBBase {

	public static final String TABLENAME = "t_clients_list";
	public final Context context;

	public DBClientsList(Context context) {
		super(TABLENAME);
		this.context = context;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLENAME + " (id INTEGER PRIMARY KEY NOT NULL,"
				+ "title VARCHAR(50),url VARCHAR(256),ico VARCHAR(256),orderid INTEGER);");
		createIndex(db);
	}

	@Override
	protected void createIndex(SQLiteDatabase db) {
		db.execSQL("CREATE INDEX IF NOT EXISTS " + TABLENAME + "_orderid ON " + TABLENAME + " (orderid);");
	}
}

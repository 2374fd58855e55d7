package com.solrano.mllt.net.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.mllt.net.DBBase;

public class DBClientsList extends DBBase {
	// SKELETON
	public DBClientsList(Context ctx) { super("t_clients_list"); }
	public void createTable(SQLiteDatabase db) { }
	protected void createIndex(SQLiteDatabase db) { }
}

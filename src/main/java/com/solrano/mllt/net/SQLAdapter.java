/*
 * Holds one process-wide DBHelper for lxmore.db and hands out its readable and writable
 * connections. The context from the first getInstance call is kept, and later calls ignore theirs.
 * onCreate builds the more-menu, client-list and push tables, and onUpgrade simply runs onCreate
 * again.
 */
package com.solrano.mllt.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrano.mllt.db.MsgData;
import com.solrano.mllt.net.bean.DBClientsList;

/**
 * 数据库适配器
 * 
 *
 */
public class SQLAdapter {
	private final DBHelper mDBhelper;
	private Context context;// 上下文

	private static SQLAdapter INSTANCE;
	private static Object INSTANCE_LOCK = new Object();

	public static SQLAdapter getInstance(Context context) {
		// The lock stops two threads from each creating an instance on first use.
		synchronized (INSTANCE_LOCK) {
			if (INSTANCE == null) {
				INSTANCE = new SQLAdapter(context);
			}
			return INSTANCE;
		}
	}

	private SQLAdapter(Context context) {
		mDBhelper = new DBHelper(context);
		this.context = context;
	}


	/***
	 * 可读写
	 * @return
	 */
	public SQLiteDatabase getWriteDatabase() {
		 return  mDBhelper.getWritableDatabase();
	}
	
	/***
	 * 基本可读
	 * @return
	 */
	public SQLiteDatabase getReadableDatabase() {
		 return  mDBhelper.getReadableDatabase();
	}
	
	class DBHelper extends SQLiteOpenHelper {
		static final String DB_NAME = "lxmore.db";
		/**
		 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases the next
		 * time they are opened.
		 */
		static final int DB_VERSION = 3;// 数据库版本

		public DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			(new DBMoreMenu(SQLAdapter.this.context)).createTable(db);
			(new DBClientsList(SQLAdapter.this.context)).createTable(db);
			//初始化rlypush表
			String sql = MsgData.getRlyPushSql();
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//版本变更执行会创建表如果表已经存在则不创建
			try {
				// Running onCreate again adds only missing tables where the create uses IF NOT
				// EXISTS, as DBMoreMenu's does; existing tables keep their old columns.
				onCreate(db);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}

/*
 * Base for table helpers: subclasses create their table and indexes, and deleteAll empties the
 * table named in the constructor through the shared SQLAdapter database.
 */
package com.solrano.mllt.net;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
* 数据库基类
*/
public abstract class DBBase {
	
	private String tablename = "";
	public DBBase(String tablename_)
	{
		tablename = tablename_;
	}
	public final String localAddtime = "localAddtime";
	
	/**
	* 创建表
	*/
	protected abstract void createTable(SQLiteDatabase db);
	
	/*
	* 创建索引
	*/
	protected abstract void createIndex(SQLiteDatabase db);
	
	/*
	* 运行清理sql
	*/
	protected void syncDeal(SQLiteDatabase db){
		
	}
	
	public final void deleteAll(final Application app){
		// An empty table name makes deleteAll do nothing.
		if(this.tablename.length()!=0){
			final SQLiteDatabase db = SQLAdapter.getInstance(app).getWriteDatabase();
			db.execSQL("delete from " + this.tablename);
		}
	}
	
}

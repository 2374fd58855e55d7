package com.solrano.mllt.net.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.mllt.net.DBBase;
import com.solrano.mllt.net.SQLAdapter;
import com.solrano.mllt.net.bean.ClientListJsonBean.ClientBean;

import java.util.ArrayList;
import java.util.List;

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

	/**
	 * 从数据库取客户端列表, 按orderid排序; 读取失败返回null
	 */
	public List<ClientBean> getList() {
		List<ClientBean> reslist = new ArrayList<ClientBean>();
		Cursor c = null;
		try {
			c = SQLAdapter.getInstance(context).getReadableDatabase().query(TABLENAME, null, null, null, null,
					null, "orderid asc");
			while (c.moveToNext()) {
				ClientBean b = new ClientBean();
				b.id = c.getInt(c.getColumnIndexOrThrow("id"));
				b.title = c.getString(c.getColumnIndexOrThrow("title"));
				b.url = c.getString(c.getColumnIndexOrThrow("url"));
				b.ico = c.getString(c.getColumnIndexOrThrow("ico"));
				b.orderid = c.getInt(c.getColumnIndexOrThrow("orderid"));
				reslist.add(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reslist = null;
		} finally {
			if (c != null) c.close();
		}
		return reslist;
	}

	/**
	 * 以新列表替换表中数据; 空列表不改动
	 */
	public void insert(List<ClientBean> reslist) {
		if (reslist == null || reslist.size() <= 0) return;
		SQLiteDatabase db = SQLAdapter.getInstance(context).getWriteDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLENAME, null, null);
			for (ClientBean b : reslist) {
				ContentValues cv = new ContentValues();
				cv.put("id", b.id);
				cv.put("title", b.title);
				cv.put("url", b.url);
				cv.put("ico", b.ico);
				cv.put("orderid", b.orderid);
				db.insert(TABLENAME, null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}

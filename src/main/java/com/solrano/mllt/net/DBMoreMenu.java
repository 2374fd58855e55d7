/*
 * Caches the more-menu list in the t_moremenu_list table. SQLAdapter's helper calls createTable
 * when the database is created or upgraded. The list insert replaces all rows with a new list and
 * stores the save time in preferences, and getList reads the rows back in orderid order. Each
 * row's createdate is the local clock at insert time, and getLastUpdateTimme returns it.
 */
package com.solrano.mllt.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.common.utils.UPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多菜单数据库操作
 * 
 *
 */
public class DBMoreMenu extends DBBase {
	
	public static final String TABLENAME = "t_moremenu_list";
	public final Context context;
	
	
	public DBMoreMenu(Context context) {
		super(TABLENAME);
		
		this.context = context;
	}
	
	@Override
	protected void createTable(SQLiteDatabase db) {
		
		String sql;
		sql = "CREATE TABLE IF NOT EXISTS " + TABLENAME + " (";
		// id is the primary key, so a second row with the same id is not stored;
		// SQLiteDatabase.insert returns -1 in that case instead of throwing.
		sql += "id INTEGER PRIMARY KEY NOT NULL,";//菜单id号
		sql += "title VARCHAR(20),";//标题
		sql += "ico VARCHAR(256),";//图标URL
		sql += "isbr INTEGER,";//是否换行
		sql += "type INTEGER,";//响应类型
		sql += "data VARCHAR(250),";//响应类型对应参数
		sql += "isopen INTEGER,";//是否开放
		sql += "orderid INTEGER,";//排序id值
		sql += "createdate BIGINT";//创建日期时间戳
		sql += ");";
		// IF NOT EXISTS lets SQLAdapter run this again on upgrade without failing on an existing
		// table.
		db.execSQL(sql);

		
		//创建索引
		createIndex(db);
	}

	@Override
	protected void createIndex(SQLiteDatabase db) {
		
	}
	
	/**
	 * 从数据库取更多列表数据
	 * @return
	 */
	public List<MoreMenuBean> getList(){
		Cursor c = null;
		List<MoreMenuBean> reslist = null;

		SQLAdapter sql = SQLAdapter.getInstance(this.context);
		SQLiteDatabase db = sql.getReadableDatabase();
		try {
			// Null arguments select every column and all rows; the last argument is the ORDER BY
			// clause.
			c = db.query(TABLENAME, null, null, null, null, null, " orderid  asc");
			reslist = this.getMenuList(c);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure gives null rather than an empty list, so callers must check for null; an
			// empty table gives an empty list.
			reslist = null;
		} finally {
			if (c != null) c.close();
			db.close();
		}

		return reslist;
	}
	
	/**
	 * 游标生成菜单列表
	 * @param c
	 * @return
	 */
	private List<MoreMenuBean> getMenuList(Cursor c){
		
		List<MoreMenuBean> reslist = new ArrayList<MoreMenuBean>();
		
		// Indexes are looked up once before the loop; a missing column throws here, and getList
		// turns that into a null result.
		int id_index = c.getColumnIndexOrThrow("id");
		int title_index = c.getColumnIndexOrThrow("title");
		int ico_index = c.getColumnIndexOrThrow("ico");
		int isbr_index = c.getColumnIndexOrThrow("isbr");
		int type_index = c.getColumnIndexOrThrow("type");
		int data_index = c.getColumnIndexOrThrow("data");
		int isopen_index = c.getColumnIndexOrThrow("isopen");
		int orderid_index = c.getColumnIndexOrThrow("orderid");
		int createdate_index = c.getColumnIndexOrThrow("createdate");
		
		while (c.moveToNext()) {
			MoreMenuBean msg = new MoreMenuBean();
			
			msg.id = c.getInt(id_index);
			msg.title = c.getString(title_index);
			msg.ico = c.getString(ico_index);
			msg.isbr = c.getInt(isbr_index);
			msg.type = c.getInt(type_index);
			msg.data = c.getString(data_index);
			msg.isopen = c.getInt(isopen_index);
			msg.orderid = c.getInt(orderid_index);
			msg.createdate = c.getLong(createdate_index);
			
			reslist.add(msg);
		}
		
		c.close();
		return reslist;
	}
	
	/**
	 * 取最后更新时间，作为下次更新依据
	 * --------------------------------------
	 * @return
	 */
	public long getLastUpdateTimme(){
		long timme = 0;
		
		Cursor c = null;
		SQLiteDatabase db = SQLAdapter.getInstance(this.context).getReadableDatabase();
		try {
			// Only the first row is read, with no ordering. An empty table leaves the result at 0.
			c = db.rawQuery("select createdate from " + TABLENAME + " limit 0,1", null);
			if (c != null && c.moveToFirst()) {
				int creattimme_index = c.getColumnIndexOrThrow("createdate");
				timme = c.getLong(creattimme_index);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) c.close();
		}
		
		return timme;
	}
	
	/**
	 * 插入多个
	 * @param reslist
	 */
	public void insert(List<MoreMenuBean> reslist){
		try {
			// A null or empty list returns early, so the existing rows are kept rather than
			// cleared.
			if (reslist == null || reslist.size() <= 0) return;
			
			SQLAdapter sql = SQLAdapter.getInstance(this.context);
			SQLiteDatabase db = null;
			try{
				db = sql.getWriteDatabase();
				// Every row is deleted before the new list is written, so this replaces the table
				// rather than merging into it.
				String sqlstr = "delete from " + TABLENAME;
				db.execSQL(sqlstr);
				
				db.beginTransaction();
				for(MoreMenuBean msg:reslist){
					ContentValues cv = new ContentValues();
					cv.put("id", msg.id);
					cv.put("title", msg.title);
					cv.put("ico", msg.ico);
					cv.put("isbr", msg.isbr);
					cv.put("type", msg.type);
					cv.put("data", msg.data);
					cv.put("isopen", msg.isopen);
					cv.put("orderid", msg.orderid);
					// createdate comes from the local clock, not from the bean, so any value in
					// msg.createdate is ignored.
					cv.put("createdate", System.currentTimeMillis());
					db.insert(TABLENAME, null, cv);
				}
				db.setTransactionSuccessful();
				//存下更新时间
				UPreference.putLong(this.context, "lastUpdateTime", System.currentTimeMillis());
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				try {
					// Commits only if setTransactionSuccessful ran; otherwise the inserts are
					// rolled back.
					db.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加更多
	 * ---------------
	 * @param msg
	 */
	public void insert(MoreMenuBean msg){
		
		SQLAdapter sql = SQLAdapter.getInstance(this.context);
		SQLiteDatabase db = sql.getWriteDatabase();

		ContentValues cv = new ContentValues();
		cv.clear();
		
		cv.put("id", msg.id);
		cv.put("title", msg.title);
		cv.put("ico", msg.ico);
		cv.put("isbr", msg.isbr);
		cv.put("type", msg.type);
		cv.put("data", msg.data);
		cv.put("isopen", msg.isopen);
		cv.put("orderid", msg.orderid);
		cv.put("createdate", System.currentTimeMillis());

		try{
			// A duplicate id makes this insert fail instead of replacing the row; the database is
			// closed afterwards either way.
			db.insert(TABLENAME, null, cv);
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			db.close();
		}
		
	}

	
	/**
	 * 删除所有数据
	 */
	public void removeAll(){
		SQLAdapter sql = SQLAdapter.getInstance(this.context);
		SQLiteDatabase db = sql.getWriteDatabase();
		try{
			String sqlstr = "delete from " + TABLENAME;
			// Same delete as DBBase.deleteAll, but this method also closes the database
			// afterwards.
			db.execSQL(sqlstr);
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			db.close();
		}
	}
	
}

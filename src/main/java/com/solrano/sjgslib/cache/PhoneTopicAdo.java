/*
 * Stores draft attachments in the attachment table, with each row tagged by its draft's id.
 * insertTopicAttachmentList writes a batch in one transaction, updateAttachment rewrites a row by
 * attachment id, and getAttachmentList reads a draft's rows back ordered by rowid.
 */
package com.solrano.sjgslib.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿附件表, 以草稿id关联, 按行号(加入顺序)排列; 附件以其id区分
 */
public class PhoneTopicAdo {
	private SQLiteDatabase db;

	public PhoneTopicAdo(Context ctx) {
		db = SjgsDB.get(ctx);
	}

	/**
	 * 附件id为0时由数据库分配, 并写回bean.id
	 */
	public void insertTopicAttachmentList(long topicid, List<TopicAttachmentBean> list) {
		// If any insert throws, endTransaction runs without setTransactionSuccessful and the whole
		// batch is rolled back.
		db.beginTransaction();
		try {
			for (TopicAttachmentBean bean : list) {
				ContentValues cv = values(bean);
				cv.put("topicid", topicid);
				if (bean.id != 0)
					cv.put("id", bean.id);
				// CONFLICT_REPLACE lets a bean that already has an id overwrite a conflicting row
				// instead of failing.
				long row = db.insertWithOnConflict(SjgsDB.T_ATTACH, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				if (bean.id == 0 && row != -1) {
					bean.id = (int) row;
					// Copies the rowid into the id column so that later updateAttachment calls
					// keyed on id find the row. For example, a new bean inserted as row 7 ends
					// with bean.id 7 and an id of 7 in the table.
					db.execSQL("update " + SjgsDB.T_ATTACH + " set id=rowid where rowid=?", new Object[] { row });
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void delAttachment(int topicid) {
		// Removes every attachment row of the draft in one delete.
		db.delete(SjgsDB.T_ATTACH, "topicid=?", new String[] { topicid + "" });
	}

	public void updateAttachment(TopicAttachmentBean bean) {
		// values() leaves out topicid, so an update never moves an attachment to another draft.
		db.update(SjgsDB.T_ATTACH, values(bean), "id=?", new String[] { bean.id + "" });
	}

	/**
	 * 草稿的附件, 按加入顺序
	 */
	public List<TopicAttachmentBean> getAttachmentList(int topicid) {
		List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
		// An unknown draft id returns an empty list, never null.
		Cursor c = db.query(SjgsDB.T_ATTACH, null, "topicid=?", new String[] { topicid + "" }, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				TopicAttachmentBean b = new TopicAttachmentBean();
				b.id = c.getInt(c.getColumnIndexOrThrow("id"));
				b.title = c.getString(c.getColumnIndexOrThrow("title"));
				b.localurl = c.getString(c.getColumnIndexOrThrow("localurl"));
				b.httpurl = c.getString(c.getColumnIndexOrThrow("httpurl"));
				b.httpprevurl = c.getString(c.getColumnIndexOrThrow("httpprevurl"));
				b.exfiletype = c.getString(c.getColumnIndexOrThrow("exfiletype"));
				b.filesize = c.getLong(c.getColumnIndexOrThrow("filesize"));
				b.addtime = c.getLong(c.getColumnIndexOrThrow("addtime"));
				b.exrid = c.getInt(c.getColumnIndexOrThrow("exrid"));
				b.isshow = c.getInt(c.getColumnIndexOrThrow("isshow"));
				b.status = c.getInt(c.getColumnIndexOrThrow("status"));
				list.add(b);
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static ContentValues values(TopicAttachmentBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("title", bean.title);
		cv.put("localurl", bean.localurl);
		cv.put("httpurl", bean.httpurl);
		cv.put("httpprevurl", bean.httpprevurl);
		cv.put("exfiletype", bean.exfiletype);
		cv.put("filesize", bean.filesize);
		cv.put("addtime", bean.addtime);
		cv.put("exrid", bean.exrid);
		cv.put("isshow", bean.isshow);
		cv.put("status", bean.status);
		return cv;
	}
}

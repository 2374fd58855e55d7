/*
 * Stores a user's votes in sjgs.db's vote table and answers whether that user already voted on a
 * topic, through SjgsDB's single shared database.
 */
package com.solrano.sjgslib.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地话题记录: 用户的投票
 */
public class TopicCacheAdo {
	private SQLiteDatabase db;

	public TopicCacheAdo(Context ctx) {
		db = SjgsDB.get(ctx);
	}

	public void insertTopicVoteRecord(int userid, int topicid, int itemid) {
		ContentValues cv = new ContentValues();
		cv.put("userid", userid);
		cv.put("topicid", topicid);
		cv.put("itemid", itemid);
		cv.put("addtime", System.currentTimeMillis());
		// The table has no key or uniqueness check, so voting twice adds a second row; isVoted
		// only needs one row to answer true.
		db.insert(SjgsDB.T_VOTE, null, cv);
	}

	/**
	 * 该用户是否已对该话题投过票
	 */
	public boolean isVoted(int userid, int topicid) {
		Cursor c = db.query(SjgsDB.T_VOTE, null, "userid=? and topicid=?",
				new String[] { userid + "", topicid + "" }, null, null, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}

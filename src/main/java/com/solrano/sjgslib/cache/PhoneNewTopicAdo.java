/*
 * Stores TopicDraftBean rows in the draft table of the database returned by SjgsDB.get. Inserts
 * and updates share values(), and reads share query(), which orders by id descending so the newest
 * draft comes first. Deleting a draft also removes its attachment rows, whose topicid holds the
 * draft id.
 */
package com.solrano.sjgslib.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.common.user.UserBean;
import com.solrano.sjgslib.bean.TopicDraftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿帖表
 */
public class PhoneNewTopicAdo {
	private SQLiteDatabase db;

	public PhoneNewTopicAdo(Context ctx) {
		db = SjgsDB.get(ctx);
	}

	/**
	 * @return 新草稿的id; 草稿未带userid时记为当前用户
	 */
	public long insertNewDraftTopic(TopicDraftBean bean) {
		// Returns the new row id, or -1 on failure. bean.id is not set here, so the caller must
		// store the result before updateDraftTopic can find the row.
		return db.insert(SjgsDB.T_DRAFT, null, values(bean));
	}

	public boolean isExistId(int id) {
		return getDraftTopicById(id) != null;
	}

	public boolean updateDraftTopic(TopicDraftBean bean) {
		// Returns true only when some row has bean.id; a bean whose id matches no row returns
		// false.
		return db.update(SjgsDB.T_DRAFT, values(bean), "id=?", new String[] { bean.id + "" }) > 0;
	}

	/**
	 * 删除草稿及其附件
	 */
	public int delNewDraftTopic(int id) {
		String[] args = { id + "" };
		// Attachments are deleted first so none are left pointing at a removed draft. The returned
		// count covers draft rows only.
		db.delete(SjgsDB.T_ATTACH, "topicid=?", args);
		return db.delete(SjgsDB.T_DRAFT, "id=?", args);
	}

	public TopicDraftBean getDraftTopicById(int id) {
		List<TopicDraftBean> list = query("id=?", new String[] { id + "" });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 某用户某状态的草稿, 最新的在前
	 */
	public List<TopicDraftBean> getNewDraftTopicList(int userid, int state) {
		return query("userid=? and state=?", new String[] { userid + "", state + "" });
	}

	private ContentValues values(TopicDraftBean bean) {
		// As a side effect, a bean with userid 0 keeps the current user's id afterwards.
		if (bean.userid == 0)
			bean.userid = UserBean.userid;
		ContentValues cv = new ContentValues();
		cv.put("userid", bean.userid);
		cv.put("forumid", bean.forumid);
		cv.put("cid", bean.cid);
		cv.put("classid", bean.classid);
		cv.put("score", bean.score);
		cv.put("rlyscore", bean.rlyscore);
		cv.put("title", bean.title);
		cv.put("content", bean.content);
		cv.put("hideContent", bean.hideContent);
		cv.put("voteContent", bean.voteContent);
		cv.put("state", bean.state);
		return cv;
	}

	private List<TopicDraftBean> query(String where, String[] args) {
		List<TopicDraftBean> list = new ArrayList<TopicDraftBean>();
		// getColumnIndexOrThrow fails loudly if the table lacks a column, and the finally block
		// closes the cursor even then.
		Cursor c = db.query(SjgsDB.T_DRAFT, null, where, args, null, null, "id desc");
		try {
			while (c.moveToNext()) {
				TopicDraftBean b = new TopicDraftBean();
				b.id = c.getInt(c.getColumnIndexOrThrow("id"));
				b.userid = c.getInt(c.getColumnIndexOrThrow("userid"));
				b.forumid = c.getInt(c.getColumnIndexOrThrow("forumid"));
				b.cid = c.getInt(c.getColumnIndexOrThrow("cid"));
				b.classid = c.getInt(c.getColumnIndexOrThrow("classid"));
				b.score = c.getInt(c.getColumnIndexOrThrow("score"));
				b.rlyscore = c.getInt(c.getColumnIndexOrThrow("rlyscore"));
				b.title = c.getString(c.getColumnIndexOrThrow("title"));
				b.content = c.getString(c.getColumnIndexOrThrow("content"));
				b.hideContent = c.getString(c.getColumnIndexOrThrow("hideContent"));
				b.voteContent = c.getString(c.getColumnIndexOrThrow("voteContent"));
				b.state = c.getInt(c.getColumnIndexOrThrow("state"));
				list.add(b);
			}
		} finally {
			c.close();
		}
		return list;
	}
}

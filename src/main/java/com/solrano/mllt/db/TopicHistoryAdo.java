/*
 * Records viewed topics in SQLite and creates the table on every insert if it is missing. The
 * composite key on type and topicid, together with CONFLICT_REPLACE, means reopening a topic
 * overwrites its row with a fresh addtime instead of adding a second row.
 */
package com.solrano.mllt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.mllt.net.SQLAdapter;
import com.solrano.sjgslib.bean.TopicBean;

/**
 * 浏览过的话题记录, 每个(type, topicid)一行, 再次打开时更新时间
 */
public class TopicHistoryAdo {

	private static final String TABLENAME = "t_topic_history";
	private Context context;

	public TopicHistoryAdo(Context ctx) {
		this.context = ctx;
	}

	public void insertTopic(int type, TopicBean topic) {
		SQLiteDatabase db = SQLAdapter.getInstance(context).getWriteDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLENAME + " (type INTEGER,topicid INTEGER,forumid INTEGER,"
				+ "title VARCHAR(100),nick VARCHAR(50),addtime BIGINT,PRIMARY KEY(type,topicid));");
		ContentValues cv = new ContentValues();
		cv.put("type", type);
		cv.put("topicid", topic.topicid);
		cv.put("forumid", topic.forumid);
		cv.put("title", topic.title);
		cv.put("nick", topic.nick);
		// Wall-clock milliseconds at insert time.
		cv.put("addtime", System.currentTimeMillis());
		db.insertWithOnConflict(TABLENAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

/*
 * Keeps one SQLiteOpenHelper for the whole process for the sjgs.db file and hands out its writable
 * database. The three table-name constants are what the cache classes put in their queries.
 */
package com.solrano.sjgslib.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * sjgs.db: 草稿帖, 草稿附件, 投票记录
 */
class SjgsDB extends SQLiteOpenHelper {
	static final String T_DRAFT = "t_draft_topic";
	static final String T_ATTACH = "t_draft_attach";
	static final String T_VOTE = "t_topic_vote";

	private static SjgsDB instance;

	/**
	 * Synchronized so that two first callers cannot build two helpers. The helper keeps the
	 * application context rather than the caller's, and after the first call getWritableDatabase
	 * returns the database the helper already has open.
	 */
	static synchronized SQLiteDatabase get(Context ctx) {
		if (instance == null)
			instance = new SjgsDB(ctx.getApplicationContext());
		return instance.getWritableDatabase();
	}

	private SjgsDB(Context ctx) {
		super(ctx, "sjgs.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + T_DRAFT + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userid INTEGER,forumid INTEGER,cid INTEGER,classid INTEGER,score INTEGER,rlyscore INTEGER,"
				+ "title TEXT,content TEXT,hideContent TEXT,voteContent TEXT,state INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + T_ATTACH + " (id INTEGER UNIQUE,topicid INTEGER,"
				+ "title TEXT,localurl TEXT,httpurl TEXT,httpprevurl TEXT,exfiletype TEXT,filesize INTEGER,"
				+ "addtime INTEGER,exrid INTEGER,isshow INTEGER,status INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + T_VOTE + " (userid INTEGER,topicid INTEGER,itemid INTEGER,"
				+ "addtime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs the IF NOT EXISTS statements again, so any missing table is added while existing
		// tables and their rows stay as they are.
		onCreate(db);
	}
}

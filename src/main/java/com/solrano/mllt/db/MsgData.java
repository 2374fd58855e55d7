/*
 * Supplies the SQL that creates the reply push table if it is absent. rid is the key and isread
 * starts at 0.
 */
package com.solrano.mllt.db;

/**
 * 回复推送消息
 */
public class MsgData {

	/**
	 * 回复推送表: 回复id, 话题id, 话题标题, 回复人昵称, 回复时间(毫秒), 是否已读
	 */
	public static String getRlyPushSql() {
		return "CREATE TABLE IF NOT EXISTS t_rlypush (rid INTEGER PRIMARY KEY NOT NULL,topicid INTEGER,"
				+ "title VARCHAR(100),nick VARCHAR(50),rlydate BIGINT,isread INTEGER DEFAULT 0);";
	}
}

package com.solrano.mllt.db;

public class MsgData {
	// SKELETON
	public static String getRlyPushSql() { return "CREATE TABLE IF NOT EXISTS t_rlypush (id INTEGER PRIMARY KEY)"; }
}

package com.solrano.sjgslib.cache;

import android.content.Context;

public class TopicCacheAdo {
	// SKELETON
	public TopicCacheAdo(Context ctx) { }
	public void insertTopicVoteRecord(int userid, int topicid, int itemid) { }
	public boolean isVoted(int userid, int topicid) { return false; }
}

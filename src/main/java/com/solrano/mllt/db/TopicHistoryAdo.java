package com.solrano.mllt.db;

import android.content.Context;

import com.solrano.sjgslib.bean.TopicBean;

public class TopicHistoryAdo {
	// SKELETON
	public TopicHistoryAdo(Context ctx) { }
	public void insertTopic(int type, TopicBean topic) { }
}

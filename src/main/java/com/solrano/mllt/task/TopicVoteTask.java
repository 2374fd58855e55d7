package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.pagebean.BasePageBean;

public class TopicVoteTask {
	// SKELETON
	public interface TopicVoteListener {
		void onOver(BasePageBean result);
	}

	public TopicVoteTask(Activity act) { }
	public void setParams(int topicid, int itemid, int forumid, int topictype) { }
	public TopicVoteTask setListener(TopicVoteListener l) { return this; }
	public void exec() { }
}

package com.solrano.mllt.task;

import android.app.Activity;
import android.content.Context;

import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

public class TopicReplyTask {
	// SKELETON
	public interface TopicReplyLoadOver {
		void onOver(TopicRlyListPageBean result);
	}

	public TopicReplyTask(Activity act) { }
	public TopicReplyTask setContext(Context ctx) { return this; }
	public TopicReplyTask setPage(int p) { return this; }
	public TopicReplyTask setPagesize(int pagesize) { return this; }
	public TopicReplyTask setTopicid(int topicid) { return this; }
	public TopicReplyTask setOrders(int orders) { return this; }
	public TopicReplyTask setListener(TopicReplyLoadOver l) { return this; }
	public void exec() { }
}

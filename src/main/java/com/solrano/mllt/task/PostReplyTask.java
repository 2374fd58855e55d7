package com.solrano.mllt.task;

import android.app.Activity;
import android.content.Context;

import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

public class PostReplyTask {
	// SKELETON
	public interface PostReplyOver {
		void onOver(WriteRlyPageBean result);
	}

	public PostReplyTask(Activity act) { }
	public PostReplyTask setContext(Context ctx) { return this; }
	public PostReplyTask setTopicid(int topicid) { return this; }
	public PostReplyTask setRefid(int refid) { return this; }
	public PostReplyTask setMessage(String msg) { return this; }
	public PostReplyTask setListener(PostReplyOver l) { return this; }
	public void exec() { }
}

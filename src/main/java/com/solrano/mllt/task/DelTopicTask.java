package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.pagebean.BasePageBean;

public class DelTopicTask {
	// SKELETON
	public interface DelTopicOver {
		void onOver(BasePageBean result);
	}

	public DelTopicTask(Activity act) { }
	public DelTopicTask setContext(Activity act) { return this; }
	public DelTopicTask setParams(int userid, int topicid) { return this; }
	public DelTopicTask setListener(DelTopicOver l) { return this; }
	public void exec() { }
}

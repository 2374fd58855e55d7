package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.pagebean.TopicListPageBean;

public class TopicTask {
	// SKELETON
	public interface TopicLoadListener {
		void onOver(TopicListPageBean result);
	}

	public TopicTask(Activity act) { }
	public TopicTask setContext(Activity act) { return this; }
	public TopicTask setPage(int p) { return this; }
	public TopicTask setPagesize(int pagesize) { return this; }
	public TopicTask setForumid(int forumid) { return this; }
	public TopicTask setPid(int pid) { return this; }
	public TopicTask setTypeid(int typeid) { return this; }
	public TopicTask setZtid(int ztid) { return this; }
	public TopicTask setBibleanswer(int bibleanswer) { return this; }
	public void setSoftClassid(int softtype, int classid) { }
	public void setListener(TopicLoadListener l) { }
	public void exec() { }
}

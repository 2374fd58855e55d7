package com.solrano.mllt.task;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshTask {
	// SKELETON
	public interface PullToRefreshWork {
		void onCompleted();
		void doWorking();
	}

	public PullToRefreshTask(Activity act) { }
	public PullToRefreshTask setContext(Activity act) { return this; }
	public void setPullToRefreshListView(PullToRefreshListView view) { }
	public PullToRefreshTask setListener(PullToRefreshWork work) { return this; }
	public void exec() { }
}

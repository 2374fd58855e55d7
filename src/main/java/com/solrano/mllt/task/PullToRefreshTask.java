/*
 * Runs a refresh callback on the main thread and then closes the pull-to-refresh header. exec
 * posts one runnable that calls doWorking, then the list view's onRefreshComplete, then
 * onCompleted, so onCompleted runs after the header is closed.
 */
package com.solrano.mllt.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新: 在主线程执行doWorking(它自己发起读取), 然后收起下拉头并回调onCompleted
 */
public class PullToRefreshTask {

	public interface PullToRefreshWork {
		void onCompleted();

		void doWorking();
	}

	private Activity context;
	private PullToRefreshListView pullToRefreshListView;
	private PullToRefreshWork listener;

	public PullToRefreshTask(Activity act) {
		this.context = act;
	}

	public PullToRefreshTask setContext(Activity act) {
		this.context = act;
		return this;
	}

	public void setPullToRefreshListView(PullToRefreshListView view) {
		this.pullToRefreshListView = view;
	}

	public PullToRefreshTask setListener(PullToRefreshWork work) {
		this.listener = work;
		return this;
	}

	public void exec() {
		// Posting defers the work to a later main-loop message; listener and list view must be set
		// by the time it runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.doWorking();
				pullToRefreshListView.onRefreshComplete();
				listener.onCompleted();
			}
		});
	}
}

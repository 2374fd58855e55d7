package com.solrano.login.task;

/**
 * 任务开始和结束的回调
 */
public interface OnTaskOverListener {
	void onTaskStart();

	void onTaskOver(Object val);
}

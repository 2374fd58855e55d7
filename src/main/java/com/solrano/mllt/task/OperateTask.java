/*
 * start must be called only once per instance, as AsyncTask allows one execution. It stores the
 * context used to build TopicOperate on the worker thread and runs on AsyncTask's shared pool, so
 * several tasks may run at once.
 */
package com.solrano.mllt.task;

import android.content.Context;
import android.os.AsyncTask;

import com.solrano.sjgslib.data.TopicOperate;

/**
 * 各task共用: 在后台调用一次TopicOperate, 结果(出异常时为null)在主线程交给over.
 */
public abstract class OperateTask<T> extends AsyncTask<Void, Void, T> {

	private Context context;

	protected abstract T call(TopicOperate op);

	protected abstract void over(T result);

	public void start(Context ctx) {
		this.context = ctx;
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected T doInBackground(Void... params) {
		try {
			return call(new TopicOperate(context));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		over(result);
	}
}

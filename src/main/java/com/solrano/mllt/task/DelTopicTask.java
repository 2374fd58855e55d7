/*
 * Deletes a topic for a user through OperateTask and passes the result to the listener on the main
 * thread; the result is null if the call threw. setParams and setListener must come before exec,
 * since over calls the listener without a check.
 */
package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 删除自己的话题
 */
public class DelTopicTask {

	public interface DelTopicOver {
		void onOver(BasePageBean result);
	}

	private Activity context;
	private DelTopicOver listener;
	private int userid, topicid;

	public DelTopicTask(Activity act) {
		this.context = act;
	}

	public DelTopicTask setContext(Activity act) {
		this.context = act;
		return this;
	}

	public DelTopicTask setParams(int userid, int topicid) {
		this.userid = userid;
		this.topicid = topicid;
		return this;
	}

	public DelTopicTask setListener(DelTopicOver l) {
		this.listener = l;
		return this;
	}

	public void exec() {
		new OperateTask<BasePageBean>() {
			@Override
			protected BasePageBean call(TopicOperate op) {
				return op.DelTopic(userid, topicid);
			}

			@Override
			protected void over(BasePageBean result) {
				listener.onOver(result);
			}
		}.start(context);
	}
}

/*
 * Posts a reply to a topic through OperateTask, sending topicid, refid and message. The result
 * goes to the listener on the main thread, and is null if the call threw.
 */
package com.solrano.mllt.task;

import android.app.Activity;
import android.content.Context;

import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

/**
 * 发表跟帖, refid>0为回复该条所在的楼层
 */
public class PostReplyTask {

	public interface PostReplyOver {
		void onOver(WriteRlyPageBean result);
	}

	private Context context;
	private PostReplyOver listener;
	/**
	 * refid stays 0 unless set. A positive value targets the floor of that reply.
	 */
	private int topicid, refid;
	private String message;

	public PostReplyTask(Activity act) {
		this.context = act;
	}

	/**
	 * Accepts any Context, while the constructor takes an Activity.
	 */
	public PostReplyTask setContext(Context ctx) {
		this.context = ctx;
		return this;
	}

	public PostReplyTask setTopicid(int topicid) {
		this.topicid = topicid;
		return this;
	}

	public PostReplyTask setRefid(int refid) {
		this.refid = refid;
		return this;
	}

	public PostReplyTask setMessage(String msg) {
		this.message = msg;
		return this;
	}

	public PostReplyTask setListener(PostReplyOver l) {
		this.listener = l;
		return this;
	}

	public void exec() {
		new OperateTask<WriteRlyPageBean>() {
			@Override
			protected WriteRlyPageBean call(TopicOperate op) {
				return op.WriteRly(topicid, refid, message);
			}

			@Override
			protected void over(WriteRlyPageBean result) {
				listener.onOver(result);
			}
		}.start(context);
	}
}

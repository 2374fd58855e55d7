/*
 * Sends one vote for an item of a topic through TopicOperate.TopicVote and passes the returned
 * BasePageBean to the listener. setParams fills all four ids at once and, unlike setListener, does
 * not return this.
 */
package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 投票
 */
public class TopicVoteTask {

	public interface TopicVoteListener {
		void onOver(BasePageBean result);
	}

	private Activity context;
	private TopicVoteListener listener;
	private int topicid, itemid, forumid, topictype;

	public TopicVoteTask(Activity act) {
		this.context = act;
	}

	public void setParams(int topicid, int itemid, int forumid, int topictype) {
		this.topicid = topicid;
		this.itemid = itemid;
		this.forumid = forumid;
		this.topictype = topictype;
	}

	public TopicVoteTask setListener(TopicVoteListener l) {
		this.listener = l;
		return this;
	}

	public void exec() {
		new OperateTask<BasePageBean>() {
			@Override
			protected BasePageBean call(TopicOperate op) {
				// The ids are read when call runs, in the same order setParams takes them.
				return op.TopicVote(topicid, itemid, forumid, topictype);
			}

			@Override
			protected void over(BasePageBean result) {
				listener.onOver(result);
			}
		}.start(context);
	}
}

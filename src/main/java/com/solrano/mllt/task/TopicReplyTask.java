/*
 * Loads one page of replies to a topic through TopicOperate.TopicRlyList and gives the page bean
 * to the listener. Chained setters fill the request before exec; defaults are page 1, 20 per page,
 * order 1 and topicid 0.
 */
package com.solrano.mllt.task;

import android.app.Activity;
import android.content.Context;

import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

/**
 * 读取一页跟帖(楼层), orders 1=最新在前 2=最早在前
 */
public class TopicReplyTask {

	public interface TopicReplyLoadOver {
		void onOver(TopicRlyListPageBean result);
	}

	private Context context;
	private TopicReplyLoadOver listener;
	private int page = 1, pagesize = 20, topicid, orders = 1;

	public TopicReplyTask(Activity act) {
		this.context = act;
	}

	public TopicReplyTask setContext(Context ctx) {
		this.context = ctx;
		return this;
	}

	public TopicReplyTask setPage(int p) {
		this.page = p;
		return this;
	}

	public TopicReplyTask setPagesize(int pagesize) {
		this.pagesize = pagesize;
		return this;
	}

	public TopicReplyTask setTopicid(int topicid) {
		this.topicid = topicid;
		return this;
	}

	public TopicReplyTask setOrders(int orders) {
		this.orders = orders;
		return this;
	}

	public TopicReplyTask setListener(TopicReplyLoadOver l) {
		this.listener = l;
		return this;
	}

	public void exec() {
		new OperateTask<TopicRlyListPageBean>() {
			@Override
			protected TopicRlyListPageBean call(TopicOperate op) {
				// The anonymous task reads the outer fields when call runs, not when exec is
				// called, so a setter used in between changes the request.
				return op.TopicRlyList(topicid, page, pagesize, orders);
			}

			@Override
			protected void over(TopicRlyListPageBean result) {
				// onOver receives exactly what call returned; the listener must be set before
				// then.
				listener.onOver(result);
			}
		}.start(context);
	}
}

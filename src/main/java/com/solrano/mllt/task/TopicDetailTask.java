package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;

/**
 * 读取话题详情
 */
public class TopicDetailTask {

	public interface TopicDetailLoadOver {
		void onOver(TopicDetailPageBean result);
	}

	private Activity context;
	private TopicDetailLoadOver listener;
	private int topicid;

	public TopicDetailTask(Activity act) {
		this.context = act;
	}

	public TopicDetailTask setTopicid(int topicid) {
		this.topicid = topicid;
		return this;
	}

	public TopicDetailTask setListener(TopicDetailLoadOver l) {
		this.listener = l;
		return this;
	}

	public void exec() {
		new OperateTask<TopicDetailPageBean>() {
			@Override
			protected TopicDetailPageBean call(TopicOperate op) {
				return op.TopicDetail(topicid);
			}

			@Override
			protected void over(TopicDetailPageBean result) {
				if (listener != null)
					listener.onOver(result);
			}
		}.start(context);
	}
}

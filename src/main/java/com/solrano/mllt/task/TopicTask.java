/*
 * Loads one page of topics via TopicOperate.TopicList, filtered by forum, pid, type, ztid,
 * bibleanswer, soft type and class id. Every field defaults to 0 except page 1 and pagesize 10.
 * Most setters return this for chaining, but setSoftClassid and setListener return void and end a
 * chain.
 */
package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * 读取一页话题. exec()在后台请求, 结果(失败时为null)在主线程交给listener.
 */
public class TopicTask {

	public interface TopicLoadListener {
		void onOver(TopicListPageBean result);
	}

	private Activity context;
	private TopicLoadListener listener;
	private int page = 1, pagesize = 10, forumid, pid, typeid, ztid, bibleanswer, softtype, classid;

	public TopicTask(Activity act) {
		this.context = act;
	}

	public TopicTask setContext(Activity act) {
		this.context = act;
		return this;
	}

	public TopicTask setPage(int p) {
		this.page = p;
		return this;
	}

	public TopicTask setPagesize(int pagesize) {
		this.pagesize = pagesize;
		return this;
	}

	public TopicTask setForumid(int forumid) {
		this.forumid = forumid;
		return this;
	}

	public TopicTask setPid(int pid) {
		this.pid = pid;
		return this;
	}

	public TopicTask setTypeid(int typeid) {
		this.typeid = typeid;
		return this;
	}

	public TopicTask setZtid(int ztid) {
		this.ztid = ztid;
		return this;
	}

	public TopicTask setBibleanswer(int bibleanswer) {
		this.bibleanswer = bibleanswer;
		return this;
	}

	/**
	 * Both values are set in one call and go to TopicList side by side.
	 */
	public void setSoftClassid(int softtype, int classid) {
		this.softtype = softtype;
		this.classid = classid;
	}

	public void setListener(TopicLoadListener l) {
		this.listener = l;
	}

	public void exec() {
		new OperateTask<TopicListPageBean>() {
			@Override
			protected TopicListPageBean call(TopicOperate op) {
				// The argument order must match TopicList's parameters; every value is an int, so
				// a swap would still compile.
				return op.TopicList(forumid, pid, typeid, ztid, bibleanswer, softtype, classid, page, pagesize);
			}

			@Override
			protected void over(TopicListPageBean result) {
				// The listener is read when the result arrives, so it must be set before exec's
				// task finishes.
				listener.onOver(result);
			}
		}.start(context);
	}
}

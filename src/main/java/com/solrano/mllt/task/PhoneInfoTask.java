/*
 * Asks the server for the phone model and forum matching a user id and user agent through
 * OperateTask. setParams returns nothing, so it is called as its own statement before exec. The
 * listener must be set, since it receives whatever result arrives.
 */
package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.PhoneTypeByUaPageBean;

/**
 * 按UA查机型和论坛. 结果(失败时为null)在主线程交给listener.
 */
public class PhoneInfoTask {

	public interface PhoneInfoListener {
		void onOver(PhoneTypeByUaPageBean result);
	}

	private Activity context;
	private PhoneInfoListener listener;
	private int uid;
	private String ua;

	public PhoneInfoTask(Activity act) {
		this.context = act;
	}

	public PhoneInfoTask setContext(Activity act) {
		this.context = act;
		return this;
	}

	public void setParams(int uid, String ua) {
		this.uid = uid;
		this.ua = ua;
	}

	public PhoneInfoTask setListener(PhoneInfoListener l) {
		this.listener = l;
		return this;
	}

	public void exec() {
		new OperateTask<PhoneTypeByUaPageBean>() {
			@Override
			protected PhoneTypeByUaPageBean call(TopicOperate op) {
				return op.PhoneTypeByUA(uid, ua);
			}

			@Override
			protected void over(PhoneTypeByUaPageBean result) {
				listener.onOver(result);
			}
		}.start(context);
	}
}

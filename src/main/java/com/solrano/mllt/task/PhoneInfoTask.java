package com.solrano.mllt.task;

import android.app.Activity;

import com.solrano.sjgslib.pagebean.PhoneTypeByUaPageBean;

public class PhoneInfoTask {
	// SKELETON
	public interface PhoneInfoListener {
		void onOver(PhoneTypeByUaPageBean result);
	}

	public PhoneInfoTask(Activity act) { }
	public PhoneInfoTask setContext(Activity act) { return this; }
	public void setParams(int uid, String ua) { }
	public PhoneInfoTask setListener(PhoneInfoListener l) { return this; }
	public void exec() { }
}

package com.solrano.login.task;

import android.app.Activity;

public class LoginTask {
	// SKELETON
	public LoginTask(Activity act) { }
	public void setForce(boolean force) { }
	public void setParams(String userid, String pw, String lxt) { }
	public void setListener(OnTaskOverListener l) { }
	public void exec() { }
}

package com.solrano.login.utils;

import android.content.Context;

public class LoginHelper {
	// SKELETON
	public LoginHelper(Context ctx) { }
	public boolean isLogin(int type) { return false; }
}

package com.solrano.sendtopic.view;

import android.content.Context;

public class ToastUtil {
	// SKELETON
	public static void showToast(Context ctx, int resId) { }
}

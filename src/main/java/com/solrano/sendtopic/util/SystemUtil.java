package com.solrano.sendtopic.util;

import android.app.Activity;
import android.content.Context;

public class SystemUtil {
	// SKELETON
	public static int dip2px(Context ctx, float dip) { return (int) dip; }
	public static String getTmpFilePath(Context ctx) { return ""; }
	public static void hideInputMethod(Activity act) { }
	public static void showInputMethod(Activity act) { }
}

/*
 * Writes send-flow logs under one tag; exceptions are logged at error level with their stack
 * trace.
 */
package com.solrano.sendtopic.util;

import android.util.Log;

/**
 * 发帖过程日志
 */
public class LogUtil {
	static final String TAG = "sendtopic";

	public static void writeLog(String msg) {
		Log.i(TAG, msg);
	}

	public static void writeExceptionLog(Exception e) {
		Log.e(TAG, e.toString(), e);
	}
}

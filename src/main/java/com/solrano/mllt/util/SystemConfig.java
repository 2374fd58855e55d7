/*
 * Reads and writes typed values in the private SharedPreferences file "system_config"; every call
 * opens it by name through sp.
 */
package com.solrano.mllt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统设置
 */
public class SystemConfig {

	/** 无图模式: 为true时不显示内容图片 */
	public static final String NO_IMG_MODE = "NO_IMG_MODE";

	private static SharedPreferences sp(Context ctx) {
		return ctx.getSharedPreferences("system_config", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context ctx, String key, boolean def) {
		return sp(ctx).getBoolean(key, def);
	}

	public static long getLong(Context ctx, String key, long def) {
		return sp(ctx).getLong(key, def);
	}

	public static void putLong(Context ctx, String key, long value) {
		// commit writes synchronously, so a caller on the main thread waits for the disk write.
		sp(ctx).edit().putLong(key, value).commit();
	}
}

package com.solrano.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置(SharedPreferences)
 */
public class UPreference {

	private static final String NAME = "solrano_preference";

	private static SharedPreferences sp(Context ctx) {
		return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context ctx, String key, int def) {
		return sp(ctx).getInt(key, def);
	}

	public static String getString(Context ctx, String key, String def) {
		return sp(ctx).getString(key, def);
	}

	public static void putInt(Context ctx, String key, int value) {
		sp(ctx).edit().putInt(key, value).commit();
	}

	public static void putLong(Context ctx, String key, long value) {
		sp(ctx).edit().putLong(key, value).commit();
	}

	public static void putString(Context ctx, String key, String value) {
		sp(ctx).edit().putString(key, value).commit();
	}
}

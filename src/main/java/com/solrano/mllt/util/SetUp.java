package com.solrano.mllt.util;

import android.content.Context;

import com.solrano.mllt.bean.UaForumInfo;

public class SetUp {
	// SKELETON
	public static float getFontSize(Context ctx) { return 16; }
	public static void setUaForumid(Context ctx, UaForumInfo info) { }
}

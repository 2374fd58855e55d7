/*
 * Thin wrappers over UPreference: an int font size returned as a float, and three keys written
 * from a UaForumInfo.
 */
package com.solrano.mllt.util;

import android.content.Context;

import com.solrano.common.utils.UPreference;
import com.solrano.mllt.bean.UaForumInfo;

/**
 * 用户设置
 */
public class SetUp {

	/** 正文字号(sp), 默认16 */
	public static float getFontSize(Context ctx) {
		// The value is stored as an int, so the returned float is always a whole number.
		return UPreference.getInt(ctx, "fontsize", 16);
	}

	/** 保存按UA匹配到的论坛, 键与LaunchUIFragment读取的相同 */
	public static void setUaForumid(Context ctx, UaForumInfo info) {
		UPreference.putInt(ctx, "forumid", info.forumid);
		UPreference.putString(ctx, "forumtitle", info.forumname);
		UPreference.putInt(ctx, "pid", info.pid);
	}
}

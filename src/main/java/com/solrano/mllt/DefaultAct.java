package com.solrano.mllt;

import android.app.Activity;

/**
 * 未读消息数显示在主页标题上
 */
public class DefaultAct {

	static Activity host;// 显示消息数的页面

	public static void noticeMessage(int count) {
		if (host != null)
			host.setTitle(host.getString(R.string.app_name) + (count > 0 ? "(" + count + ")" : ""));
	}
}

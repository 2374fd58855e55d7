package com.solrano.mllt;

import android.app.Application;
import android.content.Intent;

import com.solrano.mllt.util.SystemUtil;

public class BaseApplication extends Application {

	public static int width;// 屏幕宽(像素)
	public static int height;// 屏幕高(像素)
	public static int currentForumId;
	public static boolean isChangeForum = false;// 切换了论坛
	public static boolean useLoginOut = false;// 注销后重新登录
	public static boolean IsClickTopicItem = false;// 正在打开话题

	@Override
	public void onCreate() {
		super.onCreate();
		int[] size = SystemUtil.getDeviceInfo(this);
		width = size[0];
		height = size[1];
	}

	/**
	 * 论坛切换后读取论坛用的intent(带forumid和title)
	 */
	public static Intent buildIntent(Intent intent) {
		return intent;
	}
}

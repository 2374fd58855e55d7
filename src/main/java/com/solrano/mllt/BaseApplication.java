package com.solrano.mllt;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solrano.common.utils.UPreference;

public class BaseApplication extends Application {

	private static BaseApplication app;
	public static int width;// 屏幕宽(像素)
	public static int height;// 屏幕高(像素)
	public static int currentForumId;
	public static boolean isChangeForum = false;// 切换了论坛
	public static boolean useLoginOut = false;// 注销后重新登录
	public static boolean IsClickTopicItem = false;// 正在打开话题

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	/**
	 * 论坛切换后读取论坛用的intent: 带forumid和title, 没有带的取已保存的论坛
	 */
	public static Intent buildIntent(Intent intent) {
		Intent i = intent == null ? new Intent() : new Intent(intent);
		if (!i.hasExtra("forumid")) {
			i.putExtra("forumid", UPreference.getInt(app, "forumid", 0));
			i.putExtra("title", UPreference.getString(app, "forumtitle", ""));
		}
		return i;
	}
}

package com.solrano.mllt;

import android.app.Application;
import android.content.Intent;

public class BaseApplication extends Application {
	// SKELETON
	public static int width;
	public static int height;
	public static int currentForumId;
	public static boolean isChangeForum = false;
	public static boolean useLoginOut = false;
	public static boolean IsClickTopicItem = false;

	public static Intent buildIntent(Intent intent) { return intent; }
}

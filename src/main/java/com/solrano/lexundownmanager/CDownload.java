package com.solrano.lexundownmanager;

import android.app.Application;
import android.content.Context;

public class CDownload {
	// SKELETON
	public static void addTask(Application app, Context ctx, String url) { }
}

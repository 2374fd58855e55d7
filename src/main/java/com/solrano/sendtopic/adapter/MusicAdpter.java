package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.widget.ImageView;

public class MusicAdpter {
	// SKELETON
	public static void setIcon3(Activity act, Object a, Object b, ImageView icon, Object c, String path, String url, int position) { }
}

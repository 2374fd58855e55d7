package com.solrano.sendtopic.load;

import android.graphics.Bitmap;

public class OOM_BitMapUtil {
	// SKELETON
	public static boolean DownLoadHttpImageAndSave(String url, String path) { return false; }
	public static Bitmap compressZoomBitmap(String key, String path, int w, int h) { return null; }
	public static Bitmap getBitmap(String key, String path, int w, int h) { return null; }
}

package com.solrano.lexungallery.downdloadutil;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class photomemoryout_BitMapUtil {
	// SKELETON
	public static Map<String, Bitmap> IMG_CACHE_INDEX = new HashMap<String, Bitmap>();

	public static class Size {
		public int getWidth() { return 0; }
		public int getHeight() { return 0; }
	}

	public static Bitmap createBitmap(String path, long filesize, int w, int h) { return null; }
	public static void flushCache() { }
	public static Size getBitMapSize(String path) { return null; }
	public static Bitmap getBitmap(ImageRef ref, boolean stop) { return null; }
	public static Bitmap getBitmap(String url) { return null; }
	public static Bitmap getBitmapNew(String url, String path, long filesize, int w, int h) { return null; }
}

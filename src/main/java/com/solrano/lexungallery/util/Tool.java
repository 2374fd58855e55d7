package com.solrano.lexungallery.util;

public class Tool {
	// SKELETON
	public static boolean isExistSdcard() { return false; }
	public static boolean isGifImg(String path) { return false; }
	public static int[] resizeBitmapSize(int w, int h, int maxW, int maxH) { return new int[] { w, h }; }
}

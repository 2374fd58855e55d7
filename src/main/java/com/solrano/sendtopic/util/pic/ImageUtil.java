package com.solrano.sendtopic.util.pic;

public class ImageUtil {
	// SKELETON
	public static void compressImageFromFile(String src, String dst, int size) { }
}

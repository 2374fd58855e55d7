package com.solrano.sendtopic.util;

public class FileUtil {
	// SKELETON
	public static String getSDCardRoot() { return "/"; }
	public static boolean isExists(String path) { return false; }
}

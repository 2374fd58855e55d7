package com.solrano.sendtopic.util;

public class StringUtils {
	// SKELETON
	public static boolean isPicFile(String path) { return false; }
}

package com.solrano.sendtopic.util;

public class Util {
	// SKELETON
	public static String getFiletypeByUrl(String path) { return ""; }
	public static String getRandNumStr() { return ""; }
}

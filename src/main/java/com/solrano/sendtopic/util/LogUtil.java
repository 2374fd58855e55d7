package com.solrano.sendtopic.util;

public class LogUtil {
	// SKELETON
	public static void writeLog(String msg) { }
	public static void writeExceptionLog(Exception e) { }
}

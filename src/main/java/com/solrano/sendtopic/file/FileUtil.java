package com.solrano.sendtopic.file;

public class FileUtil {
	// SKELETON
	public static String getNameFromFilepath(String path) { return path; }
}

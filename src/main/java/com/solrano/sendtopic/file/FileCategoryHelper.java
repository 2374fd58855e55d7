package com.solrano.sendtopic.file;

public class FileCategoryHelper {
	// SKELETON
	public enum FileCategory {
		Picture, Other
	}

	public static FileCategory getCategoryFromPath(String path) { return FileCategory.Other; }
}

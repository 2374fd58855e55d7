/*
 * Splits file names off paths and walks directory trees to collect file paths.
 */
package com.solrano.sendtopic.file;

import java.io.File;
import java.util.List;

public class FileUtil {
	public static String getNameFromFilepath(String path) {
		// With no slash, lastIndexOf gives -1, so the whole path is returned; "/sdcard/a.jpg"
		// gives "a.jpg".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 递归收集dir下的文件(跳过隐藏文件和目录), onlyPic 时只收图片
	 */
	public static void scan(File dir, boolean onlyPic, List<String> out) {
		File[] files = dir.listFiles();
		// listFiles returns null for a non-directory or an unreadable one, which quietly ends this
		// branch.
		if (files == null)
			return;
		for (File f : files) {
			// Hidden directories are skipped whole, along with their contents.
			if (f.getName().startsWith("."))
				continue;
			if (f.isDirectory())
				scan(f, onlyPic, out);
			else if (!onlyPic || FileCategoryHelper.getCategoryFromPath(f.getPath()) == FileCategoryHelper.FileCategory.Picture)
				out.add(f.getPath());
		}
	}
}

/*
 * Resolves the external storage root and checks whether a path exists.
 */
package com.solrano.sendtopic.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
	/** SD卡根目录, 以"/"结尾 */
	public static String getSDCardRoot() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator;
	}

	public static boolean isExists(String path) {
		// A null path returns false instead of throwing.
		return path != null && new File(path).exists();
	}
}

/*
 * Small helpers for file extensions and temporary file names.
 */
package com.solrano.sendtopic.util;

import com.solrano.mllt.util.SystemUtil;

import java.util.Random;

public class Util {
	/** 扩展名(小写, 不含点) */
	public static String getFiletypeByUrl(String path) {
		return SystemUtil.getExtensionName(path);
	}

	/** 时间+随机数, 用作临时文件名 */
	public static String getRandNumStr() {
		// The random part is not padded, so millis 123456 and random 42 give "12345642".
		return System.currentTimeMillis() + "" + new Random().nextInt(10000);
	}
}

/*
 * Decides whether a path is an image by extracting its extension and testing it with the shared
 * helper.
 */
package com.solrano.sendtopic.util;

import com.solrano.mllt.util.SystemUtil;

public class StringUtils {
	/** 按扩展名判断是否图片 */
	public static boolean isPicFile(String path) {
		return SystemUtil.isImageExt(SystemUtil.getExtensionName(path));
	}
}

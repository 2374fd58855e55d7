package com.solrano.common.utils;

public class UConvert {

	/**
	 * 转为int, 无法转换时为0
	 */
	public static int ToInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}

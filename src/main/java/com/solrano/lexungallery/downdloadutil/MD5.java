package com.solrano.lexungallery.downdloadutil;

import java.security.MessageDigest;

public class MD5 {
	/** 字符串的MD5(32位小写十六进制), 用作缓存文件名 */
	public static String Md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

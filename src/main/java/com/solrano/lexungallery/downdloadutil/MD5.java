package com.solrano.lexungallery.downdloadutil;

public class MD5 {
	// SKELETON
	public static String Md5(String s) { return s; }
}

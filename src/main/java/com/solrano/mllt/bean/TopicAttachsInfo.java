package com.solrano.mllt.bean;

public class TopicAttachsInfo {
	// SKELETON
	public static String changeToSmallImage(String url) { return url; }
}

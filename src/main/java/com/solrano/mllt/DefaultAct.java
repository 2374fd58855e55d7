package com.solrano.mllt;

public class DefaultAct {
	// SKELETON
	public static void noticeMessage(int count) { }
}

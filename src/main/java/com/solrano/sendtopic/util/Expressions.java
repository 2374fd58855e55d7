package com.solrano.sendtopic.util;

public class Expressions {
	// SKELETON
	public static int[] expressionImgs = new int[0];
	public static int[] expressionImgsNew1 = new int[0];
}

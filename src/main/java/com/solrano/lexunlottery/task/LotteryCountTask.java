package com.solrano.lexunlottery.task;

public class LotteryCountTask {
	// SKELETON
	public static void addLotteryCount(int sid, int type, String key) { }
}

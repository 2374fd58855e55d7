package com.solrano.sendtopic.bean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
	// SKELETON
	public static List<Music> appList = new ArrayList<Music>();
	public static List<Music> gameList = new ArrayList<Music>();

	public static Music getById(int id, List<Music> list) { return null; }
}

/*
 * Pairs a category's numeric id with its display name.
 */
package com.solrano.sendtopic.bean;

/**
 * 分类项(软件/游戏分类)
 */
public class Music {
	public int id;
	public String name;

	public Music(int id, String name) {
		this.id = id;
		this.name = name;
	}
}

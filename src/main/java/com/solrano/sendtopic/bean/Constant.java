/*
 * Holds the two fixed category lists and looks up an entry by its id.
 */
package com.solrano.sendtopic.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 资源帖分类: 应用(cid 101) / 游戏(cid 102)
 */
public class Constant {
	public static List<Music> appList = Arrays.asList(new Music(1, "影音播放"), new Music(2, "系统工具"),
			new Music(3, "聊天通讯"), new Music(4, "主题美化"), new Music(5, "生活实用"));
	public static List<Music> gameList = Arrays.asList(new Music(1, "动作射击"), new Music(2, "角色扮演"),
			new Music(3, "赛车竞速"), new Music(4, "棋牌桌游"), new Music(5, "休闲益智"));

	public static Music getById(int id, List<Music> list) {
		for (Music m : list) {
			// A linear search: ids 1 to 5 exist in each list, and any other id returns null.
			if (m.id == id)
				return m;
		}
		return null;
	}
}

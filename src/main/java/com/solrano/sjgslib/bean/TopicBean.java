/*
 * Holds one topic's counters, flags and author fields for both list rows and the detail page.
 * Times are in milliseconds, and the whole bean is Serializable, so it can travel in an Intent or
 * a Bundle.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 话题(列表项和详情共用)
 */
public class TopicBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int topicid = 0;
	public int forumid = 0;
	public String title = "";
	public String color = "";
	public int userid = 0;
	public String nick = "";
	public String headimg = "";
	public int rank = 0;
	public long credate = 0;// 毫秒
	public long rlydate = 0;// 毫秒,0=无回复
	public int readtotal = 0;
	public int rlycount = 0;
	public int downcount = 0;
	public int score = 0;
	public int status = 0;
	public int tstate = 0;
	public int state = 0;
	public int istop = 0;
	public int isgood = 0;
	public int topictype = 0;
	public int cid = 0;
	public float actscore = 0;
	public int hasnewrly = 0;
	public int isFoot = 0;
}

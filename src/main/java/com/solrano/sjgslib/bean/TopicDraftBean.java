/*
 * Holds a saved post draft. id stays 0 until the draft is stored, and PhoneNewTopicAdo fills a 0
 * userid with the current user when writing it.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 草稿帖
 */
public class TopicDraftBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id = 0;
	public int userid = 0;
	public int forumid = 0;
	public int cid = 0;
	public int classid = 0;
	public int score = 0;
	public int rlyscore = 0;
	public String title = "";
	public String content = "";
	public String hideContent = "";
	public String voteContent = "";
	public int state = 0;// 0=草稿 1=发送中 2=发送成功 3=发送失败
}

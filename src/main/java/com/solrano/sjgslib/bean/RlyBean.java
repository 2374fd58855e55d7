/*
 * One reply with its author fields and time. contentlist stays null until it is filled, so readers
 * must check it.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条跟帖
 */
public class RlyBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int rid = 0;
	public int topicid = 0;
	public int userid = 0;
	public String nick = "";
	public String headimg = "";
	public long rlydate = 0;// 毫秒
	public String ip = "";
	public List<PartContentBean> contentlist;
}

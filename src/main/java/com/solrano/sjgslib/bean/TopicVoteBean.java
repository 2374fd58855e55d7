/*
 * Holds one vote option's item number, title and tnum value.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 投票项
 */
public class TopicVoteBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int itemno = 0;
	public String title = "";
	public int tnum = 0;
}

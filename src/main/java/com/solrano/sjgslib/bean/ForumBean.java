/*
 * Holds a forum's id and name; the defaults are 0 and an empty string.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 论坛
 */
public class ForumBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int forumid = 0;
	public String forumname = "";
}

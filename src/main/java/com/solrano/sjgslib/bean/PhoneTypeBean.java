/*
 * Holds the matched phone's ids and names together with the id and name of the forum it maps to.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 按UA匹配到的机型及其论坛
 */
public class PhoneTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int pid = 0;
	public int ppid = 0;
	public String pname = "";
	public String ppname = "";
	public int forumid = 0;
	public String forumname = "";
}

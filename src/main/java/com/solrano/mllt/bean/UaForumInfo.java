/*
 * Holds the phone model and forum matched from a user agent. They come either from explicit values
 * or field by field from a PhoneTypeBean.
 */
package com.solrano.mllt.bean;

import com.solrano.sjgslib.bean.PhoneTypeBean;

/**
 * 按手机UA匹配到的机型和论坛
 */
public class UaForumInfo {
	public int pid;
	public int ppid;
	public int forumid;
	public String forumname;
	public String pname;
	public String ppname;

	public UaForumInfo(int pid, int ppid, int forumid, String forumname, String pname, String ppname) {
		this.pid = pid;
		this.ppid = ppid;
		this.forumid = forumid;
		this.forumname = forumname;
		this.pname = pname;
		this.ppname = ppname;
	}

	public UaForumInfo(PhoneTypeBean phone) {
		this(phone.pid, phone.ppid, phone.forumid, phone.forumname, phone.pname, phone.ppname);
	}
}

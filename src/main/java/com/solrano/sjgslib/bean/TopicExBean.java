/*
 * Holds one attachment of a published topic: its path, file type, size and title.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 话题附件
 */
public class TopicExBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String actpath = "";
	public String exfiletype = "";
	public int filesize = 0;
	public String title = "";
}

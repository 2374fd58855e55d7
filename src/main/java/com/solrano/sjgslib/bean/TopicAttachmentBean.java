/*
 * Holds one attachment. PhoneTopicAdo assigns an id when id is 0, and AdjunctAdpter treats an
 * empty localurl as the add cell.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 发帖附件
 */
public class TopicAttachmentBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id = 0;
	public String title = "";
	public String localurl = "";
	public String httpurl = "";
	public String httpprevurl = "";
	public String exfiletype = "";
	public long filesize = 0;
	public long addtime = 0;
	public int exrid = 0;
	public int isshow = 0;
	public int status = 0;// 2=已上传
}

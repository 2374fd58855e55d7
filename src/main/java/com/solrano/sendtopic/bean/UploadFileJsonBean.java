/*
 * Parses the upload reply; its exrid, httpurl and httpprevurl fields have the same names as fields
 * in TopicAttachmentBean.
 */
package com.solrano.sendtopic.bean;

import com.solrano.mllt.net.BaseJsonBean;

/**
 * uploadfile.aspx 的返回: 附件id和网址
 */
public class UploadFileJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public int exrid;
	public String httpurl = "";
	public String httpprevurl = "";
}

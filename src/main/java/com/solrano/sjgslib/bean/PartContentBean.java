/*
 * One piece of a post body. parttype decides which of the other fields apply, and a new piece
 * defaults to text.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 内容片段 类型：1=文字 2=链接 3=图片 4=图标 5=表情 6=打电话 7=发短信
 */
public class PartContentBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int parttype = 1;
	public String msg = "";
	public String url = "";
	public String img = "";
	public int width = 0;
	public int height = 0;
	public int size = 0;
}

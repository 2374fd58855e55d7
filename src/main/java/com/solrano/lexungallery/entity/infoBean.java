package com.solrano.lexungallery.entity;

import java.io.Serializable;

/**
 * 图库中的一张图片
 */
public class infoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int filesize;
	public String actpath;
	public String description;
	public int errortype = 0;// 最近一次加载的错误码

	public infoBean(int filesize, String actpath, String description) {
		this.filesize = filesize;
		this.actpath = actpath;
		this.description = description;
	}
}

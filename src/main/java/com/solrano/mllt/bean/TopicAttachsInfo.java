/*
 * Returns the URL unchanged, so thumbnails and full images share one address.
 */
package com.solrano.mllt.bean;

/**
 * 话题图片附件信息
 */
public class TopicAttachsInfo {

	/**
	 * 内容图片的缩略图地址; 服务器没有另存缩略图, 用原图
	 */
	public static String changeToSmallImage(String url) {
		return url;
	}
}

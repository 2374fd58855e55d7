package com.solrano.lexungallery.entity;

import android.graphics.Bitmap;

/**
 * 图片及其加载状态 type: 0就绪 1加载中 2已删除 3失败 4地址错误 5不存在 6网络错误; imgType: 1=GIF 0=位图
 */
public class bEntity {
	public Bitmap bitmap;
	public int type = 1;
	public int imgType = 0;
}

package com.solrano.lexungallery.downdloadutil;

import android.graphics.Bitmap;

import com.solrano.lexungallery.customerview.BaseImageView;

/**
 * 一次图片加载: 网络地址(或本地路径)、本地缓存文件、目标视图及解码尺寸
 */
public class ImageRef {
	public boolean isHttp;
	public BaseImageView imageView;
	public String url;
	public String path;
	public LoadImgFinishListener listener;
	public Bitmap bitmap;
	public int width = 128;// 解码的目标宽高, 调用方给出的值不大于128时用这个默认值
	public int height = 128;

	public ImageRef(boolean isHttp, BaseImageView imageView, String url, String path, int defRes, LoadImgFinishListener listener) {
		this.isHttp = isHttp;
		this.imageView = imageView;
		this.url = url;
		this.path = path;
		this.listener = listener;
	}
}

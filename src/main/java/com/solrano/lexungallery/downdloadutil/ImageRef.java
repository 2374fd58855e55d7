package com.solrano.lexungallery.downdloadutil;

import android.graphics.Bitmap;

import com.solrano.lexungallery.customerview.BaseImageView;

public class ImageRef {
	// SKELETON
	public Bitmap bitmap;
	public BaseImageView imageView;
	public LoadImgFinishListener listener;
	public int width = 128;
	public int height = 128;

	public ImageRef(boolean isHttp, BaseImageView imageView, String url, String path, int defRes, LoadImgFinishListener listener) { }
}

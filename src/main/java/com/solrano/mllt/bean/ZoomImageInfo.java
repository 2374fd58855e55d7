/*
 * Holder for a scaled image size and scale type, with zero size and FIT_XY until set.
 */
package com.solrano.mllt.bean;

import android.widget.ImageView;

/**
 * 缩放后的图片尺寸和缩放方式
 */
public class ZoomImageInfo {
	public int width = 0;
	public int height = 0;
	public ImageView.ScaleType scale = ImageView.ScaleType.FIT_XY;
}

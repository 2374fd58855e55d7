package com.solrano.lexungallery.customerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图库中显示一张图片(位图、gif或加载动画)的视图
 */
public class MyImageView extends ImageView {
	public MyImageView(Context context) {
		super(context);
	}
}

package com.solrano.lexungallery.customerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageManager2加载图片的目标视图
 */
public class BaseImageView extends ImageView {
	public BaseImageView(Context context) {
		super(context);
	}
}

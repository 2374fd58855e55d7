/*
 * ImageView subclass with only the XML inflation constructor, so it can be declared in layouts.
 */
package com.solrano.mllt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 内容图片(DetailHelper的mytest_2布局)
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

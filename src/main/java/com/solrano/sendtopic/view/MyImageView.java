/*
 * A plain ImageView subclass with the two-argument constructor that layout inflation needs.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.solrano.lexungallery.customerview;

import android.content.Context;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	// SKELETON
	public MyImageView(Context context) { super(context); }
}

package com.solrano.mllt.util;

import android.graphics.drawable.Drawable;

public class ImageSpan extends android.text.style.ImageSpan {
	// SKELETON
	public ImageSpan(Drawable d, String source, int verticalAlignment) { super(d, source, verticalAlignment); }
	public ImageSpan(Drawable d, int verticalAlignment) { super(d, verticalAlignment); }
}

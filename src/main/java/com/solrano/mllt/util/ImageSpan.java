/*
 * Subclass of the platform ImageSpan that only forwards its two constructors and adds no behavior.
 */
package com.solrano.mllt.util;

import android.graphics.drawable.Drawable;

/**
 * 内容里的图标/表情
 */
public class ImageSpan extends android.text.style.ImageSpan {
	public ImageSpan(Drawable d, String source, int verticalAlignment) { super(d, source, verticalAlignment); }
	public ImageSpan(Drawable d, int verticalAlignment) { super(d, verticalAlignment); }
}
